package com.renvotra.Activities;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.renvotra.R;

/**
 * Plays an ad's video: the video site's embed page for the "idVideo" extra, in a WebView under
 * the app's toolbar.
 */
public class VideoActivity extends BaseActivity {

    /**
     * The "idVideo" extra is appended as is; without it the URL ends in "null".
     */
    static final String EMBED_URL = "https://www.youtube.com/embed/";

    private WebView wvVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_layout);
        super.setUpToolBar();

        wvVideo = (WebView) findViewById(R.id.wvVideo);
        // The embedded player runs on JavaScript, and a WebChromeClient lets it play.
        wvVideo.getSettings().setJavaScriptEnabled(true);
        wvVideo.setWebChromeClient(new WebChromeClient());

        wvVideo.loadUrl(EMBED_URL + getIntent().getStringExtra("idVideo"));
    }

    // The player stops when the screen is left and comes back with it.
    @Override
    protected void onPause() {
        // The WebView pauses before the activity does and resumes after it.
        wvVideo.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        wvVideo.onResume();
    }
}
