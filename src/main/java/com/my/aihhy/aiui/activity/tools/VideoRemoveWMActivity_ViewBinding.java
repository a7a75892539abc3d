/*
 * Binds the activity's annotated fields and click handler to views found under a root view, and
 * clears them again on unbind. The constructor looks up each required view by id, assigns it to
 * the target's field, and attaches a debouncing click listener to the play, back and right buttons
 * that forwards to onViewClicked. It keeps those three views so unbind can detach their listeners;
 * unbind nulls the target's fields and may be called only once.
 */
package com.my.aihhy.aiui.activity.tools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.aihhy.R;
import com.my.aihhy.widget.ChoiceBorderView;

import xyz.doikki.videoplayer.player.VideoView;

public class VideoRemoveWMActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null marks the binding as already released.
     */
    private VideoRemoveWMActivity target;

    /**
     * The three clickable views are kept only so unbind can remove their listeners.
     */
    private View playButtonView;
    private View backButtonView;
    private View rightButtonView;

    @UiThread
    public VideoRemoveWMActivity_ViewBinding(VideoRemoveWMActivity target) {
        // Uses the window's decor view as the root, so views anywhere in the activity's layout can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoRemoveWMActivity_ViewBinding(final VideoRemoveWMActivity target, View source) {
        this.target = target;

        View view;
        target.toolsLayout = Utils.findRequiredViewAsType(source, R.id.tools_layout, "field 'toolsLayout'", ViewGroup.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
        // The play button is looked up once and serves as both the videoPlayBtn field and a click
        // source; a missing id makes the lookup throw with the given description.
        view = Utils.findRequiredView(source, R.id.ic_video_play, "field 'videoPlayBtn' and method 'onViewClicked'");
        target.videoPlayBtn = Utils.castView(view, R.id.ic_video_play, "field 'videoPlayBtn'", ImageView.class);
        playButtonView = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so a double
        // tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.videoProgress = Utils.findRequiredViewAsType(source, R.id.video_process, "field 'videoProgress'", AppCompatSeekBar.class);
        target.choiceBorderView = Utils.findRequiredViewAsType(source, R.id.choice_border_view, "field 'choiceBorderView'", ChoiceBorderView.class);
        view = Utils.findRequiredView(source, R.id.tools_back, "method 'onViewClicked'");
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tools_right_btn, "method 'onViewClicked'");
        rightButtonView = view;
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
        VideoRemoveWMActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolsLayout = null;
        target.videoView = null;
        target.videoPlayBtn = null;
        target.videoProgress = null;
        target.choiceBorderView = null;

        // Removing the listeners drops the views' references to the target held by the anonymous
        // listeners.
        playButtonView.setOnClickListener(null);
        playButtonView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        rightButtonView.setOnClickListener(null);
        rightButtonView = null;
    }
}
