/*
 * Prints one line per laid-out history row, then waits for whichever comes first, a stored access
 * token or any toast, and prints that. Only when the feedback system property is set does it type
 * that text into the box, press send and wait for the reply's toast.
 */
package me.belrarel.carprice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app in its host, Robolectric, as Android does: the manifest's Application, then the
 * launcher MainActivity; prints what the main screen shows. Left out of the default test run:
 * mvn -B -q test -Dtest=StartApp [-Dfeedback=TEXT]   (TEXT is typed into the box and sent)
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView history = activity.findViewById(R.id.history);
        System.out.println("History: " + history.getAdapter().getItemCount() + " saved car(s)");
        // Walks child views, not the adapter's count: RecyclerView creates views only for laid-out
        // rows, so fewer lines than the count can print.
        for (int i = 0; i < history.getChildCount(); i++) {
            View row = history.getChildAt(i);
            System.out.println("  " + ((TextView) row.findViewById(R.id.title)).getText()
                    + " | " + ((TextView) row.findViewById(R.id.summary)).getText()
                    + " | " + ((TextView) row.findViewById(R.id.time)).getText()
                    + " | photo " + (((ImageView) row.findViewById(R.id.avatar)).getDrawable() != null ? "set" : "not set"));
        }
        Await.until(() -> CarPriceApplication.getAccessToken() != null || ShadowToast.getTextOfLatestToast() != null);
        if (CarPriceApplication.getAccessToken() != null) {
            System.out.println("Access token kept: " + CarPriceApplication.getAccessToken().getAk()
                    + ", expires at " + CarPriceApplication.getAccessToken().getExpire());
        } else {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        String text = System.getProperty("feedback");
        if (text != null) {
            // Clears the start-up toast so the wait below ends only on the feedback reply.
            ShadowToast.reset();
            ((EditText) activity.findViewById(R.id.feedback)).setText(text);
            activity.findViewById(R.id.send).performClick();
            Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
            System.out.println("Feedback sent, toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
