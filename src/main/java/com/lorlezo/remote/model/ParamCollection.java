/*
 * Keeps named parameters as a String-to-String map, storing typed values as their String.valueOf
 * text and parsing them back with a caller-supplied default. For parcelling, the whole map is
 * written as one Gson JSON string and read back through fromJson in the Parcel constructor, whose
 * null result the map constructor turns into an empty map. An empty map therefore crosses a parcel
 * as null and comes back empty.
 */
package com.lorlezo.remote.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ParamCollection implements Parcelable {

    private final Map<String, String> params;


    public ParamCollection() {
        this(new HashMap<String, String>());
    }

    /**
     * A null map is replaced with a new empty HashMap; a non-null map is kept by reference, so
     * later changes by the caller show up here and the reverse.
     */
    public ParamCollection(Map<String, String> params) {
        if (params == null) {
            params = new HashMap<String, String>();
        }
        this.params = params;
    }

    public ParamCollection(Parcel parcel) {
        // For an empty map toJson wrote null; Gson returns null for null input, and the delegated
        // constructor turns that into an empty map.
        this(fromJson(parcel.readString()));
    }

    // An empty map is written as null
    public static String toJson(Map<String, String> map) {
        if (map.size() > 0) {
            try {
                return new GsonBuilder().enableComplexMapKeySerialization().create().toJson(map);
            } catch (JsonIOException e) {
                // On a write failure the method falls through to null, so the receiver ends up
                // with an empty map and the parameters are lost.
                e.printStackTrace();
            }
        }

        return null;
    }

    public static Map<String, String> fromJson(String s) {
        try {
            Type type = new TypeToken<Map<String, String>>() {}.getType();
            return new GsonBuilder().enableComplexMapKeySerialization().create().fromJson(s, type);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }

        // A parse failure also returns null, which the map constructor turns into an empty map.
        return null;
    }


    public ParamCollection putDouble(String key, double value) {
        // Stored as text, e.g. 1.5 becomes "1.5"; getDouble parses it back.
        params.put(key, String.valueOf(value));
        return this;
    }

    public ParamCollection putBoolean(String key, boolean value) {
        params.put(key, String.valueOf(value));
        return this;
    }


    public Map<String, String> getParams() {
        return params;
    }

    public double getDouble(String key, double defaultValue) {
        if (params.containsKey(key)) {
            String value = params.get(key);
            try {
                // Text that is not a number leaves the default in place, e.g. "abc" with default
                // 2.0 returns 2.0.
                defaultValue = Double.valueOf(value);
            } catch (NumberFormatException e) {
            }
        }

        return defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        if (params.containsKey(key)) {
            String value = params.get(key);
            try {
                // Boolean.valueOf never throws: "true" in any case gives true and any other text
                // gives false, so the default is used only when the key is absent, e.g. "yes"
                // returns false.
                defaultValue = Boolean.valueOf(value);
            } catch (NumberFormatException e) {
            }
        }

        return defaultValue;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(toJson(params));
    }

    public static final Parcelable.Creator<ParamCollection> CREATOR = new Parcelable.Creator<ParamCollection>() {
        @Override
        public ParamCollection createFromParcel(Parcel parcel) {
            return new ParamCollection(parcel);
        }

        @Override
        public ParamCollection[] newArray(int i) {
            return new ParamCollection[i];
        }
    };
}
