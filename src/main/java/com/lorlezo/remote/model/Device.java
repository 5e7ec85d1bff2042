/*
 * Parcelable record of a remote-controlled device, holding identity (database id, UDN, serial),
 * address, platform, device type, display theme and two collections, keys and params. Each
 * collection can be given either as an object or as a JSON string. getKeys and getParams parse the
 * stored JSON on first use and cache the result. copyFrom and writeToParcel both go through these
 * getters, so a device built only from JSON still copies and parcels its collections. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them.
 */
package com.lorlezo.remote.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorlezo.remote.core.TvPlatform;
import com.lorlezo.remote.core.ThemeStyle;

public class Device implements Parcelable
{
    /* ************************* DEVICE_TYPE ************************* */

    public enum DeviceType
    {
        UNKNOWN(0),
        TV(1);


        private int code;

        /**
         * Each type carries a fixed code used for parceling, so the codes stay stable even if
         * constants are reordered.
         */
        DeviceType(int code)
        {
            this.code = code;
        }

        /**
         * Linear search over all constants; a code that matches none, such as 5, returns null.
         */
        public static DeviceType fromCode(int code)
        {
            for (DeviceType type : values())
            {
                if (type.code == code) return type;
            }
            return null;
        }

        public int getCode()
        {
            return code;
        }
    }



    /* ********************************** constants ********************************** */

    public static final Creator<Device> CREATOR = new Creator<Device>()
    {
        @Override
        public Device createFromParcel(Parcel in)
        {
            return new Device(in);
        }

        @Override
        public Device[] newArray(int size)
        {
            return new Device[size];
        }
    };



    /* ********************************** variables ********************************** */

    private Long id = null;

    private long accountId = 0;
    private int index = -1;
    private ThemeStyle theme;               // theme style
    private int accentColor;
    private DeviceType type = DeviceType.UNKNOWN;
    private TvPlatform protocol = TvPlatform.UNKNOWN;

    private String udn;
    private String ip;
    private String name;
    private String model;
    private String serial;

    private KeyCollection keys;
    private String keysJson = null;

    private ParamCollection params;
    private String paramsJson = null;

    private boolean deleted = false;
    private long date;


    /* *****************************************************************
     * Creation
     ***************************************************************** */

    public Device()
    {

    }


    public Device(Parcel source)
    {
        long _id = source.readLong();
        // -1 on the wire stands for a null id, matching writeToParcel.
        id = (_id != -1 ? _id : null);

        accountId = source.readLong();
        index = source.readInt();
        type = DeviceType.fromCode(source.readInt());
        protocol = TvPlatform.fromInt(source.readInt());

        udn = source.readString();
        ip = source.readString();
        name = source.readString();
        model = source.readString();
        serial = source.readString();
        theme = ThemeStyle.fromInt(source.readInt());
        accentColor = source.readInt();

        // Each collection is read with its own class loader and comes back as a full object, so
        // keysJson and paramsJson stay null on an unparceled device.
        keys = source.readParcelable(KeyCollection.class.getClassLoader());
        params = source.readParcelable(ParamCollection.class.getClassLoader());

        deleted = source.readByte() != 0;
        date = source.readLong();
    }



    /* ***************************************************************************
     * Properties
     *************************************************************************** */

    public Device setId(Long id)
    {
        this.id = id;
        return this;
    }

    public Long getId()
    {
        return this.id;
    }

    public Device setAccountId(long account_id)
    {
        this.accountId = account_id;
        return this;
    }

    public long getAccountId()
    {
        return this.accountId;
    }



    public Device setIndex(int index)
    {
        this.index = index;
        return this;
    }

    public int getIndex()
    {
        return this.index;
    }

    public Device setType(DeviceType type)
    {
        this.type = type;
        return this;
    }

    public DeviceType getType()
    {
        return this.type;
    }



    public Device setProtocol(TvPlatform protocol)
    {
        this.protocol = protocol;
        return this;
    }

    public TvPlatform getProtocol()
    {
        return this.protocol;
    }



    public Device setUdn(String udn)
    {
        this.udn = udn;
        return this;
    }

    public String getUdn()
    {
        return this.udn;
    }



    public Device setIp(String ip)
    {
        this.ip = ip;
        return this;
    }

    public String getIp()
    {
        return this.ip;
    }



