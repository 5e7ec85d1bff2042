/*
 * Drives the device list through a Phone that each test builds in setUp and closes in tearDown,
 * which stops its TV and renderer and clears DatabaseManager's static instance so saved devices do
 * not carry over. One test picks the scanned LG TV, passes the screen that follows via
 * tv_continue, expects RemoteActivity and waits for the TV to log the webOS register command. The
 * other saves two TVs, swaps them by dragging, reopens the list to see the stored order, then
 * long-presses one and deletes it.
 */
package com.lorlezo.remote.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lorlezo.remote.R;
import com.lorlezo.remote.activity.devices.DevicesActivity;
import com.lorlezo.remote.activity.remote.RemoteActivity;
import com.lorlezo.remote.core.TvPlatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The device list: what the scan finds, opening a new TV, deleting and reordering saved ones. */
@RunWith(RobolectricTestRunner.class)
public class DevicesScreensTest {

    private Phone phone;

    @Before
    public void setUp() throws Exception {
        phone = new Phone();
    }

    @After
    public void tearDown() throws Exception {
        phone.close();
    }

    /**
     * Each call starts a new DevicesActivity, so a reopened list reads the saved TVs again rather
     * than reusing the old adapter.
     */
    private RecyclerView openList() throws Exception {
        DevicesActivity devices = phone.start(DevicesActivity.class, new Intent());
        return devices.findViewById(R.id.rv_devices);
    }

    @Test
    public void foundTvOpensThroughAllowControlToRemote() throws Exception {
        assertTrue(phone.pickFoundTv() instanceof RemoteActivity);
        phone.await("pairing", () -> phone.tv.commands().toString().contains("webos register new"));
    }

    @Test
    public void savedTvsAreReorderedAndDeleted() throws Exception {
        phone.saveTv(TvPlatform.LG_TV_WEBOS, false);
        phone.saveTv(TvPlatform.SAMSUNG_TV_TIZEN, false);
        RecyclerView list = openList();
        String webOs = "Stand-in " + TvPlatform.LG_TV_WEBOS, tizen = "Stand-in " + TvPlatform.SAMSUNG_TV_TIZEN;
        phone.await("saved TVs", () -> Phone.row(list, webOs) != null);
        // The test expects the later-saved Tizen TV, whose index from System.nanoTime() is larger,
        // directly above webOS; the position is read, not assumed to be 0.
        int first = list.getChildAdapterPosition(Phone.row(list, tizen));
        assertEquals(first + 1, list.getChildAdapterPosition(Phone.row(list, webOs)));

        phone.drag(list, first, first + 1);
        RecyclerView reopened = openList();
        phone.await("reloaded", () -> Phone.row(reopened, webOs) != null);
        assertEquals(first, reopened.getChildAdapterPosition(Phone.row(reopened, webOs)));

        // With from equal to to, drag's vertical move is 0, so this is a 700 ms long press on the
        // row, which brings up its menu.
        phone.drag(reopened, first, first);
        phone.pickMenu(item -> item.getItemId() == R.id.action_delete);
        phone.await("deleted", () -> Phone.row(reopened, webOs) == null);
        List<String> shown = Phone.texts((Activity) openList().getContext());
        phone.run();
        assertTrue(shown.contains(tizen));
        assertFalse(shown.contains(webOs));
    }
}
