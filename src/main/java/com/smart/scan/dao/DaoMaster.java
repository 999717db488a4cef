/*
 * Declares the greenDAO schema at version 9 with two entity tables, scan results and NorleMex
 * records, and builds sessions over them. A database is wrapped in a DaoMaster, whose constructor
 * registers both DAO classes, and newSession then hands that registry to a DaoSession. OpenHelper
 * creates the tables on a fresh database, and DevOpenHelper rebuilds them from scratch whenever
 * the stored version differs.
 */
package com.smart.scan.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import session.DaoSession;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 9).
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The schema version.
     */
    public static final int SCHEMA_VERSION = 9;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // The two tables are created in a fixed order; with ifNotExists false, calling this on a
        // database that already has either table throws.
        ScanResultBeanDao.createTable(db, ifNotExists);
        NorleMexBeanDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        // ifExists true lets the drop run on a database that is missing one table, which onUpgrade
        // relies on.
        ScanResultBeanDao.dropTable(db, ifExists);
        NorleMexBeanDao.dropTable(db, ifExists);
    }

    /**
     * Convenience method using a {@link DevOpenHelper}, which drops all tables on upgrade.
     */
    public static DaoSession createSession(Context context, String dbName) {
        // This path uses DevOpenHelper, so raising SCHEMA_VERSION wipes every stored row the next
        // time a session is opened this way.
        DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, dbName);
        Database db = helper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Wraps a raw Android database so it can share the single Database-based constructor below.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registered class adds an entry to daoConfigMap; an entity whose DAO is not
        // registered here cannot be used from sessions built by this master.
        registerDaoClass(ScanResultBeanDao.class);
        registerDaoClass(NorleMexBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        // With the Session identity scope, loading the same key twice within one session returns
        // the same cached entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link OpenHelper#onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * Passing SCHEMA_VERSION lets the base helper compare it with the stored version and call
         * onUpgrade when they differ.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs only on a database that has no tables
            // yet.
            createAllTables(db, false);
        }
    }

    /**
     * Drops all tables on upgrade.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Example: going from version 8 to 9 drops both tables, discarding their rows, then
            // calls onCreate to recreate them empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
