/*
 * Square touchpad pane that switches between a gestures surface and a cursor surface and turns
 * input on either into commands for the device identified by udn. Gesture callbacks map taps,
 * scrolls and long presses to navigation keys and swipes to device-specific keys, while cursor
 * callbacks move and click the mouse through RemoteService. Every key route ends in onKey, which
 * forwards non-null keys to RemoteService.executeKey. setTouchMode decides which surface is
 * visible and how the toggle button is tinted, and the chosen mode survives view state saving.
 */
package com.lorlezo.remote.view.remote;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlezo.remote.R;
import com.lorlezo.remote.core.CommandType;
import com.lorlezo.remote.core.RemoteKey;
import com.lorlezo.remote.core.SessionManager;
import com.lorlezo.remote.core.TouchMode;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.service.RemoteService;
import com.lorlezo.remote.util.Colors;
import com.lorlezo.remote.util.VibrationHelper;
import com.lorlezo.remote.view.CursorView;
import com.lorlezo.remote.view.FunButton;
import com.lorlezo.remote.view.MaxSquareFrameLayout;
import com.lorlezo.remote.view.TintTarget;
import com.lorlezo.remote.view.ToggleButton;
import com.lorlezo.remote.view.gestures.GestureListenerAdapter;
import com.lorlezo.remote.view.gestures.GesturesView;

public class TouchpadPaneLayout extends MaxSquareFrameLayout implements TintTarget, RemoteKeyListener
{
	/**
	 * Notified after each setTouchMode call, including one made while restoring saved state.
	 */
	public interface TouchModeListener
	{
		void onTouchModeChanged(TouchMode mode);
	}

	@BindView(R.id.btn_cursor) FunButton btnCursor;

	@BindView(R.id.vg_gestures) ViewGroup vgGestures;
	@BindView(R.id.iv_gestures) AppCompatImageView ivGestures;
	@BindView(R.id.gestures) GesturesView gestures;

	@BindView(R.id.vg_cursor) ViewGroup vgCursor;
	@BindView(R.id.iv_cursor) AppCompatImageView ivCursor;
	@BindView(R.id.cursor) CursorView cursor;

	@BindView(R.id.tv_hint) TextView tvHint;

	/**
	 * Current surface; the constructor starts it as GESTURES and the cursor toggle flips it.
	 */
	private TouchMode touchMode;
	/**
	 * Last color given to setTint, kept so that a later switch to CURSOR can tint the button; it
	 * is 0 until setTint is called.
	 */
	private int tintColor;

	private TouchModeListener touchModeListener;

	/**
	 * Device identifier passed to every RemoteService call; it is null until setUdn.
	 */
	private String udn;

	public TouchpadPaneLayout(@NonNull Context context)
	{
		this(context, null);
	}

	public TouchpadPaneLayout(@NonNull Context context, @Nullable AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public TouchpadPaneLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);

		LayoutInflater.from(getContext()).inflate(R.layout.layout_gestures_control_pane, this, true);
		// Binding must follow inflation because the listeners set next dereference the bound
		// views.
		ButterKnife.bind(this);

