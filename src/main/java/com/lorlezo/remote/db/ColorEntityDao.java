/*
 * Maps ButtonEntity objects to rows of the COLOR_ENTITY table for the greenDAO base class. All
 * seven columns are integers, and the two boolean fields are stored as 1 or 0. The Properties
 * ordinals, the CREATE TABLE order, the 1-based statement slots and the 0-based cursor offsets
 * share one column order, so a column change has to be made in every one of them. The base DAO
 * binds through bindValues, loads through readEntity and stores the generated id through
 * updateKeyAfterInsert.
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
 * DAO for table "COLOR_ENTITY".
*/
public class ColorEntityDao extends AbstractDao<ButtonEntity, Long> {

    public static final String TABLENAME = "COLOR_ENTITY";

    /**
     * Properties of entity ButtonEntity.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in the table and its offset from the start of the
         * entity's columns in a cursor row; only id is the primary key.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property accountId = new Property(1, long.class, "accountId", false, "ACCOUNT_ID");
        public final static Property index = new Property(2, int.class, "index", false, "INDEX");
        public final static Property type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property color = new Property(4, int.class, "color", false, "COLOR");
        public final static Property system = new Property(5, boolean.class, "system", false, "SYSTEM");
        public final static Property removed = new Property(6, boolean.class, "removed", false, "REMOVED");
    }


    public ColorEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so an existing
        // table is left alone instead of causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column but _id is NOT NULL, and all columns hold integers.
        db.execSQL("CREATE TABLE " + constraint + "\"COLOR_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ACCOUNT_ID\" INTEGER NOT NULL ," + // 1: accountId
                "\"INDEX\" INTEGER NOT NULL ," + // 2: index
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"COLOR\" INTEGER NOT NULL ," + // 4: color
                "\"SYSTEM\" INTEGER NOT NULL ," + // 5: system
                "\"REMOVED\" INTEGER NOT NULL );"); // 6: removed
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLOR_ENTITY\"";
        db.execSQL(sql);
    }

    /** Binds the entity's column values to an Android statement. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ButtonEntity entity) {
        // Clearing matters because greenDAO reuses statements, and a null id must not inherit the
        // previous entity's value in slot 1.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // With no id, slot 1 stays NULL and the AUTOINCREMENT key assigns a fresh row id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Slot equals Property ordinal plus one: ACCOUNT_ID is filled from getButtonId, INDEX from
        // getPosition, TYPE from getType and COLOR from getGroup.
        stmt.bindLong(2, entity.getButtonId());
        stmt.bindLong(3, entity.getPosition());
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getGroup());
        // SYSTEM is filled from isHidden and REMOVED from isLocked, each as 1 or 0.
        stmt.bindLong(6, entity.isHidden() ? 1L: 0L);
        stmt.bindLong(7, entity.isLocked() ? 1L: 0L);
    }

    /** Binds the entity's column values to a database statement. */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ButtonEntity entity) {
        // Mirrors the SQLiteStatement overload for greenDAO's statement type; the two must stay
        // identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getButtonId());
        stmt.bindLong(3, entity.getPosition());
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getGroup());
        stmt.bindLong(6, entity.isHidden() ? 1L: 0L);
        stmt.bindLong(7, entity.isLocked() ? 1L: 0L);
    }

    /** Reads the primary key at the given cursor offset. */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start, so rows that carry other columns before
        // them can still be read.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** Builds an entity from the cursor row starting at the given offset. */
    @Override
    public ButtonEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow column order 0 to 6; only id is read with a null check, and the flags
        // are read as true when nonzero.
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

    /**
     * Updates an existing entity in place, setting the same accessors that bindValues reads.
     */
    @Override
    public void readEntity(Cursor cursor, ButtonEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setButtonId(cursor.getLong(offset + 1));
        entity.setPosition(cursor.getInt(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setGroup(cursor.getInt(offset + 4));
        // SYSTEM at offset 5 goes to setHidden and REMOVED at offset 6 to setLocked, matching
        // slots 6 and 7 in bindValues.
        entity.setHidden(cursor.getShort(offset + 5) != 0);
        entity.setLocked(cursor.getShort(offset + 6) != 0);
    }
    
    /** Stores the row id assigned on insert as the entity's key. */
    @Override
    protected final Long updateKeyAfterInsert(ButtonEntity entity, long rowId) {
        // Puts the insert's row id on the entity, after which hasKey returns true.
        entity.setId(rowId);
        return rowId;
    }

    /** Returns the entity's key, or null for a null entity. */
    @Override
    public Long getKey(ButtonEntity entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ButtonEntity entity) {
        // A null id means the entity has not been stored; a null entity here throws
        // NullPointerException.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // true lets the base DAO update rows for entities that already have a key.
        return true;
    }    
}
