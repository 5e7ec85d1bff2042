package com.lorlezo.remote.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER_ENTITY".
*/
public class UserEntityDao extends AbstractDao<IdEntity, Long> {

    public static final String TABLENAME = "USER_ENTITY";

    /**
     * Properties of entity IdEntity.
     */
    public static class Properties {
        /**
         * The only column, so ordinal 0 maps to cursor offset 0 and bind index 1.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
    }


    public UserEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table has only _id, so each insert simply allocates a new key.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_ENTITY\"";
        db.execSQL(sql);
    }

    // Binds the entity's columns to an SQLite statement.
    @Override
    protected final void bindValues(SQLiteStatement stmt, IdEntity entity) {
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
    protected final void bindValues(DatabaseStatement stmt, IdEntity entity) {
        // Same single binding as the SQLiteStatement overload.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    // Reads the primary key from the cursor row.
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when _id is NULL at the given offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    // Builds an entity from the cursor row.
    @Override
    public IdEntity readEntity(Cursor cursor, int offset) {
        IdEntity entity = new IdEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, IdEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }
    
    // Stores the new row id as the entity's key.
    @Override
    protected final Long updateKeyAfterInsert(IdEntity entity, long rowId) {
        // After insert, this is the only way the entity learns its key.
        entity.setId(rowId);
        return rowId;
    }
    
    // Returns the entity's key, or null for no entity.
    @Override
    public Long getKey(IdEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IdEntity entity) {
        return entity.getId() != null;
    }

    // Entities of this table can be updated.
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
