/*
 * Parcelable entry for one remote key as shown to the user, holding its position, its list group,
 * the RemoteKey it sends, a label, a hidden flag, and database and account ids. Setters return the
 * instance for chaining. The key is parceled by its id and the group by its position in
 * KeycodeGroup. The Parcel constructor reads fields in the same order writeToParcel writes them,
 * with hidden placed before label.
 */
package com.lorlezo.remote.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorlezo.remote.R;
import com.lorlezo.remote.core.RemoteKey;

public class Keycode implements Parcelable
{
    /* ************************* KEYCODE_GROUP ************************* */

    public enum KeycodeGroup
    {
        UNKNOWN(R.string.gr_unknown),
        GENERAL(R.string.gr_general),
        SOURCES(R.string.gr_sources),
        FUNCTIONS(R.string.gr_functions),
        APPS(R.string.gr_apps);


        /**
         * String resource id of the group's display title.
         */
        private int titleId;

        KeycodeGroup(int titleId)
        {
            this.titleId = titleId;
        }


        public int getTitleId()
        {
            return this.titleId;
        }


        /**
         * The int form is the constant's position, from UNKNOWN at 0 through APPS at 4, so
         * inserting constants in the middle shifts the parceled values.
         */
        public int toInt()
        {
            return ordinal();
        }

        public static KeycodeGroup fromInt(int i)
        {
            // Values outside 0 to 4 return null rather than throwing.
            if (i >= 0 && i < values().length) return values()[i];
            else return null;
        }
    }



    /* ********************************** constants ********************************** */

    public static final Creator<Keycode> CREATOR = new Creator<Keycode>()
    {
        @Override
        public Keycode createFromParcel(Parcel source)
        {
            return new Keycode(source);
        }

        @Override
        public Keycode[] newArray(int size)
        {
            return new Keycode[size];
        }
    };



    /* ****************************** variables ****************************** */

    private Long id = null;
    private long accountId;

    private int index;                  // key index
    private KeycodeGroup group;         // key group
    private RemoteKey key;              // remote control key
    private String label;               // key label

    private boolean hidden = false;     // key visibility



    /* *****************************************************************
     * Creation
     ***************************************************************** */

    public Keycode()
    {

    }

    public Keycode(Parcel source)
    {
        long _id = source.readLong();
        // -1 stands for a null id, matching writeToParcel.
        id = (_id != -1 ? _id : null);
        accountId = source.readLong();

        index = source.readInt();
        group = KeycodeGroup.fromInt(source.readInt());
        // The key is rebuilt from the numeric id that writeToParcel wrote with getId.
        key = RemoteKey.fromId(source.readInt());
        // Read before label because writeToParcel writes the hidden byte first; swapping the order
        // on only one side would misread both fields.
        hidden = source.readByte() != 0;
        label = source.readString();
    }



    /* ***************************************************************************
     * Properties
     *************************************************************************** */

    public Keycode setId(Long id)
    {
        this.id = id;
        return this;
    }


    public Long getId()
    {
        return id;
    }


    public Keycode setAccountId(long accountId)
    {
        this.accountId = accountId;
        return this;
    }

    public long getAccountId()
    {
        return accountId;
    }



    public Keycode setIndex(int index)
    {
        this.index = index;
        return this;
    }

    public int getIndex()
    {
        return this.index;
    }



    public Keycode setGroup(KeycodeGroup group)
    {
        this.group = group;
        return this;
    }

    public KeycodeGroup getGroup()
    {
        return this.group;
    }



    public Keycode setKey(RemoteKey key)
    {
        this.key = key;
        return this;
    }

    public RemoteKey getKey()
    {
        return this.key;
    }



    public Keycode setLabel(String label)
    {
        this.label = label;
        return this;
    }

    public String getLabel()
    {
        return this.label;
    }




    public Keycode setHidden(boolean hidden)
    {
        this.hidden = hidden;
        return this;
    }

    public boolean isHidden()
    {
        return this.hidden;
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
        // A null id is mapped to -1 before unboxing, since writeLong cannot take null.
        dest.writeLong(id == null ? -1 : id);
        dest.writeLong(accountId);

        dest.writeInt(index);
        // Group and key are sent as ints: the group's ordinal and the key's id.
        dest.writeInt(group.toInt());
        dest.writeInt(key.getId());
        dest.writeByte((byte) (hidden ? 1 : 0));
        dest.writeString(label);
    }
}
