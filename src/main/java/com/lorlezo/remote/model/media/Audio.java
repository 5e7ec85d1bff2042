/*
 * Audio media item that adds artist, album and duration to the fields from Media. It parcels by
 * writing Media's fields first and then these three, and the Parcel constructor reads them in the
 * same order. toDidl turns it into a DidlEntry wrapping a jupnp MusicTrack whose single resource
 * points at an HTTP URL on the given host.
 */
package com.lorlezo.remote.model.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorlezo.remote.network.cling.didl.DidlEntry;
import com.lorlezo.remote.network.cling.didl.DidlObject;

import org.jupnp.support.model.PersonWithRole;
import org.jupnp.support.model.Res;
import org.jupnp.support.model.item.MusicTrack;
import org.jupnp.util.MimeType;

public class Audio extends Media implements Parcelable {

    private String artist;
    private String album;
    private long durationMs;


    public Audio() {}

    public Audio(Parcel parcel) {
        super(parcel);
        this.artist = parcel.readString();
        this.album = parcel.readString();
        this.durationMs = parcel.readLong();
    }


    public String getArtist() {
        return artist;
    }

    public long getDurationMs() {
        return durationMs;
    }


    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setDurationMs(long durationMs) {
        this.durationMs = durationMs;
    }


    public DidlEntry buildEntry(String hostName) {
        String extension = "";
        // The extension keeps its dot and is lowercased, e.g. "Song.MP3" gives ".mp3"; a name
        // without a dot gives "".
        int lastIndex = this.fileName.lastIndexOf('.');
        if (lastIndex >= 0) {
            extension = this.fileName.substring(lastIndex).toLowerCase();
        }

        Res res = new Res(new MimeType(this.mimeType.substring(0, this.mimeType.indexOf('/')),
                this.mimeType.substring(this.mimeType.indexOf('/') + 1)),
                this.size,
                "http://" + hostName + "/" + this.id + extension);

        // Splits the duration into hours, minutes and seconds without zero padding, e.g. 3723000
        // ms gives "1:2:3".
        long hours = this.durationMs / 3600000;
        long min = this.durationMs % 3600000 / 60000;
        long secs = this.durationMs % 60000 / 1000;
        res.setDuration(hours + ":" + min + ":" + secs);

        // Parent id is empty, and the artist is used both as creator and as the performer.
        MusicTrack musicTrack = new MusicTrack(
                this.id,
                "",
                this.title,
                this.artist,
                this.album,
                new PersonWithRole(this.artist, "Performer"),
                res);

        // The entry is paired with the content Uri of this item.
        return new DidlEntry(this.uri, musicTrack);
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
        parcel.writeString(this.artist);
        parcel.writeString(this.album);
        parcel.writeLong(this.durationMs);
    }

    public static final Creator<Audio> CREATOR = new Creator<Audio>() {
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
