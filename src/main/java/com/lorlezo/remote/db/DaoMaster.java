/*
 * Defines the greenDAO schema entry point. The static helpers create or drop the tables of the
 * eight entity DAOs. The constructor registers the same eight DAO classes against a Database,
 * which fills daoConfigMap, and newSession turns those configs into a DaoSession. The nested
 * OpenHelper ties the Android open helper to SCHEMA_VERSION and builds the tables when the
 * database file is first created.
 */
package com.lorlezo.remote.db;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {

    /**
     * Passed both to AbstractDaoMaster and to the open helper. When this value is higher than the
     * version stored in an existing file, the helper calls onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * With ifNotExists true the calls leave existing tables alone, which is how DatabaseManager's
     * builder and recreateTables use it. With false, creating a table that already exists fails.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ChannelEntityDao.createTable(db, ifNotExists);
        ColorEntityDao.createTable(db, ifNotExists);
        DeviceEntityDao.createTable(db, ifNotExists);
        KeycodeEntityDao.createTable(db, ifNotExists);
        SearchEntityDao.createTable(db, ifNotExists);
        SourceEntityDao.createTable(db, ifNotExists);
        TestEntityDao.createTable(db, ifNotExists);
        UserEntityDao.createTable(db, ifNotExists);
    }

    /**
     * Drops tables in the same order as createAllTables. With ifExists false, a table that is not
     * present raises an error.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        ChannelEntityDao.dropTable(db, ifExists);
        ColorEntityDao.dropTable(db, ifExists);
        DeviceEntityDao.dropTable(db, ifExists);
        KeycodeEntityDao.dropTable(db, ifExists);
        SearchEntityDao.dropTable(db, ifExists);
        SourceEntityDao.dropTable(db, ifExists);
        TestEntityDao.dropTable(db, ifExists);
        UserEntityDao.dropTable(db, ifExists);
    }

    /**
     * Each registered class gets a DaoConfig in daoConfigMap. DaoSession looks up exactly these
     * eight classes, so a DAO added here must also be added there and to both static helpers.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ChannelEntityDao.class);
        registerDaoClass(ColorEntityDao.class);
        registerDaoClass(DeviceEntityDao.class);
        registerDaoClass(KeycodeEntityDao.class);
        registerDaoClass(SearchEntityDao.class);
        registerDaoClass(SourceEntityDao.class);
        registerDaoClass(TestEntityDao.class);
        registerDaoClass(UserEntityDao.class);
    }

    /**
     * The Session identity scope caches loaded entities by key for the life of the returned
     * session.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Subclasses supply the upgrade behaviour, as UpgradeOpenHelper does.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is enough here because a freshly created file has no tables yet.
            createAllTables(db, false);
        }
    }
}
