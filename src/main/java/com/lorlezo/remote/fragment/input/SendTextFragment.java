/*
 * Text sending screen that pairs the input field with a list of earlier entries for the current
 * session. Typing runs search, which cancels the previous query, clears the adapter and fills it
 * with matching items; tapping an item puts its label in the field. On submit, a non-empty entry
 * is saved through DatabaseManager and the text is then returned as the "text" extra, even if the
 * save fails, while empty input only shows a toast. The screen uses the fragment_send_text layout
 * and its button uses the OK icon.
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
public class SendTextFragment extends BaseInputFragment {

    @BindView(R.id.rv_searches)
    RecyclerView rvSearches;

    private SearchesRecyclerAdapter adapter;

    /**
     * Kept so that each new query can dispose the one still running.
     */
    private EmptyObserver<List<ItemInfo>> searchObserver;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_send_text;
    }

    private void search(String text) {
        MediaMeta data = SessionManager.getInstance().getSession();
        if (searchObserver != null) {
            searchObserver.dispose();
        }
        // The new subscription is stored in this field first and then registered with
        // addDisposable, so both the field and the fragment hold it.
        searchObserver = DatabaseManager.getInstance(getContext()).searchEntries(data.getSize(), text)
                                     .subscribeWith(new EmptyObserver<List<ItemInfo>>() {

                                         @Override
                                         protected void onStart() {
                                             // Runs on subscribe, before any result arrives, so
                                             // the list is emptied for the new query.
                                             adapter.clearItems();
                                             super.onStart();
                                         }

                                         @Override
                                         public void onSuccess(List<ItemInfo> searches) {
                                             adapter.addSuggestions(searches);
                                         }

                                         @Override
                                         public void onError(Throwable e) {
                                             // Errors are only logged, and the list stays cleared.
                                             Logger2.error("-------------------- onError: " + e);
                                         }
                                     });
        addDisposable(searchObserver);
    }

    private void submit(String text) {
        if (!TextUtils.isEmpty(text)) {
            final MediaMeta data = SessionManager.getInstance().getSession();
            // The entry is tagged with the session size as its account id, the label, and the
            // current time in milliseconds.
            final ItemInfo searchEntry = new ItemInfo()
                    .setAccountId(data.getSize())
                    .setLabel(text)
                    .setDate(System.currentTimeMillis());
            addDisposable(DatabaseManager.getInstance(getContext())
                                         .saveSearch(searchEntry)
                                         .subscribeWith(new EmptyObserver<Long>() {

                                             @Override
                                             public void onSuccess(Long aLong) {
                                                 // The id returned by saveSearch is copied onto the
                                                 // entry before the screen finishes.
                                                 searchEntry.setId(aLong);
                                                 returnText(text);
                                             }

                                             @Override
                                             public void onError(Throwable e) {
                                                 Logger2.error("-------------------- onError: " + e);
                                                 // The result does not depend on the save, so the
                                                 // text is returned on failure too.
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
        return R.drawable.svg_ic_ok;
    }

    @Override
    protected void onSubmit(String text) {
        submit(text);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Created once per fragment instance, so reattaching keeps the same adapter that search
        // and setupViews depend on.
        if (adapter == null) {
            adapter = new SearchesRecyclerAdapter();
        }
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        etText.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Searches with the untrimmed text, so "ab " and "ab" are separate queries, and
                // clearing the field searches "".
                search(s.toString());
            }
        });

        adapter.setListener(new SearchesRecyclerAdapter.SearchSelectionListener() {

            @Override
            public void onSuggestionSelected(ItemInfo search) {
                // setText triggers both watchers, so a picked suggestion also enables the action
                // button and runs a search for its label; the selection then puts the cursor after
                // the label, for example at 4 for "news".
                etText.setText(search.getLabel());
                etText.setSelection(search.getLabel()
                                          .length());
            }
        });

        // Turning animations off keeps the frequent clear and refill from animating.
        rvSearches.setItemAnimator(null);
        rvSearches.setAdapter(adapter);
        rvSearches.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected boolean shouldLoadData() {
        // Searches once for the current text in the field, such as the text argument, so the list
        // is filled before any typing.
        search(etText.getText().toString());

        return true;
    }


}
