/*
 * Shows four colour key buttons, gives each its remote key, and routes their key events through
 * this pane to one outside listener. The pane registers itself as the listener of every button, so
 * onKey is the single point where events leave, while setHintsEnabled fans one flag out to all
 * four buttons. The constructor order matters: inflate, then bind, then configure the bound
 * buttons.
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
import com.lorlezo.remote.core.CommandType;
import com.lorlezo.remote.core.RemoteKey;
import com.lorlezo.remote.view.KeyButton;

public class ColorsPaneLayout extends FrameLayout implements RemoteKeyListener {
    private RemoteKeyListener keyListener;

    @BindView(R.id.btn_red)    KeyButton btnRed;
    @BindView(R.id.btn_green)  KeyButton btnGreen;
    @BindView(R.id.btn_yellow) KeyButton btnYellow;
    @BindView(R.id.btn_blue)   KeyButton btnBlue;

    public ColorsPaneLayout(Context context) {
        this(context, null);
    }

    public ColorsPaneLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorsPaneLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Load layout
        LayoutInflater.from(getContext()).inflate(R.layout.layout_colors_pane, this, true);
        // The bound fields are null until this call, so the setKey and listener calls below must
        // come after it.
        ButterKnife.bind(this);

        // Set remote keys
        btnRed.setKey(RemoteKey.FN_RED);
        btnGreen.setKey(RemoteKey.FN_GREEN);
        btnYellow.setKey(RemoteKey.FN_YELLOW);
        btnBlue.setKey(RemoteKey.FN_BLUE);

        // Set listeners
        btnRed.setOnKeyListener(this);
        btnGreen.setOnKeyListener(this);
        btnYellow.setOnKeyListener(this);
        btnBlue.setOnKeyListener(this);
    }

    @Override
    public void onKey(RemoteKey key, View sender, CommandType type) {
        // With no listener set, button events are dropped rather than held for later.
        if (keyListener != null) {
            keyListener.onKey(key, sender, type);
        }
    }

    public void setHintsEnabled(boolean enabled) {
        btnRed.setHintsEnabled(enabled);
        btnGreen.setHintsEnabled(enabled);
        btnYellow.setHintsEnabled(enabled);
        btnBlue.setHintsEnabled(enabled);
    }

    /**
     * Overloads View's setOnKeyListener by parameter type; passing null stops all forwarding.
     */
    public void setOnKeyListener(RemoteKeyListener listener) {
        keyListener = listener;
    }
}
