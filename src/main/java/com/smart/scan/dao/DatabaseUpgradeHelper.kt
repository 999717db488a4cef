/*
 * Upgrades an existing greenDAO SQLite database one schema version at a time, with one upgradeXToY
 * method per step, mostly by adding columns to SCAN_RESULT_BEAN and WRONG_NOTE_BEAN. onUpgrade
 * runs every step from oldVersion onward in ascending order, so each step can rely on the columns
 * that earlier steps added. Two steps also move data: upgrade2To3 fills new display and category
 * columns from each row's subject, and upgrade5To6 copies each scan result's sid into the
 * wrong-note rows that point at it. hasColumn reads the table layout so that some additions are
 * skipped when the column already exists.
 */
package com.smart.scan.dao

import android.content.Context
import android.util.Log
import app.constant.ModelTypes
import org.greenrobot.greendao.database.Database

class DatabaseUpgradeHelper(context: Context, name: String) : DaoMaster.OpenHelper(context, name) {

    /**
     * 增加Bean的extra1属性
     */
    fun upgrade1To2(db: Database) {
        Log.d("DaoUpgradeHelper", "upgrade1To2: " + db.isOpen)
        // Every step checks isOpen and does nothing on a closed handle, so that step is skipped
        // without an error while onUpgrade carries on.
        if (db.isOpen) {
            // Only the column is added; existing rows read NULL in it because no default is given,
            // and SQLite does not enforce the 50 length.
            db.execSQL(
                String.format(
                    "ALTER TABLE %s ADD %s varchar(50)",
                    "SCAN_RESULT_BEAN",
                    ScanResultBeanDao.Properties.Extra1.columnName
                )
            )
        }
    }

    /**
     * 1、表增加字段
     * 2、增加一张表
     * 3、迁移数据
     */
    fun upgrade2To3(db: Database) {
        Log.d("DaoUpgradeHelper", "upgrade2To3: " + db.isOpen)
        // Creates the NorleMexBeanDao table only if it is absent (the true argument), then adds
        // DisplayName and CategoryName as TEXT with default '', so existing rows read empty
        // strings rather than NULL until the backfill below.
        if (db.isOpen) {
            //创建表
            NorleMexBeanDao.createTable(db, true)
            //增加字段
            db.execSQL(
                String.format(
                    "ALTER TABLE %s ADD %s TEXT DEFAULT '' ",
                    "SCAN_RESULT_BEAN",
                    ScanResultBeanDao.Properties.DisplayName.columnName
                )
            )
            //增加字段
            db.execSQL(
                String.format(
                    "ALTER TABLE %s ADD %s TEXT DEFAULT '' ",
                    "SCAN_RESULT_BEAN",
                    ScanResultBeanDao.Properties.CategoryName.columnName
                )
            )
            // The backfill reads id and subject from every existing row so that the two new
            // columns can be derived per row.
            val query = String.format(
                "SELECT %s,%s,%s FROM %s",
                ScanResultBeanDao.Properties.Id.columnName,
                ScanResultBeanDao.Properties.Subject.columnName,
                ScanResultBeanDao.Properties.Remark.columnName,
                "SCAN_RESULT_BEAN"
            )
            val cursor = db.rawQuery(query, emptyArray())
            if (cursor.moveToFirst()) {
                do {
                    // Column indexes are resolved against the SELECT above; NULL values stay null
                    // rather than being read as 0 or an empty string.
                    val idColumn = cursor.getColumnIndex(ScanResultBeanDao.Properties.Id.columnName)
                    var id: Long? = null
                    if (!cursor.isNull(idColumn)) {
                        id = cursor.getLong(idColumn)
                    }
                    val subjectColumn =
                        cursor.getColumnIndex(ScanResultBeanDao.Properties.Subject.columnName)
                    var subject: String? = null
                    if (!cursor.isNull(subjectColumn)) {
                        subject = cursor.getString(subjectColumn)
                    }
                    val remarkColumn =
                        cursor.getColumnIndex(ScanResultBeanDao.Properties.Remark.columnName)
                    var remark: String? = null
                    if (!cursor.isNull(remarkColumn)) {
                        remark = cursor.getString(remarkColumn)
                    }
                    // Rows without an id keep the '' default. For id 12 the statement becomes
                    // UPDATE SCAN_RESULT_BEAN SET display='…',category='…' WHERE id=12, using the
                    // column names from ScanResultBeanDao, and ModelTypes produces both values
                    // from the same subject, which may be null.
                    if (id != null) {
                        val updateSql = String.format(
                            "UPDATE %s SET %s='%s',%s='%s' WHERE %s=%s ",
                            "SCAN_RESULT_BEAN",
                            ScanResultBeanDao.Properties.DisplayName.columnName,
                            ModelTypes.toDisplayName(subject),
                            ScanResultBeanDao.Properties.CategoryName.columnName,
                            ModelTypes.toCategoryName(subject),
                            ScanResultBeanDao.Properties.Id.columnName,
                            id
                        )
                        db.execSQL(updateSql)
                    }
                } while (cursor.moveToNext())
            }
            // Closed after the loop, whether or not any row was found.
            cursor.close()
        }
    }

