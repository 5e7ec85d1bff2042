/*
 * Holds one mixed list of DeviceRow objects, told apart by view type: DeviceEntry rows for TVs
 * (types 16 and 17), one DeviceInfoItem for the scan status (type 2) and ClingDeviceItem rows for
 * renderers (type 18). savedEnd marks the border below the saved TVs, and both insertion and
 * dragging rely on it. Updates find rows by id or udn and rebind only the matching rows. Clicks,
 * the add button and menu deletes all go to one ItemActionListener.
 */
package com.lorlezo.remote.adapter.devices;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlezo.remote.R;
import com.lorlezo.remote.adapter.ItemViewHolder;
import com.lorlezo.remote.adapter.SelectableAdapter;
import com.lorlezo.remote.adapter.SelectionListener;
import com.lorlezo.remote.connection.RemoteConnection;
import com.lorlezo.remote.core.ConnectionStates;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.network.cling.cast.CastListener;
import com.lorlezo.remote.ui.menu.MenuHelper;
import com.lorlezo.remote.util.Colors;

import java.util.Collection;
import java.util.Collections;

/**
 * Device list: saved TVs first (ordered by index descending, draggable), then the scan status row
 * and what the scan finds (TVs and media renderers). A long press on a saved TV without a move
 * opens its menu.
 */
public class DevicesRecyclerAdapter extends SelectableAdapter<DeviceRow> implements SelectionListener {

    /**
     * Optional; every call site checks for null.
     */
    private ItemActionListener listener;
    private OnDevicesSwapListener swapListener;
    /**
     * Saved TV and anchor from the latest touch-down. A touch on a TV without an id clears the
     * device but still sets the anchor.
     */
    private Device touchedDevice = null;
    private View touchedAnchor = null;
    /**
     * Colour parsed in updateScanStatus; 0 means none was set, so binding keeps the layout's
     * progress colour. A parsed fully transparent black is also 0 and is treated the same way.
     */
    private int scanColor = 0;

    /**
     * Position after the last saved TV.
     */
    private int savedEnd() {
        // Example: view types 16, 16, 2, 17 give 2; a list holding only type-16 rows, or an empty
        // one, gives items.size().
        int index = indexOfViewType(2, 3, 17, 18);
        return index == -1 ? items.size() : index;
    }

    private DeviceInfoItem scanItem() {
        // Only the first row of type 2 is treated as the scan item.
        int index = indexOfViewType(2);
        return index == -1 ? null : (DeviceInfoItem) items.get(index);
    }

    public void showScanItem() {
        // Adds the scan row just below the saved TVs, and at most once.
        if (scanItem() == null) {
            int index = savedEnd();
            items.add(index, new DeviceInfoItem());
            notifyItemInserted(index);
        }
    }

    public void updateScanStatus(String title, String subtitle, String color) {
        DeviceInfoItem item = scanItem();
        if (item != null) {
            item.setTitle(title);
            item.setSubtitle(subtitle);
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
            // by then the title and subtitle are already set.
            scanColor = Color.parseColor(color);
            // The row's position is looked up again because it shifts as saved TVs are added or
            // removed above it.
            notifyItemChanged(items.indexOf(item));
        }
    }

    public void updateScanProgress(int percent) {
        DeviceInfoItem item = scanItem();
        if (item != null) {
            // The count is shown with a percent sign; no range is enforced here.
            item.setCount(percent);
            notifyItemChanged(items.indexOf(item));
        }
    }

    /**
     * A saved TV (with an id) goes after the other saved ones, a found one at the end.
     */
    public void addDevice(Device device) {
        // Example: with rows of types 16, 2, 17, a saved TV goes to index 1, above the scan row,
        // and a found TV goes to index 3.
        int index = device.getId() != null ? savedEnd() : items.size();
        items.add(index, new DeviceEntry(device));
        notifyItemInserted(index);
    }

    public void addDevices(Collection<Device> devices) {
        // Inserts devices one at a time, with one notify per device, each placed by addDevice's
        // rule.
        for (Device device : devices)
            addDevice(device);
    }

