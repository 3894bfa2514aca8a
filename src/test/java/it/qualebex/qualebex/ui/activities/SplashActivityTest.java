/*
 * Checks what SplashActivity shows once its startup requests finish: the city of the app ApiServer
 * lists, a message when no app matches, and an error toast when no server answers. shown builds
 * the activity and waits until its first content view has text or a toast appears, then returns
 * that text.
 */
package it.qualebex.qualebex.ui.activities;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import apistub.ApiServer;

import it.qualebex.qualebex.R;
import it.qualebex.qualebex.TestApi;
import it.qualebex.qualebex.core.controllers.CitiesCtrl;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void server() throws Exception {
        TestApi.start();
    }

    private static String shown() throws InterruptedException {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The text view is taken as the first child of the content frame.
        TextView text = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The wait also stops on a toast, so the failure case returns without using the full five
        // seconds.
        TestApi.await(() -> text.getText().length() > 0 || ShadowToast.getLatestToast() != null);
        return text.getText().toString();
    }

    @Test
    public void showsTheResolvedCity() throws Exception {
        String shown = shown();
        System.out.println("SplashActivity shows: " + shown);
        assertEquals("Cesena", shown);
        // The chosen app is kept in the static CitiesCtrl.currentCityApp.
        assertEquals("Qualebex-CesenaToday", CitiesCtrl.currentCityApp.id);
    }

    @Test
    public void showsWhenNoAppMatches() throws Exception {
        List<String[]> apps = new ArrayList<>(ApiServer.apps);
        // Drops every app whose third column is Cesena. The copy restores the static list in
        // finally, because other tests share it.
        ApiServer.apps.removeIf(app -> app[2].equals("Cesena"));
        try {
            assertEquals("No application found", shown());
        } finally {
            ApiServer.apps.clear();
            ApiServer.apps.addAll(apps);
        }
    }

    @Test
    public void toastsWhenNoServerAnswers() throws Exception {
        String url = TestApi.unreachable();
        try {
            // With no server the text stays empty and the failure message goes to a toast.
            assertEquals("", shown());
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.all_failed_try_again_msg), ShadowToast.getTextOfLatestToast());
        } finally {
            System.setProperty("api.url", url);
        }
    }
}
