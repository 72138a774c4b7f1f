/*
 * Player screen for one channel. It starts the main stream from the "content_link" extra and, each
 * time playback fails, moves on to the next entry of "content_link_array".
 */
package ru.selreren.livetv;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

public class VerboseChannel extends Activity {
    VideoView videoView;
    String links[];
    /**
     * Index of the next backup link to try. It starts at 0 and only grows, so each backup is tried
     * at most once.
     */
    int indexLink = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verbose_channel);
        videoView = findViewById(R.id.video_view);
        links = getIntent().getStringArrayExtra("content_link_array");

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
                // RESULT_OK is set only once a stream is ready to play, so a caller sees the
                // default RESULT_CANCELED if nothing ever played.
                setResult(RESULT_OK);
            }
        });
        // A failed stream goes on to the next link; with none left the VideoView shows its own error.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (links == null || indexLink >= links.length) return false;
                videoView.setVideoURI(Uri.parse(links[indexLink++]));
                return true;
            }
        });
        // The main stream is tried first; the backups are reached only through the error listener
        // above.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("content_link")));
    }
}
