/*
 * Serves as the open helper for the database builder. When the stored schema version is lower than
 * SCHEMA_VERSION, it runs the inherited onUpgrade and then logs the old and new version numbers.
 */
package com.lorlezo.remote.db;

import android.content.Context;

import com.lorlezo.remote.util.Logger2;

import org.greenrobot.greendao.database.Database;

public class UpgradeOpenHelper extends DaoMaster.OpenHelper {

    public UpgradeOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        Logger2.debug("----- db " + oldVersion + " -> " + newVersion);
    }
}
