/*
 * Shared base for list-selection screens: a toolbar with a title and a back action above a
 * vertical RecyclerView driven by a SelectableAdapter subclass. The adapter is created in onAttach
 * through newAdapter, so it already exists when setupViews wires the toolbar, the empty-state
 * listener and the list. Subclasses call super.setupViews first and then fill the adapter or add
 * listeners to it. getToolbarTitle supplies the title text.
 */
package com.lorlezo.remote.fragment.select;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.lorlezo.remote.R;
import com.lorlezo.remote.adapter.SelectableAdapter;
import com.lorlezo.remote.fragment.BillingThemeFragment;
import com.lorlezo.remote.view.toolbar.FunctionalToolbar;
import com.lorlezo.remote.view.toolbar.panel.TitlePanel;

/**
 * T fixes the adapter type that subclasses create, but the subclasses shown extend the raw type
 * and cast adapter back to their concrete adapter class.
 */
public abstract class BaseSelectFragment<T extends SelectableAdapter> extends BillingThemeFragment {

    @BindView(R.id.vg_toolbar)
    FunctionalToolbar vgToolbar;
    @BindView(R.id.rv_selects)
    RecyclerView rvSelects;
    protected T adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_select;
    }

    @Override
    protected void setupViews() {
        // The cast assumes the toolbar in fragment_base_select holds a TitlePanel; any other panel
        // type throws ClassCastException here.
        TitlePanel panel = (TitlePanel) vgToolbar.getPanel();
        panel.setTitle(getToolbarTitle());
        vgToolbar.setClickListener(new FunctionalToolbar.ClickListener() {
            @Override
            public void onClick() {
                finishScreen();
            }
        });

        adapter.setEmptyListener(new SelectableAdapter.EmptyStateListener() {
            @Override
            public void onEmptyChanged(boolean empty) {
                // do nothing
            }
        });

        rvSelects.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvSelects.setAdapter(adapter);
        // With no item animator, rows are redrawn in place when their contents change.
        rvSelects.setItemAnimator(null);
    }

    /**
     * Subclasses return the toolbar title here.
     */
    protected abstract String getToolbarTitle();

    @Override
    protected boolean shouldSubscribeEvents() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The null check keeps the existing adapter, and the items it holds, if the fragment is
        // attached again without being recreated, so newAdapter runs once per fragment instance.
        if (adapter == null) {
            adapter = newAdapter();
        }
    }

    protected abstract T newAdapter();

}
