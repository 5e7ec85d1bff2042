/*
 * Drives the full remote layout: ten reassignable function buttons plus multimedia and colour
 * panes, on top of the panes shared through BaseRemoteFragment. setupViews gives each function
 * button the fragment as its pick, swap and key listener, and gives the two extra panes the key
 * listener only. onDeviceBound runs for each bound device and fills each slot with its picked key
 * or a default. Unlike the easy layout, this screen turns hints off on its function buttons,
 * colour pane and touchpad, and has no guide or menu button.
 */
package com.lorlezo.remote.fragment.remote;

import butterknife.BindView;

import com.lorlezo.remote.R;
import com.lorlezo.remote.core.RemoteKey;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.view.KeyButton;
import com.lorlezo.remote.view.remote.ColorsPaneLayout;
import com.lorlezo.remote.view.remote.MultimediaPaneLayout;

public class RemoteFragment extends BaseRemoteFragment {

    @BindView(R.id.btn_fun_1)
    KeyButton btnFun1;
    @BindView(R.id.btn_fun_2)
    KeyButton btnFun2;
    @BindView(R.id.btn_fun_3)
    KeyButton btnFun3;
    @BindView(R.id.btn_fun_4)
    KeyButton btnFun4;
    @BindView(R.id.btn_fun_5)
    KeyButton btnFun5;
    @BindView(R.id.btn_fun_6)
    KeyButton btnFun6;
    @BindView(R.id.btn_fun_7)
    KeyButton btnFun7;
    @BindView(R.id.btn_fun_8)
    KeyButton btnFun8;
    @BindView(R.id.btn_fun_9)
    KeyButton btnFun9;
    @BindView(R.id.btn_fun_10)
    KeyButton btnFun10;
    @BindView(R.id.vg_multimedia_panel)
    MultimediaPaneLayout multimediaPane;
    @BindView(R.id.vg_colors_pane)
    ColorsPaneLayout colorsPane;

    @Override
    protected int getLayoutId() {
        // This layout must hold every id looked up by both RemoteFragment_ViewBinding and
        // BaseRemoteFragment_ViewBinding.
        return R.layout.fragment_remote;
    }

    @Override
    protected void onDeviceBound(Device device) {
        // Keys are set on every device bind: a key picked for a slot, else this default order.
        btnFun1.setKey(pickedKey(device, btnFun1, RemoteKey.FN_TV_FUNCTIONS));
        // Each slot's default is used only when pickedKey finds nothing chosen for that button on
        // this device; the ten defaults are all different.
        btnFun2.setKey(pickedKey(device, btnFun2, RemoteKey.FN_SOURCE));
        btnFun3.setKey(pickedKey(device, btnFun3, RemoteKey.FN_KEYBOARD));
        btnFun4.setKey(pickedKey(device, btnFun4, RemoteKey.FN_NUMPAD));
        btnFun5.setKey(pickedKey(device, btnFun5, RemoteKey.FN_SEARCH));
        btnFun6.setKey(pickedKey(device, btnFun6, RemoteKey.FN_FAVORITE_CHANNELS));
        btnFun7.setKey(pickedKey(device, btnFun7, RemoteKey.FN_INTERNET));
        btnFun8.setKey(pickedKey(device, btnFun8, RemoteKey.FN_TV_GUIDE));
        btnFun9.setKey(pickedKey(device, btnFun9, RemoteKey.FN_CAST_TO_TV));
        btnFun10.setKey(pickedKey(device, btnFun10, RemoteKey.FN_PREVIOUS_CHANNEL));

        // Hints are cleared again on each bind, the reverse of EasyRemoteFragment, which enables
        // them on its buttons.
        btnFun1.setHintsEnabled(false);
        btnFun2.setHintsEnabled(false);
        btnFun3.setHintsEnabled(false);
        btnFun4.setHintsEnabled(false);
        btnFun5.setHintsEnabled(false);
        btnFun6.setHintsEnabled(false);
        btnFun7.setHintsEnabled(false);
        btnFun8.setHintsEnabled(false);
        btnFun9.setHintsEnabled(false);
        btnFun10.setHintsEnabled(false);

        colorsPane.setHintsEnabled(false);
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        // Each of the ten slots gets the same three listeners. A new slot needs these calls, a
        // binding line and a default key.
        btnFun1.setOnPickKeyListener(this);
        btnFun1.setOnSwapKeysListener(this);
        btnFun1.setOnKeyListener(this);

        btnFun2.setOnPickKeyListener(this);
        btnFun2.setOnSwapKeysListener(this);
        btnFun2.setOnKeyListener(this);

        btnFun3.setOnPickKeyListener(this);
        btnFun3.setOnSwapKeysListener(this);
        btnFun3.setOnKeyListener(this);

        btnFun4.setOnPickKeyListener(this);
        btnFun4.setOnSwapKeysListener(this);
        btnFun4.setOnKeyListener(this);

        btnFun5.setOnPickKeyListener(this);
        btnFun5.setOnSwapKeysListener(this);
        btnFun5.setOnKeyListener(this);

        btnFun6.setOnPickKeyListener(this);
        btnFun6.setOnSwapKeysListener(this);
        btnFun6.setOnKeyListener(this);

        btnFun7.setOnPickKeyListener(this);
        btnFun7.setOnSwapKeysListener(this);
        btnFun7.setOnKeyListener(this);

        btnFun8.setOnPickKeyListener(this);
        btnFun8.setOnSwapKeysListener(this);
        btnFun8.setOnKeyListener(this);

        btnFun9.setOnPickKeyListener(this);
        btnFun9.setOnSwapKeysListener(this);
        btnFun9.setOnKeyListener(this);

        btnFun10.setOnPickKeyListener(this);
        btnFun10.setOnSwapKeysListener(this);
        btnFun10.setOnKeyListener(this);

        // The multimedia and colour panes only send keys here; they get no pick or swap listener,
        // so their keys cannot be reassigned through this fragment.
        multimediaPane.setOnKeyListener(this);
        colorsPane.setOnKeyListener(this);

        // Touchpad hints are turned off once, in setupViews, rather than on each device bind like
        // the other hint switches.
        touchpadPane.setHintsEnabled(false);
    }
}
