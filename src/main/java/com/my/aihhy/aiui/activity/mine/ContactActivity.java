package com.my.aihhy.aiui.activity.mine;

import android.webkit.WebView;

import com.my.aihhy.R;
import com.my.aihhy.aiui.activity.BaseActivity;

/**
 * Contact-us page, opened from AboutActivity: shows its title and web page.
 */
public class ContactActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact;
    }

    @Override
    protected void initView() {
        setTitleText("联系我们");
        initBackButton();
        WebView webView = findViewById(R.id.webView);
        webView.loadUrl("http://www.helpdesk.example/kefu/");
    }
}