    public void addMediaRenderer(CastListener renderer) {
        // Renderers are always appended, after any TVs already present.
        items.add(new ClingDeviceItem(renderer));
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Replaces the device of the rows with the same id, or the same udn for found TVs.
     */
    public void updateDevice(Device device) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof DeviceEntry) {
                DeviceEntry entry = (DeviceEntry) items.get(i);
                Device old = entry.getDevice();
                // Example: a device with id 5 replaces every row whose device has id 5; a device
                // without an id replaces rows that also lack one and share its non-null udn. All
                // matches are updated, not only the first.
                boolean same = device.getId() != null ? device.getId().equals(old.getId())
                        : old.getId() == null && device.getUdn() != null && device.getUdn().equals(old.getUdn());
                if (same) {
                    entry.setDevice(device);
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Rebinds the rows of this udn, e.g. after its connection state changed.
     */
    public void refreshDevice(String udn) {
        for (int i = 0; i < items.size(); i++) {
            // A null udn matches no row. No data is changed; the rows are only rebound, so binding
            // reads the current connection state.
            if (items.get(i) instanceof DeviceEntry && udn != null && udn.equals(((DeviceEntry) items.get(i)).getDevice().getUdn()))
                notifyItemChanged(i);
        }
    }

    public void removeDevice(long deviceId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof DeviceEntry) {
                Long id = ((DeviceEntry) items.get(i)).getDevice().getId();
                // Stops at the first match, so at most one row is removed.
                if (id != null && id == deviceId) {
                    items.remove(i);
                    notifyItemRemoved(i);
                    return;
                }
            }
        }
    }

