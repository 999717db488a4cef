package com.smart.scan.dao;

import static com.smart.scan.dao.ScanResultBeanDao.getLong;
import static com.smart.scan.dao.ScanResultBeanDao.getString;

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
 * DAO for table "WRONG_NOTE_BEAN" (entity NorleMexBean).
 */
public class NorleMexBeanDao extends AbstractDao<NorleMexBean, Long> {

    public static final String TABLENAME = "WRONG_NOTE_BEAN";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Subject = new Property(1, String.class, "subject", false, "SUBJECT");
        public final static Property Level = new Property(2, int.class, "level", false, "LEVEL");
        public final static Property Analysis = new Property(3, String.class, "analysis", false, "ANALYSIS");
        public final static Property Remark = new Property(4, String.class, "remark", false, "REMARK");
        public final static Property CreatedTime = new Property(5, long.class, "createdTime", false, "CREATED_TIME");
        public final static Property UpdatedTime = new Property(6, long.class, "updatedTime", false, "UPDATED_TIME");
        public final static Property ResultId = new Property(7, Long.class, "resultId", false, "RESULT_ID");
        public final static Property PassId = new Property(8, String.class, "passId", false, "PASS_ID");
        public final static Property RemoteId = new Property(9, String.class, "remoteId", false, "REMOTE_ID");
        public final static Property ResultSid = new Property(10, Long.class, "resultSid", false, "RESULT_SID");
    }

    private final DaoSession daoSession;

    public NorleMexBeanDao(DaoConfig config) {
        this(config, null);
    }

    public NorleMexBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"WRONG_NOTE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"SUBJECT\" TEXT,\"LEVEL\" INTEGER NOT NULL ," +
                "\"ANALYSIS\" TEXT,\"REMARK\" TEXT,\"CREATED_TIME\" INTEGER NOT NULL ," +
                "\"UPDATED_TIME\" INTEGER NOT NULL ,\"RESULT_ID\" INTEGER,\"PASS_ID\" TEXT,\"REMOTE_ID\" TEXT," +
                "\"RESULT_SID\" INTEGER);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WRONG_NOTE_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NorleMexBean e) {
        ScanResultBeanDao.bindAll(stmt, e.getId(), e.getSubject(), e.getLevel(), e.getAnalysis(),
                e.getRemark(), e.getCreatedTime(), e.getUpdatedTime(), e.getResultId(), e.getPassId(),
                e.getRemoteId(), e.getResultSid());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NorleMexBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void attachEntity(NorleMexBean entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return getLong(cursor, offset);
    }

    @Override
    public NorleMexBean readEntity(Cursor cursor, int offset) {
        NorleMexBean entity = new NorleMexBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NorleMexBean e, int offset) {
        e.setId(getLong(cursor, offset));
        e.setSubject(getString(cursor, offset + 1));
        e.setLevel(cursor.getInt(offset + 2));
        e.setAnalysis(getString(cursor, offset + 3));
        e.setRemark(getString(cursor, offset + 4));
        e.setCreatedTime(cursor.getLong(offset + 5));
        e.setUpdatedTime(cursor.getLong(offset + 6));
        e.setResultId(getLong(cursor, offset + 7));
        e.setPassId(getString(cursor, offset + 8));
        e.setRemoteId(getString(cursor, offset + 9));
        e.setResultSid(getLong(cursor, offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(NorleMexBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NorleMexBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(NorleMexBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
