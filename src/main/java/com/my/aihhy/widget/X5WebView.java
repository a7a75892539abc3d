package com.my.aihhy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView for the H5 pages, with public clients for the screen to set: with them, links open in
 * this view rather than in a browser.
 */
public class X5WebView extends WebView {

    public WebViewClient webViewClient = new WebViewClient();

    public WebChromeClient webChromeClient = new WebChromeClient();

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
