/*
 * Opens a web page full screen. The toolbar title and the address both come from intent extras
 * read in onCreate, and the WebView is destroyed along with the activity.
 */
package com.lanvovia.appdlg.web;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;

/**
 * H5 页面：标题 TITLE_NAME，地址 H5_URL
 */
public class DefaultWebActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_web);
        getToolBarHelper().setToolbarTitle(getIntent().getStringExtra("TITLE_NAME"));
        mWebView = (WebView) findViewById(R.id.wv_default);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Setting any WebViewClient keeps link navigation inside this WebView instead of handing
        // it to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra("H5_URL"));
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
