/*
 * Base for the cast gallery adapters. It holds the folder filter and sort order that each subclass
 * passes to its media query in reload(), and the colour for header labels that are not
 * highlighted. Changing the sort order reloads at once. selectByUri walks the current rows, marks
 * every row whose URI matches and clears the others.
 */
package com.lorlezo.remote.adapter.cast;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;

import com.lorlezo.remote.adapter.AdapterItem;
import com.lorlezo.remote.adapter.SelectableAdapter;
import com.lorlezo.remote.core.MediaLoader.MediaFolder;
import com.lorlezo.remote.core.MediaLoader.SortOrder;

import java.util.ListIterator;

public abstract class CastRecyclerAdapter extends SelectableAdapter<CastItem> {
    protected final Context context;

    /**
     * Read by each subclass reload(); rows start as all folders, newest first.
     */
    protected MediaFolder folderFilter = MediaFolder.ALL;
    protected SortOrder sortOrder = SortOrder.NEWEST_FIRST;
    /**
     * Used for every header label except the active filter; a new value shows on the next header
     * bind, since highlightFilter reads it then.
     */
    protected int defaultTextColor = Color.WHITE;

    protected CastRecyclerAdapter(Context context) {
        this.context = context;
        this.defaultTextColor = defaultTextColor;
    }

    public void setDefaultTextColor(int color) {
        this.defaultTextColor = color;
    }

    /**
     * Header rows are skipped because only MediaItem rows have a URI. A matched row is always
     * notified, even if it was already selected, while other rows are notified only when they lose
     * selection, so moving selection from row 3 to row 5 redraws just those two. A null uri clears
     * every selection, because equals never matches null.
     */
    public void selectByUri(Uri uri) {
        ListIterator<CastItem> iterator = items.listIterator();
        while (iterator.hasNext()) {
            final int pos = iterator.nextIndex();
            final AdapterItem item = iterator.next();
            if (item instanceof MediaItem) {
                final MediaItem mediaItem = (MediaItem) item;
                if (mediaItem.getUri().equals(uri)) {
                    mediaItem.setSelected(true);
                    notifyItemChanged(pos);
                } else {
                    if (mediaItem.isSelected()) {
                        mediaItem.setSelected(false);
                        notifyItemChanged(pos);
                    }
                }
            }
        }
    }

    public abstract void reload();

    /**
     * Triggers a full reload right away, so the new order is shown at once and any current
     * selection flags are dropped with the old rows.
     */
    public void setSortOrder(SortOrder sortOrder) {
        this.sortOrder = sortOrder;
        reload();
    }

    public MediaFolder getFolderFilter() {
        return folderFilter;
    }

    public SortOrder getSortOrder() {
        return sortOrder;
    }
}
