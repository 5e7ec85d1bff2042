/*
 * Shows a scrollable list with one row per AdbKeyCode value and lets the user send key names to
 * the current session device in two ways: by tapping a row, or through a key pad dialog. The list
 * can also cycle automatically. onAttach builds the adapter from the saved test address and
 * platform and asks SessionManager for the device, storing its UDN in deviceId. setupViews then
 * wires the toolbar, list and button, and shouldLoadData fills the adapter. A toolbar play button
 * starts a Timer whose task advances the adapter's selection on the main thread every few seconds,
 * until the button is toggled off or the fragment is destroyed.
 */
package com.lorlezo.remote.fragment.test;

import android.content.Context;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lorlezo.remote.R;
import com.lorlezo.remote.adapter.test.TestRecyclerAdapter;
import com.lorlezo.remote.connection.RemoteConnection;
import com.lorlezo.remote.samsung.socket.exception.AdbKeyCode;
import com.lorlezo.remote.core.CommandType;
import com.lorlezo.remote.core.RemoteKey;
import com.lorlezo.remote.core.SessionManager;
import com.lorlezo.remote.core.TvPlatform;
import com.lorlezo.remote.dialog.NavigatorPaneBottomSheetDialog;
import com.lorlezo.remote.fragment.DeviceFragment;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.model.KeyBinding;
import com.lorlezo.remote.service.RemoteService;
import com.lorlezo.remote.util.Colors;
import com.lorlezo.remote.util.Logger2;
import com.lorlezo.remote.util.Prefs;
import com.lorlezo.remote.view.toolbar.FunctionalToolbar;
import com.lorlezo.remote.view.toolbar.button.BaseButton;
import com.lorlezo.remote.view.toolbar.button.MenuButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TestFragment extends DeviceFragment
{
    /* ********************************** variables ********************************** */

    @BindView(R.id.vg_toolbar)  FunctionalToolbar vgToolbar;
    @BindView(R.id.rv_tests)    RecyclerView rvTests;
    @BindView(R.id.fab)         FloatingActionButton fab;

    /**
     * Created once in onAttach and kept across later attaches; setupViews and shouldLoadData
     * dereference it, so they rely on onAttach having run first.
     */
    protected TestRecyclerAdapter adapter;

    private RemoteConnection.ConnectionState remoteKind = RemoteConnection.ConnectionState.UNKNOWN;

    private BaseButton playButton;
    /**
     * Non-null exactly while the selection cycle is running; startToggle and stopToggle use it as
     * the running flag.
     */
    private Timer timer;
    /**
     * UDN of the session device, or an empty string when SessionManager reports none; every send
     * in this fragment passes it to RemoteService as it is.
     */
    private String deviceId;


    /* ********************************** behaviors ********************************** */

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_test_keycodes;
    }

    @Override
    protected void setupViews()
    {
        vgToolbar.setClickListener(new FunctionalToolbar.ClickListener()
        {
            @Override
            public void onClick()
            {
                finishScreen();
            }
        });


        // The button's selected state doubles as the play/pause state: selected shows the pause
        // icon in red and means the timer is running.
        playButton = new MenuButton(getContext())
                .setIconResource(R.drawable.svg_fn_file_play)
                .setSelectedIconResource(R.drawable.svg_fn_file_pause)
                .setTint(Colors.resolveThemeColor(R.attr.colorContent85, getContext()))
                .setSelectedTint(getResources().getColor(R.color.color_tractor_red))
                .setListener(new BaseButton.ClickListener()
                {
                    @Override
                    public void onButtonClicked(BaseButton button)
                    {
                        // The selection is flipped first and the new state then decides whether to
                        // start or stop, so the icon and the timer stay in step.
                        playButton.setSelected(!button.isSelected());
                        if (playButton.isSelected()) startToggle();
                        else stopToggle();
                    }
                });
        vgToolbar.addButton(playButton);


        adapter.setItemClickListener(new TestRecyclerAdapter.ItemClickListener()
        {
            @Override
            public void onItemClick(KeyBinding item)
            {
                // The row's name, an AdbKeyCode value, is sent as a key string rather than as a
                // RemoteKey.
                RemoteService.executeKeyString(
                        deviceId,
                        item.getName(),
                        CommandType.KEY
                );

            }
        });

        // With no item animator, the selection changes made on every tick redraw rows directly
        // instead of animating each change.
        rvTests.setItemAnimator(null);
        rvTests.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvTests.setAdapter(adapter);

        fab.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                NavigatorPaneBottomSheetDialog.newInstance()
                        .setListener(new NavigatorPaneBottomSheetDialog.Listener()
                        {
                            @Override
                            public void onKeyPressed(RemoteKey key)
                            {
                                RemoteService.executeKey(
                                        deviceId,
                                        key,
                                        CommandType.KEY
                                );

                            }

                            @Override
                            public void onTextSent(String text)
                            {
                                RemoteService.executeKeyString(
                                        deviceId,
                                        text,
                                        CommandType.KEY
                                );
                            }

                        })
                        .showDialog(getFragmentManager());

            }
        });

    }


    @Override
    protected boolean shouldLoadData()
    {
        // Builds one KeyBinding per AdbKeyCode constant, in declaration order, all tagged with the
        // same TvPlatform category; returning true reports that the data is in place.
        List<KeyBinding> keys = new ArrayList<>();

        for (AdbKeyCode keycode : AdbKeyCode.values())
        {
            keys.add(new KeyBinding()
                    .setCategory(TvPlatform.SAMSUNG_TV_ORSAY)
                    .setName(keycode.getValue())
            );
        }
        adapter.addItems(keys);

        return true;
    }

    @Override
    protected boolean shouldSubscribeEvents()
    {
        return true;
    }

    @Override
    protected void onEvent(final Object event)
    {

    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // Guarded so that a fragment attached again keeps its existing adapter and its items
        // instead of building a new empty one.
        if (adapter == null)
        {
            String ipAddress = Prefs.getTestIpAddress(context);
            TvPlatform protocol = Prefs.getTestProtocol(context);
            adapter = new TestRecyclerAdapter(ipAddress, protocol);
        }

        // The request is repeated on every attach, so a re-attached fragment picks up whichever
        // device SessionManager currently reports, and that result decides deviceId for all later
        // sends.
        SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener()
        {
            @Override
            public void onEmpty()
            {
                deviceId = "";
            }

            @Override
            public void onDevice(Device device)
            {
                deviceId = device.getUdn();
            }
        });
    }

    @Override
    public void onDestroy()
    {
        // Cancelling here stops the timer thread, which would otherwise keep posting selection
        // steps after the fragment is gone.
        stopToggle();
        super.onDestroy();
    }


    private void startToggle()
    {
        // The null check keeps a second start from creating a second timer; a fresh Timer is made
        // on each start because a cancelled Timer cannot schedule tasks again.
        if (timer == null)
        {
            timer = new Timer();
            new ToggleTask(timer).schedule();
        }
    }

    private void stopToggle()
    {
        if (timer != null)
        {
            // cancel discards the scheduled task; clearing the reference lets the next startToggle
            // build a new Timer.
            timer.cancel();
            timer = null;
        }
    }


    /**
     * Runs on the Timer's own background thread and only forwards each tick to the main thread,
     * where the adapter is touched.
     */
    private class ToggleTask extends TimerTask
    {
        private final Timer timer;
        private final Handler handler;

        private final int delay = 0; // delay in milliseconds before task is to be executed
        private final int period = 3000; // time in milliseconds between successive task executions

        ToggleTask(Timer timer)
        {
            this.timer = timer;
            // new Handler() binds to the looper of the creating thread; startToggle is reached
            // from the button click on the main thread, so posted work runs there.
            handler = new Handler();
        }

        void schedule()
        {
            // With a zero delay the first step happens at once and then repeats at the fixed
            // period: at 3000 ms, ticks fall at 0 s, 3 s, 6 s and so on.
            timer.schedule(this, delay, period);
        }

        @Override
        public void run()
        {
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    Logger2.debug("-------------------- toggle " + ToggleTask.class.getSimpleName());

                    // Each tick moves the adapter's selection on by one row via selectNext.
                    if (adapter != null) adapter.selectNext();
                }
            });
        }
    }

}