		gestures.setGesturesListener(new GestureListenerAdapter()
		{
			@Override
			public void onTouchDown()
			{
				SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener()
				{
					@Override
					public void onDevice(Device device)
					{
						if (device.getParams().getBoolean("vibration_enabled", true))
						{
							VibrationHelper.performHaptic(getContext(), CommandType.GESTURES_START);
						}
					}
				});
			}

			@Override
			public void onTapCount(int tapCount)
			{
				// A single tap confirms with OK; any other count goes back with RETURN.
				if (tapCount == 1)
				{
					onKey(RemoteKey.FN_OK, TouchpadPaneLayout.this, null);
				}
				else
				{
					onKey(RemoteKey.FN_RETURN, TouchpadPaneLayout.this, null);
				}
			}

			@Override
			public void onScrollUp(boolean combine)
			{
				TouchpadPaneLayout.this.onKey(RemoteKey.FN_UP, TouchpadPaneLayout.this, null);
			}

			@Override
			public void onLongPress()
			{
				VibrationHelper.performHaptic(getContext(), CommandType.GESTURES_LONG_PRESS);
			}

			@Override
			public void onScrollDown(boolean combine)
			{
				TouchpadPaneLayout.this.onKey(RemoteKey.FN_DOWN, TouchpadPaneLayout.this, null);
			}

			@Override
			public void onLongPressEnd()
			{
				// Releasing a long press sends EXIT; the press itself only vibrates.
				TouchpadPaneLayout.this.onKey(RemoteKey.FN_EXIT, TouchpadPaneLayout.this, null);
			}

			@Override
			public void onScrollLeft(boolean combine)
			{
				TouchpadPaneLayout.this.onKey(RemoteKey.FN_LEFT, TouchpadPaneLayout.this, null);
			}

			@Override
			public void onSwipeUp()
			{
				SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener()
				{
					@Override
					public void onDevice(Device device)
					{
						// Long-press-then-swipe maps to device keys 101 to 104, which are skipped when
						// the device lacks them.
						RemoteKey key = device.getKeys().get(101);
						if (key != null) TouchpadPaneLayout.this.onKey(key, TouchpadPaneLayout.this, null);
					}
				});
			}

			@Override
			public void onScrollRight(boolean combine)
			{
				TouchpadPaneLayout.this.onKey(RemoteKey.FN_RIGHT, TouchpadPaneLayout.this, null);
			}

