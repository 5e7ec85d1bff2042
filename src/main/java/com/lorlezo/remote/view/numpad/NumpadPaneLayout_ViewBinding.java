/*
 * Wires NumpadPaneLayout to its layout. The constructor finds each of the ten digit views and the
 * enter view, assigns them to the target's fields, and sets a debouncing click listener on each
 * that calls target.onClick. It also keeps its own reference to every clicked view, so that unbind
 * can detach the listeners after the target's fields are nulled. The target is cleared last, so a
 * second unbind throws.
 */
package com.lorlezo.remote.view.numpad;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

/**
 * One instance serves one target; it is not reusable after unbind.
 */
public class NumpadPaneLayout_ViewBinding<T extends NumpadPaneLayout> implements Unbinder {
  protected T target;

  /**
   * This and the fields below duplicate the target's view fields, so unbind can still reach each
   * view to remove its listener after target.btn0 and the others are set to null.
   */
  private View btn0View;

  private View btn1View;

  private View btn2View;

  private View btn3View;

  private View btn4View;

  private View btn5View;

  private View btn6View;

  private View btn7View;

  private View btn8View;

  private View btn9View;

  private View vgEnterView;

  /**
   * The target is final because each anonymous listener captures it; until unbind runs, every
   * child view holds a reference back to the pane through its listener.
   */
  public NumpadPaneLayout_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and castView then checks that the
    // view is a NumButton before the field is assigned. The same three steps repeat for each digit
    // below.
    view = Utils.findRequiredView(source, R.id.btn_num_0, "field 'btn0'");
    target.btn0 = Utils.castView(view, R.id.btn_num_0, "field 'btn0'", NumButton.class);
    btn0View = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a quick
    // double tap should reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through, so onClick picks the digit from v.getId().
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_num_1, "field 'btn1'");
    target.btn1 = Utils.castView(view, R.id.btn_num_1, "field 'btn1'", NumButton.class);
    btn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_num_2, "field 'btn2'");
    target.btn2 = Utils.castView(view, R.id.btn_num_2, "field 'btn2'", NumButton.class);
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_num_3, "field 'btn3'");
    target.btn3 = Utils.castView(view, R.id.btn_num_3, "field 'btn3'", NumButton.class);
    btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_num_4, "field 'btn4'");
    target.btn4 = Utils.castView(view, R.id.btn_num_4, "field 'btn4'", NumButton.class);
    btn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_num_5, "field 'btn5'");
    target.btn5 = Utils.castView(view, R.id.btn_num_5, "field 'btn5'", NumButton.class);
    btn5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_num_6, "field 'btn6'");
    target.btn6 = Utils.castView(view, R.id.btn_num_6, "field 'btn6'", NumButton.class);
    btn6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_num_7, "field 'btn7'");
    target.btn7 = Utils.castView(view, R.id.btn_num_7, "field 'btn7'", NumButton.class);
    btn7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_num_8, "field 'btn8'");
    target.btn8 = Utils.castView(view, R.id.btn_num_8, "field 'btn8'", NumButton.class);
    btn8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_num_9, "field 'btn9'");
    target.btn9 = Utils.castView(view, R.id.btn_num_9, "field 'btn9'", NumButton.class);
    btn9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // vgEnter is declared as a plain View, so no cast is needed here, unlike the NumButton fields.
    view = Utils.findRequiredView(source, R.id.vg_enter, "field 'vgEnter'");
    target.vgEnter = view;
    vgEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Fields are nulled first and listeners removed second; the second step uses the saved btnNView
   * references because the target fields are already null by then.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btn0 = null;
    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;
    target.btn4 = null;
    target.btn5 = null;
    target.btn6 = null;
    target.btn7 = null;
    target.btn8 = null;
    target.btn9 = null;
    target.vgEnter = null;

    // Removing each listener breaks the view's reference to the captured target, so a tap after
    // unbind no longer reaches onClick.
    btn0View.setOnClickListener(null);
    btn0View = null;
    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
    btn3View.setOnClickListener(null);
    btn3View = null;
    btn4View.setOnClickListener(null);
    btn4View = null;
    btn5View.setOnClickListener(null);
    btn5View = null;
    btn6View.setOnClickListener(null);
    btn6View = null;
    btn7View.setOnClickListener(null);
    btn7View = null;
    btn8View.setOnClickListener(null);
    btn8View = null;
    btn9View.setOnClickListener(null);
    btn9View = null;
    vgEnterView.setOnClickListener(null);
    vgEnterView = null;

    // Clearing the target last marks the binding as spent for the guard above.
    this.target = null;
  }
}
