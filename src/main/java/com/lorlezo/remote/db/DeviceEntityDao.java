package com.lorlezo.remote.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/** 
 * DAO for table "DEVICE_ENTITY".
*/
public class DeviceEntityDao extends org.b.a.a_2<DeviceEntity, Long> {

    /**
     * Device table; property positions, bind indexes minus one and cursor offsets must all agree.
     */
    public static final String TABLENAME = "DEVICE_ENTITY";

    /**
     * Properties of entity DeviceEntity.
     */
    public static class Properties {
        /**
         * Sixteen columns, positions 0 to 15; model, serial and both JSON columns are the only
         * nullable ones.
         */
        public final static org.b.a.g id = new org.b.a.g(0, Long.class, "id", true, "_id");
        public final static org.b.a.g accountId = new org.b.a.g(1, long.class, "accountId", false, "ACCOUNT_ID");
        public final static org.b.a.g index = new org.b.a.g(2, int.class, "index", false, "INDEX");
        public final static org.b.a.g type = new org.b.a.g(3, int.class, "type", false, "TYPE");
        public final static org.b.a.g protocol = new org.b.a.g(4, int.class, "protocol", false, "PROTOCOL");
        public final static org.b.a.g udn = new org.b.a.g(5, String.class, "udn", false, "UDN");
        public final static org.b.a.g ip = new org.b.a.g(6, String.class, "ip", false, "IP");
        public final static org.b.a.g name = new org.b.a.g(7, String.class, "name", false, "NAME");
        public final static org.b.a.g model = new org.b.a.g(8, String.class, "model", false, "MODEL");
        public final static org.b.a.g serial = new org.b.a.g(9, String.class, "serial", false, "SERIAL");
        public final static org.b.a.g theme = new org.b.a.g(10, int.class, "theme", false, "THEME");
        public final static org.b.a.g accentColor = new org.b.a.g(11, int.class, "accentColor", false, "ACCENT_COLOR");
        public final static org.b.a.g keyCollectionJson = new org.b.a.g(12, String.class, "keyCollectionJson", false, "KEY_COLLECTION_JSON");
        public final static org.b.a.g paramCollectionJson = new org.b.a.g(13, String.class, "paramCollectionJson", false, "PARAM_COLLECTION_JSON");
        public final static org.b.a.g removed = new org.b.a.g(14, boolean.class, "removed", false, "REMOVED");
        public final static org.b.a.g date = new org.b.a.g(15, long.class, "date", false, "DATE");
    }


    public DeviceEntityDao(org.b.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.b.a.a.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL columns here are bound and read without null checks below, so null values for
        // them fail on insert.
        db.a("CREATE TABLE " + constraint + "\"DEVICE_ENTITY\" (" +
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
        db.a("CREATE UNIQUE INDEX " + constraint + "IDX_DEVICE_ENTITY_UDN ON \"DEVICE_ENTITY\"" +
                " (\"UDN\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.b.a.a.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_ENTITY\"";
        db.a(sql);
    }

    /** Binds the entity's column values to an Android statement. */
    @Override
    protected final void a(SQLiteStatement stmt, DeviceEntity entity) {
        // Clears old bindings; skipped nullable columns then stay NULL instead of keeping a
        // previous row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Unbound id lets AUTOINCREMENT pick the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Required columns bind straight through; indexes 2 to 8 match positions 1 to 7.
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getSortOrder());
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getKind());
        stmt.bindString(6, entity.getKey());
        stmt.bindString(7, entity.getIp());
        stmt.bindString(8, entity.getMac());
 
        // Each optional text column is bound only when present, e.g. a null model leaves index 9
        // NULL.
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(9, model);
        }
 
        String serial = entity.getBrand();
        if (serial != null) {
            stmt.bindString(10, serial);
        }
        // Positions 10 and 11 bind to indexes 11 and 12.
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
        // Stored as 1 or 0 at index 15, followed by the long at 16.
        stmt.bindLong(15, entity.isDeleted() ? 1L: 0L);
        stmt.bindLong(16, entity.getTimestamp());
    }

    /** Binds the entity's column values to a database statement. */
    @Override
    protected final void a(org.b.a.a.c_2 stmt, DeviceEntity entity) {
        // Same sequence for the library statement wrapper; change both together.
        stmt.d();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id);
        }
        stmt.a(2, entity.getUserId());
        stmt.a(3, entity.getSortOrder());
        stmt.a(4, entity.getType());
        stmt.a(5, entity.getKind());
        stmt.a(6, entity.getKey());
        stmt.a(7, entity.getIp());
        stmt.a(8, entity.getMac());
 
        String model = entity.getModel();
        if (model != null) {
            stmt.a(9, model);
        }
 
        String serial = entity.getBrand();
        if (serial != null) {
            stmt.a(10, serial);
        }
        stmt.a(11, entity.getPort());
        stmt.a(12, entity.getVersion());
 
        String keyCollectionJson = entity.getRoom();
        if (keyCollectionJson != null) {
            stmt.a(13, keyCollectionJson);
        }
 
        String paramCollectionJson = entity.getNote();
        if (paramCollectionJson != null) {
            stmt.a(14, paramCollectionJson);
        }
        stmt.a(15, entity.isDeleted() ? 1L: 0L);
        stmt.a(16, entity.getTimestamp());
    }

    /** Reads the primary key at the given cursor offset. */
    @Override
    public Long c(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** Builds an entity from the cursor row starting at the given offset. */
    @Override
    public DeviceEntity d(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first so NULL reads back as null rather than
        // text.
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
    
    /** Stores the row id assigned on insert as the entity's key. */
    @Override
    protected final Long a(DeviceEntity entity, long rowId) {
        // Puts the assigned row id on the entity so later updates find the row.
        entity.setId(rowId);
        return rowId;
    }

    /** Returns the entity's key, or null for a null entity. */
    @Override
    public Long a(DeviceEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected final boolean a() {
        return true;
    }    
}
