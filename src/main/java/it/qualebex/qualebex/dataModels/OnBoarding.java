/*
 * Holds the texts and optional image of one onboarding item, and builds a fixed two-item list of
 * them. Parcelling writes the four strings, then the image as a Bitmap. Only a BitmapDrawable
 * image survives a round trip; any other image reads back as null. The context is never parceled.
 */
package it.qualebex.qualebex.dataModels;

import textutil.TextFormatter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import it.qualebex.qualebex.R;

import java.util.ArrayList;

public class OnBoarding implements Parcelable {

    /**
     * Delegates to the Parcel constructor, so reading stays in step with writeToParcel.
     */
    public static final Parcelable.Creator<OnBoarding> CREATOR = new Parcelable.Creator<OnBoarding>() {
        @Override
        public OnBoarding createFromParcel(Parcel source) {
            return new OnBoarding(source);
        }

        @Override
        public OnBoarding[] newArray(int size) {
            return new OnBoarding[size];
        }
    };

    private final String title;
    private final String description;
    private final String confirmBtnText;
    private final String skipBtnText;
    /**
     * May be null; the first item built by getOnBoardingItemList has no image.
     */
    private Drawable image;
    /**
     * Not written to the parcel, so an instance rebuilt from a Parcel has a null context.
     */
    private Context context;


    public OnBoarding(Context context, String title, String description, String confirmBtnText, String skipBtnText, @Nullable Drawable image) {
        this.title = title;
        this.description = description;
        this.confirmBtnText = confirmBtnText;
        this.skipBtnText = skipBtnText;
        this.image = image;
        this.context = context;
    }

    /**
     * Order matters for callers indexing the list: item 0 is the welcome text with no image, item
     * 1 is the notification prompt with a drawable resource. The title concatenates "C" from
     * "c".toUpperCase() with "esena", giving "...di Cesena".
     */
    public static ArrayList<OnBoarding> getOnBoardingItemList(Context context) {
        ArrayList<OnBoarding> onBoardingItems = new ArrayList<>();
        onBoardingItems.add(new OnBoarding(context, TextFormatter.concat("Benvenuto nell\u2019app\ndi notizie di ", "c".toUpperCase(), "esena"),
                "Leggi le ultime notizie dalla tua citt\u00e0 e dal tuo quartiere, scopri nuovi eventi e contribuisci con le tue segnalazioni",
                "Continua", "La tua citt\u00e0 in diretta", null));

        onBoardingItems.add(new OnBoarding(context,
                "Resta al passo con le notizie in tempo reale della tua zona e della tua citt\u00e0",
                "Attiva le notifiche. Puoi modificare questa impostazione in un secondo momento nelle impostazioni del tuo dispositivo",
                "Attiva le notifiche", "No, grazie",
                ContextCompat.getDrawable(context, R.drawable.onboarding_notification)));
        return onBoardingItems;
    }

    /**
     * Reads the four strings in the order writeToParcel wrote them, then the optional bitmap.
     */
    public OnBoarding(Parcel in) {
        title = in.readString();
        description = in.readString();
        confirmBtnText = in.readString();
        skipBtnText = in.readString();
        // Null whenever writeToParcel wrote a null bitmap.
        Bitmap bitmap = in.readParcelable(Bitmap.class.getClassLoader());
        // Rewraps the bitmap as a drawable; a null bitmap leaves the image null.
        image = bitmap != null ? new BitmapDrawable(null, bitmap) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(confirmBtnText);
        dest.writeString(skipBtnText);
        // A null image, or any drawable that is not a BitmapDrawable, is written as null and reads
        // back as no image.
        dest.writeParcelable(image instanceof BitmapDrawable ? ((BitmapDrawable) image).getBitmap() : null, flags);
    }

    public String getConfirmBtnText() {
        return confirmBtnText;
    }

    public String getDescription() {
        return description;
    }

    public Drawable getImage() {
        return image;
    }

    public String getSkipBtnText() {
        return skipBtnText;
    }

    public String getTitle() {
        return title;
    }
}
