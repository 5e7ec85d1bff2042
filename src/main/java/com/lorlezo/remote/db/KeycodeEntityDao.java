/*
 * Maps the KEYCODE_ENTITY table to KeycodeEntity objects for greenDAO's AbstractDao. createTable
 * and dropTable manage the schema. The bindValues pair writes an entity into a prepared statement
 * in column order, and the readEntity pair rebuilds entities from a cursor row. After an insert,
 * updateKeyAfterInsert stores the generated id, which getKey and hasKey then report. The column
 * order in createTable, Properties, the bind indexes and the cursor offsets must stay aligned.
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
 * DAO for table "KEYCODE_ENTITY".
*/
public class KeycodeEntityDao extends AbstractDao<KeycodeEntity, Long> {

    /**
     * Only informational for the SQL below: createTable and dropTable spell the table name out
     * literally, so renaming the table means editing those strings too.
     */
    public static final String TABLENAME = "KEYCODE_ENTITY";

    /**
     * Properties of entity KeycodeEntity.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 follow the column order in createTable and the offsets read in
         * readEntity. Only _id is marked as the primary key.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property deviceId = new Property(1, long.class, "deviceId", false, "DEVICE_ID");
        public final static Property index = new Property(2, int.class, "index", false, "INDEX");
        public final static Property group = new Property(3, int.class, "group", false, "GROUP");
        public final static Property key = new Property(4, int.class, "key", false, "KEY");
        public final static Property removed = new Property(5, boolean.class, "removed", false, "REMOVED");
        public final static Property why = new Property(6, String.class, "why", false, "WHY");
    }


    public KeycodeEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When true, creating a table that already exists is a no-op instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"KEYCODE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 1: deviceId
                "\"INDEX\" INTEGER NOT NULL ," + // 2: index
                "\"GROUP\" INTEGER NOT NULL ," + // 3: group
                "\"KEY\" INTEGER NOT NULL ," + // 4: key
                "\"REMOVED\" INTEGER NOT NULL ," + // 5: removed
                "\"WHY\" TEXT);"); // 6: why
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KEYCODE_ENTITY\"";
        db.execSQL(sql);
    }

    // Binds the entity's columns to an SQLite statement.
    @Override
    protected final void bindValues(SQLiteStatement stmt, KeycodeEntity entity) {
        // Bindings stay on a reused statement. Clearing them first stops a previous entity's WHY
        // string from remaining bound when this entity's label is null.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so SQLite receives NULL and the AUTOINCREMENT key
        // assigns a new row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Statement parameters are 1-based and column ordinals are 0-based, so ordinal n binds at
        // n + 1. For example, ordinal 1 (DEVICE_ID) binds at parameter 2.
        stmt.bindLong(2, entity.getCreatedAt());
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getAction());
        stmt.bindLong(5, entity.getKeyId());
        // The flag is stored as 1 or 0 in an INTEGER column, and readEntity treats any non-zero
        // value as true.
        stmt.bindLong(6, entity.isEnabled() ? 1L: 0L);
 
        String why = entity.getLabel();
        if (why != null) {
            stmt.bindString(7, why);
        }
    }

    // Binds the entity's columns to a database statement.
    @Override
    protected final void bindValues(DatabaseStatement stmt, KeycodeEntity entity) {
        // Uses the same parameter order as the SQLiteStatement variant; the two methods must
        // change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCreatedAt());
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getAction());
        stmt.bindLong(5, entity.getKeyId());
        stmt.bindLong(6, entity.isEnabled() ? 1L: 0L);
 
        String why = entity.getLabel();
        if (why != null) {
            stmt.bindString(7, why);
        }
    }

    // Reads the primary key from the cursor row.
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row. With offset 3, the key is read
        // from column 3 and DEVICE_ID from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    // Builds an entity from the cursor row.
    @Override
    public KeycodeEntity readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal. The id is checked with isNull, so a NULL
        // key becomes null rather than 0.
        KeycodeEntity entity = new KeycodeEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // deviceId
            cursor.getInt(offset + 2), // index
            cursor.getInt(offset + 3), // group
            cursor.getInt(offset + 4), // key
            cursor.getShort(offset + 5) != 0, // removed
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // why
        );
        return entity;
    }

    /**
     * Refills an existing entity in place, using the same offsets as the constructing readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, KeycodeEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreatedAt(cursor.getLong(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setAction(cursor.getInt(offset + 3));
        entity.setKeyId(cursor.getInt(offset + 4));
        entity.setEnabled(cursor.getShort(offset + 5) != 0);
        entity.setLabel(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }
    
    // Stores the new row id as the entity's key.
    @Override
    protected final Long updateKeyAfterInsert(KeycodeEntity entity, long rowId) {
        // rowId is the id SQLite gave the inserted row. Storing it lets later updates and deletes
        // find this entity by key.
        entity.setId(rowId);
        return rowId;
    }
    
    // Returns the entity's key, or null for no entity.
    @Override
    public Long getKey(KeycodeEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this calls entity.getId() directly, so entity must not be null.
     */
    @Override
    public boolean hasKey(KeycodeEntity entity) {
        return entity.getId() != null;
    }

    // Entities of this table can be updated.
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
