package com.vallador.lib_webview;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vallador.lib_base.R;
import com.vallador.lib_base.base.BaseActivity;

/**
 * The web screen behind "/webview/web_activity": shows the page of extra "url" under the title of
 * extra "title"; links open in the same screen.
 */
@Route(path = "/webview/web_activity")
public class WebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        setBackClick();
        setTitleText(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.web_view);
        // Pages that rely on script do not run without this.
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, links are handed to another app; this default client loads them
        // in this view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
