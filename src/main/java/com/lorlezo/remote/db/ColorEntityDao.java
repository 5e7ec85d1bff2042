package com.lorlezo.remote.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/** 
 * DAO for table "COLOR_ENTITY".
*/
public class ColorEntityDao extends org.b.a.a_2<ButtonEntity, Long> {

    /**
     * Table of per-account colors; column order must match bind and read order below.
     */
    public static final String TABLENAME = "COLOR_ENTITY";

    /**
     * Properties of entity ButtonEntity.
     */
    public static class Properties {
        /**
         * Property positions equal cursor offsets; bind index is position + 1.
         */
        public final static org.b.a.g id = new org.b.a.g(0, Long.class, "id", true, "_id");
        public final static org.b.a.g accountId = new org.b.a.g(1, long.class, "accountId", false, "ACCOUNT_ID");
        public final static org.b.a.g index = new org.b.a.g(2, int.class, "index", false, "INDEX");
        public final static org.b.a.g type = new org.b.a.g(3, int.class, "type", false, "TYPE");
        public final static org.b.a.g color = new org.b.a.g(4, int.class, "color", false, "COLOR");
        public final static org.b.a.g system = new org.b.a.g(5, boolean.class, "system", false, "SYSTEM");
        public final static org.b.a.g removed = new org.b.a.g(6, boolean.class, "removed", false, "REMOVED");
    }


    public ColorEntityDao(org.b.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.b.a.a.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All columns are NOT NULL except the auto-assigned key.
        db.a("CREATE TABLE " + constraint + "\"COLOR_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ACCOUNT_ID\" INTEGER NOT NULL ," + // 1: accountId
                "\"INDEX\" INTEGER NOT NULL ," + // 2: index
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"COLOR\" INTEGER NOT NULL ," + // 4: color
                "\"SYSTEM\" INTEGER NOT NULL ," + // 5: system
                "\"REMOVED\" INTEGER NOT NULL );"); // 6: removed
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.b.a.a.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLOR_ENTITY\"";
        db.a(sql);
    }

    /** Binds the entity's column values to an Android statement. */
    @Override
    protected final void a(SQLiteStatement stmt, ButtonEntity entity) {
        // Reused statement, so old values are cleared before binding.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving id unbound lets SQLite assign the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getButtonId());
        stmt.bindLong(3, entity.getPosition());
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getGroup());
        // Position 5 binds to index 6 and position 6 to index 7, both as 1 or 0.
        stmt.bindLong(6, entity.isHidden() ? 1L: 0L);
        stmt.bindLong(7, entity.isLocked() ? 1L: 0L);
    }

    /** Binds the entity's column values to a database statement. */
    @Override
    protected final void a(org.b.a.a.c_2 stmt, ButtonEntity entity) {
        // Mirrors the Android binding above; keep both in the same order.
        stmt.d();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id);
        }
        stmt.a(2, entity.getButtonId());
        stmt.a(3, entity.getPosition());
        stmt.a(4, entity.getType());
        stmt.a(5, entity.getGroup());
        stmt.a(6, entity.isHidden() ? 1L: 0L);
        stmt.a(7, entity.isLocked() ? 1L: 0L);
    }

    /** Reads the primary key at the given cursor offset. */
    @Override
    public Long c(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** Builds an entity from the cursor row starting at the given offset. */
    @Override
    public ButtonEntity d(Cursor cursor, int offset) {
        // Reads seven columns from the offset; both booleans use nonzero as true.
        ButtonEntity entity = new ButtonEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // accountId
            cursor.getInt(offset + 2), // index
            cursor.getInt(offset + 3), // type
            cursor.getInt(offset + 4), // color
            cursor.getShort(offset + 5) != 0, // system
            cursor.getShort(offset + 6) != 0 // removed
        );
        return entity;
    }
    
    /** Stores the row id assigned on insert as the entity's key. */
    @Override
    protected final Long a(ButtonEntity entity, long rowId) {
        // Stores the generated key on the entity after insert.
        entity.setId(rowId);
        return rowId;
    }

    /** Returns the entity's key, or null for a null entity. */
    @Override
    public Long a(ButtonEntity entity) {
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
