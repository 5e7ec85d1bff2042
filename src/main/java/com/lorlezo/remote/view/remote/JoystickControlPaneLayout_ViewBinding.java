/*
 * Resolves JoystickControlPaneLayout's seven buttons from the given view and attaches click
 * listeners to enter, exit and return that call the pane's onClick. It keeps its own references to
 * those three views so unbind can detach the listeners after the pane's fields are nulled. unbind
 * must run at most once.
 */
package com.lorlezo.remote.view.remote;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;
import com.lorlezo.remote.view.ArrowButton;

public class JoystickControlPaneLayout_ViewBinding<T extends JoystickControlPaneLayout> implements Unbinder {
  protected T target;

  /**
   * Held here rather than read back from target, because unbind clears target's fields before it
   * removes the listeners.
   */
  private View enterView;

  private View exitView;

  private View returnView;

  public JoystickControlPaneLayout_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each of the three clickable views in turn.
    View view;
    target.btnArrowTop = Utils.findRequiredViewAsType(source, R.id.btn_arrow_top, "field 'btnArrowTop'", ArrowButton.class);
    target.btnArrowBottom = Utils.findRequiredViewAsType(source, R.id.btn_arrow_bottom, "field 'btnArrowBottom'", ArrowButton.class);
    target.btnArrowRight = Utils.findRequiredViewAsType(source, R.id.btn_arrow_right, "field 'btnArrowRight'", ArrowButton.class);
    target.btnArrowLeft = Utils.findRequiredViewAsType(source, R.id.btn_arrow_left, "field 'btnArrowLeft'", ArrowButton.class);
    view = Utils.findRequiredView(source, R.id.btn_enter, "field 'btnEnter'");
    target.btnEnter = view;
    enterView = view;
    // Debounced: a click arriving before the main thread has re-enabled the listener after the
    // previous click is dropped, so a fast double tap sends one key.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Uses the final constructor parameter, not the field, so the handler keeps calling the
        // pane even after unbind nulls this.target; removing the listener in unbind is what stops
        // it.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "field 'btnExit'");
    target.btnExit = view;
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_return, "field 'btnReturn'");
    target.btnReturn = view;
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.btnArrowTop = null;
    target.btnArrowBottom = null;
    target.btnArrowRight = null;
    target.btnArrowLeft = null;
    target.btnEnter = null;
    target.btnExit = null;
    target.btnReturn = null;

    // Removing the listeners leaves the views without handlers that still refer to the pane.
    enterView.setOnClickListener(null);
    enterView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    returnView.setOnClickListener(null);
    returnView = null;

    this.target = null;
  }
}
