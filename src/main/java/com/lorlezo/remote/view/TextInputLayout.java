/*
 * Custom text field that inflates an edit text and a send button, styles them from XML attributes,
 * and reports focus changes, edits and sends to one TextInputListener. Text, hint and container
 * colors switch between a normal and a focused set inside the focus listener. The send icon is
 * shown only while the trimmed text is non-empty. A send can come from the edit text's own send
 * callback or from a click on the send container, and both reach the listener's onSend.
 */
package com.lorlezo.remote.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlezo.remote.R;
import com.lorlezo.remote.util.DeviceUtils;
import com.lorlezo.remote.util.SimpleTextWatcher;

/**
 * Implements TintTarget so callers can recolor just the send icon.
 */
public class TextInputLayout extends FrameLayout implements TintTarget {

    /**
     * These fields are package-private because TextInputLayout_ViewBinding assigns them directly;
     * they stay null until ButterKnife.bind runs in the constructor.
     */
    @BindView(R.id.vg_container)
    ViewGroup vgContainer;
    @BindView(R.id.vg_send)
    ViewGroup vgSend;
    @BindView(R.id.et_text)
    ExtendedEditText etText;
    @BindView(R.id.iv_send)
    AppCompatImageView ivSend;
    private TextInputListener listener;
    /**
     * The six color fields hold the normal and focused values read once from attributes; the focus
     * listener swaps between them.
     */
    private int normalTextColor;
    private int focusedTextColor;
    private int normalHintColor;
    private int focusedHintColor;
    private int normalTint;
    private int focusedTint;

    public TextInputLayout(Context context) {
        this(context, null);
    }

    public TextInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextInputLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inflation and binding must come before setText and setHint, since both write to etText;
        // the TypedArray is recycled in finally even if inflation or binding throws.
        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs, R.styleable.TextInputLayout, defStyle, 0);

            LayoutInflater.from(getContext()).inflate(R.layout.layout_text_input, this, true);
            ButterKnife.bind(this);

            // text
            String text = a.getString(21);
            // Runs before any watcher is attached, so the initial text never reaches the listener;
            // a null attribute value leaves the text unchanged.
            setText(text);

            String hint = a.getString(10);
            setHint(hint);

            // all caps
            boolean isAllCaps = a.getBoolean(24, false);

            // container
            normalTint = a.getColor(2, 0);
            focusedTint = a.getColor(3, 0);
            vgContainer.setBackgroundTintList(ColorStateList.valueOf(normalTint));

            // text
            normalTextColor = a.getColor(22, 0);
            focusedTextColor = a.getColor(23, 0);
            etText.setTextColor(normalTextColor);

            normalHintColor = a.getColor(12, 0);
            focusedHintColor = a.getColor(13, 0);
            etText.setHintTextColor(normalHintColor);

            etText.setInputType(
                    InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_FLAG_AUTO_CORRECT |
                            InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE
            );

            // A filter is added only when the attribute is true; a later setFilters call replaces
            // this array.
            if (isAllCaps) {
                etText.setFilters(new InputFilter[]{
                        new InputFilter.AllCaps()
                });
            }

            etText.configureForGo();
            etText.setOnSendClickListener(new ExtendedEditText.SendClickListener() {
                @Override
                public void onSend() {
                    // Passes the untrimmed text, while the send-container click below passes
                    // trimmed text.
                    if (listener != null) {
                        listener.onSend(etText.getText().toString());
                    }
                    DeviceUtils.hideKeyboard(etText);
                    // Calling clearFocus on this layout clears focus from the edit text, which
                    // fires the focus listener below, restores the normal colors and hides the
                    // icon.
                    clearFocus();
                }
            });
            etText.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        etText.setTextColor(focusedTextColor);
                        etText.setHintTextColor(focusedHintColor);
                        vgContainer.setBackgroundTintList(ColorStateList.valueOf(focusedTint));

                        // Example: focusing a field that holds only spaces trims them to "", so
                        // the send icon stays gone.
                        String text = etText.getText().toString().trim();
                        if (text.length() > 0) {
                            ivSend.setVisibility(View.VISIBLE);
                        } else {
                            ivSend.setVisibility(View.GONE);
                        }
                    } else {
                        etText.setTextColor(normalTextColor);
                        etText.setHintTextColor(normalHintColor);
                        vgContainer.setBackgroundTintList(ColorStateList.valueOf(normalTint));
                        ivSend.setVisibility(View.GONE);
                    }

                    // The listener is notified after the styling change, for both gaining and
                    // losing focus.
                    if (listener != null) {
                        listener.onFocusChanged(hasFocus);
                    }
                }
            });
            etText.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The listener receives trimmed text, so typing " hi " reports "hi"; icon
                    // visibility follows the same trimmed value and does not check focus.
                    String text = s.toString().trim();
                    if (text.length() > 0) {
                        ivSend.setVisibility(View.VISIBLE);
                    } else {
                        ivSend.setVisibility(View.GONE);
                    }
                    if (listener != null) {
                        listener.onTextChanged(text);
                    }
                }
            });
            // Forces the icon hidden at start, because the watcher above only runs on later edits.
            ivSend.setVisibility(View.GONE);

            vgSend.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // With no listener set, a click does nothing, and focus and keyboard stay
                        // as they are.
                        listener.onSend(etText.getText().toString().trim());
                    }
                }
            });
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }

    @Override
    public void setTint(int tint) {
        // Only the send icon is tinted; the container and text keep their attribute colors.
        ivSend.setImageTintList(ColorStateList.valueOf(tint));
    }

    /**
     * Returns true only if there was text to clear; clearing fires the watcher, so the icon hides
     * and the listener gets "".
     */
    public boolean clearText() {
        boolean hasText = etText.getText().length() > 0;
        if (hasText) {
            etText.getText().clear();
        }
        return hasText;
    }

    /**
     * Ends input the same way a keyboard send does, but without notifying the listener.
     */
    public void dismissInput() {
        DeviceUtils.hideKeyboard(etText);
        clearFocus();
    }

    public String getText() {
        return etText.getText().toString();
    }

    /**
     * Returns the default color of the current state list, which is whichever normal or focused
     * text color the focus listener last set.
     */
    public int getTextColor() {
        return etText.getTextColors().getDefaultColor();
    }

    /**
     * Replaces the whole filter array, so the all-caps filter from attributes is lost unless it is
     * included here.
     */
    public void setFilters(InputFilter[] filters) {
        etText.setFilters(filters);
    }

    public void setHint(CharSequence hint) {
        etText.setHint(hint);
    }

    public void setOnEventListener(TextInputListener listener) {
        this.listener = listener;
    }

    /**
     * Null is ignored; otherwise the cursor is placed after the last character, and the watcher
     * reports the new text to the listener.
     */
    public void setText(CharSequence text) {
        if (text != null) {
            etText.setText(text);
            etText.setSelection(text.length());
        }
    }

    public interface TextInputListener {

        void onFocusChanged(boolean isFocused);

        void onTextChanged(String text);

        void onSend(String text);
    }
}
