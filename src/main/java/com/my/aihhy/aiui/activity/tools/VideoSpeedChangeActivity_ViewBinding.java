/*
 * Binds the views of a VideoSpeedChangeActivity's layout into the activity's fields with
 * ButterKnife's lookup helpers. It sends clicks on the play, back and right-hand buttons to the
 * activity's single onViewClicked handler. The constructor does all lookups and listener wiring at
 * once. unbind reverses that work, nulling the activity's fields and detaching the three
 * listeners, and may run only once.
 */
package com.my.aihhy.aiui.activity.tools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.aihhy.R;
import com.my.aihhy.widget.ScaleSeekBar;

import xyz.doikki.videoplayer.player.VideoView;

public class VideoSpeedChangeActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, and set to null afterwards to mark the bindings as cleared.
   */
  private VideoSpeedChangeActivity target;

  /**
   * Kept so unbind can detach the click listeners; the back and right buttons have no field on the
   * activity, so these references are the only handle on them.
   */
  private View videoPlayBtnView;
  private View backBtnView;
  private View rightBtnView;

  @UiThread
  public VideoSpeedChangeActivity_ViewBinding(VideoSpeedChangeActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoSpeedChangeActivity_ViewBinding(final VideoSpeedChangeActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.toolsLayout = Utils.findRequiredViewAsType(source, R.id.tools_layout, "field 'toolsLayout'", ViewGroup.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ic_video_play, "field 'videoPlayBtn' and method 'onViewClicked'");
    target.videoPlayBtn = Utils.castView(view, R.id.ic_video_play, "field 'videoPlayBtn'", ImageView.class);
    videoPlayBtnView = view;
    // DebouncingOnClickListener filters rapid repeat taps, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three buttons share this handler, which must tell them apart by the view's id.
        target.onViewClicked(v);
      }
    });
    target.videoProgress = Utils.findRequiredViewAsType(source, R.id.video_process, "field 'videoProgress'", AppCompatSeekBar.class);
    target.currentTime = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'currentTime'", TextView.class);
    target.totalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'totalTime'", TextView.class);
    target.videoDuration = Utils.findRequiredViewAsType(source, R.id.video_duration, "field 'videoDuration'", TextView.class);
    target.showPlaybackSpeed = Utils.findRequiredViewAsType(source, R.id.show_playback_speed, "field 'showPlaybackSpeed'", TextView.class);
    target.videoScaleSeekBar = Utils.findRequiredViewAsType(source, R.id.video_scale_seek_bar, "field 'videoScaleSeekBar'", ScaleSeekBar.class);
    view = Utils.findRequiredView(source, R.id.tools_back, "method 'onViewClicked'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tools_right_btn, "method 'onViewClicked'");
    rightBtnView = view;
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
    VideoSpeedChangeActivity target = this.target;
    // A second unbind fails fast instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolsLayout = null;
    target.videoView = null;
    target.videoPlayBtn = null;
    target.videoProgress = null;
    target.currentTime = null;
    target.totalTime = null;
    target.videoDuration = null;
    target.showPlaybackSpeed = null;
    target.videoScaleSeekBar = null;

    // The listeners are removed so these views no longer hold the activity through the anonymous
    // classes.
    videoPlayBtnView.setOnClickListener(null);
    videoPlayBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
