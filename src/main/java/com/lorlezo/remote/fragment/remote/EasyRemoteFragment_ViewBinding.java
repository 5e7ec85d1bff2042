/*
 * Extends the shared remote binding with the easy layout's six function buttons and its menu
 * button. The constructor runs the base binding first, so the shared fields are set before these.
 * unbind clears these fields after the base ones, reading the target before the base call.
 */
package com.lorlezo.remote.fragment.remote;

import android.view.View;

import butterknife.internal.Utils;

import com.lorlezo.remote.R;
import com.lorlezo.remote.view.FunButton;
import com.lorlezo.remote.view.KeyButton;

public class EasyRemoteFragment_ViewBinding<T extends EasyRemoteFragment> extends BaseRemoteFragment_ViewBinding<T> {
    public EasyRemoteFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.btnFun1 = Utils.findRequiredViewAsType(source, R.id.btn_fun_1, "field 'btnFun1'", KeyButton.class);
        target.btnFun2 = Utils.findRequiredViewAsType(source, R.id.btn_fun_2, "field 'btnFun2'", KeyButton.class);
        target.btnFun3 = Utils.findRequiredViewAsType(source, R.id.btn_fun_3, "field 'btnFun3'", KeyButton.class);
        target.btnFun4 = Utils.findRequiredViewAsType(source, R.id.btn_fun_4, "field 'btnFun4'", KeyButton.class);
        target.btnFun5 = Utils.findRequiredViewAsType(source, R.id.btn_fun_5, "field 'btnFun5'", KeyButton.class);
        target.btnFun6 = Utils.findRequiredViewAsType(source, R.id.btn_fun_6, "field 'btnFun6'", KeyButton.class);
        // btnMenu is looked up as a FunButton to match its field; setupViews relies on that type
        // when it attaches a toggle listener.
        target.btnMenu = Utils.findRequiredViewAsType(source, R.id.btn_menu, "field 'btnMenu'", FunButton.class);
    }

    @Override
    public void unbind() {
        // The target is captured before super.unbind(), so the fields below can still be reached
        // afterwards.
        T target = this.target;

        super.unbind();

        target.btnFun1 = null;
        target.btnFun2 = null;
        target.btnFun3 = null;
        target.btnFun4 = null;
        target.btnFun5 = null;
        target.btnFun6 = null;
        target.btnMenu = null;
    }
}
