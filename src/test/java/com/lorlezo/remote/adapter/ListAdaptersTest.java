/*
 * Exercises DevicesRecyclerAdapter and ChannelsRecyclerAdapter in a bare RecyclerView, logging
 * every listener callback as a string in events and checking row text, the selected row's colour,
 * click routing and drag reordering. list() attaches an adapter and lays it out so view holders
 * exist. drag() plays ReorderCallback's onMove and clearView the way ItemTouchHelper would, then
 * lays out again so positions match the new order. tearDown resets SessionManager's static
 * instance so the next test gets a new one.
 */
package com.lorlezo.remote.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorlezo.remote.R;
import com.lorlezo.remote.core.SessionManager;
import com.lorlezo.remote.adapter.channels.ChannelsRecyclerAdapter;
import com.lorlezo.remote.adapter.devices.DevicesRecyclerAdapter;
import com.lorlezo.remote.model.Channel;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.network.cling.cast.CastListener;
import com.lorlezo.remote.util.Colors;
import com.lorlezo.remote.util.ReorderCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {

    /**
     * Theme_Gray gives the context the attributes, such as colorContent100, that the rows and
     * Colors.resolveThemeColor read.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Gray);
    /**
     * Shared by all listeners in call order; tests compare the whole list, so it is cleared after
     * each check.
     */
    private final List<String> events = new ArrayList<>();

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(SessionManager.class, "instance", null);
    }

    private RecyclerView list(RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = new RecyclerView(context);
        rv.setLayoutManager(new LinearLayoutManager(context));
        // With no animator, moved or removed rows settle on the next layout, so holders looked up
        // right after a drag show the final order.
        rv.setItemAnimator(null);
        rv.setAdapter(adapter);
        // findViewHolderForAdapterPosition returns null until a layout pass has bound the rows.
        layout(rv);
        return rv;
    }

    private static void layout(RecyclerView rv) {
        // A fixed 1080 x 1920 size makes measure and layout independent of any parent.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }

    private static String text(RecyclerView rv, int position, int id) {
        // Throws NullPointerException when the position has no laid-out holder or the row lacks
        // the view id.
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Drags the row at from onto the row at to, as ItemTouchHelper does, and drops it. */
    private static void drag(RecyclerView rv, int from, int to) {
        // The adapter must implement SelectionListener, or this cast fails.
        ReorderCallback callback = new ReorderCallback((SelectionListener) rv.getAdapter());
        RecyclerView.ViewHolder source = rv.findViewHolderForAdapterPosition(from);
        callback.onMove(rv, source, rv.findViewHolderForAdapterPosition(to));
        // clearView is the drop; the swap events checked after each drag are logged by then.
        callback.clearView(rv, source);
        layout(rv);
    }

    private static Device device(Long id, String name, int index) {
        return new Device().setId(id).setName(name).setIndex(index).setUdn("uuid:" + name).setIp("127.0.0." + (index + 1));
    }

    @Test
    public void devicesListSavedTvsThenScanRowThenFoundOnesAndDragSwapsSavedIndexes() {
        DevicesRecyclerAdapter adapter = new DevicesRecyclerAdapter();
        adapter.setListener(new DevicesRecyclerAdapter.ItemActionListener() {
            public void onAddClicked() { events.add("add"); }
            public void onDeviceTouched(long id) { events.add("touched " + id); }
            public void onDeviceClicked(Device device) { events.add("open " + device.getName()); }
            public void onMediaRendererClicked(CastListener listener) { events.add("renderer"); }
            public void onDeviceDeleted(Device device) { events.add("delete " + device.getName()); }
            public void onChromecastClicked(CastListener listener) { events.add("chromecast"); }
        });
        adapter.setSwapListener(new DevicesRecyclerAdapter.OnDevicesSwapListener() {
            public void onDevicesSwapped(Device from, Device to) {
                events.add("swap " + from.getName() + "=" + from.getIndex() + " " + to.getName() + "=" + to.getIndex());
            }
        });
        // The order DevicesFragment uses: scan row first, then the saved TVs, then scan results.
        adapter.showScanItem();
        // Saved TVs with ids; rows 0 and 1 must show Living then Bedroom.
        adapter.addDevices(Arrays.asList(device(1L, "Living", 2), device(2L, "Bedroom", 1)));
        // Id 2 is Bedroom, whose title must take colorContent100.
        adapter.setSelectedDeviceId(2L);
        // A null id marks a device found by the scan: it goes after the scan row, at position 3,
        // with its IP as the description.
        adapter.addDevice(device(null, "Kitchen", 5));
        adapter.updateScanStatus("Searching", "Asking the network", "#007fff");
        adapter.updateScanProgress(40);
        RecyclerView rv = list(adapter);

        // Four rows: two saved TVs, the scan row and one found device.
        assertEquals(4, adapter.getItemCount());
        assertEquals("Living", text(rv, 0, R.id.tv_title));
        assertEquals("Bedroom", text(rv, 1, R.id.tv_title));
        assertEquals(Colors.resolveThemeColor(R.attr.colorContent100, context),
                ((TextView) rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title)).getCurrentTextColor());
        assertEquals("Searching", text(rv, 2, R.id.tv_title));
        assertEquals("40%", text(rv, 2, R.id.tv_progress));
        assertEquals("Kitchen", text(rv, 3, R.id.tv_title));
        assertEquals("127.0.0.6", text(rv, 3, R.id.tv_description));

        rv.findViewHolderForAdapterPosition(3).itemView.performClick();
        rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_add).performClick();
        View saved = rv.findViewHolderForAdapterPosition(0).itemView;
        // A down event on a saved row reports touched with that row's id, 1 for Living.
        saved.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(Arrays.asList("open Kitchen", "add", "touched 1"), events);
        events.clear();

        // A saved TV moves among the saved ones only, exchanging the stored order.
        drag(rv, 0, 1);
        // Dropping row 0 on row 1 swaps the rows, and the listener sees the indexes exchanged:
        // Bedroom goes from 1 to 2, Living from 2 to 1.
        assertEquals("Bedroom", text(rv, 0, R.id.tv_title));
        assertEquals("Living", text(rv, 1, R.id.tv_title));
        assertEquals(Arrays.asList("swap Bedroom=2 Living=1"), events);
        // Row 2 is the scan row; a saved TV dropped there stays put, and no second swap event is
        // logged.
        drag(rv, 1, 2);
        assertEquals("Searching", text(rv, 2, R.id.tv_title));
        assertEquals(1, events.size());

        // Removing Bedroom by id leaves Living, the scan row and Kitchen.
        adapter.removeDevice(2L);
        layout(rv);
        assertEquals("Living", text(rv, 0, R.id.tv_title));
        assertEquals(3, adapter.getItemCount());

        // A fast drag that jumps two rows leaves the stored order as the rows show it.
        Device study = device(3L, "Study", 2);
        Device hall = device(4L, "Hall", 3);
        adapter.addDevices(Arrays.asList(study, hall));
        layout(rv);
        // One onMove from 0 to 2, then a drop; the assertions require Living in row 2 and Study
        // and Hall renumbered to 1 and 2.
        drag(rv, 0, 2);
        assertEquals("Living", text(rv, 2, R.id.tv_title));
        assertEquals(1, study.getIndex());
        assertEquals(2, hall.getIndex());
    }

    @Test
    public void channelsListByNumberAndDragAndUndoKeepTheOrder() {
        ChannelsRecyclerAdapter adapter = new ChannelsRecyclerAdapter();
        adapter.setClickListener(new ChannelsRecyclerAdapter.ChannelClickListener() {
            public void onChannelClick(Channel channel) { events.add("tune " + channel.getGroup()); }
        });
        adapter.setSwapListener(new ChannelsRecyclerAdapter.ChannelSwapListener() {
            public void onChannelsSwapped(Channel from, Channel to) {
                events.add("swap " + from.getName() + "=" + from.getNumber() + " " + to.getName() + "=" + to.getNumber());
            }
        });
        // group is the number shown in tv_number and passed on click; number is the stored order,
        // and the rows list News, Sport, Films with numbers 3, 2, 1.
        Channel news = new Channel().setId(1L).setName("News").setGroup(105).setNumber(3);
        Channel sport = new Channel().setId(2L).setName("Sport").setGroup(7).setNumber(2);
        Channel films = new Channel().setId(3L).setName("Films").setGroup(21).setNumber(1);
        adapter.addChannels(Arrays.asList(news, sport, films));
        // Id 2 is Sport in row 1, whose title must take colorContent100 while row 0's does not.
        adapter.selectChannel(2L);
        RecyclerView rv = list(adapter);

        assertEquals("News", text(rv, 0, R.id.tv_title));
        assertEquals("105", text(rv, 0, R.id.tv_number));
        int marked = Colors.resolveThemeColor(R.attr.colorContent100, context);
        assertEquals(marked, ((TextView) rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title)).getCurrentTextColor());
        assertTrue(marked != ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getCurrentTextColor());
        // Tapping Films reports its group, 21.
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(Arrays.asList("tune 21"), events);
        events.clear();

        // Swapping rows 0 and 1 exchanges numbers: Sport goes from 2 to 3, News from 3 to 2.
        drag(rv, 0, 1);
        assertEquals("Sport", text(rv, 0, R.id.tv_title));
        assertEquals(Arrays.asList("swap Sport=3 News=2"), events);

        // Removing and restoring (the snackbar's undo) puts a channel back at its place.
        adapter.removeChannelById(2L);
        // Each reinserted channel returns to the row it was removed from, so the order read below
        // is the one from before the removals.
        adapter.insertChannel(sport);
        adapter.removeChannelById(3L);
        adapter.insertChannel(films);
        layout(rv);
        assertEquals("Sport", text(rv, 0, R.id.tv_title));
        assertEquals("News", text(rv, 1, R.id.tv_title));
        assertEquals("Films", text(rv, 2, R.id.tv_title));

        // A fast drag that jumps two rows renumbers every channel it passes.
        drag(rv, 0, 2);
        assertEquals("Sport", text(rv, 2, R.id.tv_title));
        assertEquals(3, news.getNumber());
        assertEquals(2, films.getNumber());
        assertEquals(1, sport.getNumber());
    }
}
