/*
 * Parcelable record of one source: an optional id, a timestamp, a name, a RemoteKey type, an
 * enabled flag and a last-updated time. The Parcel constructor reads the fields in exactly the
 * order writeToParcel writes them, so a change to one must be mirrored in the other. The index
 * field is not parcelled.
 */
package com.lorlezo.remote.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorlezo.remote.core.RemoteKey;

public class Source implements Parcelable {

    private Long id;
    private long timestamp;
    private String name;
    private int index;
    private RemoteKey type;
    private boolean enabled;
    private long lastUpdated;


    public Source() {
        this.id = null;
        // Index starts at -1 here and in the Parcel constructor, since it is not part of the
        // parcel.
        this.index = -1;
        this.enabled = false;
    }

    public Source(Parcel parcel) {
        this.index = -1;
        // -1 marks a missing id
        long idValue = parcel.readLong();
        this.id = idValue != -1 ? idValue : null;
        this.timestamp = parcel.readLong();
        this.name = parcel.readString();
        // The type travels as its numeric id and is looked up again through RemoteKey.fromId.
        this.type = RemoteKey.fromId(parcel.readInt());
        this.enabled = parcel.readByte() != 0;
        this.lastUpdated = parcel.readLong();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null id is written as -1, so a real id of -1 reads back as null.
        parcel.writeLong(id != null ? id : -1);
        parcel.writeLong(timestamp);
        parcel.writeString(name);
        // Calls getId on type, so type must be set before parcelling.
        parcel.writeInt(type.getId());
        // Written as 1 or 0; the reader treats any nonzero byte as true.
        parcel.writeByte(enabled ? (byte) 1 : (byte) 0);
        parcel.writeLong(lastUpdated);
    }

    public static final Parcelable.Creator<Source> CREATOR = new Parcelable.Creator<Source>() {
        @Override
        public Source createFromParcel(Parcel parcel) {
            return new Source(parcel);
        }

        @Override
        public Source[] newArray(int i) {
            return new Source[i];
        }
    };
}
