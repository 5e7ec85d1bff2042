/*
 * EditText with two keyboard modes, chosen by calling one of the configure methods.
 * configureForSend is applied by the constructor and makes the keyboard's unlabelled action insert
 * a newline. configureForGo uses an email-style input type whose send action calls the
 * SendClickListener. A Back key release clears focus before normal handling.
 */
package com.lorlezo.remote.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lorlezo.remote.R;
import com.lorlezo.remote.util.Logger2;

public class ExtendedEditText extends AppCompatEditText {

    public interface SendClickListener {

        void onSend();

    }

    /**
     * Read only by configureForSend, so setting it changes nothing until configureForSend is
     * called again.
     */
    private boolean capAllCharacters = false;
    private SendClickListener sendListener;

    public ExtendedEditText(Context context) {
        this(context, null);
    }

    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureForSend();
    }

    /**
     * Configures IME
     */
    public void configureForSend() {
        // Chooses all-caps or sentence capitalisation for the send mode.
        final int type = capAllCharacters
                ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;

        setRawInputType(type);
        setImeActionLabel(getResources().getString(R.string.ok), EditorInfo.IME_ACTION_NONE);
        // IME_ACTION_NONE pairs with the label above, and the two flags keep the field itself on
        // screen rather than a full-screen editor.
        setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_NONE | EditorInfo.IME_FLAG_NO_FULLSCREEN);
        setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A null event means the callback came from a keyboard action rather than a key
                // press.
                if(event == null) {
                    if (actionId == EditorInfo.IME_ACTION_NONE) {
                        // append adds the newline at the end of the text, not at the cursor.
                        ExtendedEditText.this.append("\n");
                        return true;
                    }

                    // NEXT and GO are consumed, so they do nothing in this mode.
                    if(actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_GO) {
                        return true;
                    }
                } else if(actionId == EditorInfo.IME_NULL) {
                    return true;
                }

                return false;
            }
        });
    }

    /**
     * Configures IME
     */
    public void configureForGo() {
        // No capitalisation flag is set here, so capAllCharacters has no effect in this mode.
        final int type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;

        setRawInputType(type);
        setImeActionLabel(getResources().getString(R.string.ok), EditorInfo.IME_ACTION_SEND);
        setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEND | EditorInfo.IME_FLAG_NO_FULLSCREEN);
        setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(event == null) {
                    Logger2.debug("----- go " + actionId);
                    // SEND is consumed whether or not a listener is set.
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        if(sendListener != null)
                            sendListener.onSend();
                        return true;
                    }

                    if(actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_GO) {
                        return true;
                    }
                } else if(actionId == EditorInfo.IME_NULL) {
                    return true;
                }

                return false;
            }
        });
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Focus is cleared only on the key-up of Back; the event still goes to super, so the
        // keyboard's own Back handling proceeds.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
           clearFocus();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setCapAllCharacters(boolean capAllCharacters) {
        this.capAllCharacters = capAllCharacters;
    }

    public void setOnSendClickListener(SendClickListener l) {
        sendListener = l;
    }

}
