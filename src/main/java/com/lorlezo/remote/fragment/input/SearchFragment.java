/*
 * Search screen that suggests earlier entries while the user types and stores the submitted entry
 * before returning it. Each text change runs search, which replaces the previous database query
 * and refills the adapter. Picking a suggestion writes its label into the field, and that starts a
 * new search. submit saves a new entry keyed by the session size and then finishes with the text
 * as the "text" extra, whether or not the save succeeded. The adapter is created in onAttach and
 * must exist before setupViews and search use it.
 */
package com.lorlezo.remote.fragment.input;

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
import com.lorlezo.remote.db.DatabaseManager;
import com.lorlezo.remote.model.ItemInfo;
import com.lorlezo.remote.rx.EmptyObserver;
import com.lorlezo.remote.util.Logger2;
import com.lorlezo.remote.util.SimpleTextWatcher;

import java.util.List;

@Deprecated
public class SearchFragment extends BaseInputFragment {

    @BindView(R.id.rv_searches)
    RecyclerView rvSearches;

    private SearchesRecyclerAdapter adapter;

    /**
     * Only the latest query is kept, so it can be disposed when the next one starts.
     */
    private EmptyObserver<List<ItemInfo>> searchObserver;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    private void search(String text) {
        MediaMeta data = SessionManager.getInstance().getSession();
        // Disposing the old query first means that when the user types "a" and then "ab", a slow
        // result for "a" can no longer add rows once "ab" is searched.
        if (searchObserver != null) {
            searchObserver.dispose();
        }
        addDisposable(searchObserver = DatabaseManager.getInstance(getContext()).searchEntries(data.getSize(), text)
                                     .subscribeWith(new EmptyObserver<List<ItemInfo>>() {

                                         @Override
                                         protected void onStart() {
                                             adapter.clearItems();
                                             super.onStart();
                                         }

                                         @Override
                                         public void onSuccess(List<ItemInfo> searches) {
                                             adapter.addSuggestions(searches);
                                         }

                                         @Override
                                         public void onError(Throwable e) {
                                             // A failed query is only logged, and the list stays
                                             // empty after the clear in onStart.
                                             Logger2.error("-------------------- onError: " + e);
                                         }
                                     }));
    }

    private void submit(String text) {
        if (!TextUtils.isEmpty(text)) {
            final MediaMeta data = SessionManager.getInstance().getSession();
            // The entry holds the session size, the label and the current time as its date.
            final ItemInfo searchEntry = new ItemInfo()
                    .setAccountId(data.getSize())
                    .setLabel(text)
                    .setDate(System.currentTimeMillis());
            addDisposable(DatabaseManager.getInstance(getContext())
                                         .saveSearch(searchEntry)
                                         .subscribeWith(new EmptyObserver<Long>() {

                                             @Override
                                             public void onSuccess(Long aLong) {
                                                 // The id of the saved row is set on the entry, then
                                                 // the text is returned.
                                                 searchEntry.setId(aLong);
                                                 returnText(text);
                                             }

                                             @Override
                                             public void onError(Throwable e) {
                                                 Logger2.error("-------------------- onError: " + e);
                                                 // A failed save still returns the text, so the
                                                 // caller always gets the input.
                                                 returnText(text);
                                             }
                                         }));
        } else {
            Toast.makeText(getContext(), R.string.input_text_is_empty, Toast.LENGTH_SHORT).show();
        }
    }

    private void returnText(String text) {
        Intent data = new Intent();
        data.putExtra("text", text);
        finishWithResult(data);
    }

    @Override
    protected int getIconRes() {
        return R.drawable.svg_fn_search;
    }

    @Override
    protected void onSubmit(String text) {
        submit(text);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The null check keeps one adapter, with its items, across reattachments.
        if (adapter == null) {
            adapter = new SearchesRecyclerAdapter();
        }
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        // Runs alongside the base watcher that toggles the button. This one searches with the raw,
        // untrimmed text, including "" after the field is cleared.
        etText.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                search(s.toString());
            }
        });

        adapter.setListener(new SearchesRecyclerAdapter.SearchSelectionListener() {

            @Override
            public void onSuggestionSelected(ItemInfo search) {
                // setText fires both watchers, so choosing a suggestion enables the button and
                // starts a search for that label.
                etText.setText(search.getLabel());
                etText.setSelection(search.getLabel()
                                          .length());
            }
        });

        // With no item animator, the clear and refill on every keystroke are shown without
        // animation.
        rvSearches.setItemAnimator(null);
        rvSearches.setAdapter(adapter);
        rvSearches.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected boolean shouldLoadData() {
        // Runs a query for whatever the field holds, such as the starting text, so suggestions
        // appear before any typing.
        search(etText.getText().toString());

        return true;
    }


}
