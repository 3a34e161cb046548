/*
 * Shows the account sign-up web page in a WebView under the standard toolbar, with JavaScript on
 * so the page's scripts run.
 */
package com.renvotra.Activities;

import android.os.Bundle;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.renvotra.R;

public class WebSignupActivity extends BaseActivity {

    private WebView wvSignup;
    private String signupUrl = "https://www.petites-annonces.example/new-creer-un-compte";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_signup_layout);
        super.setUpToolBar();

        wvSignup = (WebView) findViewById(R.id.wvSignUp);
        wvSignup.getSettings().setJavaScriptEnabled(true);
        // The override only calls the default handling, so JavaScript alerts behave as in a plain
        // WebChromeClient.
        wvSignup.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

        // The page is loaded once, when the activity is created.
        wvSignup.loadUrl(signupUrl);
    }
}
