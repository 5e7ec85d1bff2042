/*
 * Parcelable wrapper around an ordered list of remote keys, so several keys can be passed as one
 * value. Keys cross a Parcel as their ids: writeToParcel converts the list with
 * RemoteKey.toIdArray, and the private Parcel constructor reads the ids back and rebuilds the keys
 * with RemoteKey.fromIdArray.
 */
package com.lorlezo.remote.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorlezo.remote.core.RemoteKey;

import java.util.List;

public class KeyBatch implements Parcelable
{
    /* ********************************** constants ********************************** */

    public static final Creator<KeyBatch> CREATOR = new Creator<KeyBatch>()
    {
        @Override
        public KeyBatch createFromParcel(Parcel in)
        {
            return new KeyBatch(in);
        }

        @Override
        public KeyBatch[] newArray(int size)
        {
            return new KeyBatch[size];
        }
    };


    /* ********************************** variables ********************************** */

    private final List<RemoteKey> keys;



    /* *****************************************************************
     * Creation
     ***************************************************************** */

    public KeyBatch(List<RemoteKey> keys)
    {
        // The list is kept as passed, not copied, so later changes to it show in the batch.
        this.keys = keys;
    }

    private KeyBatch(Parcel source)
    {
        List<Integer> idValues = source.readArrayList(Integer.class.getClassLoader());
        this.keys = RemoteKey.fromIdArray(idValues);
    }



    /* ***************************************************************************
     * GETTER
     *************************************************************************** */

    public List<RemoteKey> getKeys()
    {
        return this.keys;
    }




    /* *****************************************************************
     * Override methods from Parcelable
     ***************************************************************** */

    @Override
    public int describeContents()
    {
        return 0;
    }


    @Override
    public String toString()
    {
        // Joins the keys' string forms with ", ": keys A and B give "A, B", and an empty list
        // gives "".
        String out = "";
        for (int i = 0; i < keys.size(); i++)
        {
            if (i > 0) out += ", ";
            out += keys.get(i);
        }
        return out;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeArray(RemoteKey.toIdArray(keys).toArray());
    }
}
