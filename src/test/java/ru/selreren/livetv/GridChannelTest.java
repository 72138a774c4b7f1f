/*
 * Robolectric tests of the channel grid screen, built from a fixed JSON list of nine channels
 * passed in the extra the launcher uses. grid() builds a fresh GridChannel on each call. Helpers
 * fetch a list cell or the next started activity. The tests cover where the ad row sits, the About
 * Us link, the tracker cache, starting the player only when online, and the ad page. Within one
 * test, the ad-page checks share their state through SharedPreferences across grid() calls.
 */
package ru.selreren.livetv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GridChannelTest {

    /**
     * Builds the server's JSON for count channels numbered from 1. Channel i is named "Channel i"
     * and its stream and one backup end in i, so channels(2) holds Channel 1 and Channel 2.
     */
    static byte[] channels(int count) {
        StringBuilder json = new StringBuilder("{\"version\":\"1\",\"link_app\":\"http://app\",\"channels\":[");
        for (int i = 1; i <= count; i++)
            json.append(i > 1 ? "," : "").append("{\"name\":\"Channel ").append(i).append("\",\"logo\":\"http://streams-app.example/andr/logos/")
                    .append(i).append(".png\",\"stream\":\"http://s").append(i).append("\",\"stream_array\":[\"http://b").append(i).append("\"]}");
        return json.append("]}").toString().getBytes();
    }

    static ActivityController<GridChannel> grid() {
        // MainActivity normally sets Util.WIDTH, but these tests skip it, so the width is set here
        // before the grid is built.
        Util.WIDTH = 480;
        return Robolectric.buildActivity(GridChannel.class, new Intent().putExtra(GridChannel.AGR_DATA_CHANNEL, channels(9))).setup();
    }

    static RecyclerView.ViewHolder itemAt(GridChannel activity, int position) {
        return ((RecyclerView) activity.findViewById(R.id.table_channel)).findViewHolderForAdapterPosition(position);
    }

    /**
     * Nine channels fill ten positions, with the ad at adRow. Cells before the ad show Channel
     * position+1 and cells after it show Channel position. With adRow 4, position 3 is Channel 4
     * and position 5 is Channel 5. The ad cell has no name view, and its span size must equal
     * adRow.
     */
    static void assertGrid(int adRow) {
        GridChannel activity = grid().get();
        assertEquals("LiveTV", activity.getSupportActionBar().getTitle());
        RecyclerView table = activity.findViewById(R.id.table_channel);
        assertEquals(10, table.getAdapter().getItemCount());
        for (int position = 0; position < 10; position++) {
            TextView name = itemAt(activity, position).itemView.findViewById(R.id.name_channel);
            if (position == adRow) {
                assertNull(name);
                assertEquals(adRow, ((GridLayoutManager) table.getLayoutManager()).getSpanSizeLookup().getSpanSize(position));
            } else assertEquals("Channel " + (position < adRow ? position + 1 : position), name.getText().toString());
        }
    }

    @Test
    public void gridShowsChannelsInOrderAroundTheAdRow() {
        assertGrid(4);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeGridHasItsAdRowAtSix() {
        assertGrid(6);
    }

    @Test
    public void aboutUsOpensTheContactsPage() {
        GridChannel activity = grid().get();
        // Fires the toolbar menu item as if it were tapped, with no flags.
        activity.toolbar.getMenu().performIdentifierAction(R.id.link_about_us, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.channels-site.example/contacts/", intent.getDataString());
    }

    @Test
    public void trackersAreKeptPerName() {
        // For every name, getTracker must return a non-null tracker and the same object on
        // repeated calls.
        GoogleAnalyticsApp app = (GoogleAnalyticsApp) RuntimeEnvironment.getApplication();
        for (GoogleAnalyticsApp.TrackerName name : GoogleAnalyticsApp.TrackerName.values()) {
            assertNotNull(app.getTracker(name));
            assertSame(app.getTracker(name), app.getTracker(name));
        }
    }

    @Test
    public void choosingAChannelStartsItsPlayerOnlyOnline() {
        GridChannel activity = grid().get();
        // Position 5 lies after the portrait ad row at 4, so it holds Channel 5 and its links
        // ending in 5.
        itemAt(activity, 5).itemView.findViewById(R.id.channel_image).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VerboseChannel.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://s5", intent.getStringExtra("content_link"));
        assertArrayEquals(new String[] {"http://b5"}, intent.getStringArrayExtra("content_link_array"));

        // With no active network, the same tap must show a dialog and start nothing. The earlier
        // intent was already consumed, so null means nothing new was started.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        itemAt(activity, 5).itemView.findViewById(R.id.channel_image).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    static boolean opensAd(GridChannel activity) {
        // Consumes the next started activity, so each call sees only what was started since the
        // previous call.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null && intent.getComponent().getClassName().equals(Ad.class.getName());
    }

    @Test
    public void adPageOpensOnceADay() {
        SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences(Util.APP_PREFERENCES, Context.MODE_PRIVATE);
        // Times are in seconds, and dayBack is exactly 86400 seconds before now.
        long now = System.currentTimeMillis() / 1000, dayBack = now - 60 * 60 * 24;
        assertFalse(opensAd(grid().get()));
        // The first grid opens no ad but stores the start time. The delta of 5 allows up to five
        // seconds of drift. The second grid opens the ad and the third does not.
        assertEquals(now, settings.getLong(Util.APP_PREFERENCES_LAST_TIME_START, 0), 5);
        assertTrue(opensAd(grid().get()));
        assertFalse(opensAd(grid().get()));

        // commit() writes at once, so the next grid reads the backdated time.
        settings.edit().putLong(Util.APP_PREFERENCES_LAST_TIME_START, dayBack).commit();
        assertTrue(opensAd(grid().get()));
        ActivityController<GridChannel> controller = grid();
        assertFalse(opensAd(controller.get()));

        settings.edit().putLong(Util.APP_PREFERENCES_LAST_TIME_START, dayBack).commit();
        // The ad check must also run when a stopped grid is restarted, not only when it is
        // created, and it stores the current time again.
        controller.pause().stop().restart();
        assertTrue(opensAd(controller.get()));
        assertEquals(now, settings.getLong(Util.APP_PREFERENCES_LAST_TIME_START, 0), 5);
        controller.stop().restart();
        assertFalse(opensAd(controller.get()));
    }
}
