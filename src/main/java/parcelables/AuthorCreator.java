/*
 * Rebuilds Author objects from a parcel through Author's parcel constructor. newArray returns an
 * array of the given size with every slot null.
 */
package parcelables;

import android.os.Parcel;
import android.os.Parcelable;

import it.qualebex.qualebex.core.models.content.details.Author;

/**
 * The Parcelable.Creator of Author; id tells which class it was made for.
 */
public final class AuthorCreator implements Parcelable.Creator<Author> {
    public final int id;

    public AuthorCreator(int id) {
        this.id = id;
    }

    @Override
    public Author createFromParcel(Parcel source) {
        return new Author(source);
    }

    @Override
    public Author[] newArray(int size) {
        return new Author[size];
    }
}
