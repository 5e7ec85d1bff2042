/*
 * Shows a layout as a bottom sheet dialog. newInstance creates the subclass by reflection, retains
 * it and stores the layout id in its arguments. setupDialog later passes that id to the subclass's
 * findViewById, sets the returned view as the dialog content and applies optional size and peek
 * height overrides. A sheet dragged to the hidden state dismisses the dialog.
 */
package com.lorlezo.remote.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BottomSheetFragment extends AppCompatDialogFragment {

    private Unbinder unbinder;

    private CoordinatorLayout.LayoutParams layoutParams;

    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback =
            new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    // Dragging the sheet to the hidden state dismisses the dialog fragment.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss();
                    }
                }

                @Override
                public void onSlide(View bottomSheet, float slideOffset) {
                }
            };

    /**
     * Returns null when reflection fails, after printing the stack trace, so callers may get null.
     */
    protected static <T extends BottomSheetFragment> T newInstance(Class<T> fragment, int layoutId) {
        T bottomSheetDialogFragment = null;

        try {
            bottomSheetDialogFragment = fragment.newInstance();
            bottomSheetDialogFragment.setRetainInstance(true);

            Bundle args = new Bundle();
            args.putInt("layout_res", layoutId);
            bottomSheetDialogFragment.setArguments(args);
        } catch (Fragment.InstantiationException | java.lang.InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }

        return bottomSheetDialogFragment;
    }

    public void showDialog(FragmentManager manager) {
        // The class name serves as the fragment tag.
        show(manager, getClass().getName());
    }

    protected void bindViews(Object target, View view) {
        unbinder = ButterKnife.bind(target, view);
    }

    protected int getDialogWidth() {
        return 0;
    }

    protected int getDialogHeight() {
        return 0;
    }

    protected int getPeekHeight() {
        return 0;
    }

    protected void unbindViews() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(getContext());
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        // Requires arguments set by newInstance; the stored value is the layoutId passed there.
        View contentView = findViewById(getArguments().getInt("layout_res"));
        dialog.setContentView(contentView);

        // The parent's layout params must be CoordinatorLayout.LayoutParams, otherwise the cast
        // throws ClassCastException.
        layoutParams = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();

        int width = getDialogWidth();
        // Any non-zero width is applied, including negative layout constants such as MATCH_PARENT
        // (-1), whereas height below is applied only when positive, so a height of -1 is ignored.
        if (width != 0) {
            layoutParams.width = width;
        }
        int height = getDialogHeight();
        if (height > 0) {
            layoutParams.height = height;
        }

        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        // Only a BottomSheetBehavior gets the hide-to-dismiss callback and the peek height.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) behavior;
            bottomSheetBehavior.setBottomSheetCallback(bottomSheetCallback);

            int peekHeight = getPeekHeight();
            if (peekHeight > 0) {
                bottomSheetBehavior.setPeekHeight(peekHeight);
            }
        }
    }

    protected abstract View findViewById(int resId);
}
