/*
 * Connects ImageToImageFragment to its inflated layout. Eight required views are looked up into
 * fragment fields, and four views get a debounced listener that routes taps to onViewClicked. Two
 * ids, the generating-works button and cancel_choice_image, are both bound fields and click
 * targets, so the same View objects serve both roles. unbind nulls the eight fields, detaches the
 * four listeners and marks the binding as spent.
 */
package com.my.aihhy.aiui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.aihhy.R;
import com.my.baseutils.widget.GradientView;

/**
 * Butter Knife binding for ImageToImageFragment: its bound views and the four views of
 * onViewClicked.
 */
public class ImageToImageFragment_ViewBinding implements Unbinder {
    /**
     * These are the ids whose clicks go to onViewClicked. The order here fixes the slot each view
     * takes in clickViews.
     */
    private static final int[] CLICK_IDS = {R.id.image_image_generating_works, R.id.image_image_choice,
            R.id.image_image_edit_clear_up, R.id.cancel_choice_image};

    private ImageToImageFragment target;

    /**
     * Index-aligned with CLICK_IDS, and filled during construction so unbind can reach the same
     * views.
     */
    private final View[] clickViews = new View[CLICK_IDS.length];

    @UiThread
    public ImageToImageFragment_ViewBinding(final ImageToImageFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the named class. The
        // quoted string names the field in that error.
        target.describeEditView = Utils.findRequiredViewAsType(source, R.id.image_image_describe_edit_view, "field 'describeEditView'", EditText.class);
        target.inputWordCount = Utils.findRequiredViewAsType(source, R.id.image_image_input_word_count, "field 'inputWordCount'", TextView.class);
        target.drawRatioList = Utils.findRequiredViewAsType(source, R.id.image_image_ratio_list, "field 'drawRatioList'", RecyclerView.class);
        target.drawStyleList = Utils.findRequiredViewAsType(source, R.id.image_image_style_list, "field 'drawStyleList'", RecyclerView.class);
        target.generatingWorks = Utils.findRequiredViewAsType(source, R.id.image_image_generating_works, "field 'generatingWorks'", GradientView.class);
        target.choiceLayout = Utils.findRequiredViewAsType(source, R.id.choice_layout, "field 'choiceLayout'", LinearLayout.class);
        target.cancelChoiceImage = Utils.findRequiredViewAsType(source, R.id.cancel_choice_image, "field 'cancelChoiceImage'", ImageView.class);
        target.showChoiceImage = Utils.findRequiredViewAsType(source, R.id.show_choice_image, "field 'showChoiceImage'", ImageView.class);
        for (int i = 0; i < CLICK_IDS.length; i++) {
            // The quoted string names the target method in the error raised when the view is
            // absent.
            View view = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onViewClicked'");
            clickViews[i] = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // The listener holds target directly, so until unbind each of these views
                    // keeps the fragment reachable.
                    target.onViewClicked(v);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageToImageFragment target = this.target;
        // Clearing target first makes any later unbind call fail fast instead of nulling the
        // fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.describeEditView = null;
        target.inputWordCount = null;
        target.drawRatioList = null;
        target.drawStyleList = null;
        target.generatingWorks = null;
        target.choiceLayout = null;
        target.cancelChoiceImage = null;
        target.showChoiceImage = null;

        for (int i = 0; i < clickViews.length; i++) {
            // Nulling the fragment's fields does not detach listeners, so they are removed from
            // the stored views here.
            clickViews[i].setOnClickListener(null);
            clickViews[i] = null;
        }
    }
}
