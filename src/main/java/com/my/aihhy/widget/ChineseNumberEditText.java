package com.my.aihhy.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText that reports its character count after every change, for the "n/limit" counters.
 */
public class ChineseNumberEditText extends EditText {

    /**
     * One count callback under three names: the edit text calls onCountChanged, which by default
     * passes the count on to onTextChanged and then onEdit; a listener overrides the one it uses.
     */
    public interface OnEditListener {
        default void onCountChanged(int count) {
            onTextChanged(count);
        }

        default void onTextChanged(int count) {
            onEdit(count);
        }

        default void onEdit(int count) {
        }
    }

    private OnEditListener onEditListener;

    public ChineseNumberEditText(Context context) {
        this(context, null);
    }

    public ChineseNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onEditListener != null) {
                    onEditListener.onCountChanged(s.length());
                }
            }
        });
    }

    public void setOnEditListener(OnEditListener onEditListener) {
        this.onEditListener = onEditListener;
    }
}
