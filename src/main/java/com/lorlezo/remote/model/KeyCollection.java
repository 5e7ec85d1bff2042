/*
 * Maps int positions to RemoteKey values and parcels the map as a JSON string built with Gson. A
 * null map given to the constructor becomes an empty one, and put with a null value removes the
 * position, so put never stores a null value. An empty map is written as a null string; reading
 * that back parses to null, which again becomes an empty map.
 */
package com.lorlezo.remote.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lorlezo.remote.core.RemoteKey;

import java.util.HashMap;
import java.util.Map;

public class KeyCollection implements Parcelable
{
    /* ********************************** constants ********************************** */

    public static final Creator<KeyCollection> CREATOR = new Creator<KeyCollection>()
    {
        @Override
        public KeyCollection createFromParcel(Parcel source)
        {
            return new KeyCollection(source);
        }

        @Override
        public KeyCollection[] newArray(int size)
        {
            return new KeyCollection[size];
        }
    };



    /* ********************************** variables ********************************** */

    private final Map<Integer, RemoteKey> entries;



    /* ********************************** Creation ********************************** */

    public KeyCollection()
    {
        this(new HashMap<Integer, RemoteKey>());
    }


    public KeyCollection(Map<Integer, RemoteKey> entries)
    {
        // Uses the passed map itself, not a copy, so callers still holding it see every change.
        this.entries = (entries == null ? new HashMap<Integer, RemoteKey>() : entries);
    }


    public KeyCollection(Parcel source)
    {
        this(fromJson(source.readString()));
    }



    /* ********************************** GETTER ********************************** */

    public RemoteKey get(int key)
    {
        return entries.get(key);
    }


    public KeyCollection put(int key, RemoteKey value)
    {
        // A null value deletes the position: put(3, null) leaves no entry for 3.
        if (value != null) entries.put(key, value);
        else entries.remove(key);
        return this;
    }


    public Map<Integer, RemoteKey> getEntries()
    {
        // Returns the live backing map, so edits through it change this collection.
        return entries;
    }


    public static Map<Integer, RemoteKey> fromJson(String json)
    {
        try
        {
            // Uses the same Gson settings as toJson so the Integer keys read back as written. On
            // malformed JSON the exception is printed and null is returned, which the constructor
            // turns into an empty map.
            return new GsonBuilder().enableComplexMapKeySerialization().create().fromJson(json, new TypeToken<Map<Integer, RemoteKey>>()
            {
            }.getType());
        }
        catch (JsonParseException e)
        {
            e.printStackTrace();
        }
        return null;
    }


    public static String toJson(Map<Integer, RemoteKey> entries)
    {
        try
        {
            // Only non-empty maps are encoded; an empty map yields null.
            if (entries.size() > 0) return new GsonBuilder().enableComplexMapKeySerialization().create().toJson(entries);
        }
        catch (JsonIOException e)
        {
            e.printStackTrace();
        }
        return null;
    }


    /* ********************************** Properties ********************************** */

    /**
     * Checks, whether this key collection contains a certain key.
     *
     * @param other Another key to be compared with the content of this collection.
     * @return Flag, indicating, whether the passed key is already added in this collection or not.
     */
    public boolean contains(RemoteKey other)
    {
        // Matches by value through containsValue, which scans all entries and relies on
        // RemoteKey's equals; the position a key sits at plays no part.
        return entries.containsValue(other);
    }




    /* ********************************** Override methods from Parcelable ********************************** */

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(toJson(entries));
    }
}
