/*
 * Shows a web page under a toolbar whose up arrow acts as back. The title and URL come from the
 * intent extras title and url. Without them they fall back to Privacy Policy and the privacyUrl
 * string. A progress bar is shown while each page loads.
 */
package com.vallerel.naturephotoeditor.photoframe.privacy;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.vallerel.naturephotoeditor.photoframe.R;

public class CustomWebView extends AppCompatActivity {

    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_webview);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        String title = "Privacy Policy";
        // A missing intent or extra keeps the default; the url is checked the same way below.
        if (getIntent() != null && getIntent().getStringExtra("title") != null) {
            title = getIntent().getStringExtra("title");
        }

        toolbar.setTitle(title);
        getDelegate().setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        String defaultUrl = getResources().getString(R.string.privacyUrl);
        String url = defaultUrl;
        if (getIntent() != null && getIntent().getStringExtra("url") != null) {
            url = getIntent().getStringExtra("url");
        }

        progressBar = findViewById(R.id.progressBar);

        WebView webView = findViewById(R.id.webView);
        // JavaScript is on for every page loaded here, including the default one.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        webView.setHorizontalScrollBarEnabled(false);
        // With a WebViewClient set, followed links load inside this WebView. Its callbacks show
        // the progress bar when a page starts and hide it when the page finishes.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {

        // Up behaves exactly like the back button; returning true marks the event as handled.
        onBackPressed();

        return true;
    }
}