    public Device setName(String name)
    {
        this.name = name;
        return this;
    }

    public String getName()
    {
        return this.name;
    }

    public Device setModel(String model)
    {
        this.model = model;
        return this;
    }

    public String getModel()
    {
        return this.model;
    }



    public Device setSerial(String serial_number)
    {
        this.serial = serial_number;
        return this;
    }

    public String getSerial()
    {
        return this.serial;
    }

    public Device setTheme(ThemeStyle theme_style)
    {
        this.theme = theme_style;
        return this;
    }

    public ThemeStyle getTheme()
    {
        return this.theme;
    }



    public Device setAccentColor(int accent_color)
    {
        this.accentColor = accent_color;
        return this;
    }

    public int getAccentColor()
    {
        return this.accentColor;
    }



    public Device setKeys(KeyCollection keyCollection)
    {
        this.keys = keyCollection;
        return this;
    }

    public Device setKeysJson(String keysJson)
    {
        this.keysJson = keysJson;
        return this;
    }

    public KeyCollection getKeys()
    {
        // On the first call keysJson is parsed and cached, so a later setKeysJson has no effect
        // until setKeys(null) clears the cache. When keysJson is null or unparseable, fromJson
        // yields null and the collection starts empty, so this never returns null.
        if (keys == null) keys = new KeyCollection(KeyCollection.fromJson(keysJson));
        return keys;
    }



    public Device setParams(ParamCollection paramCollection)
    {
        this.params = paramCollection;
        return this;
    }

    public Device setParamsJson(String paramsJson)
    {
        this.paramsJson = paramsJson;
        return this;
    }

    public ParamCollection getParams()
    {
        // Same lazy parse-and-cache rule as getKeys, applied to paramsJson.
        if (params == null) params = new ParamCollection(ParamCollection.fromJson(paramsJson));
        return params;
    }



    public Device setDeleted(boolean deleted)
    {
        this.deleted = deleted;
        return this;
    }

    public boolean isDeleted()
    {
        return deleted;
    }



    public Device setDate(long date)
    {
        this.date = date;
        return this;
    }

    public long getDate()
    {
        return this.date;
    }





    /* ***************************************************************************
     * Methods
     *************************************************************************** */

    public void copyFrom(Device device)
    {
        // Copies every field except id and udn, so the receiver keeps its own identity while
        // taking on the other device's settings. keys and params come through the getters, so the
        // source's JSON is parsed if needed, and both devices then hold the same collection
        // objects rather than copies.
        accountId = device.accountId;
        index = device.index;
        type = device.type;
        protocol = device.protocol;
        name = device.name;
        ip = device.ip;
        model = device.model;
        serial = device.serial;
        theme = device.theme;
        accentColor = device.accentColor;
        keys = device.getKeys();
        params = device.getParams();
        deleted = device.deleted;
        date = device.date;
    }


    @Override
    public int describeContents()
    {
        return 0;
    }


    @Override
    public String toString()
    {
        // Leaves out index, type, keys, params and the deleted flag.
        return "\nid: " + id +
                "\naccount_id: " + accountId +
                "\nprotocol: " + protocol +
                "\nudn: " + udn +
                "\nip: " + ip +
                "\nname: " + name +
                "\nmodel: " + model +
                "\nserial: " + serial +
                "\ntheme: " + theme +
                "\naccent_color: " + accentColor +
                "\ndate: " + date + "\n";
    }


    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // A null id is written as -1 because writeLong cannot take null.
        dest.writeLong(id == null ? -1 : id);

        dest.writeLong(accountId);
        dest.writeInt(index);
        // Type goes by its fixed code; platform and theme go by their int forms.
        dest.writeInt(type.getCode());
        dest.writeInt(protocol.toInt());

        dest.writeString(udn);
        dest.writeString(ip);
        dest.writeString(name);
        dest.writeString(model);
        dest.writeString(serial);
        dest.writeInt(theme.toInt());
        dest.writeInt(accentColor);

        // Written through the getters so that a device holding only JSON still sends parsed
        // collections; the JSON strings themselves are not parceled.
        dest.writeParcelable(getKeys(), flags);
        dest.writeParcelable(getParams(), flags);

        dest.writeByte((byte) (deleted ? 1 : 0));
        dest.writeLong(date);
    }

}
