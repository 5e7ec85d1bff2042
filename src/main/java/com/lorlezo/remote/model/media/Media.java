/*
 * Abstract base for parcelable media items, holding id, content Uri, file name, path, title, MIME
 * type, size, width, height and description. Subclasses extend the parcel layout by calling the
 * Parcel constructor and writeToParcel of this class first and then handling their own fields, and
 * each implements toDidl to build a DIDL entry. Items count as the same when their Uris are equal,
 * both in equals and in indexOfMedia.
 */
package com.lorlezo.remote.model.media;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.lorlezo.remote.network.cling.didl.DidlObject;

import java.util.List;

public abstract class Media implements Parcelable {

    protected String id;
    protected Uri uri;
    protected String fileName;
    protected String path;
    protected String title;
    protected String mimeType;
    protected long size;
    protected long width;
    protected long height;
    protected String description;


    public Media() {}

    public Media(Parcel parcel) {
        this.id = parcel.readString();
        // Uri is itself Parcelable, so it is read with its own class loader to match
        // writeParcelable below.
        this.uri = parcel.readParcelable(Uri.class.getClassLoader());
        this.fileName = parcel.readString();
        this.path = parcel.readString();
        this.title = parcel.readString();
        this.mimeType = parcel.readString();
        this.size = parcel.readLong();
        this.width = parcel.readLong();
        this.height = parcel.readLong();
        this.description = parcel.readString();
    }

    /**
     * Linear scan returning the index of the first item whose Uri equals the given one, or -1,
     * e.g. for [a, b, c] where b shares the Uri it returns 1; every item and the argument must
     * have a non-null Uri.
     */
    public static int indexOfMedia(Media media, List<? extends Media> list) {
        int index = -1;
        for (int i = 0; i < list.size(); ++i) {
            if (list.get(i).getUri().equals(media.getUri())) {
                index = i;
                break;
            }
        }

        return index;
    }

    public Uri getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public long getSize() {
        return size;
    }

    public String getDescription() {
        return description;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setWidth(long width) {
        this.width = width;
    }

    public void setHeight(long height) {
        this.height = height;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    /**
     * The result type is inferred by the caller; the shown subclasses return a DidlEntry.
     */
    public abstract <T extends DidlObject> T toDidl(String hostName);


    @Override
    public boolean equals(Object obj) {
        // Only the Uri is compared; all other fields may differ.
        return obj instanceof Media && ((Media) obj).getUri().equals(this.uri);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeParcelable(this.uri, i);
        parcel.writeString(this.fileName);
        parcel.writeString(this.path);
        parcel.writeString(this.title);
        parcel.writeString(this.mimeType);
        parcel.writeLong(this.size);
        parcel.writeLong(this.width);
        parcel.writeLong(this.height);
        parcel.writeString(this.description);
    }

    // Unparcels as Audio
    public static final Parcelable.Creator<Audio> CREATOR = new Parcelable.Creator<Audio>() {
        @Override
        public Audio createFromParcel(Parcel parcel) {
            return new Audio(parcel);
        }

        @Override
        public Audio[] newArray(int i) {
            return new Audio[i];
        }
    };
}
