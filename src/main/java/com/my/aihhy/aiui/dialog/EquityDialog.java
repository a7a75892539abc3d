/*
 * Shows a centered, full-width dialog with the user's QR code image. onCreate inflates the layout,
 * binds views with ButterKnife and sizes the window. It then loads the code URL from
 * AccountManager, falling back to a fixed default URL when that URL is empty. The close button's
 * click handler dismisses the dialog.
 */
package com.my.aihhy.aiui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.my.aihhy.R;
import com.my.aihhy.user.AccountManager;
import com.my.aihhy.utils.StringUtil;

/**
 * 权益对话框
 */
public class EquityDialog extends Dialog {

    private static final String DEFAULT_QR_CODE_URL="https://assets.example/qrCode/default_qr.png";

    @BindView(R.id.show_equity_pic)
    ImageView showEquityPic;

    public EquityDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_equity);
        // Binding must come before loadQrCode, which uses showEquityPic; that field stays null
        // until ButterKnife fills it.
        ButterKnife.bind(this);
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        initViews();

        loadQrCode();
    }

    private void initViews() {

    }

    private void loadQrCode() {
        String qrCode = AccountManager.getInstance().getQrCodeUrl();

        if (StringUtil.isEmpty(qrCode)) {
            qrCode = DEFAULT_QR_CODE_URL;
        }

        Glide.with(showEquityPic)
                .load(qrCode)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(showEquityPic);
    }

    @OnClick({R.id.dialog_equity_close})
    public void onClick(View view) {
        if (view.getId() == R.id.dialog_equity_close) {
            dismiss();
        }
    }
}
