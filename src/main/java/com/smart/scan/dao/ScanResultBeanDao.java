package com.smart.scan.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import session.DaoSession;

/**
 * DAO for table "SCAN_RESULT_BEAN". Property ordinals are the column offsets of every
 * statement, so bindValues and readEntity follow the order below.
 */
public class ScanResultBeanDao extends AbstractDao<ScanResultBean, Long> {

    public static final String TABLENAME = "SCAN_RESULT_BEAN";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Sid = new Property(1, Long.class, "sid", false, "SID");
        public final static Property Name = new Property(2, String.class, "type", false, "NAME");
        public final static Property Text = new Property(3, String.class, "title", false, "TEXT");
        public final static Property Subject = new Property(4, String.class, "subject", false, "SUBJECT");
        public final static Property Remark = new Property(5, String.class, "model", false, "REMARK");
        public final static Property CreatedTime = new Property(6, long.class, "time", false, "CREATED_TIME");
        public final static Property UpdatedTime = new Property(7, long.class, "updatedTime", false, "UPDATED_TIME");
        public final static Property GroupType = new Property(8, String.class, "groupType", false, "GROUP_TYPE");
        public final static Property Progress = new Property(9, int.class, "progress", false, "PROGRESS");
        public final static Property FilePath = new Property(10, String.class, "filePath", false, "FILE_PATH");
        public final static Property PassId = new Property(11, String.class, "passId", false, "PASS_ID");
        public final static Property RemoteId = new Property(12, String.class, "remoteId", false, "REMOTE_ID");
        public final static Property Extra1 = new Property(13, String.class, "resFilePath", false, "EXTRA1");
        public final static Property DisplayName = new Property(14, String.class, "funcName", false, "DISPLAY_NAME");
        public final static Property CategoryName = new Property(15, String.class, "groupName", false, "CATEGORY_NAME");
        public final static Property Extra2 = new Property(16, String.class, "dataFilePath", false, "EXTRA2");
        public final static Property Extra3 = new Property(17, String.class, "statisticsType", false, "EXTRA3");
        public final static Property Extra4 = new Property(18, String.class, "taskId", false, "EXTRA4");
        public final static Property Extra5 = new Property(19, String.class, "remoteFile", false, "EXTRA5");
        public final static Property Extra6 = new Property(20, String.class, "remoteResFile", false, "EXTRA6");
        public final static Property Extra7 = new Property(21, String.class, "remoteDataFile", false, "EXTRA7");
        public final static Property Extra8 = new Property(22, String.class, "unit", false, "EXTRA8");
        public final static Property Extra9 = new Property(23, String.class, "errorMsg", false, "EXTRA9");
        public final static Property Extra10 = new Property(24, String.class, "feedback", false, "EXTRA10");
        public final static Property Extra11 = new Property(25, String.class, "funcVer", false, "EXTRA11");
    }

    public ScanResultBeanDao(DaoConfig config) {
        super(config);
    }

    public ScanResultBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SCAN_RESULT_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"SID\" INTEGER UNIQUE ,\"NAME\" TEXT,\"TEXT\" TEXT," +
                "\"SUBJECT\" TEXT,\"REMARK\" TEXT,\"CREATED_TIME\" INTEGER NOT NULL ," +
                "\"UPDATED_TIME\" INTEGER NOT NULL ,\"GROUP_TYPE\" TEXT,\"PROGRESS\" INTEGER NOT NULL ," +
                "\"FILE_PATH\" TEXT,\"PASS_ID\" TEXT,\"REMOTE_ID\" TEXT,\"EXTRA1\" TEXT,\"DISPLAY_NAME\" TEXT," +
                "\"CATEGORY_NAME\" TEXT,\"EXTRA2\" TEXT,\"EXTRA3\" TEXT,\"EXTRA4\" TEXT,\"EXTRA5\" TEXT," +
                "\"EXTRA6\" TEXT,\"EXTRA7\" TEXT,\"EXTRA8\" TEXT,\"EXTRA9\" TEXT,\"EXTRA10\" TEXT,\"EXTRA11\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCAN_RESULT_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ScanResultBean e) {
        bindAll(stmt, e.getId(), e.getSid(), e.getType(), e.getTitle(), e.getSubject(), e.getModel(),
                e.getTime(), e.getUpdatedTime(), e.getGroupType(), e.getProgress(), e.getFilePath(),
                e.getPassId(), e.getRemoteId(), e.getResFilePath(), e.getFuncName(), e.getGroupName(),
                e.getDataFilePath(), e.getStatisticsType(), e.getTaskId(), e.getRemoteFile(),
                e.getRemoteResFile(), e.getRemoteDataFile(), e.getUnit(), e.getErrorMsg(),
                e.getFeedback(), e.getFuncVer());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ScanResultBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /** Binds values in column order; a null value stays unbound, which SQLite reads as NULL. */
    static void bindAll(DatabaseStatement stmt, Object... values) {
        stmt.clearBindings();
        for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof String) {
                stmt.bindString(i + 1, (String) values[i]);
            } else if (values[i] instanceof Number) {
                stmt.bindLong(i + 1, ((Number) values[i]).longValue());
            }
        }
    }

    static Long getLong(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }

    static String getString(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return getLong(cursor, offset);
    }

    @Override
    public ScanResultBean readEntity(Cursor cursor, int offset) {
        ScanResultBean entity = new ScanResultBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ScanResultBean e, int offset) {
        e.setId(getLong(cursor, offset));
        e.setSid(getLong(cursor, offset + 1));
        e.setType(getString(cursor, offset + 2));
        e.setTitle(getString(cursor, offset + 3));
        e.setSubject(getString(cursor, offset + 4));
        e.setModel(getString(cursor, offset + 5));
        e.setTime(cursor.getLong(offset + 6));
        e.setUpdatedTime(cursor.getLong(offset + 7));
        e.setGroupType(getString(cursor, offset + 8));
        e.setProgress(cursor.getInt(offset + 9));
        e.setFilePath(getString(cursor, offset + 10));
        e.setPassId(getString(cursor, offset + 11));
        e.setRemoteId(getString(cursor, offset + 12));
        e.setResFilePath(getString(cursor, offset + 13));
        e.setFuncName(getString(cursor, offset + 14));
        e.setGroupName(getString(cursor, offset + 15));
        e.setDataFilePath(getString(cursor, offset + 16));
        e.setStatisticsType(getString(cursor, offset + 17));
        e.setTaskId(getString(cursor, offset + 18));
        e.setRemoteFile(getString(cursor, offset + 19));
        e.setRemoteResFile(getString(cursor, offset + 20));
        e.setRemoteDataFile(getString(cursor, offset + 21));
        e.setUnit(getString(cursor, offset + 22));
        e.setErrorMsg(getString(cursor, offset + 23));
        e.setFeedback(getString(cursor, offset + 24));
        e.setFuncVer(getString(cursor, offset + 25));
    }

    @Override
    protected final Long updateKeyAfterInsert(ScanResultBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ScanResultBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ScanResultBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
