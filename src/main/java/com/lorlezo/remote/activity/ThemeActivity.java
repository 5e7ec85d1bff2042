/*
 * Applies a per-device theme to the activities built on it, adds a circular reveal entrance and
 * exit, and maps the hardware volume keys to remote volume commands. onCreate asks SessionManager
 * for the device and picks a theme id from getThemeType before super.onCreate. setContentView
 * nests the layout in a FrameLayout. Intent extras reveal_x and reveal_y arm the reveal, which
 * starts after the first layout pass, and finish() plays it in reverse. onResume recreates the
 * activity when the device's theme object changes.
 */
package com.lorlezo.remote.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import com.lorlezo.remote.R;
import com.lorlezo.remote.core.CommandType;
import com.lorlezo.remote.core.RemoteKey;
import com.lorlezo.remote.core.SessionManager;
import com.lorlezo.remote.core.ThemeStyle;
import com.lorlezo.remote.core.ViewMode;
import com.lorlezo.remote.fragment.DeviceFragment;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.service.RemoteService;

public abstract class ThemeActivity<T extends DeviceFragment> extends BaseActivity<T> {

    private boolean volumeKeyHeld = false;
    /**
     * Theme captured in onCreate; onResume compares the device's current theme against it by
     * reference.
     */
    private ThemeStyle themeSettings;
    ViewGroup themeContainer;
    View revealView;

    /**
     * Stays true after the entrance finishes, so finish() always takes the reverse reveal path for
     * an activity opened with reveal extras.
     */
    private boolean revealPending = false;
    private int revealX, revealY;

    /**
     * Once set, finish() returns early until the exit animation ends.
     */
    private boolean exiting = false;

    /**
     * Fades the container background from transparent to color_black_50 in 200 ms while revealView
     * grows as a circle from (x, y) over 400 ms.
     */
    private void startRevealAnimation(int x, int y) {

        final int colorFrom = getResources().getColor(android.R.color.transparent);
        final int colorTo = getResources().getColor(R.color.color_black_50);

        ObjectAnimator colorAnimation = ObjectAnimator.ofInt(themeContainer, "backgroundColor", colorFrom, colorTo);
        colorAnimation.setDuration(200);
        // ArgbEvaluator interpolates each colour channel separately; plain int interpolation of
        // the packed ARGB value would pass through unrelated colours.
        colorAnimation.setEvaluator(new ArgbEvaluator());
        colorAnimation.start();

        revealView.setVisibility(View.VISIBLE);
        // Needs the laid-out size, which is why this runs from a global layout listener; a
        // 1080x1920 view gives 1920 * 1.1 = 2112.
        float finalRadius = (float) (Math.max(revealView.getWidth(), revealView.getHeight()) * 1.1);
        Animator anim = ViewAnimationUtils.createCircularReveal(revealView, x, y, 0, finalRadius);
        anim.setDuration(400);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.start();
    }

