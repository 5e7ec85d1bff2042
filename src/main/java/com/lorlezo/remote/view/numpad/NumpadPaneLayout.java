/*
 * A ten-key numpad pane with an optional enter view. The constructor inflates the pane layout,
 * binds the eleven child views together with their click handlers, and then hides or shows enter
 * from an XML flag. Each click goes through onClick, which turns the view id into a digit 0–9 or
 * an enter event for the single registered NumpadListener. setTint passes one color down to every
 * digit button, and each button recolors its own label.
 */
package com.lorlezo.remote.view.numpad;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.lorlezo.remote.R;
import com.lorlezo.remote.view.TintTarget;

/**
 * Implements TintTarget by passing the color down to its child NumButtons.
 */
public class NumpadPaneLayout extends FrameLayout implements TintTarget {

    @BindView(R.id.btn_num_0) NumButton btn0;
    @BindView(R.id.btn_num_1) NumButton btn1;
    @BindView(R.id.btn_num_2) NumButton btn2;
    @BindView(R.id.btn_num_3) NumButton btn3;
    @BindView(R.id.btn_num_4) NumButton btn4;
    @BindView(R.id.btn_num_5) NumButton btn5;
    @BindView(R.id.btn_num_6) NumButton btn6;
    @BindView(R.id.btn_num_7) NumButton btn7;
    @BindView(R.id.btn_num_8) NumButton btn8;
    @BindView(R.id.btn_num_9) NumButton btn9;
    @BindView(R.id.vg_enter) View vgEnter;

    /**
     * This is the only receiver of numpad events; it stays null until setOnEventListener is
     * called, and clicks made before then are dropped.
     */
    private NumpadListener listener;

    /**
     * onDigit receives the key's value, from 0 through 9, not a view id; onEnter carries no data.
     */
    public interface NumpadListener {

        void onEnter();
        void onDigit(int num);
    }

    public NumpadPaneLayout(Context context) {
        this(context, null);
    }

    public NumpadPaneLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumpadPaneLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_numpad_pane, this, true);
        // Binding runs after inflating, so the eleven ids can be found in this pane's own
        // children.
        ButterKnife.bind(this);
        TypedArray a = null;

        try {
            a = context.obtainStyledAttributes(
                    attrs, R.styleable.NumpadPaneLayout, defStyleAttr, 0);
            // Index 0 of R.styleable.NumpadPaneLayout; when the attribute is absent the enter
            // view is shown. GONE removes it from layout, not just from sight.
            boolean showEnter = a.getBoolean(0, true);
            // When showEnter is false the view is hidden, but its click listener stays attached.
            vgEnter.setVisibility(showEnter ? VISIBLE : GONE);
        } finally {
            if (a != null) a.recycle();
        }
    }

    /**
     * Only the ten digit buttons receive the color; vgEnter is left unchanged.
     */
    @Override public void setTint(int color) {
        btn0.setTint(color);
        btn1.setTint(color);
        btn2.setTint(color);
        btn3.setTint(color);
        btn4.setTint(color);
        btn5.setTint(color);
        btn6.setTint(color);
        btn7.setTint(color);
        btn8.setTint(color);
        btn9.setTint(color);
    }

    /**
     * The binding class attaches a listener to each of these ids, and every listener forwards to
     * this method.
     */
    @OnClick({
            R.id.btn_num_0,
            R.id.btn_num_1,
            R.id.btn_num_2,
            R.id.btn_num_3,
            R.id.btn_num_4,
            R.id.btn_num_5,
            R.id.btn_num_6,
            R.id.btn_num_7,
            R.id.btn_num_8,
            R.id.btn_num_9,
            R.id.vg_enter
    })
    @Optional
    void onClick(View view) {
        // Each case checks the listener at the moment of the click, so setting it or replacing it
        // later takes effect at once, and setting it to null turns events off. For example, a tap
        // on btn_num_7 calls onDigit(7). An id outside these eleven does nothing.
        switch (view.getId()) {
            case R.id.btn_num_0:
                if (listener != null) listener.onDigit(0);
                break;
            case R.id.btn_num_1:
                if (listener != null) listener.onDigit(1);
                break;
            case R.id.btn_num_2:
                if (listener != null) listener.onDigit(2);
                break;
            case R.id.btn_num_3:
                if (listener != null) listener.onDigit(3);
                break;
            case R.id.btn_num_4:
                if (listener != null) listener.onDigit(4);
                break;
            case R.id.btn_num_5:
                if (listener != null) listener.onDigit(5);
                break;
            case R.id.btn_num_6:
                if (listener != null) listener.onDigit(6);
                break;
            case R.id.btn_num_7:
                if (listener != null) listener.onDigit(7);
                break;
            case R.id.btn_num_8:
                if (listener != null) listener.onDigit(8);
                break;
            case R.id.btn_num_9:
                if (listener != null) listener.onDigit(9);
                break;
            case R.id.vg_enter:
                if (listener != null) listener.onEnter();
                break;
        }
    }

    /**
     * This replaces any earlier listener rather than adding to it; passing null silences the pad.
     */
    public void setOnEventListener(NumpadListener listener) {
        this.listener = listener;
    }
}
