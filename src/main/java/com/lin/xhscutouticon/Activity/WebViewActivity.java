/*
 * A minimal page viewer with a title bar above a WebView.
 */
package com.lin.xhscutouticon.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lin.xhscutouticon.R;

/**
 * Shows the "title" extra and loads the "url" extra.
 */
public class WebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ((TextView) findViewById(R.id.id_title)).setText(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.id_web_view);
        // With a plain WebViewClient set, links open inside this WebView rather than in a separate
        // browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
