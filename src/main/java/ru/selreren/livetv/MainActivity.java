/*
 * Launcher screen with no layout of its own. It records the screen size in Util, then asks the
 * server for the channel list. When the reply arrives, it passes the raw bytes to GridChannel and
 * closes. On failure it shows an error toast and closes.
 */
package ru.selreren.livetv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.io.Reader;

public class MainActivity extends Activity implements RequestsToServer.OnReplyServerListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Set before the request starts, so the size is in place before GridChannel is opened from
        // the reply.
        Util.WIDTH = metrics.widthPixels;
        Util.HEIGHT = metrics.heightPixels;
        new RequestsToServer(this).getChannel();
    }

    @Override
    public void onReplyServer(Reader reader, byte bytesInput[]) {
        Intent intent = new Intent(this, GridChannel.class);
        intent.putExtra(GridChannel.AGR_DATA_CHANNEL, bytesInput);
        startActivity(intent);
        // finish() removes the launcher, so Back from the grid does not return to it.
        finish();
    }

    @Override
    public void onErrorServer(Throwable throwable) {
        Toast.makeText(this, R.string.error_server, Toast.LENGTH_LONG).show();
        finish();
    }
}
