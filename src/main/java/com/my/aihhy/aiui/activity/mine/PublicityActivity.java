package com.my.aihhy.aiui.activity.mine;

import android.webkit.WebView;

import com.my.aihhy.R;
import com.my.aihhy.aiui.activity.BaseActivity;

/**
 * The publicity (notice) page, opened from AboutActivity: shows its title and web page.
 */
public class PublicityActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publicity;
    }

    @Override
    protected void initView() {
        setTitleText("公示");
        initBackButton();
        WebView webView = findViewById(R.id.webView);
        webView.loadUrl("https://www.vendor.example/app/default/privacy/aixz2_publicity.html");
    }
}