    /**
     * 增加Bean的extra2属性
     */
    fun upgrade3To4(db: Database) {
        Log.d("DaoUpgradeHelper", "upgrade3To4: " + db.isOpen)
        if (db.isOpen) {
            // Same shape as upgrade1To2, for Extra2: a nullable varchar with no default.
            db.execSQL(
                String.format(
                    "ALTER TABLE %s ADD %s varchar(50)",
                    "SCAN_RESULT_BEAN",
                    ScanResultBeanDao.Properties.Extra2.columnName
                )
            )
        }
    }

    /**
     * 1、增加Bean的extra3、extra4、extra5、extra6、extra7、extra8属性
     * 2、wrong note增加passId、remoteId
     */
    fun upgrade4To5(db: Database) {
        Log.d("DaoUpgradeHelper", "upgrade4To5: " + db.isOpen)
        if (db.isOpen) {
            // Extra3 and Extra4 get no default and read NULL on old rows. Extra5 to Extra8 below
            // default to '' instead.
            db.execSQL(
                String.format(
                    "ALTER TABLE %s ADD %s varchar(50)",
                    "SCAN_RESULT_BEAN",
                    ScanResultBeanDao.Properties.Extra3.columnName
                )
            )
            db.execSQL(
                String.format(
                    "ALTER TABLE %s ADD %s varchar(50)",
                    "SCAN_RESULT_BEAN",
                    ScanResultBeanDao.Properties.Extra4.columnName
                )
            )
            db.execSQL(
                String.format(
                    "ALTER TABLE %s ADD %s TEXT DEFAULT ''",
                    "SCAN_RESULT_BEAN",
                    ScanResultBeanDao.Properties.Extra5.columnName
                )
            )
            db.execSQL(
                String.format(
                    "ALTER TABLE %s ADD %s TEXT DEFAULT ''",
                    "SCAN_RESULT_BEAN",
                    ScanResultBeanDao.Properties.Extra6.columnName
                )
            )
            db.execSQL(
                String.format(
                    "ALTER TABLE %s ADD %s TEXT DEFAULT ''",
                    "SCAN_RESULT_BEAN",
                    ScanResultBeanDao.Properties.Extra7.columnName
                )
            )
            db.execSQL(
                String.format(
                    "ALTER TABLE %s ADD %s TEXT DEFAULT ''",
                    "SCAN_RESULT_BEAN",
                    ScanResultBeanDao.Properties.Extra8.columnName
                )
            )
            // Each of the two WRONG_NOTE_BEAN columns is added only if hasColumn does not already
            // find it, so this part also runs on a table that already has either one.
            if (!hasColumn(db, "WRONG_NOTE_BEAN", NorleMexBeanDao.Properties.PassId.columnName)) {
                db.execSQL(
                    String.format(
                        "ALTER TABLE %s ADD %s varchar(50)",
                        "WRONG_NOTE_BEAN",
                        NorleMexBeanDao.Properties.PassId.columnName
                    )
                )
            }
            if (!hasColumn(db, "WRONG_NOTE_BEAN", NorleMexBeanDao.Properties.RemoteId.columnName)) {
                db.execSQL(
                    String.format(
                        "ALTER TABLE %s ADD %s varchar(50)",
                        "WRONG_NOTE_BEAN",
                        NorleMexBeanDao.Properties.RemoteId.columnName
                    )
                )
            }
        }
    }


