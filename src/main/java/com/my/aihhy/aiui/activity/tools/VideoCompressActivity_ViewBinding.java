/*
 * Connects a VideoCompressActivity to its layout: the constructor fills twelve activity fields
 * (video player, progress seek bar, text views for size, frame rate, bit rate, resolution, times
 * and estimated size, and the compression mode list) and gives four views debounced click
 * listeners. The play icon, back button, right button and preview view all call the same
 * onViewClicked, which receives the clicked view as the only thing telling these four sources
 * apart. unbind nulls the twelve fields, detaches the four listeners, and throws if called a
 * second time.
 */
package com.my.aihhy.aiui.activity.tools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.aihhy.R;

import xyz.doikki.videoplayer.player.VideoView;

public class VideoCompressActivity_ViewBinding implements Unbinder {
  private VideoCompressActivity target;

  private View playView;

  private View backView;

  private View rightBtnView;

  private View previewView;

  @UiThread
  public VideoCompressActivity_ViewBinding(VideoCompressActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoCompressActivity_ViewBinding(VideoCompressActivity target, View source) {
    this.target = target;

    target.toolsLayout = Utils.findRequiredViewAsType(source, R.id.tools_layout, "field 'toolsLayout'", ViewGroup.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    View view;
    // The play icon is both a field and a click target, so it is found once as a plain View and
    // that one instance serves both uses; the text names both in any error.
    view = Utils.findRequiredView(source, R.id.ic_video_play, "field 'videoPlayBtn' and method 'onViewClicked'");
    // Throws if the view with this id is not an ImageView, before any listener is attached.
    target.videoPlayBtn = Utils.castView(view, R.id.ic_video_play, "field 'videoPlayBtn'", ImageView.class);
    // A separate untyped reference lets unbind remove the listener after the activity field has
    // been nulled.
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.videoProgress = Utils.findRequiredViewAsType(source, R.id.video_process, "field 'videoProgress'", AppCompatSeekBar.class);
    target.originalSize = Utils.findRequiredViewAsType(source, R.id.original_size, "field 'originalSize'", TextView.class);
    target.frameRate = Utils.findRequiredViewAsType(source, R.id.frame_Rate, "field 'frameRate'", TextView.class);
    target.bitRate = Utils.findRequiredViewAsType(source, R.id.bit_rate, "field 'bitRate'", TextView.class);
    target.videoResolution = Utils.findRequiredViewAsType(source, R.id.video_resolution, "field 'videoResolution'", TextView.class);
    target.currentTime = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'currentTime'", TextView.class);
    target.totalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'totalTime'", TextView.class);
    target.estimatedSize = Utils.findRequiredViewAsType(source, R.id.estimated_size, "field 'estimatedSize'", TextView.class);
    target.compressionModes = Utils.findRequiredViewAsType(source, R.id.compression_mode_list, "field 'compressionModes'", RecyclerView.class);
    // Back and right buttons have no activity fields, so they are reached only through backView
    // and rightBtnView.
    view = Utils.findRequiredView(source, R.id.tools_back, "method 'onViewClicked'");
    backView = view;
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
    // The preview view also routes to onViewClicked; only the view passed in distinguishes it from
    // the play, back and right clicks.
    view = Utils.findRequiredView(source, R.id.preview_video, "method 'onViewClicked'");
    previewView = view;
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
    VideoCompressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call fail at the guard above instead of running
    // the cleanup twice.
    this.target = null;

    target.toolsLayout = null;
    target.videoView = null;
    target.videoPlayBtn = null;
    target.videoProgress = null;
    target.originalSize = null;
    target.frameRate = null;
    target.bitRate = null;
    target.videoResolution = null;
    target.currentTime = null;
    target.totalTime = null;
    target.estimatedSize = null;
    target.compressionModes = null;

    // Each listener is detached before its reference is dropped, since the anonymous listeners
    // hold the activity through target and would keep it reachable from these views.
    playView.setOnClickListener(null);
    playView = null;
    backView.setOnClickListener(null);
    backView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
    previewView.setOnClickListener(null);
    previewView = null;
  }
}
