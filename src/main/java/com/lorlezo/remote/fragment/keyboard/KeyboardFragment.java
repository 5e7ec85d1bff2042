/*
 * Shows stored searches for the current session that match the typed text, and hands the chosen or
 * sent text back to the caller as a result intent extra named "text". Each text change runs
 * search, which disposes the previous query before it starts a new one. Sending text or picking a
 * suggestion runs saveSearch, which stores the entry and then returns the text whether the write
 * succeeds or fails. Searching, saving and clearing all key their rows by the session's getSize
 * value. A MessageEvent whose message equals the current device's udn closes the screen while it
 * is resumed.
 */
package com.lorlezo.remote.fragment.keyboard;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.BindView;

import com.lorlezo.remote.R;
import com.lorlezo.remote.adapter.input.SearchesRecyclerAdapter;
import com.lorlezo.remote.core.MediaMeta;
import com.lorlezo.remote.core.SessionManager;
import com.lorlezo.remote.core.RemoteEvents.MessageEvent;
import com.lorlezo.remote.db.DatabaseManager;
import com.lorlezo.remote.fragment.BillingThemeFragment;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.model.ItemInfo;
import com.lorlezo.remote.util.Colors;
import com.lorlezo.remote.util.Logger2;
import com.lorlezo.remote.ui.menu.MenuHelper;
import com.lorlezo.remote.rx.EmptyCompletableObserver;
import com.lorlezo.remote.rx.EmptyObserver;
import com.lorlezo.remote.view.TextInputLayout;
import com.lorlezo.remote.view.toolbar.FunctionalToolbar;
import com.lorlezo.remote.view.toolbar.button.BaseButton;
import com.lorlezo.remote.view.toolbar.button.MenuButton;

import java.util.List;

public class KeyboardFragment extends BillingThemeFragment {
    @BindView(R.id.til_text)
    TextInputLayout tilText;
    @BindView(R.id.rv_searches)
    RecyclerView rvSearches;
    @BindView(R.id.vg_toolbar)
    FunctionalToolbar vgToolbar;

    /**
     * Created in onAttach only while null, so one adapter outlives re-attachment and view
     * rebinding. setupViews hooks up its selection listener and puts it in the list.
     */
    private SearchesRecyclerAdapter searchesAdapter;
    /**
     * Subscription of the latest search. The next search disposes it before a new query starts,
     * which stops an older query from adding its results after the list has been cleared for a
     * newer one.
     */
    private EmptyObserver<List<ItemInfo>> searchObserver;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (searchesAdapter == null) {
            searchesAdapter = new SearchesRecyclerAdapter();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_keyboard;
    }

    @Override
    protected boolean shouldSubscribeEvents() {
        return true;
    }

