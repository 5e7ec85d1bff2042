/*
 * Extends the base binder with the suggestions RecyclerView that SearchFragment needs.
 */
package com.lorlezo.remote.fragment.input;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class SearchFragment_ViewBinding<T extends SearchFragment> extends BaseInputFragment_ViewBinding<T> {

    public SearchFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.rvSearches = Utils.findRequiredViewAsType(source, R.id.rv_searches, "field 'rvSearches'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Reads the target before super.unbind sets this.target to null, because it is still
        // needed to clear rvSearches afterwards.
        SearchFragment target = (SearchFragment) this.target;

        super.unbind();

        target.rvSearches = null;
    }
}
