/*
 * Connects a TestFragment to its layout. The constructor looks up the toolbar, list and floating
 * button by id in the given root view and stores them in the fragment's fields, failing if one is
 * missing or of another type. unbind sets those fields to null and drops the target, so it may be
 * called only once.
 */
package com.lorlezo.remote.fragment.test;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;
import com.lorlezo.remote.view.toolbar.FunctionalToolbar;

public class TestFragment_ViewBinding<T extends TestFragment> implements Unbinder
{
    protected T target;

    public TestFragment_ViewBinding(T target, View source)
    {
        this.target = target;

        target.vgToolbar = Utils.findRequiredViewAsType(source, R.id.vg_toolbar, "field 'vgToolbar'", FunctionalToolbar.class);
        target.rvTests = Utils.findRequiredViewAsType(source, R.id.rv_tests, "field 'rvTests'", RecyclerView.class);
        target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    }

    @Override
    public void unbind()
    {
        T target = this.target;
        // A second unbind finds the target already null and throws rather than silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vgToolbar = null;
        target.rvTests = null;
        target.fab = null;

        this.target = null;
    }
}
