/*
 * Inflates the ad pane layout into itself and binds its progress bar through ButterKnife; it
 * attaches no listeners and has no methods beyond its constructors.
 */
package com.lorlezo.remote.view.remote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlezo.remote.R;

@Deprecated
public class AdPaneLayout extends FrameLayout {
    private boolean initialized = false;
    @BindView(R.id.pb_progress) ProgressBar pbProgress;

    public AdPaneLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdPaneLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Load layout
        LayoutInflater.from(getContext()).inflate(R.layout.layout_ad_pane, this, true);
        // Must follow the inflate, because binding looks the progress bar up by id among the
        // children just added.
        ButterKnife.bind(this);
    }
}
