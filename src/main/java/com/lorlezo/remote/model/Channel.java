/*
 * Parcelable record for one TV channel of an account, holding a database id, number, default or
 * favorite type, group index, name, hidden flag and a date. Setters return the instance so values
 * can be chained. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order: id, account, number, type, group, name, hidden, date.
 */
package com.lorlezo.remote.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Channel implements Parcelable
{
    /* ************************* Channel_Type ************************* */

    public enum ChannelType
    {
        DEFAULT,
        FAVORITE;

        /**
         * The int form is the constant's position, so reordering or inserting constants changes
         * the value written to parcels: DEFAULT is 0 and FAVORITE is 1.
         */
        public int toInt()
        {
            return ordinal();
        }

        public static ChannelType fromInt(int i)
        {
            // Out-of-range input returns null instead of throwing: 1 gives FAVORITE, while 2 or -1
            // gives null.
            if (i >= 0 && i < values().length) return values()[i];
            else return null;
        }
    }



    /* ********************************** constants ********************************** */

    public static final Creator<Channel> CREATOR = new Creator<Channel>()
    {
        @Override
        public Channel createFromParcel(Parcel in)
        {
            return new Channel(in);
        }

        @Override
        public Channel[] newArray(int size)
        {
            return new Channel[size];
        }
    };



    /* ****************************** variables ****************************** */

    private Long id = null;
    private long accountId;

    private int number = -1;            // channel number
    private ChannelType type;           // channel type (default / favorite)
    private int group;                  // channel group index
    private String name;                // channel name

    private boolean hidden = false;
    private long date;



    /* *****************************************************************
     * Creation
     ***************************************************************** */

    public Channel()
    {

    }

    public Channel(Parcel source)
    {
        long _id = source.readLong();
        // A written -1 stands for a null id, so -1 is reserved as the no-id marker and is never
        // restored as a real id.
        id = (_id != -1 ? _id : null);
        accountId = source.readLong();

        number = source.readInt();
        type = Channel.ChannelType.fromInt(source.readInt());
        group = source.readInt();
        name = source.readString();
        // hidden travels as one byte, and any non-zero byte reads back as true.
        hidden = source.readByte() != 0;

        date = source.readLong();
    }



    /* ***************************************************************************
     * Properties
     *************************************************************************** */

    public Channel setId(Long id)
    {
        this.id = id;
        return this;
    }


    public Long getId()
    {
        return id;
    }


    public Channel setAccountId(long accountId)
    {
        this.accountId = accountId;
        return this;
    }

    public long getAccountId()
    {
        return accountId;
    }



    public Channel setNumber(int number)
    {
        this.number = number;
        return this;
    }

    public int getNumber()
    {
        return this.number;
    }



    public Channel setType(ChannelType channel_type)
    {
        this.type = channel_type;
        return this;
    }

    public ChannelType getType()
    {
        return this.type;
    }



    public Channel setGroup(int assignedGroup)
    {
        this.group = assignedGroup;
        return this;
    }

    public int getGroup()
    {
        return this.group;
    }




    public Channel setName(String name)
    {
        this.name = name;
        return this;
    }

    public String getName()
    {
        return this.name;
    }



    public Channel setHidden(boolean hidden)
    {
        this.hidden = hidden;
        return this;
    }

    public boolean isHidden()
    {
        return this.hidden;
    }



    public Channel setDate(long date)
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

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The Long id is unboxed here, so null is mapped to -1 first; the Parcel constructor maps
        // -1 back to null.
        dest.writeLong(id == null ? -1 : id);
        dest.writeLong(accountId);

        dest.writeInt(number);
        // The type is written by its ordinal, as described at ChannelType.toInt.
        dest.writeInt(type.toInt());
        dest.writeInt(group);
        dest.writeString(name);
        dest.writeByte((byte) (hidden ? 1 : 0));

        dest.writeLong(date);
    }
}
