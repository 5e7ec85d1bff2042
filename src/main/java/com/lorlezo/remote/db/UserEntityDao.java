package com.lorlezo.remote.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/** 
 * DAO for table "USER_ENTITY".
*/
public class UserEntityDao extends org.b.a.a_2<IdEntity, Long> {

    public static final String TABLENAME = "USER_ENTITY";

    /**
     * Properties of entity IdEntity.
     */
    public static class Properties {
        /**
         * The only column, so ordinal 0 maps to cursor offset 0 and bind index 1.
         */
        public final static org.b.a.g id = new org.b.a.g(0, Long.class, "id", true, "_id");
    }


    public UserEntityDao(org.b.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.b.a.a.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table has only _id, so each insert simply allocates a new key.
        db.a("CREATE TABLE " + constraint + "\"USER_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.b.a.a.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_ENTITY\"";
        db.a(sql);
    }

    // Binds the entity's columns to an SQLite statement.
    @Override
    protected final void a(SQLiteStatement stmt, IdEntity entity) {
        // Clearing first matters because a null id is skipped; otherwise a reused statement would
        // reinsert the previous id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    // Binds the entity's columns to a database statement.
    @Override
    protected final void a(org.b.a.a.c_2 stmt, IdEntity entity) {
        // Same single binding as the SQLiteStatement overload.
        stmt.d();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id);
        }
    }

    // Reads the primary key from the cursor row.
    @Override
    public Long c(Cursor cursor, int offset) {
        // Returns null when _id is NULL at the given offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    // Builds an entity from the cursor row.
    @Override
    public IdEntity d(Cursor cursor, int offset) {
        IdEntity entity = new IdEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
    
    // Stores the new row id as the entity's key.
    @Override
    protected final Long a(IdEntity entity, long rowId) {
        // After insert, this is the only way the entity learns its key.
        entity.setId(rowId);
        return rowId;
    }
    
    // Returns the entity's key, or null for no entity.
    @Override
    public Long a(IdEntity entity) {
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
