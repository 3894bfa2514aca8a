/*
 * Checks the onboarding pages built from the application context, and that both survive being
 * written into one shared Parcel and read back. The first page has no image and the second has a
 * bitmap, whose width is compared after the round trip.
 */
package it.qualebex.qualebex.dataModels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.os.Parcel;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OnBoardingTest {

    @Test
    public void pagesAndTheirParcels() {
        ArrayList<OnBoarding> pages = OnBoarding.getOnBoardingItemList(RuntimeEnvironment.getApplication());
        assertEquals(2, pages.size());
        assertTrue(pages.get(0).getTitle().endsWith("di Cesena"));
        assertNull(pages.get(0).getImage());
        assertEquals("Attiva le notifiche", pages.get(1).getConfirmBtnText());
        // The width is taken before parceling, to compare with the rebuilt bitmap.
        int width = ((BitmapDrawable) pages.get(1).getImage()).getBitmap().getWidth();

        Parcel parcel = Parcel.obtain();
        pages.get(0).writeToParcel(parcel, 0);
        pages.get(1).writeToParcel(parcel, 0);
        // Both pages share one parcel, so they must be read back in the order they were written.
        parcel.setDataPosition(0);
        OnBoarding welcome = OnBoarding.CREATOR.createFromParcel(parcel), notifications = OnBoarding.CREATOR.createFromParcel(parcel);
        assertEquals(pages.get(0).getTitle() + "|" + pages.get(0).getSkipBtnText(), welcome.getTitle() + "|" + welcome.getSkipBtnText());
        // A null image stays null through the parcel.
        assertNull(welcome.getImage());
        assertEquals(pages.get(1).getDescription(), notifications.getDescription());
        assertEquals(width, ((BitmapDrawable) notifications.getImage()).getBitmap().getWidth());
    }
}
