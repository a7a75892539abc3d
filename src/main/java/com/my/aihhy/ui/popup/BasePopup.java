/*
 * Extends PopupWindow with a nested builder, Base, which holds the context and a layout resource
 * id and returns its own subtype from setters so calls can chain.
 */
package com.my.aihhy.ui.popup;

import android.content.Context;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;

/**
 * Popup window base; popups are described through its Base builder.
 */
public class BasePopup extends PopupWindow {

    public static class Base<B extends Base<?>> {

        protected final Context context;
        protected int layoutId;

        public Base(Context context) {
            this.context = context;
        }

        @SuppressWarnings("unchecked")
        public B setLayoutId(@LayoutRes int layoutId) {
            this.layoutId = layoutId;
            // The unchecked cast holds only while each subclass passes itself as B.
            return (B) this;
        }
    }
}
