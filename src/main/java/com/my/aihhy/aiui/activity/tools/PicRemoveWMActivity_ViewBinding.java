/*
 * Connects the toolbar, the image preview and the selection-rectangle view of PicRemoveWMActivity
 * to its fields. It also sends clicks on the back and right toolbar buttons to onViewClicked. The
 * back and right views are kept only so that unbind can detach their listeners after clearing the
 * fields, and a second unbind throws.
 */
package com.my.aihhy.aiui.activity.tools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.aihhy.R;
import com.my.aihhy.widget.ChoiceBorderView;

public class PicRemoveWMActivity_ViewBinding implements Unbinder {
    private PicRemoveWMActivity target;
    private View backView;
    /**
     * Neither button is stored on the activity, so these two fields are the only references used
     * to remove their listeners.
     */
    private View rightView;

    @UiThread
    public PicRemoveWMActivity_ViewBinding(PicRemoveWMActivity target) {
        // Searches from the window's decor view, so the content view must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PicRemoveWMActivity_ViewBinding(PicRemoveWMActivity target, View source) {
        this.target = target;

        target.toolsLayout = Utils.findRequiredViewAsType(source, R.id.tools_layout, "field 'toolsLayout'", ViewGroup.class);
        target.showIma = Utils.findRequiredViewAsType(source, R.id.show_ima, "field 'showIma'", ImageView.class);
        target.choiceBorderView = Utils.findRequiredViewAsType(source, R.id.choice_border_view, "field 'choiceBorderView'", ChoiceBorderView.class);
        // Both buttons route to the same onViewClicked, which tells them apart by view id.
        View view = Utils.findRequiredView(source, R.id.tools_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tools_right_btn, "method 'onViewClicked'");
        rightView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PicRemoveWMActivity target = this.target;
        // Guards against double unbinding, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolsLayout = null;
        target.showIma = null;
        target.choiceBorderView = null;

        // Detaching the listeners releases the activity references they captured.
        backView.setOnClickListener(null);
        backView = null;
        rightView.setOnClickListener(null);
        rightView = null;
    }
}
