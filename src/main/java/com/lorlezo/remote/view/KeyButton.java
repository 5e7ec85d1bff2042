/*
 * Renders one remote-control key as a tappable tile. The tile shows the key's icon or text label,
 * a placeholder dot when no key is assigned, and an optional hint line. Taps send the key to a
 * RemoteKeyListener; taps on an empty tile and keys dropped onto a tile go to pick and swap
 * listeners so keys can be reassigned. Long-pressing a drag-enabled tile starts a platform drag
 * whose clip label carries the key id, and the tile it is dropped on reads that id back. The key,
 * tint, hint and reversed state are shared by the touch handlers and refresh(), which setKey,
 * setHintsEnabled, setReversed and setTint run again.
 */
package com.lorlezo.remote.view;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlezo.remote.R;
import com.lorlezo.remote.core.CommandType;
import com.lorlezo.remote.core.RemoteKey;
import com.lorlezo.remote.util.AnimationHelper;
import com.lorlezo.remote.util.Colors;
import com.lorlezo.remote.util.DeviceUtils;
import com.lorlezo.remote.util.DragShadow;
import com.lorlezo.remote.util.Logger2;
import com.lorlezo.remote.util.VibrationHelper;
import com.lorlezo.remote.view.remote.RemoteKeyListener;

public class KeyButton extends NoHapticFrameLayout implements TintTarget {
    @BindView(R.id.vg_container) ViewGroup vgContainer;
    @BindView(R.id.iv_icon) AppCompatImageView ivIcon;
    @BindView(R.id.tv_label) TextView tvLabel;
    @BindView(R.id.tv_hint) TextView tvHint;

    /**
     * Position read from the layout attribute, -1 when absent; it is only exposed through getIndex
     * and plays no part in drawing.
     */
    private int index;
    private RemoteKey key = null;
    private boolean hintsEnabled = false;
    /**
     * Read once from attributes; it gates picking a key for an empty tile, starting drags and
     * accepting drops.
     */
    private final boolean dragEnabled;
    /**
     * True only on the tile that started the current drag, from the long press until
     * ACTION_DRAG_ENDED, so only that tile hides and later restores itself.
     */
    private boolean dragStarted = false;
    private boolean applyAccentColor;
    private boolean roundBackground;
    /**
     * With roundBackground set, reversed draws white content on a background tinted with color; it
     * also turns off the press animation.
     */
    private boolean reversed = false;
    /**
     * Foreground color for icon and label, taken from the attribute or replaced by setTint.
     */
    private int color;
    /**
     * Press highlight color; it stays 0 until setTint computes it.
     */
    private int rippleColor;
    private OnPickKeyListener pickKeyListener;
    private OnSwapKeysListener swapKeysListener;
    private RemoteKeyListener keyListener;

    public KeyButton(Context context) {
        this(context, null);
    }

