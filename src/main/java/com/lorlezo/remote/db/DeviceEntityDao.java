/*
 * Maps DeviceEntity objects to rows of the DEVICE_ENTITY table for the greenDAO base class. The
 * table has sixteen columns, four of them nullable text, and a unique index on UDN, so at most one
 * row can hold a given UDN. The Properties ordinals, the CREATE TABLE order, the 1-based statement
 * slots and the 0-based cursor offsets share one column order, so a column change must be made in
 * each. The base DAO writes through bindValues, loads through both readEntity methods and stores
 * the generated id through updateKeyAfterInsert.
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
 * DAO for table "DEVICE_ENTITY".
*/
public class DeviceEntityDao extends AbstractDao<DeviceEntity, Long> {

    public static final String TABLENAME = "DEVICE_ENTITY";

    /**
     * Properties of entity DeviceEntity.
     */
    public static class Properties {
        /**
         * Each ordinal is both the column's position in the table and its cursor offset; only id
         * is the primary key.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property accountId = new Property(1, long.class, "accountId", false, "ACCOUNT_ID");
        public final static Property index = new Property(2, int.class, "index", false, "INDEX");
        public final static Property type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property protocol = new Property(4, int.class, "protocol", false, "PROTOCOL");
        public final static Property udn = new Property(5, String.class, "udn", false, "UDN");
        public final static Property ip = new Property(6, String.class, "ip", false, "IP");
        public final static Property name = new Property(7, String.class, "name", false, "NAME");
        /**
         * MODEL, SERIAL, KEY_COLLECTION_JSON and PARAM_COLLECTION_JSON are the only nullable
         * columns and are bound and read with null checks.
         */
        public final static Property model = new Property(8, String.class, "model", false, "MODEL");
        public final static Property serial = new Property(9, String.class, "serial", false, "SERIAL");
        public final static Property theme = new Property(10, int.class, "theme", false, "THEME");
        public final static Property accentColor = new Property(11, int.class, "accentColor", false, "ACCENT_COLOR");
        public final static Property keyCollectionJson = new Property(12, String.class, "keyCollectionJson", false, "KEY_COLLECTION_JSON");
        public final static Property paramCollectionJson = new Property(13, String.class, "paramCollectionJson", false, "PARAM_COLLECTION_JSON");
        public final static Property removed = new Property(14, boolean.class, "removed", false, "REMOVED");
        public final static Property date = new Property(15, long.class, "date", false, "DATE");
    }


