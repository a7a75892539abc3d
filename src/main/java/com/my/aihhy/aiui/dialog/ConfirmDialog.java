/*
 * A configurable confirm dialog. Callers set the title, message and buttons through chainable
 * setters, and onCreate reads those fields once to build the view, so every setting must be made
 * before the first show(). An empty title or message hides its section. Each button appears only
 * if its setter was called, and tapping it runs the caller's listener, if any, then dismisses the
 * dialog. The divider between the buttons stays only when both are shown.
 */
package com.my.aihhy.aiui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.my.aihhy.R;
import com.my.aihhy.utils.Utils;

/**
 * 确认对话框 <br>
 */
public class ConfirmDialog extends Dialog {

    private TextView messageView;
    private TextView titleView;
    private TextView positiveButton;
    private TextView negativeButton;
    private View dividerView;
    private RelativeLayout titleLayout;
    RelativeLayout messageLayout;
    private Context context;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    private CharSequence message;
    private CharSequence title;

    /**
     * Only the matching setter sets these to true. A button whose setter was never called stays
     * hidden, even though its view is in the layout.
     */
    private boolean positiveEnabled;
    private boolean negativeEnabled;

    private CharSequence positiveText;
    private CharSequence negativeText;

    /**
     * Zero means "not set": the background falls back to none and the text colour to
     * R.color.theme_color.
     */
    int positiveBackgroundRes;
    int positiveTextColorRes;
    int messageGravity = Gravity.CENTER;

    public ConfirmDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        // Width is the value from Utils.getScreenW less 30, giving a small side margin; height
        // wraps the content.
        getWindow().setLayout(Utils.getScreenW(context) - 30, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayout = findViewById(R.id.titleLayout);
        messageLayout = findViewById(R.id.msgLayout);
        titleView = findViewById(R.id.title);
        // With no title, the title bar is hidden and the message gets 30 dp top and bottom margins
        // to keep spacing. The cast assumes the message layout's parent is a LinearLayout.
        if (title == null || TextUtils.isEmpty(title.toString())) {
            titleLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) messageLayout.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.topMargin = Utils.dip2px(context, 30);
            lp.bottomMargin = Utils.dip2px(context, 30);
            messageLayout.setLayoutParams(lp);
        } else {
            titleView.setText(title);
        }
        messageView = findViewById(R.id.message);
        if (message == null || TextUtils.isEmpty(message.toString())) {
            messageLayout.setVisibility(View.GONE);
        } else {
            messageLayout.setGravity(messageGravity);
            messageView.setText(message);
        }
        dividerView = findViewById(R.id.line);
        negativeButton = findViewById(R.id.negative);
        // If the negative text is empty, the button is hidden together with the divider, even when
        // setNegativeButton was called.
        if (negativeText == null || TextUtils.isEmpty(negativeText.toString())) {
            negativeButton.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            negativeButton.setText(negativeText);
        }
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
                dismiss();
            }
        });
        positiveButton = findViewById(R.id.positive);
        // A zero resource clears the button's background rather than keeping the one from the
        // layout.
        positiveButton.setBackgroundResource(positiveBackgroundRes != 0 ? positiveBackgroundRes : 0);
        positiveButton.setTextColor(ContextCompat.getColor(context, positiveTextColorRes != 0 ? positiveTextColorRes : R.color.theme_color));
        positiveButton.setText(positiveText == null ? "" : positiveText);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
                dismiss();
            }
        });

        // These checks run after the text-based ones. So the divider remains only when both
        // buttons are enabled and the negative one has text.
        if (!positiveEnabled) {
            positiveButton.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }

        if (!negativeEnabled) {
            negativeButton.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
    }

    public ConfirmDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    /**
     * Background and text colour are resource IDs; pass 0 for either to get the defaults applied
     * in onCreate.
     */
    public ConfirmDialog setPositiveButton(CharSequence positiveText, int positiveBackgroundRes, int positiveTextColorRes,
                                           View.OnClickListener listener) {
        this.positiveEnabled = true;
        this.positiveText = positiveText;
        this.positiveBackgroundRes = positiveBackgroundRes;
        this.positiveTextColorRes = positiveTextColorRes;
        this.positiveListener = listener;
        return this;
    }

    /**
     * Not chainable. The gravity is applied to the message container in onCreate; for example,
     * Gravity.START start-aligns the text block instead of centring it.
     */
    public void setMessageGravity(int gravity) {
        this.messageGravity = gravity;
    }

    public ConfirmDialog setNegativeButton(CharSequence negativeText,
                                           View.OnClickListener listener) {
        this.negativeEnabled = true;
        this.negativeText = negativeText;
        this.negativeListener = listener;
        return this;
    }

    public ConfirmDialog setTitleText(CharSequence title) {
        this.title = title;
        return this;
    }

}
