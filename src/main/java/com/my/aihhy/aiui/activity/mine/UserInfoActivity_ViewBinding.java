/*
 * Connects UserInfoActivity's annotated view fields to views found under a root view, and routes
 * clicks on the back, right, phone and save views to onViewClicked. The constructor looks up each
 * view by id through butterknife's Utils; the "required" lookups fail with the given description
 * when a view is missing or has the wrong type. It keeps the four clickable views in fields so
 * unbind can detach their listeners. unbind clears the target's fields and the listeners, and may
 * run only once.
 */
package com.my.aihhy.aiui.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.aihhy.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private UserInfoActivity target;

    /**
     * These four references exist only so unbind can remove the click listeners.
     */
    private View backView;
    private View rightView;
    private View saveView;
    private View phoneView;

    @UiThread
    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        // Searches from the window's decor view, so any view in the activity's content layout can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        View view;
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        // The description string names the field and method, and appears in the error raised if
        // the view is missing.
        view = Utils.findRequiredView(source, R.id.m_back_iv, "field 'mBackIv' and method 'onViewClicked'");
        target.mBackIv = Utils.castView(view, R.id.m_back_iv, "field 'mBackIv'", ImageView.class);
        backView = view;
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one has
        // been handled, so a double tap triggers onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_right_tv, "field 'mRightTv' and method 'onViewClicked'");
        target.mRightTv = Utils.castView(view, R.id.m_right_tv, "field 'mRightTv'", TextView.class);
        rightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The username and wx views are only assigned to fields; they get no listener.
        target.mUserNameEt = Utils.findRequiredViewAsType(source, R.id.m_username_et, "field 'mUserNameEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.m_phone_et, "field 'mPhoneEt' and method 'onViewClicked'");
        target.mPhoneEt = Utils.castView(view, R.id.m_phone_et, "field 'mPhoneEt'", EditText.class);
        phoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mWxTv = Utils.findRequiredViewAsType(source, R.id.m_wx_tv, "field 'mWxTv'", TextView.class);
        // The save view is found only for its click listener; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.m_save_tv, "method 'onViewClicked'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding the views after unbinding.
        target.mRootLl = null;
        target.mTitleTv = null;
        target.mBackIv = null;
        target.mRightTv = null;
        target.mUserNameEt = null;
        target.mPhoneEt = null;
        target.mWxTv = null;

        // Removing the listeners drops the views' references to the target held through the
        // anonymous listeners.
        backView.setOnClickListener(null);
        backView = null;
        rightView.setOnClickListener(null);
        rightView = null;
        phoneView.setOnClickListener(null);
        phoneView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
