/*
 * Runs a shared fragment lifecycle for subclasses. onAttach creates the disposable container,
 * optionally subscribes to the event bus and passes on any arguments. onCreateView inflates the
 * layout from getLayoutId, binds views with ButterKnife, then calls setupViews and onViewReady.
 * onViewCreated asks shouldLoadData until it first returns true. onDestroyView disposes the
 * collected subscriptions and unbinds the views.
 */
package com.lorlezo.remote.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.lorlezo.remote.util.Logger2;
import com.lorlezo.remote.util.Prefs;
import com.lorlezo.remote.rx.MainThreadScheduler;
import com.lorlezo.remote.rx.bus.EventBusProvider;

public abstract class BaseFragment extends FragmentFactory {

    /**
     * Created in onAttach and cleared, not replaced, in onDestroyView; null before the first
     * onAttach.
     */
    protected CompositeDisposable disposables;

    /**
     * Set once shouldLoadData returns true; since it is never reset, later view recreations on the
     * same instance skip loading.
     */
    protected boolean contentLoaded;
    /**
     * True when the current view was created with a saved state bundle, for example after a
     * configuration change.
     */
    protected boolean isRestored;

    private Unbinder viewUnbinder;

    protected abstract int getLayoutId();

    /**
     * Must only be called after onAttach, because disposables is null until then.
     */
    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Sets RESULT_OK only when extras is non-null; with null, as from finishScreen, the activity
     * finishes without a result being set here.
     */
    protected void finishWithResult(Intent extras) {
        if (extras != null) {
            getActivity().setResult(Activity.RESULT_OK, extras);
        }
        getActivity().finish();
    }

    protected void onArgumentsReceived(Bundle args) {
        // For the child fragments to setup arguments.
    }

    protected void onViewReady(View parentView) {
        // To initialize the view that has been prepared.
    }

    protected void onEvent(Object obj) {
        // Receives events from the event bus.
    }

    protected abstract void setupViews();

    protected abstract boolean shouldLoadData();

    protected boolean shouldSubscribeEvents() {
        return false;
    }

    public boolean onBackPressed() {
        Logger2.debug("----- onBackPressed");

        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger2.debug("---------- onAttach");

        disposables = new CompositeDisposable();

        if (shouldSubscribeEvents()) {
            // Bus events are subscribed on the io scheduler and observed on the main thread, so
            // onEvent runs on the main thread.
            addDisposable(EventBusProvider.getInstance()
                    .toObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(MainThreadScheduler.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object event) {
                            if (event != null) {
                                // Same check as isActive: events arriving while the fragment is
                                // hidden or being removed are dropped, not queued.
                                if (isVisible() && !isRemoving()) {
                                    BaseFragment.this.onEvent(event);
                                }
                            }
                        }
                    }));

        }

        // Arguments reach subclasses here, before onCreate and onCreateView, and only when a
        // bundle was set.
        Bundle args = getArguments();
        if (args != null) {
            onArgumentsReceived(args);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.debug("---------- onCreate");

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view;

        Logger2.debug("---------- onCreateView " + savedInstanceState);

        setHasOptionsMenu(true);
        isRestored = savedInstanceState != null;
        view = inflater.inflate(getLayoutId(), container, false);
        viewUnbinder = ButterKnife.bind(this, view);

        // setupViews runs before onViewReady, so views are configured before the hook that
        // receives the root view.
        setupViews();

        onViewReady(view);

        return view;
    }

    @Override
    public void onDestroy() {
        Logger2.debug("---------- onDestroy");

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // clear disposes every subscription added so far, including the event-bus one created in
        // onAttach, while keeping the container usable for later additions.
        if (disposables != null) {
            disposables.clear();
        }

        if (viewUnbinder != null) {
            viewUnbinder.unbind();
        }

        Logger2.debug("---------- onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        Logger2.debug("---------- onDetach");

        super.onDetach();
    }

    @Override
    public void onPause() {
        Prefs.setLastActiveTimestamp(getContext(), System.currentTimeMillis());

        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger2.debug("---------- onSaveInstanceState " + outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (!contentLoaded) {
            contentLoaded = shouldLoadData();
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        Logger2.debug("---------- onViewStateRestored " + savedInstanceState);

        super.onViewStateRestored(savedInstanceState);
    }

    public boolean isActive() {
        return isVisible() && !isRemoving();
    }

    protected void finishScreen() {
        finishWithResult(null);
    }
}
