/*
 * Abstract clickable, focusable FrameLayout for toolbar buttons that turns each click into a
 * ClickListener callback carrying the button itself, so one listener can tell several buttons
 * apart. Subclasses supply the content, and the listener can be swapped or cleared at any time.
 */
package com.lorlezo.remote.view.toolbar.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lorlezo.remote.R;

public abstract class BaseButton extends FrameLayout {
    private ClickListener listener;

    public BaseButton(Context context, AttributeSet attrs) {
        // When no default style is given, toolbarStyle is used as the theme attribute for default
        // values.
        this(context, attrs, R.attr.toolbarStyle);
    }

    public BaseButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setClickable(true);
        setFocusable(true);

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after construction still gets
                // clicks; while it is null, clicks are consumed and dropped.
                if(listener != null)
                    listener.onButtonClicked(BaseButton.this);
            }
        });
    }

    public BaseButton setListener(ClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ClickListener {
        void onButtonClicked(BaseButton button);
    }
}
