/*
 * Offers two buttons that report a chosen control type, joystick or gestures, to a
 * ControlTypeListener. Each button gets its own click listener that calls onControlTypeSelected
 * with a fixed type.
 */
package com.lorlezo.remote.view.remote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlezo.remote.R;
import com.lorlezo.remote.core.ControlType;
import com.lorlezo.remote.view.FunButton;

@Deprecated
public class ControlTypePaneLayout extends FrameLayout {
    private ControlTypeListener listener;

    @BindView(R.id.btn_joystick) FunButton btnJoystick;
    @BindView(R.id.btn_gestures) FunButton btnGestures;

    public ControlTypePaneLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ControlTypePaneLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Load layout
        LayoutInflater.from(getContext()).inflate(R.layout.layout_control_mode_pane, this, true);
        // Must run after the inflate and before the click listeners below, which need the bound
        // button fields.
        ButterKnife.bind(this);

        btnJoystick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, not when the handler is created;
                // while it is null the click is ignored.
                if (listener != null) listener.onControlTypeSelected(ControlType.JOYSTICK);
            }
        });

        btnGestures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onControlTypeSelected(ControlType.GESTURES);
            }
        });
    }

    /**
     * Receives JOYSTICK or GESTURES depending on which of the two buttons was clicked.
     */
    public interface ControlTypeListener {
        void onControlTypeSelected(ControlType type);
    }
}
