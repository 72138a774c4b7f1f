package ru.selreren.livetv;

import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherHandsTheServersListToTheGrid() throws Exception {
        byte[] list = GridChannelTest.channels(8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/andr/json.php", exchange -> {
            exchange.sendResponseHeaders(200, list.length);
            exchange.getResponseBody().write(list);
            exchange.close();
        });
        server.start();
        try {
            MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
            Intent intent = StartExample.awaitStarted(launcher);
            assertEquals(GridChannel.class.getName(), intent.getComponent().getClassName());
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
}
