/*
 * Side strip of the remote that turns gestures on one vertical bar into volume or channel key
 * presses. The constructor inflates the bar, binds its icon and reads the pane type from the
 * styled attributes. setType then installs a gesture listener whose callbacks send fixed keys, or
 * look up device-specific keys through SessionManager. Every key goes to the single
 * RemoteKeyListener set by setOnKeyListener, always with a null command type, and is dropped while
 * no listener is set.
 */
package com.lorlezo.remote.view.remote;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlezo.remote.R;
import com.lorlezo.remote.core.CommandType;
import com.lorlezo.remote.core.RemoteKey;
import com.lorlezo.remote.core.SessionManager;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.util.VibrationHelper;
import com.lorlezo.remote.view.gestures.GesturesLinearLayout;
import com.lorlezo.remote.view.gestures.GestureListenerAdapter;

public class SidePaneLayout extends GesturesLinearLayout
{
	/**
	 * Icon view bound from the inflated layout; setType swaps its drawable per pane type.
	 */
	@BindView(R.id.iv_icon) AppCompatImageView ivIcon;

	/**
	 * Receiver of every key this pane emits; it is read each time a gesture fires, so it may be
	 * set before or after setType, and a null value drops keys.
	 */
	private RemoteKeyListener keyListener;

	public SidePaneLayout(Context context)
	{
		this(context, null);
	}

	public SidePaneLayout(Context context, @Nullable AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public SidePaneLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);

		setOrientation(VERTICAL);

