package com.smart.scan.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import session.DaoSession;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseUpgradeHelperTest {

    /** SCAN_RESULT_BEAN's columns at schema version 2; later versions add to the end. */
    private static final String SCAN_RESULT_V2 = "CREATE TABLE SCAN_RESULT_BEAN (_id INTEGER PRIMARY KEY"
            + " AUTOINCREMENT, SID, NAME, TEXT, SUBJECT, REMARK, CREATED_TIME, UPDATED_TIME, GROUP_TYPE, PROGRESS,"
            + " FILE_PATH, PASS_ID, REMOTE_ID, EXTRA1";
    private static final String INSERT_RESULT = "INSERT INTO SCAN_RESULT_BEAN"
            + " (_id, SID, NAME, CREATED_TIME, UPDATED_TIME, PROGRESS) VALUES (?, ?, ?, ?, ?, ?)";
    private static final Object[] RESULT_7 = {7, 1700L, "WRONG_QUESTION", 1700L, 1700L, 3};

    @Test
    public void version5DatabaseGainsLaterColumnsAndWrongNotesTakeTheirResultSid() {
        Application app = RuntimeEnvironment.getApplication();
        // The two tables as they stood at schema version 5 (before ResultSid and Extra9..Extra11).
        SQLiteDatabase old = app.openOrCreateDatabase("scanData.db", 0, null);
        old.execSQL(SCAN_RESULT_V2 + ", DISPLAY_NAME, CATEGORY_NAME, EXTRA2, EXTRA3, EXTRA4, EXTRA5, EXTRA6,"
                + " EXTRA7, EXTRA8)");
        old.execSQL("CREATE TABLE WRONG_NOTE_BEAN (_id INTEGER PRIMARY KEY AUTOINCREMENT, SUBJECT, LEVEL,"
                + " ANALYSIS, REMARK, CREATED_TIME, UPDATED_TIME, RESULT_ID, PASS_ID, REMOTE_ID)");
        old.execSQL(INSERT_RESULT, RESULT_7);
        String note = "INSERT INTO WRONG_NOTE_BEAN (SUBJECT, LEVEL, CREATED_TIME, UPDATED_TIME, RESULT_ID)"
                + " VALUES (?, ?, ?, ?, ?)";
        old.execSQL(note, new Object[]{"数学", 1, 1800L, 1800L, 7});
        old.execSQL(note, new Object[]{"英语", 2, 1900L, 1900L, 99});
        old.setVersion(5);
        old.close();

        SQLiteDatabase db = new DatabaseUpgradeHelper(app, "scanData.db").getWritableDatabase();
        assertEquals(DaoMaster.SCHEMA_VERSION, db.getVersion());
        DaoSession session = new DaoMaster(db).newSession();
        List<NorleMexBean> notes = session.getNorleMexBeanDao().queryBuilder()
                .orderAsc(NorleMexBeanDao.Properties.CreatedTime).list();
        assertEquals(Long.valueOf(1700L), notes.get(0).getResultSid());
        assertEquals("WRONG_QUESTION", notes.get(0).getResultBean().getType());
        assertNull(notes.get(1).getResultSid());
        ScanResultBean result = session.getScanResultBeanDao().load(7L);
        assertEquals(3, result.getProgress());
        assertEquals("", result.getFuncVer());
    }

    @Test
    public void version2DatabaseUpgradesWithoutAddingTheWrongNoteColumnsTwice() {
        Application app = RuntimeEnvironment.getApplication();
        // SCAN_RESULT_BEAN as it stood at schema version 2, before WRONG_NOTE_BEAN existed.
        SQLiteDatabase old = app.openOrCreateDatabase("scanData.db", 0, null);
        old.execSQL(SCAN_RESULT_V2 + ")");
        old.execSQL(INSERT_RESULT, RESULT_7);
        old.setVersion(2);
        old.close();

        SQLiteDatabase db = new DatabaseUpgradeHelper(app, "scanData.db").getWritableDatabase();
        assertEquals(DaoMaster.SCHEMA_VERSION, db.getVersion());
        assertEquals(3, new DaoMaster(db).newSession().getScanResultBeanDao().load(7L).getProgress());
    }
}
