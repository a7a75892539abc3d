/*
 * Binds TextToImageFragment's views from a source view into the fragment's fields and routes
 * clicks on two views to the fragment's onViewClicked. The constructor looks up each required
 * view, failing if one is absent or of the wrong type. It keeps the two clicked views so unbind
 * can detach their listeners. unbind nulls the target first, then clears every bound field and
 * listener; a second call throws because the target is already gone.
 */
package com.my.aihhy.aiui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.aihhy.R;
import com.my.baseutils.widget.GradientView;

public class TextToImageFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private TextToImageFragment target;

  private View generatingWorksView;

  private View editClearUpView;

  @UiThread
  public TextToImageFragment_ViewBinding(final TextToImageFragment target, View source) {
    this.target = target;

    View view;
    target.drawStyleList = Utils.findRequiredViewAsType(source, R.id.text_image_style_list, "field 'drawStyleList'", RecyclerView.class);
    target.drawRatioList = Utils.findRequiredViewAsType(source, R.id.text_image_ratio_list, "field 'drawRatioList'", RecyclerView.class);
    target.describeEditView = Utils.findRequiredViewAsType(source, R.id.text_image_describe_edit_view, "field 'describeEditView'", EditText.class);
    target.inputWordCount = Utils.findRequiredViewAsType(source, R.id.text_image_input_word_count, "field 'inputWordCount'", TextView.class);
    // The description string only feeds the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.text_image_generating_works, "field 'generatingWorks' and method 'onViewClicked'");
    target.generatingWorks = Utils.castView(view, R.id.text_image_generating_works, "field 'generatingWorks'", GradientView.class);
    generatingWorksView = view;
    // Debouncing drops further clicks until the main thread has run the pending reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view gets only a listener, no field; the local is kept for unbind.
    view = Utils.findRequiredView(source, R.id.text_image_edit_clear_up, "method 'onViewClicked'");
    editClearUpView = view;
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
    TextToImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawStyleList = null;
    target.drawRatioList = null;
    target.describeEditView = null;
    target.inputWordCount = null;
    target.generatingWorks = null;

    generatingWorksView.setOnClickListener(null);
    generatingWorksView = null;
    editClearUpView.setOnClickListener(null);
    editClearUpView = null;
  }
}
