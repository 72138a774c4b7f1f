/*
 * Demonstration test that starts the launcher, waits for the grid it opens, and prints the toolbar
 * title and each laid-out cell. The ad row is marked because it has no name view. Also provides
 * awaitStarted, which MainActivityTest reuses for its own launch.
 */
package ru.selreren.livetv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README's start: runs the app in Robolectric against the server in stubs/ and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    /**
     * Between checks it sleeps 50 ms and idles the main looper, so a reply posted to the main
     * thread can start the next screen. After 200 tries, about ten seconds, it gives up and
     * returns null.
     */
    static Intent awaitStarted(Activity activity) throws InterruptedException {
        Intent intent = null;
        for (int i = 0; i < 200 && (intent = shadowOf(activity).getNextStartedActivity()) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return intent;
    }

    @Test
    public void start() throws InterruptedException {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridChannel grid = Robolectric.buildActivity(GridChannel.class, awaitStarted(launcher)).setup().get();
        System.out.println("Toolbar: " + grid.getSupportActionBar().getTitle());
        RecyclerView table = grid.findViewById(R.id.table_channel);
        // getChildCount counts only the cells currently laid out, which may be fewer than the
        // adapter's items.
        for (int i = 0; i < table.getChildCount(); i++) {
            TextView name = table.getChildAt(i).findViewById(R.id.name_channel);
            System.out.println(name == null ? "[ad row across the grid]" : name.getText());
        }
    }
}