		// Declared outside the try so the finally block can recycle it; it stays null if
		// obtainStyledAttributes throws.
		TypedArray array = null;
		try
		{
			array = context.obtainStyledAttributes(attrs, R.styleable.SidePaneLayout, defStyleAttr, 0);

			// Inflation and binding must come before setType, which writes to ivIcon.
			LayoutInflater.from(getContext()).inflate(R.layout.layout_side_pane, this, true);
			ButterKnife.bind(this);

			// Attribute index 0 with default 0, so a layout that sets no pane type gets VOLUME.
			setType(PaneType.fromInt(array.getInt(0, 0)));
		}
		finally
		{
			// Recycling in finally returns the TypedArray even when inflation or binding throws.
			if (array != null) array.recycle();
		}
	}

	public void setOnKeyListener(RemoteKeyListener listener)
	{
		keyListener = listener;
	}

	/**
	 * Configures the speed factor, the icon and a new gesture listener for the given type.
	 */
	public void setType(PaneType type)
	{
		switch (type)
		{
			case VOLUME:
			{
				// VOLUME passes a speed factor of 1 and CHANNEL passes 6 to the gesture handling
				// in GesturesLinearLayout.
				setSpeedFactor(1f);

				ivIcon.setImageResource(R.drawable.svg_ic_volume);
				setGesturesListener(new GestureListenerAdapter()
				{
					@Override
					public void onTouchDown()
					{
						// Haptic feedback on touch-down is given only when the device's
						// vibration_enabled parameter is true, which is assumed when the parameter
						// is absent.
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
						// One tap sends mute directly; any other count, such as a double tap,
						// looks up device key 108 instead.
						if (tapCount == 1)
						{
							if (keyListener != null) keyListener.onKey(RemoteKey.FN_MUTE, SidePaneLayout.this, null);
						}
						else
						{
							SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener()
							{
								@Override
								public void onDevice(Device device)
								{
									// Device keys are looked up by numeric code in the device's
									// key map; a missing code or an absent listener means nothing
									// is sent.
									RemoteKey key = device.getKeys().get(108);
									if (key != null && keyListener != null) keyListener.onKey(key, SidePaneLayout.this, null);
								}
							});
						}
					}

					@Override
					public void onScrollUp(boolean combine)
					{
						// Scrolling up and down steps the volume by one key per scroll callback,
						// and the combine flag is ignored.
						if (keyListener != null) keyListener.onKey(RemoteKey.FN_VOLUME_UP, SidePaneLayout.this, null);
					}

					@Override
					public void onLongPress()
					{
						// A long press only vibrates here; its key, device code 105, is sent from
						// onLongPressEnd when the press is released.
						VibrationHelper.performHaptic(getContext(), CommandType.GESTURES_LONG_PRESS);
					}

					@Override
					public void onScrollDown(boolean combine)
					{
						if (keyListener != null) keyListener.onKey(RemoteKey.FN_VOLUME_DOWN, SidePaneLayout.this, null);
					}

					@Override
					public void onLongPressEnd()
					{
						SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener()
						{
							@Override
							public void onDevice(Device device)
							{
								RemoteKey key = device.getKeys().get(105);
								if (key != null && keyListener != null) keyListener.onKey(key, SidePaneLayout.this, null);
							}
						});
					}

					@Override
					public void onSwipeUp()
					{
						SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener()
						{
							@Override
							public void onDevice(Device device)
							{
								// Swipes up and down use device codes 106 and 107 in the volume
								// pane.
								RemoteKey key = device.getKeys().get(106);
								if (key != null && keyListener != null) keyListener.onKey(key, SidePaneLayout.this, null);
							}
						});
					}

					@Override
					public void onSwipeDown()
					{
						SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener()
						{
							@Override
							public void onDevice(Device device)
							{
								RemoteKey key = device.getKeys().get(107);
								if (key != null && keyListener != null) keyListener.onKey(key, SidePaneLayout.this, null);
							}
						});
					}
				});
				break;
			}

			case CHANNEL:
			{
				// The channel pane mirrors the volume mapping with channel keys and device codes
				// 109 to 112.
				setSpeedFactor(6f);

				ivIcon.setImageResource(R.drawable.svg_ic_channel_list);
				setGesturesListener(new GestureListenerAdapter()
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
						// One tap opens the channel list; other counts send device key 112 if the
						// device has it.
						if (tapCount == 1)
						{
							if (keyListener != null) keyListener.onKey(RemoteKey.FN_CHANNEL_LIST, SidePaneLayout.this, null);
						}
						else
						{
							SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener()
							{
								@Override
								public void onDevice(Device device)
								{
									RemoteKey key = device.getKeys().get(112);
									if (key != null && keyListener != null) keyListener.onKey(key, SidePaneLayout.this, null);
								}
							});
						}
					}

					@Override
					public void onScrollUp(boolean combine)
					{
						if (keyListener != null) keyListener.onKey(RemoteKey.FN_CHANNEL_UP, SidePaneLayout.this, null);
					}

					@Override
					public void onLongPress()
					{
						VibrationHelper.performHaptic(getContext(), CommandType.GESTURES_LONG_PRESS);
					}

					@Override
					public void onScrollDown(boolean combine)
					{
						if (keyListener != null) keyListener.onKey(RemoteKey.FN_CHANNEL_DOWN, SidePaneLayout.this, null);
					}

					@Override
					public void onLongPressEnd()
					{
						SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener()
						{
							@Override
							public void onDevice(Device device)
							{
								RemoteKey key = device.getKeys().get(109);
								if (key != null && keyListener != null) keyListener.onKey(key, SidePaneLayout.this, null);
							}
						});
					}

					@Override
					public void onSwipeUp()
					{
						SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener()
						{
							@Override
							public void onDevice(Device device)
							{
								RemoteKey key = device.getKeys().get(110);
								if (key != null && keyListener != null) keyListener.onKey(key, SidePaneLayout.this, null);
							}
						});
					}

					@Override
					public void onSwipeDown()
					{
						SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener()
						{
							@Override
							public void onDevice(Device device)
							{
								RemoteKey key = device.getKeys().get(111);
								if (key != null && keyListener != null) keyListener.onKey(key, SidePaneLayout.this, null);
							}
						});
					}
				});
				break;
			}
		}
	}

	/**
	 * Pane kind stored as its ordinal, which is how the styled attribute selects it in the
	 * constructor.
	 */
	public enum PaneType
	{
		VOLUME, CHANNEL;

		public static PaneType fromInt(int ordinal)
		{
			// Maps an ordinal back to a type and returns null outside 0..1, for example for 2 or
			// -1.
			return ordinal >= 0 && ordinal < values().length ? values()[ordinal] : null;
		}

		public int toInt()
		{
			// Inverse of fromInt: VOLUME gives 0 and CHANNEL gives 1.
			return ordinal();
		}
	}
}
