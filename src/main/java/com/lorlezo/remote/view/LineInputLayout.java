/*
 * A single-line text field with a clear button, configured from layout attributes for hint,
 * initial text, forced upper case, and either free text or IPv4-address entry. In IP mode an input
 * filter works out what the text would become after each insertion. It rejects the insertion
 * unless the result is a partial dotted address whose parts are all at most 255. Every text
 * change, including clearing, is reported trimmed to the OnTextEnteredListener set by
 * setOnEventListener.
 */
package com.lorlezo.remote.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlezo.remote.R;
import com.lorlezo.remote.util.DeviceUtils;
import com.lorlezo.remote.util.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.List;

public class LineInputLayout extends FrameLayout {
    @BindView(R.id.vg_container) ViewGroup vgContainer;
    @BindView(R.id.et_text) EditText etText;
    @BindView(R.id.iv_clear) AppCompatImageView ivClear;

    private OnTextEnteredListener listener;

    public LineInputLayout(Context context) {
        this(context, null);
    }

    public LineInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs, R.styleable.LineInputLayout, defStyleAttr, 0);

            LayoutInflater inflater = LayoutInflater.from(getContext());
            inflater.inflate(R.layout.layout_line_input, this, true);
            ButterKnife.bind(this);

            // Attribute indices: 2 initial text, 0 hint, 3 upper case, 1 input type (default
            // TEXT). The text is set before a listener can be registered, so it is never reported.
            setText(a.getString(2));
            setHint(a.getString(0));
            boolean uppercase = a.getBoolean(3, false);
            InputType inputType = InputType.fromInt(a.getInt(1, InputType.TEXT.toInt()));

            // An out-of-range type value gives null, which leaves the EditText's own input type
            // and filters unchanged.
            if (inputType != null) {
                switch (inputType) {
                    case IP:
                        // Phone keypad for digits and the dot; the filter below rejects every
                        // other character.
                        etText.setInputType(
                                android.text.InputType.TYPE_CLASS_PHONE
                        );
                        List<InputFilter> filterList = new ArrayList<>();
                        filterList.add(new InputFilter() {
                            @Override
                            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                                // Deletions (empty source range) always pass. For insertions the
                                // resulting text is built by putting the new text in place of
                                // dest's replaced range; returning "" drops the insertion and null
                                // keeps it.
                                if (end > start) {
                                    String destTxt = dest.toString();
                                    String resultingTxt = destTxt.substring(0, dstart) + source.subSequence(start, end) + destTxt.substring(dend);
                                    // Allows one to four groups of one to three digits separated
                                    // by dots, with an optional trailing dot: "192.168." passes,
                                    // "1..2" and "1.2.3.4.5" do not.
                                    if (!resultingTxt.matches("^\\d{1,3}(\\.(\\d{1,3}(\\.(\\d{1,3}(\\.(\\d{1,3})?)?)?)?)?)?")) {
                                        return "";
                                    } else {
                                        // split drops a trailing empty part, so "10." gives just
                                        // "10". Typing "6" after "25" makes "256" and is rejected,
                                        // while "255" is kept.
                                        String[] splits = resultingTxt.split("\\.");
                                        for (String aSplit : splits) {
                                            if (Integer.valueOf(aSplit) > 255) {
                                                return "";
                                            }
                                        }
                                    }
                                }
                                return null;
                            }

                        });
                        if (uppercase) {
                            filterList.add(new InputFilter.AllCaps());
                        }
                        // setFilters replaces the whole filter array, so the IP filter and AllCaps
                        // are installed together.
                        etText.setFilters(filterList.toArray(new InputFilter[filterList.size()]));
                        break;

                    default:
                        // Text mode capitalises sentences and turns on auto-correct and
                        // completion; AllCaps is the only filter, added only when upper case is
                        // requested.
                        etText.setInputType(
                                android.text.InputType.TYPE_CLASS_TEXT |
                                        android.text.InputType.TYPE_TEXT_FLAG_CAP_SENTENCES |
                                        android.text.InputType.TYPE_TEXT_FLAG_AUTO_CORRECT |
                                        android.text.InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE
                        );

                        if (uppercase) {
                            etText.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
                        }
                        break;
                }
            }

            etText.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (listener != null) {
                        listener.onTextEntered(s.toString().trim());
                    }
                }
            });

            ivClear.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearText();
                }
            });
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }

    /**
     * Returns true only when there was text to clear; the clear also reaches the listener as "".
     */
    public boolean clearText() {
        if (etText.getText().length() > 0) {
            etText.getText().clear();
            return true;
        } else {
            return false;
        }
    }

    public void requestFocusAndShow() {
        etText.requestFocus();
        // Posted so the keyboard is shown after the focus request has been handled on the view's
        // message queue.
        etText.post(new Runnable() {
            @Override
            public void run() {
                DeviceUtils.showKeyboard(etText);
            }
        });
    }

    public String getText() {
        return etText.getText().toString();
    }

    public int getTextColor() {
        // Default color of the EditText's text color state list.
        return etText.getTextColors().getDefaultColor();
    }

    public void setFilters(InputFilter[] filters) {
        // Replaces the filters installed in the constructor, including the IP filter.
        etText.setFilters(filters);
    }

    public void setHint(CharSequence text) {
        etText.setHint(text);
    }

    public void setOnEventListener(OnTextEnteredListener listener) {
        this.listener = listener;
    }

    public void setText(CharSequence text) {
        etText.setText(text);
    }

    public interface OnTextEnteredListener {
        void onTextEntered(String text);
    }

    private enum InputType {
        TEXT, IP;

        public static InputType fromInt(int id) {
            // Maps the attribute value to a constant by ordinal (0 TEXT, 1 IP, anything else
            // null); toInt is the reverse, so the constant order must match the attribute values.
            return 0 <= id && id < values().length ? values()[id] : null;
        }

        public int toInt() {
            return ordinal();
        }
    }
}
