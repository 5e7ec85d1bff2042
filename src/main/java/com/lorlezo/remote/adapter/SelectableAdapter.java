package com.lorlezo.remote.adapter;

import android.support.v7.widget.RecyclerView;

import com.lorlezo.remote.util.Logger2;

/**
 * {@link RecyclerView.Adapter} backed by an {@link ObservableList} of items.
 */
public abstract class SelectableAdapter<T extends AdapterItem> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Items to display.
     */
    protected ObservableList<T> items;
    /**
     * Cached copies of the list's empty state and size are kept in step by the list listeners set
     * up in the constructor.
     */
    private EmptyStateListener emptyListener = null;
    private PositionListener positionListener = null;
    private boolean empty = true;
    private int itemCount = 0;

    public SelectableAdapter() {
        items = new ObservableList<>();

        // Forwards every empty-state check, including repeats of the same value, to the outside
        // listener.
        items.setEmptyListener(new ObservableList.EmptyListener() {
            @Override
            public void onEmptyChanged(boolean empty) {
                SelectableAdapter.this.empty = empty;
                if (emptyListener != null) {
                    emptyListener.onEmptyChanged(empty);
                }
            }
        });

        // Called only when the size really changes. The new size is passed on as a position.
        items.setSizeListener(new ObservableList.SizeListener() {
            @Override
            public void onSizeChanged(int size) {
                SelectableAdapter.this.itemCount = size;
                if (positionListener != null) {
                    positionListener.onPositionSelected(size);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the index of the first item with the given viewType where scanning starts
     * at the first index.
     * @param viewTypes the viewType to look for
     * @return the index of the first item or -1 if there is no such entry available
     */
    protected int indexOfViewType(int... viewTypes) {
        // Scans from index 0 upward and returns the first item matching any of the given types.
        for(int i=0; i<= items.size()-1; i++) {
            Logger2.debug("----- item: "+items.get(i).getViewType()+" position="+i);
            for (int type : viewTypes) {
                if (items.get(i).getViewType() == type) {
                    return i;
                }
            }
        }

        return -1;
    }

    public void clearItems() {
        // The list notifies its listeners before the adapter refreshes the views.
        items.clear();
        notifyDataSetChanged();
    }

    public void setPositionListener(PositionListener positionListener) {
        this.positionListener = positionListener;
    }

    public void setEmptyListener(EmptyStateListener emptyListener) {
        this.emptyListener = emptyListener;
    }

    public interface EmptyStateListener {
        void onEmptyChanged(boolean empty);
    }

    public interface PositionListener {
        void onPositionSelected(int position);
    }

    /**
     * Returns the index of the last item with the given viewType where scanning starts
     * at the last index and stops before index 0.
     * @param viewTypes the viewType to look for
     * @return the index of the item or -1 if there is no such entry available
     */
    protected int lastIndexOfViewType(int... viewTypes) {
        // The loop condition i>0 never checks index 0, so a match only at the first item returns
        // -1.
        for(int i=items.size()-1; i>0; i--) {
            Logger2.debug("----- item: "+items.get(i).getViewType()+" position="+i);
            for (int type : viewTypes) {
                if (items.get(i).getViewType() == type) {
                    return i;
                }
            }
        }

        return -1;
    }
}
