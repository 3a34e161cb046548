/*
 * Shows a full-screen ad image fetched from the site, then hands control to WelcomeActivity.
 * onCreate reads the "urlAd" and "linkAd" extras and loads the image through the shared Universal
 * Image Loader singleton. Once the bitmap is shown, the image becomes tappable to open linkAd in
 * an external viewer. The screen is left in one of three ways: there is no connection at start,
 * the close button is pressed, or the user returns after an ad tap, which onResume detects through
 * didClickAd. Each way starts WelcomeActivity and finishes this activity, so it does not stay on
 * the back stack.
 */
package com.renvotra.Activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.renvotra.RenvoTra;
import com.renvotra.R;
import com.renvotra.UIHelpers.Helper;
import com.renvotra.WebServices.JsonServices;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class AdActivity extends Activity implements View.OnClickListener{

    private Button btClose;
    private ImageView adPlaceHolder;
    String linkAd;
    private DisplayImageOptions imgOptions;
    private ImageLoader imgLoader;

//    Analytics
    private Tracker mTracker;
    private RenvoTra ed;
    /**
     * Set only by the ad tap listener; onResume uses it to tell a return from the opened link
     * apart from the first resume after onCreate.
     */
    private Boolean didClickAd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
//        RenvoTra
        ed = (RenvoTra) getApplication();
//        GA Tracker
        mTracker = ed.getDefaultTracker();

        setContentView(R.layout.adlayout);

        // The loading placeholder and the empty-uri fallback both use R.drawable.picto, and images
        // are cached in memory and on disc.
        imgOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.picto)
                .showImageForEmptyUri(R.drawable.picto)
                .cacheInMemory(true).cacheOnDisc(true)
                .build();
        imgLoader = ImageLoader.getInstance();
        // ImageLoader is a process-wide singleton, so the guard keeps any configuration an earlier
        // screen already set up.
        if(!imgLoader.isInited())
            imgLoader.init(ImageLoaderConfiguration.createDefault(AdActivity.this));

        adPlaceHolder = (ImageView) findViewById(R.id.adPlaceHolder);

        btClose = (Button) findViewById(R.id.btCloseAd);
        btClose.setOnClickListener(this);

        linkAd = getIntent().getExtras().getString("linkAd");
        Log.i("Lien de l'annonce", "> " + linkAd);
        // Without a connection the image is never requested, and the else branch sends the user
        // straight on.
        if(Helper.isInternetConnected(AdActivity.this))
            imgLoader.displayImage(JsonServices.SITE + "/pub/mobileAds/" + getIntent().getExtras().getString("urlAd"), adPlaceHolder, imgOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                    if(!linkAd.equals("") && !linkAd.trim().equals("null") && !linkAd.equals("http://"))
                        adPlaceHolder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                didClickAd = true;
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkAd)));
                            }
                        });

                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        else {

            startActivity(new Intent(AdActivity.this, WelcomeActivity.class));
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // True only after the user tapped the ad and came back; the first onResume after onCreate
        // sees false and keeps the ad on screen.
        if(didClickAd){
            startActivity(new Intent(AdActivity.this, WelcomeActivity.class));
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onClick(View view) {

        if(view.getId() == R.id.btCloseAd){
            startActivity(new Intent(AdActivity.this, WelcomeActivity.class));
            finish();
        }

    }

}