    public KeyButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs, R.styleable.KeyButton, defStyleAttr, 0);

            LayoutInflater inflater = LayoutInflater.from(getContext());

            // Attribute index 6 picks the inflated layout: 0 the standard one, 1 the large one;
            // the views bound here are the ones refresh() updates.
            switch (a.getInt(6, 0)) {
                case 0:
                    inflater.inflate(R.layout.layout_button_key, this, true);
                    ButterKnife.bind(this);
                    break;
                case 1:
                    inflater.inflate(R.layout.layout_button_key_large, this, true);
                    ButterKnife.bind(this);
                    break;
            }

            // Attribute indices: 4 index, 5 key id (fromId gets -1 when unset), 3 color with
            // default -1, which as an ARGB int is opaque white, 1 drag enabled (on by default), 0
            // accent color and 2 round background (both off by default).
            index = a.getInt(4, -1);
            key = RemoteKey.fromId(a.getInt(5, -1));
            color = a.getColor(3, -1);
            dragEnabled = a.getBoolean(1, true);
            applyAccentColor = a.getBoolean(0, false);
            roundBackground = a.getBoolean(2, false);

            setClickable(true);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tile with a key sends it as a KEY command; an empty tile asks for a key to
                    // be picked, but only when dragging is enabled.
                    if (key != null) {
                        if (keyListener != null) {
                            keyListener.onKey(key, v, CommandType.KEY);
                        }
                    } else {
                        if (dragEnabled) {
                            if (pickKeyListener != null) {
                                pickKeyListener.onPickKey(KeyButton.this);
                            }
                        }
                    }
                }
            });

            setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Vibrates through VibrationHelper because NoHapticFrameLayout turns off the
                    // view's own haptic feedback; an empty tile vibrates but starts no drag.
                    if (dragEnabled) {
                        VibrationHelper.performHaptic(v.getContext(), CommandType.LONG_CLICK);

                        if (key != null) { //proceed with drag'n'drop
                            dragStarted = true;

                            // The drop side parses the clip label with Integer.valueOf, so the
                            // label must stay the plain integer id.
                            ClipData.Item item = new ClipData.Item(String.valueOf(key.getId()));
                            ClipData data = new ClipData(String.valueOf(key.getId()), new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, item);
                            // The shadow is drawn from the key's icon in the current color.
                            DragShadow shadow = new DragShadow(KeyButton.this, key.getIconId(), color);

                            startDrag(data, shadow, null, 0);
                            return false;
                        }
                    }
                    return false;
                }
            });

            // Returns false so the click and long-click listeners still see the same gesture; this
            // listener only animates the press color.
            setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            showPressFeedback();
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            hidePressFeedback();
                            break;
                    }
                    return false;
                }
            });

            // Draws the initial state from the values just read.
            refresh();
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }

    /**
     * Fades the icon, or the label for text-only keys, from color to rippleColor; on an empty tile
     * the placeholder icon fades. It does nothing unless accent color is on and the tile is not
     * reversed.
     */
    private void showPressFeedback() {
        if (applyAccentColor && !reversed) {
            if (key != null) {
                if (key.getIconId() != null) {
                    AnimationHelper.animateColorFilter(ivIcon, color, rippleColor);
                } else {
                    AnimationHelper.animateTextColor(tvLabel, color, rippleColor);
                }
            } else {
                AnimationHelper.animateColorFilter(ivIcon, color, rippleColor);
            }
        }
    }

    /**
     * Fades back from rippleColor to color. It runs on finger up or cancel, and from
     * ACTION_DRAG_ENDED on the tile that started a drag.
     */
    private void hidePressFeedback() {
        if (applyAccentColor && !reversed) {
            if (key != null) {
                if (key.getIconId() != null) {
                    AnimationHelper.animateColorFilter(ivIcon, rippleColor, color);
                } else {
                    AnimationHelper.animateTextColor(tvLabel, rippleColor, color);
                }
            } else {
                AnimationHelper.animateColorFilter(ivIcon, rippleColor, color);
            }
        }

    }

    @SuppressWarnings("deprecation")
    private void refresh() {
        if (key != null) {
            if (key.getIconId() != null) {
                ivIcon.setVisibility(VISIBLE);
                ivIcon.setColorFilter(color);
                setIconResource(key.getIconId());
                tvLabel.setVisibility(GONE);
            } else {
                ivIcon.setVisibility(GONE);
                tvLabel.setVisibility(VISIBLE);
                tvLabel.setTextColor(color);
                setLabel(key.getLabel());
            }

            if (hintsEnabled) {
                tvHint.setVisibility(VISIBLE);
                tvHint.setText(key.getTitleId());
            } else {
                tvHint.setVisibility(GONE);
            }
        } else {
            // No key: show the dot placeholder and hide label and hint.
            ivIcon.setVisibility(VISIBLE);
            ivIcon.setColorFilter(color);
            setIconResource(R.drawable.svg_fn_dot);
            tvLabel.setVisibility(GONE);
            tvHint.setVisibility(GONE);
        }

        // Runs after the content branch so that, when reversed, white replaces the colors set
        // above; without roundBackground the reversed flag changes nothing here.
        if (roundBackground) {
            if (reversed) {
                ivIcon.setColorFilter(Color.WHITE);
                tvLabel.setTextColor(Color.WHITE);
                tvHint.setTextColor(Color.WHITE);
                vgContainer.setBackground(getResources().getDrawable(R.drawable.drw_round_rect_2));
                vgContainer.setBackgroundTintList(ColorStateList.valueOf(color));
            } else {
                // Not reversed: the round rect is tinted with the theme's colorContent5 attribute
                // instead of color.
                vgContainer.setBackground(getResources().getDrawable(R.drawable.drw_round_rect_2));
                vgContainer.setBackgroundTintList(ColorStateList.valueOf(Colors.resolveThemeColor(R.attr.colorContent5, getContext())));
            }
        }

        invalidate();
    }

    /**
     * A null drawable here, and a null resource id or label below, is ignored, so the previous
     * icon or text stays in place.
     */
    private void setIconDrawable(Drawable drawable) {
        if (drawable != null) {
            ivIcon.setImageDrawable(drawable);
        }
    }

    private void setIconResource(Integer resId) {
        if (resId != null) {
            setIconDrawable(AppCompatResources.getDrawable(getContext(), resId));
        }
    }

    private void setLabel(String text) {
        if (text != null) {
            tvLabel.setText(text);
        }
    }

    @Override
    public void setTint(int tint) {
        if (applyAccentColor) {
            Logger2.debug("------ applyAccentColor: " + key + " color: " + tint);
            this.color = tint;

            this.rippleColor = DeviceUtils.blendColors(tint, Colors.resolveThemeColor(R.attr.accentRipple, getContext()), 0.6f);
            refresh();
        }
    }

    public int getIndex() {
        return index;
    }

    public RemoteKey getKey() {
        return key;
    }

    @Override
    public boolean onDragEvent(DragEvent event) {
        // ACTION_DRAG_STARTED reaches every view. The source tile hides itself so the shadow
        // stands in for it, and returning dragEnabled means tiles with dragging off get no further
        // events of this drag and cannot be drop targets.
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                if (dragStarted) {
                    setVisibility(INVISIBLE);
                }

                return dragEnabled; // tells whether the View can accept the dragged data.

            case DragEvent.ACTION_DRAG_ENTERED:
                // The white circle background marks the tile under the drag until exit or drop.
                setBackgroundResource(R.drawable.drw_circle_white);
                invalidate();
                return true;   // returns true; the value is ignored.

            case DragEvent.ACTION_DRAG_LOCATION:
                // Ignore the event
                return false;

            case DragEvent.ACTION_DRAG_EXITED:
                setBackground(null);
                invalidate();
                return true; // returns true; the value is ignored.

            case DragEvent.ACTION_DROP:
                // The dragged key's id is carried in the clip label
                try {
                    // Recovers the dragged key from the clip label set in onLongClick. A key
                    // dropped back on a tile holding the same RemoteKey is treated as a pick
                    // request; any other tile gets a swap of its old key for the dropped key.
                    RemoteKey srcKey = RemoteKey.fromId(Integer.valueOf(event.getClipDescription().getLabel().toString()));

                    if (srcKey == key) {
                        if (pickKeyListener != null) {
                            pickKeyListener.onPickKey(this);
                        }
                    } else {
                        if (swapKeysListener != null) {
                            swapKeysListener.onSwapKeys(this, key, srcKey);
                        }
                    }
                } catch (NumberFormatException e) {
                    // A label that is not an integer rejects the drop.
                    Logger2.logException(e);
                    return false;
                }

                // Returns true. DragEvent.getResult() will return true.
                setBackground(null);
                invalidate();
                return true;

            case DragEvent.ACTION_DRAG_ENDED:
                // Runs on every tile, but only the source tile undoes the press color, shows
                // itself again and clears the flag.
                if (dragStarted) {
                    hidePressFeedback();
                    setVisibility(VISIBLE);
                    dragStarted = false;
                }
                return true;

            // An unknown action type was received.
            default:
                break;
        }

        return false;
    }

    /**
     * Does not repaint; it only takes effect at the next setTint or press.
     */
    public void setApplyAccentColor(boolean applyAccentColor) {
        this.applyAccentColor = applyAccentColor;
    }

    public void setHintsEnabled(boolean hintsEnabled) {
        this.hintsEnabled = hintsEnabled;
        refresh();
    }

    /**
     * A null key turns the tile back into the placeholder dot.
     */
    public void setKey(RemoteKey key) {
        this.key = key;
        refresh();
    }

    public void setOnKeyListener(RemoteKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    public void setOnPickKeyListener(OnPickKeyListener pickKeyListener) {
        this.pickKeyListener = pickKeyListener;
    }

    public void setOnSwapKeysListener(OnSwapKeysListener swapKeysListener) {
        this.swapKeysListener = swapKeysListener;
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
        refresh();
    }

    /**
     * Receives the tile that needs a key: an empty tile that was tapped, or a tile whose own key
     * was dropped back onto it.
     */
    public interface OnPickKeyListener {
        void onPickKey(KeyButton triggeredTile);
    }

    public interface OnSwapKeysListener {
        /**
         * triggeredTile is the drop target, oldKey its current key (null for an empty tile) and
         * newKey the dragged key.
         */
        void onSwapKeys(KeyButton triggeredTile, RemoteKey oldKey, RemoteKey newKey);
    }
}
