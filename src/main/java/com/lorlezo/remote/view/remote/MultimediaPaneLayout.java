/*
 * Maps eight media buttons, previous, next, record, stop, play, pause, rewind and forward, to the
 * matching FN_FILE remote keys and forwards them as CommandType.KEY events to one
 * RemoteKeyListener. Each button gets a toggle listener in the constructor that names its key and
 * passes the button itself as sender. The listener is set afterwards through setOnKeyListener and
 * read at event time, so events before that, or after setting null, are dropped.
 */
package com.lorlezo.remote.view.remote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlezo.remote.R;
import com.lorlezo.remote.core.CommandType;
import com.lorlezo.remote.core.RemoteKey;
import com.lorlezo.remote.view.FunButton;
import com.lorlezo.remote.view.ToggleButton;

public class MultimediaPaneLayout extends FrameLayout {
    private RemoteKeyListener listener;

    @BindView(R.id.btn_previous) FunButton btnPrevious;
    @BindView(R.id.btn_next)     FunButton btnNext;
    @BindView(R.id.btn_record)   FunButton btnRecord;
    @BindView(R.id.btn_stop)     FunButton btnStop;
    @BindView(R.id.btn_play)     FunButton btnPlay;
    @BindView(R.id.btn_pause)    FunButton btnPause;
    @BindView(R.id.btn_rewind)   FunButton btnRewind;
    @BindView(R.id.btn_forward)  FunButton btnForward;

    public MultimediaPaneLayout(Context context) {
        this(context, null);
    }

    public MultimediaPaneLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultimediaPaneLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Load layout
        LayoutInflater.from(getContext()).inflate(R.layout.layout_multimedia_pane, this, true);
        // The eight FunButton fields stay null until this binds them, so every setOnToggleListener
        // call below depends on it coming first; a layout missing any of the ids makes this throw
        // and the pane cannot be built.
        ButterKnife.bind(this);


        // Set listeners
        btnPrevious.setOnToggleListener(new ToggleButton.ToggleListener() {
            @Override
            public void onToggle(boolean isOn) {
                // Checked on every toggle rather than captured once, so a listener set after
                // construction is still reached.
                if (listener != null)
                    listener.onKey(RemoteKey.FN_FILE_PREVIOUS, btnPrevious, CommandType.KEY);
            }
        });
        btnNext.setOnToggleListener(new ToggleButton.ToggleListener() {
            @Override
            public void onToggle(boolean isOn) {
                if (listener != null)
                    listener.onKey(RemoteKey.FN_FILE_NEXT, btnNext, CommandType.KEY);
            }
        });
        btnRecord.setOnToggleListener(new ToggleButton.ToggleListener() {
            @Override
            public void onToggle(boolean isOn) {
                if (listener != null)
                    listener.onKey(RemoteKey.FN_FILE_RECORD, btnRecord, CommandType.KEY);
            }
        });
        btnStop.setOnToggleListener(new ToggleButton.ToggleListener() {
            @Override
            public void onToggle(boolean isOn) {
                if (listener != null)
                    listener.onKey(RemoteKey.FN_FILE_STOP, btnStop, CommandType.KEY);
            }
        });
        btnPlay.setOnToggleListener(new ToggleButton.ToggleListener() {
            @Override
            public void onToggle(boolean isOn) {
                if (listener != null)
                    listener.onKey(RemoteKey.FN_FILE_PLAY, btnPlay, CommandType.KEY);
            }
        });
        btnPause.setOnToggleListener(new ToggleButton.ToggleListener() {
            @Override
            public void onToggle(boolean isOn) {
                if (listener != null)
                    listener.onKey(RemoteKey.FN_FILE_PAUSE, btnPause, CommandType.KEY);
            }
        });
        btnRewind.setOnToggleListener(new ToggleButton.ToggleListener() {
            @Override
            public void onToggle(boolean isOn) {
                if (listener != null)
                    listener.onKey(RemoteKey.FN_FILE_REWIND, btnRewind, CommandType.KEY);
            }
        });
        btnForward.setOnToggleListener(new ToggleButton.ToggleListener() {
            @Override
            public void onToggle(boolean isOn) {
                if (listener != null)
                    listener.onKey(RemoteKey.FN_FILE_FORWARD, btnForward, CommandType.KEY);
            }
        });
    }

    /**
     * Overloads View's setOnKeyListener by parameter type and leaves the view's own key handling
     * unchanged; it replaces any earlier listener.
     */
    public void setOnKeyListener(RemoteKeyListener listener) {
        this.listener = listener;
    }
}