			@Override
			public void onSwipeDown()
			{
				SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener()
				{
					@Override
					public void onDevice(Device device)
					{
						RemoteKey key = device.getKeys().get(102);
						if (key != null) TouchpadPaneLayout.this.onKey(key, TouchpadPaneLayout.this, null);
					}
				});
			}

			@Override
			public void onSwipeLeft()
			{
				SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener()
				{
					@Override
					public void onDevice(Device device)
					{
						RemoteKey key = device.getKeys().get(103);
						if (key != null) TouchpadPaneLayout.this.onKey(key, TouchpadPaneLayout.this, null);
					}
				});
			}

			@Override
			public void onSwipeRight()
			{
				SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener()
				{
					@Override
					public void onDevice(Device device)
					{
						RemoteKey key = device.getKeys().get(104);
						if (key != null) TouchpadPaneLayout.this.onKey(key, TouchpadPaneLayout.this, null);
					}
				});
			}
		});

		cursor.setOnEventListener(new CursorView.OnCursorEventListener()
		{
			@Override
			public void onPress()
			{
				SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener()
				{
					@Override
					public void onDevice(Device device)
					{
						if (device.getParams().getBoolean("vibration_enabled", true))
						{
							VibrationHelper.performHaptic(getContext(), CommandType.GESTURES_START);
						}
					}
				});
			}

			@Override
			public void onTap(int tapCount)
			{
				// In cursor mode a single tap sends a mouse click rather than OK; other counts
				// send RETURN as in gesture mode.
				if (tapCount == 1)
				{
					RemoteService.clickMouse(udn, null);
				}
				else
				{
					onKey(RemoteKey.FN_RETURN, TouchpadPaneLayout.this, null);
				}
			}

			@Override
			public void onMove(int dx, int dy)
			{
				// Each move's deltas are forwarded as they arrive, with one RemoteService call per
				// callback.
				RemoteService.moveMouse(udn, dx, dy);
			}

			@Override
			public void onLongPress()
			{
				VibrationHelper.performHaptic(getContext(), CommandType.GESTURES_LONG_PRESS);
			}

			@Override
			public void onRelease()
			{
				// Ending a cursor touch sends EXIT, the same key as ending a gesture long press.
				onKey(RemoteKey.FN_EXIT, TouchpadPaneLayout.this, null);
			}
		});

		// Runs before any TouchModeListener can be attached, so the initial mode is applied to the
		// views without notifying anyone.
		setTouchMode(TouchMode.GESTURES);

		btnCursor.setOnToggleListener(new ToggleButton.ToggleListener()
		{
			@Override
			public void onToggle(boolean checked)
			{
				// The checked flag is not consulted; the mode is flipped from the stored
				// touchMode, so GESTURES becomes CURSOR and CURSOR becomes GESTURES.
				if (touchMode == TouchMode.GESTURES)
				{
					setTouchMode(TouchMode.CURSOR);
				}
				else if (touchMode == TouchMode.CURSOR)
				{
					setTouchMode(TouchMode.GESTURES);
				}
			}
		});
	}

	@Override
	public void setTint(int color)
	{
		tintColor = color;

		// In GESTURES mode the button keeps its theme color, so the tint is applied to it now only
		// when CURSOR is active; ivCursor takes the tint in either mode.
		if (touchMode == TouchMode.CURSOR) btnCursor.setIconTint(tintColor);

		ivCursor.setImageTintList(ColorStateList.valueOf(tintColor));
	}

	@Override
	public void onKey(RemoteKey key, View source, CommandType commandType)
	{
		// A null key is ignored; otherwise the key and command type go to the device named by udn.
		if (key != null)
		{
			RemoteService.executeKey(udn, key, commandType);
		}
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state)
	{
		// The cast assumes the state came from onSaveInstanceState below.
		SavedState ss = (SavedState)state;
		super.onRestoreInstanceState(ss.getSuperState());

		// Restoring through setTouchMode reapplies visibility and tint and notifies the listener,
		// rather than only setting the field.
		setTouchMode(ss.touchMode);
	}

	@Override
	protected Parcelable onSaveInstanceState()
	{
		Parcelable superState = super.onSaveInstanceState();
		SavedState ss = new SavedState(superState);

		// Only the touch mode is added to the saved state; udn, tint and speed factors are not.
		ss.touchMode = touchMode;

		return ss;
	}

	public void setCursorEnabled(boolean enabled)
	{
		btnCursor.setVisibility(enabled ? VISIBLE : GONE);
	}

	public void setCursorSpeedFactor(float speedFactor)
	{
		cursor.setSpeedFactor(speedFactor);
	}

	public void setGesturesSpeedFactor(float speedFactor)
	{
		gestures.setSpeedFactor(speedFactor);
	}

	public void setHintsEnabled(boolean enabled)
	{
		tvHint.setVisibility(enabled ? VISIBLE : GONE);
	}

	public void setOnTouchModeChangeListener(TouchModeListener listener)
	{
		touchModeListener = listener;
	}

	/**
	 * Stores the mode, shows its surface and hides the other one, recolors the cursor button, then
	 * notifies the listener with the new mode.
	 */
	public void setTouchMode(TouchMode mode)
	{
		touchMode = mode;

		switch (mode)
		{
			case GESTURES:
			{
				// The inactive button uses the theme's colorContent85 color; CURSOR uses the
				// stored tint instead.
				btnCursor.setIconTint(Colors.resolveThemeColor(R.attr.colorContent85, getContext()));

				vgGestures.setVisibility(VISIBLE);
				vgCursor.setVisibility(GONE);
				break;
			}

			case CURSOR:
			{
				btnCursor.setIconTint(tintColor);

				vgGestures.setVisibility(GONE);
				vgCursor.setVisibility(VISIBLE);
				break;
			}
		}

		if (touchModeListener != null) touchModeListener.onTouchModeChanged(mode);
	}

	public void setUdn(String udn)
	{
		this.udn = udn;
	}


	/**
	 * Parcelable view state that carries the touch mode as an int after the superclass state.
	 */
	private static class SavedState extends BaseSavedState
	{
		public static final Creator<SavedState> CREATOR = new Creator<SavedState>()
		{
			@Override
			public SavedState createFromParcel(Parcel in)
			{
				return new SavedState(in);
			}

			@Override
			public SavedState[] newArray(int size)
			{
				return new SavedState[size];
			}
		};

		private TouchMode touchMode;

		private SavedState(Parcel in)
		{
			super(in);
			// Read order mirrors writeToParcel: super state first, then the mode's int converted
			// back with TouchMode.fromInt.
			touchMode = TouchMode.fromInt(in.readInt());
		}

		public SavedState(Parcelable superState)
		{
			super(superState);
		}

		@Override
		public void writeToParcel(Parcel out, int flags)
		{
			super.writeToParcel(out, flags);
			// Written after the superclass data, matching the read order in the Parcel
			// constructor.
			out.writeInt(touchMode.toInt());
		}
	}
}
