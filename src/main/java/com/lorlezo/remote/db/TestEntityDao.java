package com.lorlezo.remote.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/** 
 * DAO for table "TEST_ENTITY".
*/
public class TestEntityDao extends org.b.a.a_2<TestEntity, Long> {

    /**
     * Table name used in the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "TEST_ENTITY";

    /**
     * Properties of entity TestEntity.
     */
    public static class Properties {
        /**
         * Ordinals must match the cursor offsets in d() and the bind indices minus one in a().
         */
        public final static org.b.a.g id = new org.b.a.g(0, Long.class, "id", true, "_id");
        public final static org.b.a.g protocol = new org.b.a.g(1, int.class, "protocol", false, "PROTOCOL");
        public final static org.b.a.g index = new org.b.a.g(2, int.class, "index", false, "INDEX");
        public final static org.b.a.g group = new org.b.a.g(3, int.class, "group", false, "GROUP");
        /**
         * Unlike the other tables, KEY is text here and may be NULL.
         */
        public final static org.b.a.g key = new org.b.a.g(4, String.class, "key", false, "KEY");
        public final static org.b.a.g comment = new org.b.a.g(5, String.class, "comment", false, "COMMENT");
    }


    public TestEntityDao(org.b.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.b.a.a.a_2 db, boolean ifNotExists) {
        // With ifNotExists true, creating an existing table is skipped instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.a("CREATE TABLE " + constraint + "\"TEST_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PROTOCOL\" INTEGER NOT NULL ," + // 1: protocol
                "\"INDEX\" INTEGER NOT NULL ," + // 2: index
                "\"GROUP\" INTEGER NOT NULL ," + // 3: group
                "\"KEY\" TEXT," + // 4: key
                "\"COMMENT\" TEXT);"); // 5: comment
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.b.a.a.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEST_ENTITY\"";
        db.a(sql);
    }

    // Binds the entity's columns to an SQLite statement.
    @Override
    protected final void a(SQLiteStatement stmt, TestEntity entity) {
        // Clearing first matters because null id, key and comment are skipped; stale bindings
        // would otherwise persist.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getProtocol());
        stmt.bindLong(3, entity.getIndex());
        stmt.bindLong(4, entity.getGroup());
 
        // A null key leaves slot 5 NULL.
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(5, key);
        }
 
        // A null comment leaves slot 6 NULL.
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(6, comment);
        }
    }

    // Binds the entity's columns to a database statement.
    @Override
    protected final void a(org.b.a.a.c_2 stmt, TestEntity entity) {
        // Mirrors the SQLiteStatement overload; both must keep the same indices.
        stmt.d();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id);
        }
        stmt.a(2, entity.getProtocol());
        stmt.a(3, entity.getIndex());
        stmt.a(4, entity.getGroup());
 
        String key = entity.getKey();
        if (key != null) {
            stmt.a(5, key);
        }
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.a(6, comment);
        }
    }

    // Reads the primary key from the cursor row.
    @Override
    public Long c(Cursor cursor, int offset) {
        // Returns null for a NULL _id at the given offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    // Builds an entity from the cursor row.
    @Override
    public TestEntity d(Cursor cursor, int offset) {
        // Argument order follows columns 0 to 5; protocol, index and group are all int, so order
        // errors compile.
        TestEntity entity = new TestEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // protocol
            cursor.getInt(offset + 2), // index
            cursor.getInt(offset + 3), // group
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // key
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // comment
        );
        return entity;
    }
    
    // Stores the new row id as the entity's key.
    @Override
    protected final Long a(TestEntity entity, long rowId) {
        // Stores the generated row id on the entity after insert.
        entity.setId(rowId);
        return rowId;
    }
    
    // Returns the entity's key, or null for no entity.
    @Override
    public Long a(TestEntity entity) {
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
