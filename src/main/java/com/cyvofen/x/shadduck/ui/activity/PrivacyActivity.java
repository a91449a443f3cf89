/*
 * Opens a page in a WebView under a title bar built from intent extras. The title bar is set up
 * first, so it is shown even when the activity then finishes because the URL extra is empty.
 */
package com.cyvofen.x.shadduck.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvofen.x.shadduck.R;

import app.http.ApiConfig;

import app.jump.PrivacyWebChromeClient;

import app.jump2.StringUtil;

import app.ui.banner.ThrottledClickListener;

/**
 * 隐私条约
 */
public class PrivacyActivity extends BaseActivity {
    public WebView webView;
    public ProgressBar progressBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        webView = findViewById(R.id.web);
        progressBar = findViewById(R.id.progress);

        // The title comes from the key_title extra, and the title and back views are looked up
        // inside the action bar root, not the whole window.
        new TitleBar(this, findViewById(com.bilibili.boxing.R.id.action_bar),
                getIntent().getStringExtra("key_title"));

        String url = getIntent().getStringExtra("key_pass_url");
        // Without a URL there is nothing to show, so the activity closes before any WebView setup.
        if (StringUtil.isEmpty(url)) {
            finish();
            return;
        }

        webView.setWebChromeClient(new PrivacyWebChromeClient(this));
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        ApiConfig.setupWebView(webView, this);
        webView.loadUrl(url);
    }

    /**
     * Binds the title text and a throttled back button that finishes the given activity; it holds
     * the views only.
     */
    public static class TitleBar {
        public TextView titleView;
        public ImageView backButton;

        public TitleBar(Activity activity, View actionBarRoot, String title) {
            titleView = actionBarRoot.findViewById(androidx.loader.R.id.title);
            backButton = actionBarRoot.findViewById(R.id.back_btn);

            titleView.setText(title);
            backButton.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onSafeClick(View view) {
                    activity.finish();
                }
            });
        }
    }
}
