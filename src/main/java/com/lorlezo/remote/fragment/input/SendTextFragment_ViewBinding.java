/*
 * Adds the suggestions RecyclerView to the bindings that SendTextFragment inherits, and clears it
 * again on unbind.
 */
package com.lorlezo.remote.fragment.input;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class SendTextFragment_ViewBinding<T extends SendTextFragment> extends BaseInputFragment_ViewBinding<T> {

    public SendTextFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.rvSearches = Utils.findRequiredViewAsType(source, R.id.rv_searches, "field 'rvSearches'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // The cast target is taken before super.unbind sets this.target to null; on a second
        // unbind the base check throws there, before rvSearches is reached.
        SendTextFragment target = (SendTextFragment) this.target;

        super.unbind();

        target.rvSearches = null;
    }
}
