/*
 * One web screen serves any caller, which passes the title and the URL through start(); initView
 * reads both back from the intent.
 */
package com.my.aihhy.aiui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.my.aihhy.R;
import com.my.aihhy.aiui.activity.BaseActivity;

/**
 * An in-app web page: shows the title and loads the URL its caller hands it.
 */
public class HelpActivity extends BaseActivity {

    /**
     * The "title" and "url" keys here must match the ones initView reads.
     */
    public static void start(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, HelpActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void initView() {
        setTitleText(getIntent().getStringExtra("title"));
        initBackButton();
        WebView webView = findViewById(R.id.webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