    public DeviceEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is used for the index below, so with ifNotExists true both the table and
        // the index are skipped when they already exist.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UDN, IP and NAME are NOT NULL text, so the entity's matching getters must return
        // non-null strings when the entity is written.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ACCOUNT_ID\" INTEGER NOT NULL ," + // 1: accountId
                "\"INDEX\" INTEGER NOT NULL ," + // 2: index
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"PROTOCOL\" INTEGER NOT NULL ," + // 4: protocol
                "\"UDN\" TEXT NOT NULL ," + // 5: udn
                "\"IP\" TEXT NOT NULL ," + // 6: ip
                "\"NAME\" TEXT NOT NULL ," + // 7: name
                "\"MODEL\" TEXT," + // 8: model
                "\"SERIAL\" TEXT," + // 9: serial
                "\"THEME\" INTEGER NOT NULL ," + // 10: theme
                "\"ACCENT_COLOR\" INTEGER NOT NULL ," + // 11: accentColor
                "\"KEY_COLLECTION_JSON\" TEXT," + // 12: keyCollectionJson
                "\"PARAM_COLLECTION_JSON\" TEXT," + // 13: paramCollectionJson
                "\"REMOVED\" INTEGER NOT NULL ," + // 14: removed
                "\"DATE\" INTEGER NOT NULL );"); // 15: date
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_DEVICE_ENTITY_UDN ON \"DEVICE_ENTITY\"" +
                " (\"UDN\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes its UDN index in SQLite, so the index needs no separate
        // drop.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_ENTITY\"";
        db.execSQL(sql);
    }

    /** Binds the entity's column values to an Android statement. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceEntity entity) {
        // greenDAO reuses statements; clearing first makes every slot not bound below NULL instead
        // of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so the AUTOINCREMENT key assigns a new row id; inserting a
        // UDN that is already stored violates the unique index.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Slot equals Property ordinal plus one: ACCOUNT_ID comes from getUserId, INDEX from
        // getSortOrder, TYPE from getType and PROTOCOL from getKind.
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getSortOrder());
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getKind());
        // UDN is filled from getKey, IP from getIp and NAME from getMac.
        stmt.bindString(6, entity.getKey());
        stmt.bindString(7, entity.getIp());
        stmt.bindString(8, entity.getMac());
 
        // Skipping the bind for a null value leaves the slot NULL, because of the clearBindings
        // above; MODEL comes from getModel.
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(9, model);
        }
 
        // The SERIAL column is filled from getBrand.
        String serial = entity.getBrand();
        if (serial != null) {
            stmt.bindString(10, serial);
        }
        // THEME comes from getPort and ACCENT_COLOR from getVersion.
        stmt.bindLong(11, entity.getPort());
        stmt.bindLong(12, entity.getVersion());
 
        // KEY_COLLECTION_JSON is filled from getRoom, and PARAM_COLLECTION_JSON below from
        // getNote.
        String keyCollectionJson = entity.getRoom();
        if (keyCollectionJson != null) {
            stmt.bindString(13, keyCollectionJson);
        }
 
        String paramCollectionJson = entity.getNote();
        if (paramCollectionJson != null) {
            stmt.bindString(14, paramCollectionJson);
        }
        // REMOVED is stored as 1 or 0 from isDeleted, and DATE from getTimestamp.
        stmt.bindLong(15, entity.isDeleted() ? 1L: 0L);
        stmt.bindLong(16, entity.getTimestamp());
    }

    /** Binds the entity's column values to a database statement. */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceEntity entity) {
        // Same bindings as the SQLiteStatement overload, for greenDAO's statement type; the two
        // bodies must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getSortOrder());
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getKind());
        stmt.bindString(6, entity.getKey());
        stmt.bindString(7, entity.getIp());
        stmt.bindString(8, entity.getMac());
 
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(9, model);
        }
 
        String serial = entity.getBrand();
        if (serial != null) {
            stmt.bindString(10, serial);
        }
        stmt.bindLong(11, entity.getPort());
        stmt.bindLong(12, entity.getVersion());
 
        String keyCollectionJson = entity.getRoom();
        if (keyCollectionJson != null) {
            stmt.bindString(13, keyCollectionJson);
        }
 
        String paramCollectionJson = entity.getNote();
        if (paramCollectionJson != null) {
            stmt.bindString(14, paramCollectionJson);
        }
        stmt.bindLong(15, entity.isDeleted() ? 1L: 0L);
        stmt.bindLong(16, entity.getTimestamp());
    }

    /** Reads the primary key at the given cursor offset. */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, which lets queries that select
        // other columns first still read it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** Builds an entity from the cursor row starting at the given offset. */
    @Override
    public DeviceEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow column order 0 to 15; id and the four nullable text columns are read
        // with null checks, and the rest rely on NOT NULL.
        DeviceEntity entity = new DeviceEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // accountId
            cursor.getInt(offset + 2), // index
            cursor.getInt(offset + 3), // type
            cursor.getInt(offset + 4), // protocol
            cursor.getString(offset + 5), // udn
            cursor.getString(offset + 6), // ip
            cursor.getString(offset + 7), // name
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // model
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // serial
            cursor.getInt(offset + 10), // theme
            cursor.getInt(offset + 11), // accentColor
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // keyCollectionJson
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // paramCollectionJson
            cursor.getShort(offset + 14) != 0, // removed
            cursor.getLong(offset + 15) // date
        );
        return entity;
    }

    /**
     * Refreshes an existing entity in place, calling the setters that pair with the getters in
     * bindValues: offset 7, NAME, goes to setMac, and offset 9, SERIAL, to setBrand.
     */
    @Override
    public void readEntity(Cursor cursor, DeviceEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setSortOrder(cursor.getInt(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setKind(cursor.getInt(offset + 4));
        entity.setKey(cursor.getString(offset + 5));
        entity.setIp(cursor.getString(offset + 6));
        entity.setMac(cursor.getString(offset + 7));
        entity.setModel(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBrand(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // THEME goes to setPort and ACCENT_COLOR to setVersion, the reverse of slots 11 and 12 in
        // bindValues.
        entity.setPort(cursor.getInt(offset + 10));
        entity.setVersion(cursor.getInt(offset + 11));
        entity.setRoom(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setNote(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // REMOVED is true for any nonzero stored value.
        entity.setDeleted(cursor.getShort(offset + 14) != 0);
        entity.setTimestamp(cursor.getLong(offset + 15));
    }
    
    /** Stores the row id assigned on insert as the entity's key. */
    @Override
    protected final Long updateKeyAfterInsert(DeviceEntity entity, long rowId) {
        // Writing the insert's row id back gives the entity its key, so later updates and deletes
        // address that row.
        entity.setId(rowId);
        return rowId;
    }

    /** Returns the entity's key, or null for a null entity. */
    @Override
    public Long getKey(DeviceEntity entity) {
        // A null entity returns a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceEntity entity) {
        // A null id marks an entity that has not been stored; unlike getKey, a null entity here
        // throws NullPointerException.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base DAO update rows for entities that already have a key.
        return true;
    }    
}