    /**
     *  1、增加Bean的extra9属性
     */
    fun upgrade6To7(db: Database) {
        // Although it is declared before upgrade5To6, onUpgrade calls it afterwards, so the call
        // order there decides the sequence, not the declaration order.
        Log.d("DaoUpgradeHelper", "upgrade6To7: " + db.isOpen)
        if (db.isOpen) {
            // Extra9 is TEXT defaulting to '', like Extra5 to Extra8.
            db.execSQL(
                String.format(
                    "ALTER TABLE %s ADD %s TEXT DEFAULT ''",
                    "SCAN_RESULT_BEAN",
                    ScanResultBeanDao.Properties.Extra9.columnName
                )
            )
        }
    }

    /**
     * 1、wrong note表添加sid，并从扫描结果表回填
     */
    fun upgrade5To6(db: Database) {
        Log.d("DaoUpgradeHelper", "upgrade5To6: " + db.isOpen)
        if (db.isOpen) {
            // ResultSid is added as INTEGER only when it is missing, so this step can run on a
            // table that already has it.
            if (!hasColumn(db, "WRONG_NOTE_BEAN", NorleMexBeanDao.Properties.ResultSid.columnName)) {
                db.execSQL(
                    String.format(
                        "ALTER TABLE %s ADD %s INTEGER",
                        "WRONG_NOTE_BEAN",
                        NorleMexBeanDao.Properties.ResultSid.columnName
                    )
                )
            }
            // First pass: every wrong-note row's ResultId is read, and each non-null one is looked
            // up by Id in SCAN_RESULT_BEAN.
            val updateWrong = String.format(
                "SELECT %s FROM %s",
                NorleMexBeanDao.Properties.ResultId.columnName,
                "WRONG_NOTE_BEAN"
            )
            val wCursor = db.rawQuery(updateWrong, emptyArray())
            if (wCursor.moveToFirst()) {
                do {
                    val idColumn =
                        wCursor.getColumnIndex(NorleMexBeanDao.Properties.ResultId.columnName)
                    var id: Long? = null
                    if (!wCursor.isNull(idColumn)) {
                        id = wCursor.getLong(idColumn)
                    }
                    // Null ResultIds are skipped, and those rows keep ResultSid as NULL.
                    if (id != null) {
                        val resultCursor = String.format(
                            "SELECT %s FROM %s WHERE %s=%s ",
                            ScanResultBeanDao.Properties.Sid.columnName,
                            "SCAN_RESULT_BEAN",
                            ScanResultBeanDao.Properties.Id.columnName,
                            id
                        )
                        // A second cursor is opened for each wrong-note row and closed before the
                        // next one, whether or not a matching scan row exists.
                        val rCursor = db.rawQuery(resultCursor, emptyArray())
                        if (rCursor.moveToFirst()) {
                            val sidColumn =
                                rCursor.getColumnIndex(ScanResultBeanDao.Properties.Sid.columnName)
                            var sid: Long? = null
                            if (!rCursor.isNull(sidColumn)) {
                                sid = rCursor.getLong(sidColumn)
                            }
                            // A non-null sid is written to every wrong-note row with this
                            // ResultId. For example, ResultId 7 pointing at a scan row with sid
                            // 3001 gives UPDATE WRONG_NOTE_BEAN SET ResultSid='3001' WHERE
                            // ResultId=7, and the column's INTEGER affinity stores the quoted
                            // number as an integer. Two notes sharing ResultId 7 run the same
                            // update twice, with the same result.
                            if (sid != null) {
                                val updateSql = String.format(
                                    "UPDATE %s SET %s='%s' WHERE %s=%s ",
                                    "WRONG_NOTE_BEAN",
                                    NorleMexBeanDao.Properties.ResultSid.columnName,
                                    sid,
                                    NorleMexBeanDao.Properties.ResultId.columnName,
                                    id
                                )
                                db.execSQL(updateSql)
                            }
                        }
                        rCursor.close()
                    }
                } while (wCursor.moveToNext())
            }
            // Closed after every wrong-note row has been processed.
            wCursor.close()
            val query = String.format(
                "SELECT %s,%s,%s FROM %s",
                ScanResultBeanDao.Properties.Id.columnName,
                ScanResultBeanDao.Properties.Subject.columnName,
                ScanResultBeanDao.Properties.Remark.columnName,
                "SCAN_RESULT_BEAN"
            )
            db.rawQuery(query, emptyArray())
        }
    }


