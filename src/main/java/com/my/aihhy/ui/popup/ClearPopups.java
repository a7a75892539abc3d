/*
 * Popup type built on BasePopup.Base. Its constructor only chooses the layout resource.
 */
package com.my.aihhy.ui.popup;

import android.content.Context;

import com.my.aihhy.R;

public final class ClearPopups {

    public static final class ClearPopup extends BasePopup.Base<ClearPopup> {

        public ClearPopup(Context context) {
            super(context);
            // This is the same layout id that CopyPopup uses, so both inflate the same view.
            setLayoutId(R.layout.popup_copy_clear);
        }

    }
}
