/*
 * Image media item with no fields of its own: it parcels only Media's fields and builds a
 * DidlEntry wrapping a jupnp ImageItem. The item's single resource carries the MIME type, size, an
 * HTTP URL on the given host and the pixel resolution.
 */
package com.lorlezo.remote.model.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorlezo.remote.network.cling.didl.DidlEntry;
import com.lorlezo.remote.network.cling.didl.DidlObject;

import org.jupnp.support.model.Res;
import org.jupnp.support.model.item.ImageItem;
import org.jupnp.util.MimeType;

public class Image extends Media implements Parcelable {

    public Image() {}

    public Image(Parcel parcel) {
        super(parcel);
    }


    public DidlEntry buildEntry(String hostName) {
        String extension = "";
        // The extension keeps its dot and is lowercased, e.g. "Photo.JPG" gives ".jpg"; no dot
        // gives "".
        int lastIndex = this.fileName.lastIndexOf('.');
        if (lastIndex >= 0) {
            extension = this.fileName.substring(lastIndex).toLowerCase();
        }

        // The MIME type is split at its first '/', e.g. "image/jpeg" gives "image" and "jpeg", so
        // it must contain one.
        Res res = new Res(new MimeType(this.mimeType.substring(0, this.mimeType.indexOf('/')),
                this.mimeType.substring(this.mimeType.indexOf('/') + 1)),
                this.size,
                "http://" + hostName + "/" + this.id + extension);
        // Width and height are stored as long and cast to int for the resolution.
        res.setResolution((int) this.width, (int) this.height);

        // Parent id and creator are both passed as empty strings.
        ImageItem imageItem = new ImageItem(
                this.id,
                "",
                this.title,
                "",
                res);

        // The entry is paired with the content Uri of this item.
        return new DidlEntry(this.uri, imageItem);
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
        super.writeToParcel(parcel, i);
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel parcel) {
            return new Image(parcel);
        }

        @Override
        public Image[] newArray(int i) {
            return new Image[i];
        }
    };
}