    private void exitWithReveal() {

        // Set first so that finish() calls during the 400 ms animation are ignored.
        exiting = true;

        final int colorFrom = getResources().getColor(R.color.color_black_50);
        final int colorTo = getResources().getColor(android.R.color.transparent);

        ObjectAnimator colorAnimation = ObjectAnimator.ofInt(themeContainer, "backgroundColor", colorFrom, colorTo);
        colorAnimation.setDuration(400);
        colorAnimation.setEvaluator(new ArgbEvaluator());
        colorAnimation.start();


        // Same formula as the entrance, so the circle shrinks from its full size back to the
        // stored point.
        float initialRadius = (float) (Math.max(revealView.getWidth(), revealView.getHeight()) * 1.1);
        Animator anim = ViewAnimationUtils.createCircularReveal(revealView, revealX, revealY, initialRadius, 0);
        anim.setDuration(400);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                revealView.setVisibility(View.INVISIBLE);
                // Calls the framework finish directly, because this class's finish() would now
                // return on the exiting flag.
                ThemeActivity.super.finish();
            }
        });
        anim.start();
    }

    @Override
    public void finish() {

        // disable finishing during reveal effect
        if (exiting) {
            return;
        }

        // Without reveal extras, or after a recreation, the activity finishes at once.
        if (revealPending) {
            exitWithReveal();
        } else {
            super.finish();
        }
    }

    protected abstract ViewMode getThemeType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // setTheme only affects views inflated after it, so the theme is chosen before
        // super.onCreate builds the layout. LIST and LIST_FUNCTIONS get their own theme ids, and
        // every other mode gets the general one.
        SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener() {
            @Override
            public void onDevice(final Device device) {
                themeSettings = device.getTheme();

                switch (getThemeType()) {
                    case LIST:
                        setTheme(themeSettings.getListThemeId());
                        break;
                    case LIST_FUNCTIONS:
                        setTheme(themeSettings.getListFunctionsThemeId());
                        break;

                    default:
                        setTheme(themeSettings.getThemeId());
                        break;
                }
            }
        });
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        // check reveal animation
        if (savedInstanceState == null && intent != null && intent.hasExtra("reveal_x") && intent.hasExtra("reveal_y")) {
            // Only a fresh start with both extras arms the reveal; a recreation has a non-null
            // savedInstanceState and skips it, and the 0 defaults are never read.
            revealPending = true;
            revealX = intent.getIntExtra("reveal_x", 0);
            revealY = intent.getIntExtra("reveal_y", 0);
        } else {
            revealPending = false;
        }

        // hide reveal view before global layout
        if (revealPending) {
            // revealView must already have been assigned by setContentView during super.onCreate;
            // hiding it keeps the full screen from showing before the circle starts.
            revealView.setVisibility(View.INVISIBLE);

            // invoke reveal animation after global layout
            ViewTreeObserver vto = revealView.getViewTreeObserver();
            if (vto.isAlive()) {
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        startRevealAnimation(revealX, revealY);
                        // Removed after the first pass; otherwise every later layout would restart
                        // the reveal.
                        revealView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        Device device = SessionManager.getInstance().getDevice();
        // Volume control is on unless the device params set volume_buttons_control_enabled to
        // false.
        if (device != null && device.getParams().getBoolean("volume_buttons_control_enabled", true)) {

            switch (keyCode) {

                case KeyEvent.KEYCODE_VOLUME_UP: {
                    // The first down event sends CommandType.KEY; auto-repeated downs while the
                    // key is held send a null type until onKeyUp clears volumeKeyHeld.
                    CommandType type = volumeKeyHeld ? null : CommandType.KEY;
                    RemoteService.executeKey(device.getUdn(), RemoteKey.FN_VOLUME_UP, type);
                    volumeKeyHeld = true;
                    // Returning true consumes the key, so the phone's own volume does not change.
                    return true;
                }

                case KeyEvent.KEYCODE_VOLUME_DOWN: {
                    CommandType type = volumeKeyHeld ? null : CommandType.KEY;
                    RemoteService.executeKey(device.getUdn(), RemoteKey.FN_VOLUME_DOWN, type);
                    volumeKeyHeld = true;
                    return true;
                }

            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        switch (keyCode) {

            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // Up events of both volume keys are consumed even when volume control is disabled.
                volumeKeyHeld = false;
                return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener() {
            @Override
            public void onDevice(final Device device) {
                // Reference comparison: any different ThemeStyle instance, even one with the same
                // ids, triggers recreate().
                if (shouldRecreateOnThemeChange() && themeSettings != device.getTheme()) {
                    recreate();
                }
            }
        });
    }

    /**
     * Subclasses return false to keep the activity running when the device theme changes.
     */
    protected boolean shouldRecreateOnThemeChange() {
        return true;
    }

    @Override
    public void setContentView(int layoutResID) {

        // The container replaces this content on the next call, and the layout is inflated again
        // without a parent into revealView, so the reveal clips the layout while the container's
        // background carries the fade.
        super.setContentView(layoutResID);

        // create Container
        themeContainer = new FrameLayout(this);

        // set Container as base container
        super.setContentView(themeContainer);

        // inflate layout resource id for REVEAL EFFECT
        revealView = LayoutInflater.from(this).inflate(layoutResID, null);

        // add Views to Container
        themeContainer.addView(revealView);
    }
}
