/*
 * Inflates the pip pane layout and binds its seven buttons: the pip button, channel up and down,
 * and four corner positions. It attaches no listeners and has no methods, so this class gives the
 * buttons no behaviour.
 */
package com.lorlezo.remote.view.remote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlezo.remote.R;
import com.lorlezo.remote.view.FunButton;

@Deprecated
public class PipPaneLayout extends FrameLayout {
    @BindView(R.id.btn_pip)              FunButton btnPip;
    @BindView(R.id.btn_pip_channel_up)   FunButton btnPipChannelUp;
    @BindView(R.id.btn_pip_channel_down) FunButton btnPipChannelDown;
    @BindView(R.id.btn_pip_top_left)     FunButton btnPipTopLeft;
    @BindView(R.id.btn_pip_top_right)    FunButton btnPipTopRight;
    @BindView(R.id.btn_pip_bottom_left)  FunButton btnPipBottomLeft;
    @BindView(R.id.btn_pip_bottom_right) FunButton btnPipBottomRight;


    public PipPaneLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PipPaneLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Load layout
        LayoutInflater.from(getContext()).inflate(R.layout.layout_pip_pane, this, true);
        // Binding needs the children added by the inflate above; called before it, every lookup
        // would fail.
        ButterKnife.bind(this);
    }
}
