/*
 * Maps ChannelEntity objects to rows of the CHANNEL_ENTITY table for the greenDAO base class. The
 * Properties ordinals, the CREATE TABLE column order, the 1-based statement slots in bindValues
 * and the 0-based cursor offsets in readEntity all follow one order, so a column change must be
 * made in every one of them. The base DAO calls bindValues when writing, readEntity when loading
 * and updateKeyAfterInsert to put the new row id back on the entity.
 */
package com.lorlezo.remote.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CHANNEL_ENTITY".
*/
public class ChannelEntityDao extends AbstractDao<ChannelEntity, Long> {

    public static final String TABLENAME = "CHANNEL_ENTITY";

    /**
     * Properties of entity ChannelEntity.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in the table and its cursor offset; the last
         * argument is the SQL column name, and only id is marked as the primary key.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property deviceId = new Property(1, long.class, "deviceId", false, "DEVICE_ID");
        public final static Property index = new Property(2, int.class, "index", false, "INDEX");
        public final static Property type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property number = new Property(4, int.class, "number", false, "NUMBER");
        public final static Property name = new Property(5, String.class, "name", false, "NAME");
        public final static Property removed = new Property(6, boolean.class, "removed", false, "REMOVED");
        public final static Property date = new Property(7, long.class, "date", false, "DATE");
    }


    public ChannelEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it on
        // an existing schema does not raise an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column but _id is NOT NULL, so an entity must carry a non-null name when it is
        // written.
        db.execSQL("CREATE TABLE " + constraint + "\"CHANNEL_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 1: deviceId
                "\"INDEX\" INTEGER NOT NULL ," + // 2: index
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"NUMBER\" INTEGER NOT NULL ," + // 4: number
                "\"NAME\" TEXT NOT NULL ," + // 5: name
                "\"REMOVED\" INTEGER NOT NULL ," + // 6: removed
                "\"DATE\" INTEGER NOT NULL );"); // 7: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHANNEL_ENTITY\"";
        db.execSQL(sql);
    }

    /** Binds the entity's column values to an Android statement. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChannelEntity entity) {
        // greenDAO reuses statements, so clearing first stops a previous entity's values, above
        // all its id, from staying bound.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so the AUTOINCREMENT primary key assigns a fresh row id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Slot equals Property ordinal plus one: DEVICE_ID comes from getChannelId, INDEX from
        // getPosition, NUMBER from getGroup, REMOVED from isHidden and DATE from getUpdated.
        stmt.bindLong(2, entity.getChannelId());
        stmt.bindLong(3, entity.getPosition());
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getGroup());
        stmt.bindString(6, entity.getName());
        // Booleans are stored as 1 or 0, and readEntity turns any nonzero value back into true.
        stmt.bindLong(7, entity.isHidden() ? 1L: 0L);
        stmt.bindLong(8, entity.getUpdated());
    }

    /** Binds the entity's column values to a database statement. */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ChannelEntity entity) {
        // Same bindings as the SQLiteStatement overload, for greenDAO's own statement type; the
        // two bodies must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getChannelId());
        stmt.bindLong(3, entity.getPosition());
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getGroup());
        stmt.bindString(6, entity.getName());
        stmt.bindLong(7, entity.isHidden() ? 1L: 0L);
        stmt.bindLong(8, entity.getUpdated());
    }

    /** Reads the primary key at the given cursor offset. */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, so a query that selects other
        // columns first can still read it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** Builds an entity from the cursor row starting at the given offset. */
    @Override
    public ChannelEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow column order 0 to 7; only id is read with a null check, because every
        // other column is NOT NULL.
        ChannelEntity entity = new ChannelEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // deviceId
            cursor.getInt(offset + 2), // index
            cursor.getInt(offset + 3), // type
            cursor.getInt(offset + 4), // number
            cursor.getString(offset + 5), // name
            cursor.getShort(offset + 6) != 0, // removed
            cursor.getLong(offset + 7) // date
        );
        return entity;
    }

    /**
     * Refreshes an existing entity in place from the row, filling the same accessors that
     * bindValues reads.
     */
    @Override
    public void readEntity(Cursor cursor, ChannelEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChannelId(cursor.getLong(offset + 1));
        entity.setPosition(cursor.getInt(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setGroup(cursor.getInt(offset + 4));
        entity.setName(cursor.getString(offset + 5));
        entity.setHidden(cursor.getShort(offset + 6) != 0);
        entity.setUpdated(cursor.getLong(offset + 7));
    }
    
    /** Stores the row id assigned on insert as the entity's key. */
    @Override
    protected final Long updateKeyAfterInsert(ChannelEntity entity, long rowId) {
        // Writing the row id back gives the entity a key, so hasKey becomes true and later updates
        // or deletes can find its row.
        entity.setId(rowId);
        return rowId;
    }

    /** Returns the entity's key, or null for a null entity. */
    @Override
    public Long getKey(ChannelEntity entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChannelEntity entity) {
        // A null id marks an entity that has not been stored; unlike getKey, this dereferences the
        // entity, so a null argument throws NullPointerException.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base DAO update rows for entities that already have a key.
        return true;
    }    
}
