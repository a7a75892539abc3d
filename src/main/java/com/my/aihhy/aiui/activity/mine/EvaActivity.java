package com.my.aihhy.aiui.activity.mine;

import android.webkit.WebView;

import com.my.aihhy.R;
import com.my.aihhy.aiui.activity.BaseActivity;

/**
 * The rate-us page, opened from AboutActivity: shows its title and web page.
 */
public class EvaActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_eva;
    }

    @Override
    protected void initView() {
        setTitleText("评价");
        initBackButton();
        WebView webView = findViewById(R.id.webView);
        webView.loadUrl("https://www.vendor.example/app/default/privacy/aixz2_eva.html");
    }
}
