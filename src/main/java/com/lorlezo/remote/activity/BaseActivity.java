/*
 * Subclasses supply a layout id, content setup and a content fragment, and onCreate calls them in
 * that order after restoreMode. It then subscribes to the shared event bus, so events reach
 * onEvent on the main thread. The fragment built there gets activity results and the first say on
 * the back key. The bus subscription lives until onDestroy. addFragment lets subclasses put a
 * fragment in a container without adding a second one when one of that class already sits under
 * the tag.
 */
package com.lorlezo.remote.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.lorlezo.remote.fragment.BaseFragment;
import com.lorlezo.remote.fragment.FragmentFactory;
import com.lorlezo.remote.rx.MainThreadScheduler;
import com.lorlezo.remote.rx.bus.EventBusProvider;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Base of every screen: sets the layout, builds the content fragment and delivers bus events
 * until the screen is destroyed.
 */
public abstract class BaseActivity<T extends BaseFragment> extends AppCompatActivity {

    /**
     * Fragment returned by createFragment; it receives activity results and back presses, and may
     * stay null.
     */
    private BaseFragment contentFragment;
    /**
     * Bus subscription made in onCreate and disposed in onDestroy, so events stop reaching a
     * destroyed screen.
     */
    private Disposable events;

    protected abstract int getLayoutId();

    protected abstract void setupContent(Bundle savedInstanceState);

    protected abstract BaseFragment createFragment();

    /** Reads the screen's mode from the saved state, or from the intent's extras on a first start. */
    protected void restoreMode(Bundle state) {
    }

    protected void onEvent(Object event) {
    }

    protected boolean shouldShowOverlays() {
        return false;
    }

    /**
     * Uses the class name as the tag, so a second call with the same class finds and returns the
     * existing fragment.
     */
    protected static <F extends Fragment> F addFragment(FragmentManager fm, Class<F> cls, Bundle args, int containerId, boolean addToBackStack) {
        return addFragment(fm, cls, cls.getName(), args, containerId, addToBackStack);
    }

    /**
     * Reuses the fragment already under the tag when it has the wanted class, otherwise replaces
     * the container's content; commits allow state loss, as events may arrive while stopped.
     */
    protected static <F extends Fragment> F addFragment(FragmentManager fm, Class<F> cls, String tag, Bundle args, int containerId, boolean addToBackStack) {
        Fragment fragment = fm.findFragmentByTag(tag);
        // isInstance is false for null, so both a missing tag and a tag holding another class lead
        // to a new fragment; the cast below returns either the found fragment or the created one.
        if (!cls.isInstance(fragment)) {
            fragment = FragmentFactory.createFragment(cls, args);
            FragmentTransaction transaction = fm.beginTransaction().replace(containerId, fragment, tag);
            if (addToBackStack) {
                transaction.addToBackStack(tag);
            }
            transaction.commitAllowingStateLoss();
        }
        return cls.cast(fragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // On recreation the saved state wins; on a first start the intent extras are used, and
        // with neither of them restoreMode is skipped.
        Bundle state = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        if (state != null) {
            restoreMode(state);
        }
        // Gets only the saved state, which is null on a first start, even when restoreMode ran
        // with the intent extras.
        setupContent(savedInstanceState);
        // Runs after restoreMode and setupContent, so fields they set are already in place when
        // the fragment is built.
        contentFragment = createFragment();

        events = EventBusProvider.getInstance().toObservable()
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object event) {
                        onEvent(event);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (contentFragment != null) {
            contentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The fragment gets the back key first; the activity handles it only when there is no fragment
     * or the fragment returns false.
     */
    protected boolean consumeBack() {
        return contentFragment != null && contentFragment.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (!consumeBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (events != null) {
            events.dispose();
        }
        super.onDestroy();
    }
}
