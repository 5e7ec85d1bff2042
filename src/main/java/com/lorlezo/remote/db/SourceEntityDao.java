/*
 * Maps the SOURCE_ENTITY table to SourceEntity objects for greenDAO's AbstractDao. The schema has
 * seven columns: a nullable NAME text and NOT NULL integers for the rest besides the key. The
 * bindValues pair binds an entity's fields in column order, and the readEntity pair rebuilds them
 * from a cursor at a given offset. The key methods let the base class track the row id generated
 * on insert.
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
 * DAO for table "SOURCE_ENTITY".
*/
public class SourceEntityDao extends AbstractDao<SourceEntity, Long> {

    /**
     * The name is also hard-coded inside the createTable and dropTable strings, so it must be
     * changed in all three places.
     */
    public static final String TABLENAME = "SOURCE_ENTITY";

    /**
     * Properties of entity SourceEntity.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 fix each column's position. bindValues binds ordinal n at parameter n +
         * 1, and readEntity reads it at offset + n.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property accountId = new Property(1, long.class, "accountId", false, "ACCOUNT_ID");
        public final static Property index = new Property(2, int.class, "index", false, "INDEX");
        public final static Property name = new Property(3, String.class, "name", false, "NAME");
        public final static Property key = new Property(4, int.class, "key", false, "KEY");
        public final static Property removed = new Property(5, boolean.class, "removed", false, "REMOVED");
        public final static Property date = new Property(6, long.class, "date", false, "DATE");
    }


    public SourceEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When true, the CREATE TABLE statement does nothing if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SOURCE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ACCOUNT_ID\" INTEGER NOT NULL ," + // 1: accountId
                "\"INDEX\" INTEGER NOT NULL ," + // 2: index
                "\"NAME\" TEXT," + // 3: name
                "\"KEY\" INTEGER NOT NULL ," + // 4: key
                "\"REMOVED\" INTEGER NOT NULL ," + // 5: removed
                "\"DATE\" INTEGER NOT NULL );"); // 6: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SOURCE_ENTITY\"";
        db.execSQL(sql);
    }

    // Binds the entity's columns to an SQLite statement.
    @Override
    protected final void bindValues(SQLiteStatement stmt, SourceEntity entity) {
        // Clears leftover parameters from the statement's previous use. The id and name are bound
        // only when non-null, so without this they could carry over.
        stmt.clearBindings();
 
        // A null id binds nothing for parameter 1, so SQLite inserts NULL and AUTOINCREMENT
        // assigns the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAccountId());
        stmt.bindLong(3, entity.getIndex());
 
        // NAME is the one nullable data column. A null name leaves parameter 4 cleared, so the row
        // stores NULL.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getKey());
        // Stored as 1 for true and 0 for false; readEntity treats any non-zero value as true.
        stmt.bindLong(6, entity.isRemoved() ? 1L: 0L);
        stmt.bindLong(7, entity.getDate());
    }

    // Binds the entity's columns to a database statement.
    @Override
    protected final void bindValues(DatabaseStatement stmt, SourceEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAccountId());
        stmt.bindLong(3, entity.getIndex());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getKey());
        stmt.bindLong(6, entity.isRemoved() ? 1L: 0L);
        stmt.bindLong(7, entity.getDate());
    }

    // Reads the primary key from the cursor row.
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the primary key from the first column of this entity's block within the row. A
        // NULL value yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    // Builds an entity from the cursor row.
    @Override
    public SourceEntity readEntity(Cursor cursor, int offset) {
        // Reads seven columns starting at offset. For example, with offset 2, name comes from
        // column 5 and date from column 8.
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

    /**
     * Refreshes an existing entity in place with the same column offsets, so a cached instance can
     * be reloaded without creating a new object.
     */
    @Override
    public void readEntity(Cursor cursor, SourceEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccountId(cursor.getLong(offset + 1));
        entity.setIndex(cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setKey(cursor.getInt(offset + 4));
        entity.setRemoved(cursor.getShort(offset + 5) != 0);
        entity.setDate(cursor.getLong(offset + 6));
    }
    
    // Stores the new row id as the entity's key.
    @Override
    protected final Long updateKeyAfterInsert(SourceEntity entity, long rowId) {
        // Assigns the row id SQLite produced for the insert and returns it, so the entity can be
        // updated or deleted by key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    // Returns the entity's key, or null for no entity.
    @Override
    public Long getKey(SourceEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences entity without a null check, so a null argument throws NullPointerException,
     * unlike getKey.
     */
    @Override
    public boolean hasKey(SourceEntity entity) {
        return entity.getId() != null;
    }

    // Entities of this table can be updated.
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
