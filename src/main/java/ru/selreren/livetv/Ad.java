/*
 * Shows a fixed web page full screen inside a WebView with a close button. onCreate inflates the
 * layout and starts loading the page. It then sets a fixed mobile browser user agent, a wide
 * viewport with overview scaling, JavaScript that may open windows, no zoom and overlay
 * scrollbars. The close button only finishes the activity, which returns to the screen that
 * started it, such as GridChannel.
 */
package ru.selreren.livetv;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

public class Ad  extends Activity {
    WebView webView;
    Button close;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_layout);
        webView = findViewById(R.id.webView);
        webView.loadUrl("http://streams-app.example/andr/ad.html");
        close = findViewById(R.id.ad_close);


        WebSettings webSettings = webView.getSettings();
        String ua = "Mozilla/5.0 (Linux; Android 4.1.1; HTC One X Build/JRO03C) AppleWebKit/537.31 (KHTML, like Gecko) Chrome/26.0.1410.58 Mobile Safari/537.31";
        webSettings.setUserAgentString(ua);
        // Wide viewport plus overview mode lets the page lay out at its own width and then scale
        // down to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.setPadding(0, 0, 0, 0);
        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
