/*
 * Looks up the views of PreviewActivity by resource id in a given root view, stores them in the
 * activity's fields, and sends clicks on the back control to the activity's onViewClicked. unbind
 * reverses this by nulling the fields and detaching the listener, so the activity must not use
 * those fields after it.
 */
package com.my.aihhy.aiui.activity.tools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.aihhy.R;

import xyz.doikki.videoplayer.player.VideoView;

public class PreviewActivity_ViewBinding implements Unbinder {
  private PreviewActivity target;

  private View toolsBackView;

  @UiThread
  public PreviewActivity_ViewBinding(PreviewActivity target) {
    // With no root given, the activity window's decor view is searched, so the content view must
    // already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewActivity_ViewBinding(final PreviewActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.toolsLayout = Utils.findRequiredViewAsType(source, R.id.tools_layout, "field 'toolsLayout'", ViewGroup.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.currentTime = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'currentTime'", TextView.class);
    target.videoProgress = Utils.findRequiredViewAsType(source, R.id.video_process, "field 'videoProgress'", AppCompatSeekBar.class);
    target.totalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'totalTime'", TextView.class);
    toolsBackView = Utils.findRequiredView(source, R.id.tools_back, "method 'onViewClicked'");
    toolsBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewActivity target = this.target;
    // A second unbind throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolsLayout = null;
    target.videoView = null;
    target.currentTime = null;
    target.videoProgress = null;
    target.totalTime = null;

    toolsBackView.setOnClickListener(null);
    toolsBackView = null;
  }
}
