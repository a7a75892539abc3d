// Stand-in for ZLoading 1.2.0 (com.zyao89.view.zloading.ZLoadingDialog), which the registry does not
// serve: a Dialog with a spinner in the loading colour over the dialog background colour and the
// hint text under it. A hint set while the dialog shows replaces the shown text. ZLoading 1.2.0 has no
// setOnClickListener; the app calls one (LoadingDialog2), so here it is a click on the dialog's
// content.
package com.zyao89.view.zloading;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ZLoadingDialog {

    private final Context context;
    private Dialog dialog;
    private TextView hintView;
    private int loadingColor = Color.BLACK;
    private String hintText;
    private float hintTextSize = -1;
    private Integer hintTextColor;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private Integer dialogBackgroundColor;
    private View.OnClickListener onClickListener;

    public ZLoadingDialog(Context context) {
        this.context = context;
    }

    /** Every type shows the same plain spinner. */
    public ZLoadingDialog setLoadingBuilder(Z_TYPE type) {
        return this;
    }

    public ZLoadingDialog setLoadingColor(int color) {
        loadingColor = color;
        return this;
    }

    public ZLoadingDialog setHintText(String text) {
        hintText = text;
        if (hintView != null) {
            hintView.setText(text);
            hintView.setVisibility(text != null ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public ZLoadingDialog setHintTextSize(float size) {
        hintTextSize = size;
        return this;
    }

    public ZLoadingDialog setHintTextColor(int color) {
        hintTextColor = color;
        return this;
    }

    /** Scales the animation's duration; the spinner here keeps its own pace. */
    public ZLoadingDialog setDurationTime(double percent) {
        return this;
    }

    public ZLoadingDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public ZLoadingDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public ZLoadingDialog setDialogBackgroundColor(int color) {
        dialogBackgroundColor = color;
        return this;
    }

    public ZLoadingDialog setOnClickListener(View.OnClickListener listener) {
        onClickListener = listener;
        return this;
    }

    private Dialog create() {
        Dialog created = new Dialog(context);
        created.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                context.getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        if (dialogBackgroundColor != null) {
            content.setBackgroundColor(dialogBackgroundColor);
        }
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminateTintList(ColorStateList.valueOf(loadingColor));
        content.addView(spinner);
        hintView = new TextView(context);
        hintView.setPadding(0, padding / 2, 0, 0);
        if (hintTextSize > 0) {
            hintView.setTextSize(hintTextSize);
        }
        if (hintTextColor != null) {
            hintView.setTextColor(hintTextColor);
        }
        content.addView(hintView);
        content.setOnClickListener(onClickListener);
        setHintText(hintText);
        created.setContentView(content);
        created.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        created.setCancelable(cancelable);
        created.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return created;
    }

    public void show() {
        if (dialog == null) {
            dialog = create();
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
