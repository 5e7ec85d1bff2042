/*
 * Maps the TEST_ENTITY table to TestEntity objects for greenDAO's AbstractDao. The table has an
 * autoincrement key, three NOT NULL integer columns and two nullable text columns, KEY and
 * COMMENT. The bindValues pair binds an entity in column order, and the readEntity pair reads it
 * back from a cursor at a given offset. updateKeyAfterInsert, getKey and hasKey handle the
 * generated key.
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
 * DAO for table "TEST_ENTITY".
*/
public class TestEntityDao extends AbstractDao<TestEntity, Long> {

    /**
     * The SQL strings below repeat this name as a literal and do not read this constant.
     */
    public static final String TABLENAME = "TEST_ENTITY";

    /**
     * Properties of entity TestEntity.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 give each column's position in createTable and in the cursor row read by
         * readEntity.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property protocol = new Property(1, int.class, "protocol", false, "PROTOCOL");
        public final static Property index = new Property(2, int.class, "index", false, "INDEX");
        public final static Property group = new Property(3, int.class, "group", false, "GROUP");
        public final static Property key = new Property(4, String.class, "key", false, "KEY");
        public final static Property comment = new Property(5, String.class, "comment", false, "COMMENT");
    }


    public TestEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true makes creating a table that already exists a no-op instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TEST_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PROTOCOL\" INTEGER NOT NULL ," + // 1: protocol
                "\"INDEX\" INTEGER NOT NULL ," + // 2: index
                "\"GROUP\" INTEGER NOT NULL ," + // 3: group
                "\"KEY\" TEXT," + // 4: key
                "\"COMMENT\" TEXT);"); // 5: comment
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEST_ENTITY\"";
        db.execSQL(sql);
    }

    // Binds the entity's columns to an SQLite statement.
    @Override
    protected final void bindValues(SQLiteStatement stmt, TestEntity entity) {
        // Three parameters are bound only when non-null: id, key and comment. Clearing first stops
        // values from an earlier entity staying bound on a reused statement.
        stmt.clearBindings();
 
        // With a null id, parameter 1 stays unbound and the AUTOINCREMENT key supplies the row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getProtocol());
        stmt.bindLong(3, entity.getIndex());
        stmt.bindLong(4, entity.getGroup());
 
        // A null key leaves parameter 5 as NULL. The KEY column is TEXT without NOT NULL, so the
        // insert still succeeds.
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(5, key);
        }
 
        // comment is ordinal 5 and so binds at parameter 6, the last column.
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(6, comment);
        }
    }

    // Binds the entity's columns to a database statement.
    @Override
    protected final void bindValues(DatabaseStatement stmt, TestEntity entity) {
        // Binds the same parameters in the same order as the SQLiteStatement variant; both must
        // change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getProtocol());
        stmt.bindLong(3, entity.getIndex());
        stmt.bindLong(4, entity.getGroup());
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(5, key);
        }
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(6, comment);
        }
    }

    // Reads the primary key from the cursor row.
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the key column at offset is NULL, otherwise its long value.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    // Builds an entity from the cursor row.
    @Override
    public TestEntity readEntity(Cursor cursor, int offset) {
        // Reads six columns at offset + ordinal. With offset 4, protocol comes from column 5 and
        // comment from column 9.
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

    /**
     * Overwrites all six fields of an existing entity from the row, using the same offsets as the
     * constructing readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, TestEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProtocol(cursor.getInt(offset + 1));
        entity.setIndex(cursor.getInt(offset + 2));
        entity.setGroup(cursor.getInt(offset + 3));
        entity.setKey(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setComment(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }
    
    // Stores the new row id as the entity's key.
    @Override
    protected final Long updateKeyAfterInsert(TestEntity entity, long rowId) {
        // Puts the row id SQLite assigned into the entity and returns it, so the entity now has a
        // key for later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    // Returns the entity's key, or null for no entity.
    @Override
    public Long getKey(TestEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity; only getKey accepts null.
     */
    @Override
    public boolean hasKey(TestEntity entity) {
        return entity.getId() != null;
    }

    // Entities of this table can be updated.
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
