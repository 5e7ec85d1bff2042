/*
 * Extends the shared remote binding with the full layout's ten function buttons and its multimedia
 * and colour panes. The constructor runs the base binding first and then looks up each view by id.
 * findRequiredViewAsType fails on a missing or wrongly typed view, so R.layout.fragment_remote
 * must contain all of these ids as well as the shared ones. unbind reads the target before the
 * base call, then clears every field this class set.
 */
package com.lorlezo.remote.fragment.remote;

import android.view.View;

import butterknife.internal.Utils;

import com.lorlezo.remote.R;
import com.lorlezo.remote.view.KeyButton;
import com.lorlezo.remote.view.remote.ColorsPaneLayout;
import com.lorlezo.remote.view.remote.MultimediaPaneLayout;

public class RemoteFragment_ViewBinding<T extends RemoteFragment> extends BaseRemoteFragment_ViewBinding<T> {
    public RemoteFragment_ViewBinding(T target, View source) {
        super(target, source);

        // The ids btn_fun_1 to btn_fun_6 are the same ones used by the easy binding, but here they
        // are looked up in a different layout.
        target.btnFun1 = Utils.findRequiredViewAsType(source, R.id.btn_fun_1, "field 'btnFun1'", KeyButton.class);
        target.btnFun2 = Utils.findRequiredViewAsType(source, R.id.btn_fun_2, "field 'btnFun2'", KeyButton.class);
        target.btnFun3 = Utils.findRequiredViewAsType(source, R.id.btn_fun_3, "field 'btnFun3'", KeyButton.class);
        target.btnFun4 = Utils.findRequiredViewAsType(source, R.id.btn_fun_4, "field 'btnFun4'", KeyButton.class);
        target.btnFun5 = Utils.findRequiredViewAsType(source, R.id.btn_fun_5, "field 'btnFun5'", KeyButton.class);
        target.btnFun6 = Utils.findRequiredViewAsType(source, R.id.btn_fun_6, "field 'btnFun6'", KeyButton.class);
        target.btnFun7 = Utils.findRequiredViewAsType(source, R.id.btn_fun_7, "field 'btnFun7'", KeyButton.class);
        target.btnFun8 = Utils.findRequiredViewAsType(source, R.id.btn_fun_8, "field 'btnFun8'", KeyButton.class);
        target.btnFun9 = Utils.findRequiredViewAsType(source, R.id.btn_fun_9, "field 'btnFun9'", KeyButton.class);
        target.btnFun10 = Utils.findRequiredViewAsType(source, R.id.btn_fun_10, "field 'btnFun10'", KeyButton.class);
        // The panes are bound as their concrete layout types, which RemoteFragment needs to call
        // setOnKeyListener and setHintsEnabled on them.
        target.multimediaPane = Utils.findRequiredViewAsType(source, R.id.vg_multimedia_panel, "field 'multimediaPane'", MultimediaPaneLayout.class);
        target.colorsPane = Utils.findRequiredViewAsType(source, R.id.vg_colors_pane, "field 'colorsPane'", ColorsPaneLayout.class);
    }

    @Override
    public void unbind() {
        // The target is captured before super.unbind(), so the fields below can still be nulled
        // once the shared fields are cleared.
        T target = this.target;

        super.unbind();

        // Every field set in the constructor is nulled here; a field added there needs a matching
        // line.
        target.btnFun1 = null;
        target.btnFun2 = null;
        target.btnFun3 = null;
        target.btnFun4 = null;
        target.btnFun5 = null;
        target.btnFun6 = null;
        target.btnFun7 = null;
        target.btnFun8 = null;
        target.btnFun9 = null;
        target.btnFun10 = null;
        target.multimediaPane = null;
        target.colorsPane = null;
    }
}
