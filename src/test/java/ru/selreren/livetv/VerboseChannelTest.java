/*
 * Robolectric tests of the player screen and the Ad page, firing the VideoView callbacks by hand
 * through its shadow.
 */
package ru.selreren.livetv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VerboseChannelTest {

    /**
     * Opens the player with the main stream s1 and two backups, b1 then b2.
     */
    static VerboseChannel player() {
        Intent intent = new Intent().putExtra("content_link", "http://s1").putExtra("content_link_array", new String[] {"http://b1", "http://b2"});
        return Robolectric.buildActivity(VerboseChannel.class, intent).setup().get();
    }

    @Test
    public void aPreparedStreamPlaysAndCountsAsWatched() {
        VerboseChannel player = player();
        ShadowVideoView video = shadowOf(player.videoView);
        assertEquals("http://s1", video.getVideoURIString());
        // Before any stream is prepared, the result is still the default RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(player).getResultCode());
        // The listener never reads its MediaPlayer argument, so null is passed.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
    }

    @Test
    public void aFailedStreamGoesOnToTheNextLink() {
        ShadowVideoView video = shadowOf(player().videoView);
        // Each error moves on to the next backup in order and reports the error handled. After b2
        // the list is used up, so the third error returns false.
        assertTrue(video.getOnErrorListener().onError(null, 1, 0));
        assertEquals("http://b1", video.getVideoURIString());
        assertTrue(video.getOnErrorListener().onError(null, 1, 0));
        assertEquals("http://b2", video.getVideoURIString());
        assertFalse(video.getOnErrorListener().onError(null, 1, 0));
    }

    @Test
    public void adPageLoadsItsAddressAndCloses() {
        Ad ad = Robolectric.buildActivity(Ad.class).setup().get();
        // The Ad page must load its fixed address on creation and finish when its close view is
        // clicked.
        assertEquals("http://streams-app.example/andr/ad.html", shadowOf(ad.webView).getLastLoadedUrl());
        ad.close.performClick();
        assertTrue(ad.isFinishing());
    }
}
