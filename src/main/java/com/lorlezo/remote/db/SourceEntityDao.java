package com.lorlezo.remote.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/** 
 * DAO for table "SOURCE_ENTITY".
*/
public class SourceEntityDao extends org.b.a.a_2<SourceEntity, Long> {

    /**
     * Table name used in the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "SOURCE_ENTITY";

    /**
     * Properties of entity SourceEntity.
     */
    public static class Properties {
        /**
         * Ordinals must match the cursor offsets in d() and the bind indices minus one in a(); for
         * example, name is ordinal 3, offset+3 and bind index 4.
         */
        public final static org.b.a.g id = new org.b.a.g(0, Long.class, "id", true, "_id");
        public final static org.b.a.g accountId = new org.b.a.g(1, long.class, "accountId", false, "ACCOUNT_ID");
        public final static org.b.a.g index = new org.b.a.g(2, int.class, "index", false, "INDEX");
        public final static org.b.a.g name = new org.b.a.g(3, String.class, "name", false, "NAME");
        public final static org.b.a.g key = new org.b.a.g(4, int.class, "key", false, "KEY");
        public final static org.b.a.g removed = new org.b.a.g(5, boolean.class, "removed", false, "REMOVED");
        public final static org.b.a.g date = new org.b.a.g(6, long.class, "date", false, "DATE");
    }


    public SourceEntityDao(org.b.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.b.a.a.a_2 db, boolean ifNotExists) {
        // An empty prefix makes CREATE fail if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.a("CREATE TABLE " + constraint + "\"SOURCE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ACCOUNT_ID\" INTEGER NOT NULL ," + // 1: accountId
                "\"INDEX\" INTEGER NOT NULL ," + // 2: index
                "\"NAME\" TEXT," + // 3: name
                "\"KEY\" INTEGER NOT NULL ," + // 4: key
                "\"REMOVED\" INTEGER NOT NULL ," + // 5: removed
                "\"DATE\" INTEGER NOT NULL );"); // 6: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.b.a.a.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SOURCE_ENTITY\"";
        db.a(sql);
    }

    // Binds the entity's columns to an SQLite statement.
    @Override
    protected final void a(SQLiteStatement stmt, SourceEntity entity) {
        // Clearing first matters because a null id or null name is skipped; without it a reused
        // statement would rebind the prior entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAccountId());
        stmt.bindLong(3, entity.getIndex());
 
        String name = entity.getName();
        // NAME is the only nullable column besides _id; a null name is stored as NULL.
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getKey());
        // Stores the boolean as 1 or 0 in an INTEGER NOT NULL column.
        stmt.bindLong(6, entity.isRemoved() ? 1L: 0L);
        stmt.bindLong(7, entity.getDate());
    }

    // Binds the entity's columns to a database statement.
    @Override
    protected final void a(org.b.a.a.c_2 stmt, SourceEntity entity) {
        // Same column-to-index mapping as the SQLiteStatement overload.
        stmt.d();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id);
        }
        stmt.a(2, entity.getAccountId());
        stmt.a(3, entity.getIndex());
 
        String name = entity.getName();
        if (name != null) {
            stmt.a(4, name);
        }
        stmt.a(5, entity.getKey());
        stmt.a(6, entity.isRemoved() ? 1L: 0L);
        stmt.a(7, entity.getDate());
    }

    // Reads the primary key from the cursor row.
    @Override
    public Long c(Cursor cursor, int offset) {
        // A NULL _id at offset returns null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    // Builds an entity from the cursor row.
    @Override
    public SourceEntity d(Cursor cursor, int offset) {
        // Argument order is id, accountId, index, name, key, removed, date; index and key are both
        // int, so a swap would compile silently.
        SourceEntity entity = new SourceEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // accountId
            cursor.getInt(offset + 2), // index
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.getInt(offset + 4), // key
            cursor.getShort(offset + 5) != 0, // removed
            cursor.getLong(offset + 6) // date
        );
        return entity;
    }
    
    // Stores the new row id as the entity's key.
    @Override
    protected final Long a(SourceEntity entity, long rowId) {
        // Assigns the generated key after insert.
        entity.setId(rowId);
        return rowId;
    }
    
    // Returns the entity's key, or null for no entity.
    @Override
    public Long a(SourceEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    // Entities of this table can be updated.
    @Override    
    protected final boolean a() {
        return true;
    }
    
}
