/*
 * Popup type built on BasePopup.Base. It sets its layout at construction and adds nothing else.
 */
package com.my.aihhy.ui.popup;

import android.content.Context;

import com.my.aihhy.R;

public final class CopyPopups {

    public static final class CopyPopup extends BasePopup.Base<CopyPopup> {

        public CopyPopup(Context context) {
            super(context);
            // This is the same layout id as ClearPopup.
            setLayoutId(R.layout.popup_copy_clear);
        }
    }
}
