/*
 * Shows a finished text result taken from the intent extra "result". A back button closes the
 * screen, and a copy button puts the text on the clipboard.
 */
package com.my.aihhy.aiui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.aihhy.R;
import com.my.aihhy.user.ClipboardUtil;
import com.my.aihhy.utils.StringUtil;
import com.my.aihhy.utils.Utils;
import com.my.baseutils.BaseUtils.ToastUtils;

public class ResultShowActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_result_tv)
    TextView mResultTv;
    String resultText;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_result_show;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(ResultShowActivity.this,mRootLl);
        mTitleTv.setText("创作结果");
        // getStringExtra returns null when the extra is missing; the copy button uses this same
        // field.
        resultText = getIntent().getStringExtra("result");
        mResultTv.setText(resultText);
    }
    @OnClick({R.id.m_back_iv, R.id.m_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_copy:
                // 复制创作结果
                if (StringUtil.isEmpty(resultText)) {
                    ToastUtils.show(this, "请输入您想要输入的内容!");
                    return;
                }
                ClipboardUtil clipboardUtil = ClipboardUtil.getInstance(this);
                clipboardUtil.copy(resultText);
                ToastUtils.show(this,"复制成功!");
                break;
        }
    }
}