    /**
     * 1、增加Bean的extra10属性
     */
    fun upgrade7To8(db: Database) {
        Log.d("DaoUpgradeHelper", "upgrade7To8: " + db.isOpen)
        if (db.isOpen) {
            // Extra10 is TEXT defaulting to '', like the other later Extra columns.
            db.execSQL(
                String.format(
                    "ALTER TABLE %s ADD %s TEXT DEFAULT ''",
                    "SCAN_RESULT_BEAN",
                    ScanResultBeanDao.Properties.Extra10.columnName
                )
            )
        }
    }

    /**
     * 1、增加Bean的extra11属性
     */
    fun upgrade8To9(db: Database) {
        Log.d("DaoUpgradeHelper", "upgrade8To9: " + db.isOpen)
        if (db.isOpen) {
            // Extra11 follows the same pattern; this is the last step that onUpgrade runs.
            db.execSQL(
                String.format(
                    "ALTER TABLE %s ADD %s TEXT DEFAULT ''",
                    "SCAN_RESULT_BEAN",
                    ScanResultBeanDao.Properties.Extra11.columnName
                )
            )
        }
    }

    private fun hasColumn(db: Database, table: String, column: String): Boolean {
        val cursor = db.rawQuery("PRAGMA table_info($table)", emptyArray())
        try {
            val nameColumn = cursor.getColumnIndex("name")
            while (cursor.moveToNext()) {
                if (column.equals(cursor.getString(nameColumn), ignoreCase = true)) return true
            }
            return false
        } finally {
            cursor.close()
        }
    }

    /**
     * The base helper's onUpgrade runs first, before any of the steps below.
     */
    override fun onUpgrade(db: Database?, oldVersion: Int, newVersion: Int) {
        super.onUpgrade(db, oldVersion, newVersion)
        Log.i(
            "DaoUpgradeHelper", "Upgrading schema from version $oldVersion" +
                    " to $newVersion by dropping all tables, thread is ${Thread.currentThread().name}"
        )
        if (db == null) {
            Log.w("DaoUpgradeHelper", "onUpgrade: db is null")
            return
        }
        // The guards use <= rather than ranges, so control falls through the steps: from
        // oldVersion 5 it runs upgrade5To6, upgrade6To7, upgrade7To8 and upgrade8To9 in that
        // order. newVersion only decides whether any step runs, and upgrade8To9 is always the
        // last.
        if (oldVersion < newVersion) {
            //清除历史的表
            if (oldVersion <= 0) {
                // A version of 0 or below drops every table and recreates them with onCreate, then
                // still falls through to every step from upgrade1To2 on.
                DaoMaster.dropAllTables(db, true) // 清除旧表并创建新数据库的表
                onCreate(db)
            }
            if (oldVersion <= 1) {
                upgrade1To2(db)
            }
            if (oldVersion <= 2) {
                upgrade2To3(db)
            }
            if (oldVersion <= 3) {
                upgrade3To4(db)
            }
            if (oldVersion <= 4) {
                upgrade4To5(db)
            }
            if (oldVersion <= 5) {
                upgrade5To6(db)
            }
            if (oldVersion <= 6) {
                upgrade6To7(db)
            }
            if (oldVersion <= 7) {
                upgrade7To8(db)
            }
            if (oldVersion <= 8) {
                upgrade8To9(db)
            }
        }
    }

}
