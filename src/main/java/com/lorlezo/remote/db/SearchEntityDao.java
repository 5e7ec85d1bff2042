/*
 * Maps the SEARCH_ENTITY table to SearchEntity objects for greenDAO's AbstractDao. createTable
 * builds the table plus a unique index on TEXT, and dropTable removes it. The bindValues pair
 * writes an entity's five fields into a prepared statement, and the readEntity pair reads them
 * back from a cursor at a given offset. updateKeyAfterInsert, getKey and hasKey handle the
 * generated primary key.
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
 * DAO for table "SEARCH_ENTITY".
*/
public class SearchEntityDao extends AbstractDao<SearchEntity, Long> {

    /**
     * The SQL strings below repeat this name literally rather than using the constant.
     */
    public static final String TABLENAME = "SEARCH_ENTITY";

    /**
     * Properties of entity SearchEntity.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 match the createTable column order and the cursor offsets in readEntity.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property accountId = new Property(1, long.class, "accountId", false, "ACCOUNT_ID");
        public final static Property text = new Property(2, String.class, "text", false, "TEXT");
        public final static Property removed = new Property(3, boolean.class, "removed", false, "REMOVED");
        public final static Property date = new Property(4, long.class, "date", false, "DATE");
    }


    public SearchEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true turns both the table and the index creation into no-ops when they already exist.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The unique index on TEXT is created right after the table. Inserting a second row with
        // the same non-null text fails with a constraint error, while SQLite still allows several
        // rows whose TEXT is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ACCOUNT_ID\" INTEGER NOT NULL ," + // 1: accountId
                "\"TEXT\" TEXT," + // 2: text
                "\"REMOVED\" INTEGER NOT NULL ," + // 3: removed
                "\"DATE\" INTEGER NOT NULL );"); // 4: date
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SEARCH_ENTITY_TEXT ON \"SEARCH_ENTITY\"" +
                " (\"TEXT\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_ENTITY\"";
        db.execSQL(sql);
    }

    // Binds the entity's columns to an SQLite statement.
    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchEntity entity) {
        // Clearing old bindings matters because text is bound only when non-null. Without it, a
        // reused statement would keep the previous entity's text.
        stmt.clearBindings();
 
        // Leaving parameter 1 unbound when id is null lets AUTOINCREMENT pick the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAccountId());
 
        // A null text goes in as NULL, which the nullable TEXT column accepts and which does not
        // collide in the unique index.
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(3, text);
        }
        // removed is written as 1 or 0. readEntity converts it back with getShort != 0.
        stmt.bindLong(4, entity.isRemoved() ? 1L: 0L);
        stmt.bindLong(5, entity.getDate());
    }

    // Binds the entity's columns to a database statement.
    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAccountId());
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(3, text);
        }
        stmt.bindLong(4, entity.isRemoved() ? 1L: 0L);
        stmt.bindLong(5, entity.getDate());
    }

    // Reads the primary key from the cursor row.
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at the first column of this entity's block, so with offset 0 it is column
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    // Builds an entity from the cursor row.
    @Override
    public SearchEntity readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 to offset+4 in Properties order. isNull keeps a NULL id as null
        // instead of 0.
        SearchEntity entity = new SearchEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // accountId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // text
            cursor.getShort(offset + 3) != 0, // removed
            cursor.getLong(offset + 4) // date
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the row, with the same offsets as the
     * constructing readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, SearchEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccountId(cursor.getLong(offset + 1));
        entity.setText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRemoved(cursor.getShort(offset + 3) != 0);
        entity.setDate(cursor.getLong(offset + 4));
    }
    
    // Stores the new row id as the entity's key.
    @Override
    protected final Long updateKeyAfterInsert(SearchEntity entity, long rowId) {
        // Copies the id SQLite assigned during the insert into the entity, so it now counts as
        // keyed for updates and deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    // Returns the entity's key, or null for no entity.
    @Override
    public Long getKey(SearchEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Expects a non-null entity; getKey is the variant that tolerates null.
     */
    @Override
    public boolean hasKey(SearchEntity entity) {
        return entity.getId() != null;
    }

    // Entities of this table can be updated.
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
