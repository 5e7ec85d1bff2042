/*
 * Video media item that adds a creator and a duration to the fields from Media. It parcels Media's
 * fields first and then these two, read back in the same order by the Parcel constructor. toDidl
 * builds a DidlEntry wrapping a jupnp VideoItem whose single resource carries the MIME type, size,
 * HTTP URL, duration and resolution.
 */
package com.lorlezo.remote.model.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorlezo.remote.network.cling.didl.DidlEntry;
import com.lorlezo.remote.network.cling.didl.DidlObject;

import org.jupnp.support.model.Res;
import org.jupnp.support.model.item.VideoItem;
import org.jupnp.util.MimeType;

public class Video extends Media implements Parcelable {

    private String creator;
    private long durationMs;


    public Video() {}

    public Video(Parcel parcel) {
        super(parcel);
        this.creator = parcel.readString();
        this.durationMs = parcel.readLong();
    }


    public long getDurationMs() {
        return durationMs;
    }


    public void setDurationMs(long durationMs) {
        this.durationMs = durationMs;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }


    public DidlEntry buildEntry(String hostName) {
        String extension = "";
        // The extension keeps its dot and is lowercased, e.g. "Clip.MP4" gives ".mp4"; no dot
        // gives "".
        int lastIndex = this.fileName.lastIndexOf('.');
        if (lastIndex >= 0) {
            extension = this.fileName.substring(lastIndex).toLowerCase();
        }

        // The MIME type is split at its first '/', e.g. "video/mp4" gives "video" and "mp4", so it
        // must contain one; the URL is the host plus the id and extension.
        Res res = new Res(new MimeType(this.mimeType.substring(0, this.mimeType.indexOf('/')),
                this.mimeType.substring(this.mimeType.indexOf('/') + 1)),
                this.size,
                "http://" + hostName + "/" + this.id + extension);

        // Splits the duration into hours, minutes and seconds without zero padding, e.g. 5400000
        // ms gives "1:30:0".
        long hours = this.durationMs / 3600000;
        long min = this.durationMs % 3600000 / 60000;
        long secs = this.durationMs % 60000 / 1000;
        res.setDuration(hours + ":" + min + ":" + secs);
        // Width and height are stored as long and cast to int for the resolution.
        res.setResolution((int) this.width, (int) this.height);

        // Parent id is empty; the creator field is passed as the creator.
        VideoItem videoItem = new VideoItem(
                this.id,
                "",
                this.title,
                this.creator,
                res);

        return new DidlEntry(this.uri, videoItem);
    }

    @Override
    public DidlObject toDidl(String hostName) {
        return buildEntry(hostName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Media's fields go first so the layout matches the Parcel constructor.
        super.writeToParcel(parcel, i);
        parcel.writeString(this.creator);
        parcel.writeLong(this.durationMs);
    }

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel parcel) {
            return new Video(parcel);
        }

        @Override
        public Video[] newArray(int i) {
            return new Video[i];
        }
    };
}