    @Override
    protected void onEvent(Object event) {
        // Other event types are ignored.
        if (event instanceof MessageEvent) {
            final MessageEvent event1 = (MessageEvent) event;

            SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener() {
                @Override
                public void onDevice(Device device) {
                    if (event1.getMessage().equals(device.getUdn())) {
                        // A match closes the screen only while it is resumed, so an event that
                        // arrives while the fragment is paused does not finish it.
                        if (KeyboardFragment.this.isResumed()) {
                            finishScreen();
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void setupViews() {
        vgToolbar.setClickListener(new FunctionalToolbar.ClickListener() {
            @Override
            public void onClick() {
                finishScreen();
            }
        });
        vgToolbar.addButton(new MenuButton(getContext())
                .setIconResource(R.drawable.svg_ic_dots)
                .setTint(Colors.resolveThemeColor(R.attr.colorContent85, getContext()))
                .setListener(new BaseButton.ClickListener() {
                    @Override
                    public void onButtonClicked(BaseButton button) {
                        MenuHelper.showInflatedMenu(button, R.menu.menu_keyboard,
                                new MenuHelper.ItemClickListener() {
                                    @Override
                                    public void onItemSelected(int itemId) {
                                        switch (itemId) {
                                            case R.id.action_clear_history:
                                                // Deletes the search history for the current
                                                // session.
                                                clearSearches();
                                                break;
                                        }
                                    }
                                });
                    }
                }));
        // Focus changes are ignored; only text changes and sends reach the database.
        tilText.setOnEventListener(new TextInputLayout.TextInputListener() {
            @Override
            public void onTextChanged(String text) {
                search(text);
            }

            @Override
            public void onFocusChanged(boolean hasFocus) {

            }

            @Override
            public void onSend(String text) {
                saveSearch(text);
            }
        });
        // A tapped suggestion goes through saveSearch with its label, so it is stored with a new
        // date and returned like typed text.
        searchesAdapter.setListener(new SearchesRecyclerAdapter.SearchSelectionListener() {
            @Override
            public void onSuggestionSelected(ItemInfo item) {
                saveSearch(item.getLabel());
            }
        });
        // With no item animator, the clear-and-refill done on every keystroke redraws at once
        // instead of animating each change.
        rvSearches.setItemAnimator(null);
        rvSearches.setAdapter(searchesAdapter);
        rvSearches.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected boolean shouldLoadData() {
        // Runs a first search with whatever text the field already holds, so the list is filled
        // before the user types.
        search(tilText.getText());

        return true;
    }

    private void search(final String query) {
        final MediaMeta session = SessionManager.getInstance().getSession();

        // Disposing the earlier query first means that typing "a" then "ab" quickly leaves only
        // the "ab" results on screen.
        if (searchObserver != null) {
            searchObserver.dispose();
        }
        searchObserver = DatabaseManager.getInstance(getContext())
                .searchEntries(session.getSize(), query)
                .subscribeWith(new EmptyObserver<List<ItemInfo>>() {
                    @Override
                    protected void onStart() {
                        // Clearing at subscription start means each query shows only its own
                        // results; if the query fails, the list stays empty.
                        searchesAdapter.clearItems();

                        super.onStart();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.error("-------------------- onError: " + e);
                    }

                    @Override
                    public void onSuccess(List<ItemInfo> searches) {
                        searchesAdapter.addSuggestions(searches);
                    }
                });
        addDisposable(searchObserver);
    }

    private void saveSearch(final String query) {
        // TextUtils.isEmpty treats null and "" alike, so neither is saved or returned. The user
        // gets a toast instead, and the screen stays open.
        if (!TextUtils.isEmpty(query)) {
            MediaMeta session = SessionManager.getInstance().getSession();
            // The account id is the session's size value and the date is the save moment in
            // milliseconds; the deletion and search calls use the same session value as their key.
            final ItemInfo search = new ItemInfo()
                    .setAccountId(session.getSize())
                    .setLabel(query)
                    .setDate(System.currentTimeMillis());

            // The text is returned only after the save finishes, so the entry is stored before the
            // screen closes.
            addDisposable(DatabaseManager.getInstance(getContext()).saveSearch(search).subscribeWith(new EmptyObserver<Long>() {
                @Override
                public void onSuccess(Long id) {
                    // The new row id is kept on the entry.
                    search.setId(id);
                    returnText(query);
                }

                @Override
                public void onError(Throwable e) {
                    // A failed save is logged but still returns the text, so the send itself never
                    // depends on the database.
                    Logger2.error("-------------------- onError: " + e);
                    returnText(query);
                }
            }));
        } else {
            Toast.makeText(getContext(), R.string.input_text_is_empty, Toast.LENGTH_SHORT).show();
        }
    }

    private void returnText(String query) {
        Intent data = new Intent();
        // KeycodesFragment.onActivityResult reads this same "text" key.
        data.putExtra("text", query);

        finishWithResult(data);
    }

    /**
     * Deletes every search under the session's getSize value. The visible list is emptied only
     * once the delete completes; a failure is only logged and leaves the list as shown.
     */
    private void clearSearches() {
        MediaMeta session = SessionManager.getInstance().getSession();

        addDisposable(DatabaseManager.getInstance(getContext())
                .deleteSearches(session.getSize())
                .subscribeWith(new EmptyCompletableObserver() {
                    @Override
                    public void onComplete() {
                        searchesAdapter.clearItems();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.error("-------------------- onError: " + e);
                    }
                }));
    }
}
