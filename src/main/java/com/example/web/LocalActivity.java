package com.example.web;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's main page: a WebView filling the activity with a page from the assets.
 */
public class LocalActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // The page name is read from the assets folder, so page() must return a path relative to
        // it.
        webView.loadUrl("file:///android_asset/" + page());
    }

    /**
     * Subclasses override this to load another asset page in the same full-screen WebView.
     */
    protected String page() {
        return "index.html";
    }
}
