/*
 * Joins the parts in order with no separator, and no parts give an empty string.
 */
package textutil;

public final class TextFormatter {

    public static String concat(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            text.append(part);
        }
        return text.toString();
    }
}
