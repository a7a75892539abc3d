/*
 * Connects a PuzzleActivity to its layout: the constructor finds each required view by resource
 * id, stores it in the activity's fields, and gives the back and right buttons debounced click
 * listeners that both call the activity's onViewClicked. unbind reverses that work by nulling the
 * activity fields and removing the listeners. It may run only once, because a second call finds
 * target already null and throws.
 */
package com.my.aihhy.aiui.activity.tools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.aihhy.R;
import com.xiaopo.flying.puzzle.SquarePuzzleView;

public class PuzzleActivity_ViewBinding implements Unbinder {
  private PuzzleActivity target;

  private View backView;

  private View rightBtnView;

  @UiThread
  public PuzzleActivity_ViewBinding(PuzzleActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PuzzleActivity_ViewBinding(PuzzleActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // text names the field in that error.
    target.toolsLayout = Utils.findRequiredViewAsType(source, R.id.tools_layout, "field 'toolsLayout'", ViewGroup.class);
    target.showPuzzleList = Utils.findRequiredViewAsType(source, R.id.show_puzzle_list, "field 'showPuzzleList'", RecyclerView.class);
    target.puzzleColorList = Utils.findRequiredViewAsType(source, R.id.puzzle_color_list, "field 'puzzleColorList'", RecyclerView.class);
    target.puzzleShapeList = Utils.findRequiredViewAsType(source, R.id.puzzle_shape_list, "field 'puzzleShapeList'", RecyclerView.class);
    target.showPuzzleView = Utils.findRequiredViewAsType(source, R.id.show_puzzle_view, "field 'showPuzzleView'", SquarePuzzleView.class);
    target.puzzleFrameSeek = Utils.findRequiredViewAsType(source, R.id.seek_puzzle_frame, "field 'puzzleFrameSeek'", SeekBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tools_back, "method 'onViewClicked'");
    // This view has no field on the activity, so it is kept here only so unbind can detach its
    // listener.
    backView = view;
    // The debouncing listener ignores repeat clicks in quick succession, so a rapid double tap
    // reaches onViewClicked once.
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
    PuzzleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind call hits the guard above instead of nulling
    // the fields again.
    this.target = null;

    target.toolsLayout = null;
    target.showPuzzleList = null;
    target.puzzleColorList = null;
    target.puzzleShapeList = null;
    target.showPuzzleView = null;
    target.puzzleFrameSeek = null;

    // Removing the listeners drops the anonymous classes' hold on the activity, which they
    // captured through target.
    backView.setOnClickListener(null);
    backView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