    public void setSelectedDeviceId(long deviceId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof DeviceEntry) {
                DeviceEntry entry = (DeviceEntry) items.get(i);
                Long id = entry.getDevice().getId();
                // Only rows whose selection flips are rebound; an unknown id deselects every row.
                boolean selected = id != null && id == deviceId;
                if (entry.isSelected() != selected) {
                    entry.setSelected(selected);
                    notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public boolean isSelectable(int position) {
        // Only type-16 rows count, and out-of-range positions return false instead of throwing.
        return position >= 0 && position < items.size() && items.get(position).getViewType() == 16;
    }

    /**
     * Saved TVs move among themselves only; each step exchanges the indexes of two neighbours.
     */
    @Override
    public boolean canMove(int fromPosition, int toPosition) {
        // Only the two end positions are checked; swapRows casts every row in between to
        // DeviceEntry.
        if (!isSelectable(fromPosition) || !isSelectable(toPosition))
            return false;
        // Example: indexes 3, 2, 1 at positions 0, 1, 2 and a move from 0 to 2 take two swaps. The
        // rows end in their new order with indexes still 3, 2, 1 by position, and the swap
        // listener, when set, is told twice.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++)
                swapRows(i, i + 1);
        } else {
            for (int i = fromPosition; i > toPosition; i--)
                swapRows(i, i - 1);
        }
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    private void swapRows(int a, int b) {
        Collections.swap(items, a, b);
        Device first = ((DeviceEntry) items.get(a)).getDevice();
        Device second = ((DeviceEntry) items.get(b)).getDevice();
        // Indexes are exchanged after the rows are, so each position keeps its old index value.
        int firstIndex = first.getIndex();
        first.setIndex(second.getIndex());
        second.setIndex(firstIndex);
        if (swapListener != null)
            swapListener.onDevicesSwapped(first, second);
    }

    @Override
    public void onPositionChanged(int position) {
    }

    @Override
    public void onEmptyChanged(boolean moved) {
        // The menu needs a recorded device, and only a touch-down on a row whose device has an id
        // sets one.
        if (!moved && touchedDevice != null && touchedAnchor != null) {
            final Device device = touchedDevice;
            MenuHelper.showInflatedMenuWithIcons(touchedAnchor, R.menu.menu_device, new MenuHelper.ItemClickListener() {
                @Override
                public void onItemSelected(int id) {
                    // Delete is the only menu entry acted on here.
                    if (id == R.id.action_delete && listener != null)
                        listener.onDeviceDeleted(device);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Context context = holder.itemView.getContext();
        final DeviceRow row = items.get(position);

        switch (row.getViewType()) {
            case 2: {
                DeviceInfoItem item = (DeviceInfoItem) row;
                InfoViewHolder infoHolder = (InfoViewHolder) holder;
                infoHolder.tvTitle.setText(item.getTitle());
                infoHolder.tvSubtitle.setText(item.getSubtitle());
                infoHolder.tvProgress.setText(item.getCount() + "%");
                // The colour is set only once a status colour has been parsed.
                if (scanColor != 0)
                    infoHolder.tvProgress.setTextColor(scanColor);
                infoHolder.ivAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onAddClicked();
                    }
                });
                break;
            }
            // Types 16 and 17 both hold a DeviceEntry and share the device layout and binding.
            case 16:
            case 17: {
                final DeviceEntry entry = (DeviceEntry) row;
                final Device device = entry.getDevice();
                final DeviceViewHolder deviceHolder = (DeviceViewHolder) holder;
                deviceHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onDeviceClicked(entry.getDevice());
                    }
                });
                // Consumes the long press so no click follows it; the menu opens from
                // onEmptyChanged.
                deviceHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
                deviceHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            // Only saved TVs have a menu and can become the active one.
                            touchedDevice = entry.getDevice().getId() != null ? entry.getDevice() : null;
                            touchedAnchor = deviceHolder.anchor;
                            if (touchedDevice != null && listener != null)
                                listener.onDeviceTouched(touchedDevice.getId());
                        }
                        // Returning false leaves click and long-click handling to run for the same
                        // gesture.
                        return false;
                    }
                });
                deviceHolder.tvTitle.setText(device.getName());
                deviceHolder.tvTitle.setTextColor(entry.isSelected() ?
                        Colors.resolveThemeColor(R.attr.colorContent100, context) :
                        Colors.resolveThemeColor(R.attr.colorContent85, context));
                // Only TVs with an id can show the connected label; the others, and disconnected
                // ones, show their IP address.
                boolean connected = device.getId() != null
                        && ConnectionStates.getInstance().getState(device.getUdn()) == RemoteConnection.ConnectionState.CONNECTED;
                deviceHolder.tvDescription.setText(connected ? context.getString(R.string.connected) : device.getIp());
                // Rows that are not compatible are drawn at half opacity.
                deviceHolder.itemView.setAlpha(entry.isCompatible() ? 1f : 0.5f);
                break;
            }
            case 18: {
                final ClingDeviceItem item = (ClingDeviceItem) row;
                DeviceViewHolder deviceHolder = (DeviceViewHolder) holder;
                deviceHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onMediaRendererClicked(item.getClingDevice());
                    }
                });
                // Renderer rows have no long press or touch record, and a click goes to
                // onMediaRendererClicked.
                deviceHolder.itemView.setOnLongClickListener(null);
                deviceHolder.itemView.setOnTouchListener(null);
                deviceHolder.tvTitle.setText(item.getClingDevice().getName());
                deviceHolder.tvTitle.setTextColor(Colors.resolveThemeColor(R.attr.colorContent85, context));
                deviceHolder.tvDescription.setText(R.string.new_fn_cast_to_tv);
                deviceHolder.itemView.setAlpha(1f);
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Type 2 gets the info layout; every other type, 3 included, gets the device layout.
        if (viewType == 2)
            return new InfoViewHolder(inflater.inflate(R.layout.recycler_device_info, parent, false));
        return new DeviceViewHolder(inflater.inflate(R.layout.recycler_device, parent, false));
    }

    public DevicesRecyclerAdapter setListener(ItemActionListener listener) {
        this.listener = listener;
        return this;
    }

    public DevicesRecyclerAdapter setSwapListener(OnDevicesSwapListener swapListener) {
        this.swapListener = swapListener;
        return this;
    }

    class DeviceViewHolder extends ItemViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_description)
        TextView tvDescription;
        @BindView(R.id.anchor)
        View anchor;

        public DeviceViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class InfoViewHolder extends ItemViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_subtitle)
        TextView tvSubtitle;
        @BindView(R.id.tv_progress)
        TextView tvProgress;
        @BindView(R.id.iv_add)
        View ivAdd;

        public InfoViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface ItemActionListener {
        void onAddClicked();

        void onDeviceTouched(long id);

        void onDeviceClicked(Device device);

        void onMediaRendererClicked(CastListener listener);

        void onDeviceDeleted(Device device);

        void onChromecastClicked(CastListener listener);
    }

    public interface OnDevicesSwapListener {
        void onDevicesSwapped(Device from, Device to);
    }
}
