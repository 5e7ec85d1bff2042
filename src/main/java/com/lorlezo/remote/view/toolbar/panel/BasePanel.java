/*
 * Abstract clickable FrameLayout that every toolbar panel here extends; each click reaches the
 * current TapListener as a parameterless onTap. Unlike BaseButton, it is not made focusable.
 */
package com.lorlezo.remote.view.toolbar.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lorlezo.remote.R;

public abstract class BasePanel extends FrameLayout {
    private TapListener listener;

    public BasePanel(Context context) {
        this(context, null);
    }

    public BasePanel(Context context, AttributeSet attrs) {
        // toolbarStyle serves as the default style attribute when none is given.
        this(context, attrs, R.attr.toolbarStyle);
    }

    public BasePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setClickable(true);

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it can be set or replaced after
                // construction; while it is null, clicks are consumed and ignored.
                if(listener != null)
                    listener.onTap();
            }
        });
    }

    public BasePanel setListener(TapListener listener) {
        this.listener = listener;
        return this;
    }

    public interface TapListener {
        void onTap();
    }
}
