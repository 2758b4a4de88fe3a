/*
 * Opens a news page inside the app. A WebView is the whole screen and loads the URL passed as the
 * "url" intent extra.
 */
package com.us.finance.usupdate;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class NewsWebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView newsWebView = new WebView(this);
        setContentView(newsWebView);

        newsWebView.loadUrl(getIntent().getStringExtra("url"));
    }
}
