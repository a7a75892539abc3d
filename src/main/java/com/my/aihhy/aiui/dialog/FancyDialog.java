/*
 * Builds and shows a full-width, wrap-height dialog from a layout resource through a chain of
 * builder setters that ends in show. The builder collects the layout, gravity, window animation,
 * the two cancel flags and a map from view id to click listener. show applies the settings to a
 * new dialog, then wires each listener to the view found by id in the inflated layout, and only
 * then displays the dialog.
 */
package com.my.aihhy.aiui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.my.aihhy.R;

/**
 * Dialog made from a layout by FancyDialogBuilder; a click on a registered view goes to its
 * listener with the dialog, and the dialog stays open unless the listener dismisses it.
 */
public class FancyDialog extends Dialog {

    public interface DialogClickListener<V extends View> {
        void onClick(FancyDialog dialog, V view);
    }

    public FancyDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
    }

    public static class FancyDialogBuilder<D extends FancyDialog> {

        private final Activity activity;
        private int layoutId;
        /**
         * Stays 0 unless setGravity is called, and is passed straight to Window.setGravity.
         */
        private int gravity;
        private int animStyle;
        /**
         * Defaults to false while cancelable defaults to true, so back dismisses the dialog but a
         * touch outside does not unless enabled.
         */
        private boolean canceledOnTouchOutside;
        private boolean cancelable = true;
        /**
         * Keyed by view id, so a second setClickListener for the same id replaces the first one.
         */
        private final SparseArray<DialogClickListener> listeners = new SparseArray<>();

        public FancyDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public FancyDialogBuilder<D> setContentView(@LayoutRes int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public FancyDialogBuilder<D> setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public FancyDialogBuilder<D> setAnimStyle(@StyleRes int animStyle) {
            this.animStyle = animStyle;
            return this;
        }

        public FancyDialogBuilder<D> setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public FancyDialogBuilder<D> setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public FancyDialogBuilder<D> setClickListener(@IdRes int id, DialogClickListener listener) {
            listeners.put(id, listener);
            return this;
        }

        @SuppressWarnings("unchecked")
        public FancyDialog show() {
            FancyDialog dialog = new FancyDialog(activity);
            // The content must be set before the findViewById calls below, because the listed
            // views exist only once the layout is inflated. An id not found in the layout gives
            // null there, and setOnClickListener on it throws NullPointerException.
            dialog.setContentView(layoutId);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            Window window = dialog.getWindow();
            if (window != null) {
                // Spans the full screen width and takes the layout's height. Combined with a
                // gravity such as BOTTOM, this pins the dialog to that edge.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(gravity);
                window.setWindowAnimations(animStyle);
            }
            for (int i = 0; i < listeners.size(); i++) {
                DialogClickListener listener = listeners.valueAt(i);
                // Each lambda captures its own listener and the dialog, and passes the clicked
                // view through the raw DialogClickListener type.
                dialog.findViewById(listeners.keyAt(i)).setOnClickListener(v -> listener.onClick(dialog, v));
            }
            dialog.show();
            // Returned already showing, so a caller can keep it to dismiss it later.
            return dialog;
        }
    }
}
