/*
 * Runs MainActivity against a local HTTP server on port 80 that answers /andr/json.php with a
 * chosen status and body. The success path and the failure path are each checked end to end. The
 * reply arrives asynchronously, so the tests sleep and idle the main looper until the launcher
 * reacts.
 */
package ru.selreren.livetv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Every request to the path gets the same status and body. The caller must stop the server;
     * both tests do so in finally, so port 80 is free again for the next test.
     */
    static HttpServer serve(int status, byte[] body) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/andr/json.php", exchange -> {
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    @Test
    public void launcherHandsTheServersListToTheGrid() throws Exception {
        byte[] list = GridChannelTest.channels(8);
        HttpServer server = serve(200, list);
        try {
            MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
            // awaitStarted polls for up to about ten seconds and returns null if nothing started.
            Intent intent = StartExample.awaitStarted(launcher);
            assertEquals(GridChannel.class.getName(), intent.getComponent().getClassName());
            // The bytes must reach the grid unchanged. The grid then rebuilds the list: 8 channels
            // plus the ad row make 9 items, and position 8 is Channel 8.
            assertArrayEquals(list, intent.getByteArrayExtra(GridChannel.AGR_DATA_CHANNEL));
            assertTrue(launcher.isFinishing());
            assertTrue(Util.WIDTH > 0);
            GridChannel grid = Robolectric.buildActivity(GridChannel.class, intent).setup().get();
            assertEquals(9, ((RecyclerView) grid.findViewById(R.id.table_channel)).getAdapter().getItemCount());
            assertEquals("Channel 8", ((TextView) GridChannelTest.itemAt(grid, 8).itemView.findViewById(R.id.name_channel)).getText().toString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void launcherTellsOfAFailedRequestAndCloses() throws Exception {
        HttpServer server = serve(500, new byte[0]);
        try {
            MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
            // On failure no activity is started, so the loop waits for finishing instead: 200
            // tries of 50 ms, about ten seconds.
            for (int i = 0; i < 200 && !launcher.isFinishing(); i++) {
                Thread.sleep(50);
                // Idling the main looper runs any callback that was posted to it.
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(launcher.isFinishing());
            assertEquals(launcher.getString(R.string.error_server), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(launcher).getNextStartedActivity());
        } finally {
            server.stop(0);
        }
    }
}
