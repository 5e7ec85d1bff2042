/*
 * Bottom sheet with a joystick pane and a text field with a send button; it passes joystick keys
 * and sent text to one Listener. findViewById inflates the layout, binds the views and attaches
 * the handlers. The handlers read the listener only when an event fires, so setListener may be
 * called before or after the view exists.
 */
package com.lorlezo.remote.dialog;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.lorlezo.remote.R;
import com.lorlezo.remote.core.CommandType;
import com.lorlezo.remote.core.RemoteKey;
import com.lorlezo.remote.fragment.BottomSheetFragment;
import com.lorlezo.remote.util.DeviceUtils;
import com.lorlezo.remote.view.remote.JoystickControlPaneLayout;
import com.lorlezo.remote.view.remote.RemoteKeyListener;

public class NavigatorPaneBottomSheetDialog extends BottomSheetFragment {

    @BindView(R.id.vg_joystick_pane)
    JoystickControlPaneLayout joystickControlPane;
    @BindView(R.id.et_text)
    EditText etText;
    @BindView(R.id.iv_send)
    AppCompatImageView ivSend;

    private Listener listener;

    public static NavigatorPaneBottomSheetDialog newInstance() {

        return newInstance(NavigatorPaneBottomSheetDialog.class, R.layout.dialog_navigator_pane);
    }

    @Override
    protected View findViewById(final int layoutId) {

        // Inflated with a null parent; the views must be bound before the handlers below use
        // joystickControlPane and ivSend.
        final View contentView = View.inflate(getContext(), layoutId, null);
        bindViews(this, contentView);

        joystickControlPane.setListener(new RemoteKeyListener() {

            @Override
            public void onKey(final RemoteKey key, View v, final CommandType source) {

                // The view and command source are ignored; only the key reaches the listener.
                if (listener != null) {
                    listener.onKeyPressed(key);
                }
            }
        });

        ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text is not sent, and the field keeps its text after sending.
                if (etText.length() > 0 && listener != null) {
                    listener.onTextSent(etText.getText().toString());
                }
            }
        });

        return contentView;
    }

    public NavigatorPaneBottomSheetDialog setListener(final Listener listener) {

        this.listener = listener;
        return this;
    }

    @Override
    protected int getDialogWidth() {

        return getContext().getResources()
                .getDimensionPixelSize(R.dimen.bottom_sheet_width);
    }

    @Override
    protected int getDialogHeight() {

        // Height and peek height are both 300 dp, converted to pixels for this device's density.
        return DeviceUtils.dpToPx(getContext(), 300);
    }

    @Override
    protected int getPeekHeight() {

        return DeviceUtils.dpToPx(getContext(), 300);
    }

    @Override
    public void onDestroyView() {

        // Once the listener is cleared, the null checks drop any later key or send event.
        this.listener = null;

        unbindViews();
        super.onDestroyView();
    }

    public interface Listener {

        void onKeyPressed(final RemoteKey remoteKey);

        void onTextSent(final String text);

    }

}
