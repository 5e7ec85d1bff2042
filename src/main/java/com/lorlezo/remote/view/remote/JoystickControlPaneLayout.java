/*
 * Turns four arrow buttons and the enter, exit and return buttons into remote key events for a
 * RemoteKeyListener, each sent as CommandType.KEY with the pressed view as sender. Arrows report
 * through toggle listeners set in the constructor; the other three report through onClick, which
 * the binding class wires with debounced click listeners. setListener returns the pane so it can
 * be chained after construction. Every handler reads the listener at event time and drops events
 * while it is null.
 */
package com.lorlezo.remote.view.remote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.lorlezo.remote.R;
import com.lorlezo.remote.core.CommandType;
import com.lorlezo.remote.core.RemoteKey;
import com.lorlezo.remote.view.ArrowButton;
import com.lorlezo.remote.view.ToggleButton;

@Deprecated
public class JoystickControlPaneLayout extends FrameLayout {

    private RemoteKeyListener listener;

    @BindView(R.id.btn_arrow_top)    ArrowButton btnArrowTop;
    @BindView(R.id.btn_arrow_bottom) ArrowButton btnArrowBottom;
    @BindView(R.id.btn_arrow_right)  ArrowButton btnArrowRight;
    @BindView(R.id.btn_arrow_left)   ArrowButton btnArrowLeft;
    @BindView(R.id.btn_enter)        View        btnEnter;
    @BindView(R.id.btn_exit)         View        btnExit;
    @BindView(R.id.btn_return)       View        btnReturn;

    public JoystickControlPaneLayout(Context context) {
        this(context, null);
    }

    public JoystickControlPaneLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JoystickControlPaneLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Load layout
        LayoutInflater.from(getContext()).inflate(R.layout.layout_joystick_control_pane, this, true);
        // Binding also attaches the click handlers for enter, exit and return, so those need no
        // setup below; the arrow fields must be bound before their toggle listeners are set.
        ButterKnife.bind(this);

        // Set listeners
        btnArrowTop.setOnToggleListener(new ToggleButton.ToggleListener() {
            @Override
            public void onToggle(boolean isOn) {
                // isOn is not read, so the key is sent on every toggle in either direction.
                if (listener != null) listener.onKey(RemoteKey.FN_UP, btnArrowTop, CommandType.KEY);
            }
        });
        btnArrowBottom.setOnToggleListener(new ToggleButton.ToggleListener() {
            @Override
            public void onToggle(boolean isOn) {
                if (listener != null)
                    listener.onKey(RemoteKey.FN_DOWN, btnArrowBottom, CommandType.KEY);
            }
        });
        btnArrowLeft.setOnToggleListener(new ToggleButton.ToggleListener() {
            @Override
            public void onToggle(boolean isOn) {
                if (listener != null)
                    listener.onKey(RemoteKey.FN_LEFT, btnArrowLeft, CommandType.KEY);
            }
        });
        btnArrowRight.setOnToggleListener(new ToggleButton.ToggleListener() {
            @Override
            public void onToggle(boolean isOn) {
                if (listener != null)
                    listener.onKey(RemoteKey.FN_RIGHT, btnArrowRight, CommandType.KEY);
            }
        });
    }

    /**
     * Returns this so a caller can create the pane and set its listener in one expression; passing
     * null mutes every button.
     */
    public JoystickControlPaneLayout setListener(RemoteKeyListener listener) {
        this.listener = listener;

        return this;
    }

    @Optional
    @OnClick({R.id.btn_enter, R.id.btn_exit, R.id.btn_return})
    void onClick(View v) {
        // Dispatches on the clicked view's id; an id outside the three cases falls through the
        // switch and sends nothing.
        switch (v.getId()) {
            case R.id.btn_enter:
                if (listener != null) listener.onKey(RemoteKey.FN_OK, btnEnter, CommandType.KEY);
                break;
            case R.id.btn_exit:
                if (listener != null) listener.onKey(RemoteKey.FN_EXIT, btnExit, CommandType.KEY);
                break;
            case R.id.btn_return:
                if (listener != null)
                    listener.onKey(RemoteKey.FN_RETURN, btnReturn, CommandType.KEY);
                break;
        }
    }
}
