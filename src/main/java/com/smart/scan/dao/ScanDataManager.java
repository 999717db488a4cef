/*
 * Wraps the greenDAO session for scan results and NorleMex records so that local writes are
 * mirrored to RemoteDataHelper. init must run once, on the instance from getInstance, before any
 * other call, because it opens the database and creates the session and the helper. Every write
 * changes the local row first and then calls the matching helper method. Almost every read limits
 * rows to the current user's pass id or to rows without one, and sorts newest first. Every method
 * catches any Throwable, prints it, and returns null or does nothing.
 */
package com.smart.scan.dao;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import util.ListUtils;

import service.ServiceLocator;

import session.DaoSession;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

public class ScanDataManager {

    /**
     * Shared instance, created on the first getInstance call and reused afterwards.
     */
    public static ScanDataManager instance;

    /**
     * Both fields stay null until init succeeds; until then every data method hits a
     * NullPointerException, which its own catch turns into a null result or a no-op.
     */
    public DaoSession daoSession;
    public RemoteDataHelper remoteDataHelper;

    public static ScanDataManager getInstance() {
        if (instance == null) {
            synchronized (ScanDataManager.class) {
                if (instance == null) {
                    instance = new ScanDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only DatabaseUpgradeHelper decides how existing data survives a schema change on this path,
     * since DaoMaster's DevOpenHelper is not used here.
     */
    public void init(Application app) {
        try {
            DatabaseUpgradeHelper helper = new DatabaseUpgradeHelper(app, "scanData.db");
            SQLiteDatabase db = helper.getWritableDatabase();
            DaoMaster daoMaster = new DaoMaster(db);
            daoSession = daoMaster.newSession();
            remoteDataHelper = new RemoteDataHelper(daoSession);
        } catch (Throwable t) {
            // A failure leaves the fields as they were, so later calls see null and fail quietly.
            t.printStackTrace();
        }
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public RemoteDataHelper getRemoteDataHelper() {
        return remoteDataHelper;
    }

    public void insertScanResult(final ScanResultBean result) {
        try {
            // If the local insert throws, the remote call is skipped, so the remote side never
            // receives a row the database rejected.
            daoSession.insert(result);
            remoteDataHelper.insertResult(result);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public List<ScanResultBean> loadScanResults() {
        try {
            // The pass id is an int but is compared as text via passportId + "", and the whereOr
            // also keeps rows whose PassId is null, so unowned rows are visible to every user.
            int passportId =  ServiceLocator.getUserManager().getPassId();
            final QueryBuilder<ScanResultBean> builder = daoSession.queryBuilder(ScanResultBean.class);
            final Property passIdProperty = ScanResultBeanDao.Properties.PassId;
            // The single whereOr is the only condition, so the result is every row owned by this
            // user or by nobody, newest CreatedTime first.
            final List<ScanResultBean> list = builder.whereOr(passIdProperty.eq(passportId + ""), passIdProperty.isNull()).orderDesc(ScanResultBeanDao.Properties.CreatedTime).build().list();
            return list;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    public List<ScanResultBean> loadUnuploadedScanResults() {
        try {
            int passportId =  ServiceLocator.getUserManager().getPassId();
            final QueryBuilder<ScanResultBean> builder = daoSession.queryBuilder(ScanResultBean.class);
            final Property remoteIdProperty = ScanResultBeanDao.Properties.RemoteId;
            final Property passIdProperty = ScanResultBeanDao.Properties.PassId;
            // Two whereOr groups are ANDed: RemoteId null or empty, and PassId matching or null,
            // so a row counts as not uploaded until it has a non-empty RemoteId.
            final List<ScanResultBean> list = builder.whereOr(remoteIdProperty.isNull(), remoteIdProperty.eq("")).whereOr(passIdProperty.eq(passportId + ""), passIdProperty.isNull()).orderDesc(ScanResultBeanDao.Properties.CreatedTime).build().list();
            return list;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    public List<ScanResultBean> loadScanResultsIn(String... names) {
        // Returns an empty list rather than building an IN clause with no values.
        if (names == null || names.length == 0) {
            return new ArrayList<>();
        }
        try {
            int passportId =  ServiceLocator.getUserManager().getPassId();
            final QueryBuilder<ScanResultBean> builder = daoSession.queryBuilder(ScanResultBean.class);
            final Property nameProperty = ScanResultBeanDao.Properties.Name;
            final Property passIdProperty = ScanResultBeanDao.Properties.PassId;
            // Name IN (names) is ANDed with the pass id group; for example, names "a" and "b"
            // return only this user's or unowned rows named a or b.
            final List<ScanResultBean> list = builder.where(nameProperty.in((Object[]) names)).whereOr(passIdProperty.eq(passportId + ""), passIdProperty.isNull()).orderDesc(ScanResultBeanDao.Properties.CreatedTime).build().list();
            return list;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    public List<ScanResultBean> loadScanResultsNotMatching(String name) {
        try {
            int passportId =  ServiceLocator.getUserManager().getPassId();
            final QueryBuilder<ScanResultBean> builder = daoSession.queryBuilder(ScanResultBean.class);
            final Property nameProperty = ScanResultBeanDao.Properties.Text;
            final Property passIdProperty = ScanResultBeanDao.Properties.PassId;
            // The filter is on the Text column, not Name; SQL inequality also leaves out rows
            // whose Text is null.
            final List<ScanResultBean> list = builder.where(nameProperty.notEq(name)).whereOr(passIdProperty.eq(passportId + ""), passIdProperty.isNull()).orderDesc(ScanResultBeanDao.Properties.CreatedTime).build().list();
            return list;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    public List<ScanResultBean> loadScanResultsExcluding(String... names) {
        if (names == null || names.length == 0) {
            // An empty exclusion list means nothing is excluded, so all visible rows are returned.
            return loadScanResults();
        }
        try {
            int passportId =  ServiceLocator.getUserManager().getPassId();
            final QueryBuilder<ScanResultBean> builder = daoSession.queryBuilder(ScanResultBean.class);
            final Property nameProperty = ScanResultBeanDao.Properties.Name;
            final Property passIdProperty = ScanResultBeanDao.Properties.PassId;
            final List<ScanResultBean> list = builder.where(nameProperty.notIn((Object[]) names)).whereOr(passIdProperty.eq(passportId + ""), passIdProperty.isNull()).orderDesc(ScanResultBeanDao.Properties.CreatedTime).build().list();
            return list;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    public ScanResultBean findScanResultByRef(Long ref) {
        try {
            final Property sidProperty = ScanResultBeanDao.Properties.Sid;
            // Unlike the other lookups, this one does not filter by pass id; if several rows share
            // the Sid, the newest is returned.
            final List<ScanResultBean> list = daoSession.queryBuilder(ScanResultBean.class).where(sidProperty.eq(ref)).orderDesc(ScanResultBeanDao.Properties.CreatedTime).build().list();
            return ListUtils.isEmpty(list) ? null : list.get(0);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    public ScanResultBean findScanResultByKey(String key) {
        try {
            int passportId =  ServiceLocator.getUserManager().getPassId();
            final QueryBuilder<ScanResultBean> builder = daoSession.queryBuilder(ScanResultBean.class);
            final Property keyProperty = ScanResultBeanDao.Properties.RemoteId;
            final Property passIdProperty = ScanResultBeanDao.Properties.PassId;
            // The key is matched against RemoteId, and among duplicates the newest row is
            // returned.
            final List<ScanResultBean> list = builder.where(keyProperty.eq(key)).whereOr(passIdProperty.eq(passportId + ""), passIdProperty.isNull()).orderDesc(ScanResultBeanDao.Properties.CreatedTime).build().list();
            return ListUtils.isEmpty(list) ? null : list.get(0);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    public ScanResultBean findScanResultById(long id) {
        try {
            int passportId =  ServiceLocator.getUserManager().getPassId();
            final QueryBuilder<ScanResultBean> builder = daoSession.queryBuilder(ScanResultBean.class);
            final Property idProperty = ScanResultBeanDao.Properties.Id;
            final Property passIdProperty = ScanResultBeanDao.Properties.PassId;
            // Matching on the primary key yields at most one row, so the ordering has no effect
            // here.
            final List<ScanResultBean> list = builder.where(idProperty.eq(id)).whereOr(passIdProperty.eq(passportId + ""), passIdProperty.isNull()).orderDesc(ScanResultBeanDao.Properties.CreatedTime).build().list();
            return ListUtils.isEmpty(list) ? null : list.get(0);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    public List<ScanResultBean> loadScanResultsByText(String text) {
        try {
            int passportId =  ServiceLocator.getUserManager().getPassId();
            final QueryBuilder<ScanResultBean> builder = daoSession.queryBuilder(ScanResultBean.class);
            final Property textProperty = ScanResultBeanDao.Properties.Text;
            final Property passIdProperty = ScanResultBeanDao.Properties.PassId;
            // Returns every visible row whose Text equals the argument exactly, or an empty list
            // when there is none.
            final List<ScanResultBean> list = builder.where(textProperty.eq(text)).whereOr(passIdProperty.eq(passportId + ""), passIdProperty.isNull()).orderDesc(ScanResultBeanDao.Properties.CreatedTime).build().list();
            return list;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    public void updateScanResult(ScanResultBean result) {
        try {
            // fillRemoteInfo is called before the local update, and its return value is handed to
            // the remote update along with the saved row.
            ScanResultBean mergeRemoteField = remoteDataHelper.fillRemoteInfo(result);
            daoSession.update(result);
            remoteDataHelper.update(result, mergeRemoteField);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void deleteScanResult(ScanResultBean result) {
        try {
            // Deletes the local row first; the remote delete is not attempted if that throws.
            daoSession.delete(result);
            remoteDataHelper.delete(result);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public ArrayList<ScanResultBean> getScanResultsFrom(int newSize) {
        try {
            int passportId =  ServiceLocator.getUserManager().getPassId();
            final QueryBuilder<ScanResultBean> builder = daoSession.queryBuilder(ScanResultBean.class);
            final Property passIdProperty = ScanResultBeanDao.Properties.PassId;
            final List<ScanResultBean> list = builder.whereOr(passIdProperty.eq(passportId + ""), passIdProperty.isNull()).orderDesc(ScanResultBeanDao.Properties.CreatedTime).build().list();
            ArrayList<ScanResultBean> tmp = new ArrayList<>();
            // Skips the newest newSize rows: with 10 rows and newSize 3, indices 3 to 9, seven
            // rows, are returned; newSize of 0 or less, or at least the row count, gives an empty
            // list.
            if (list != null && list.size() > newSize && newSize > 0) {
                for (int i = newSize; i < list.size(); i++) {
                    tmp.add(list.get(i));
                }
            }
            return tmp;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }


    public void insertNorleMex(NorleMexBean norleMex) {
        try {
            // Same order as insertScanResult: the local insert, then the remote helper.
            daoSession.insert(norleMex);
            remoteDataHelper.insertNorleMex(norleMex);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public List<NorleMexBean> loadWrongNotes() {
        try {
            int passportId =  ServiceLocator.getUserManager().getPassId();
            final QueryBuilder<NorleMexBean> builder = daoSession.queryBuilder(NorleMexBean.class);
            final Property passIdProperty = NorleMexBeanDao.Properties.PassId;
            // Loads the visible NorleMex rows, newest CreatedTime first.
            final List<NorleMexBean> list = builder.whereOr(passIdProperty.eq(passportId + ""), passIdProperty.isNull()).orderDesc(NorleMexBeanDao.Properties.CreatedTime).build().list();
            return list;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    public List<NorleMexBean> loadUnuploadedWrongNotes() {
        try {
            int passportId =  ServiceLocator.getUserManager().getPassId();
            final QueryBuilder<NorleMexBean> builder = daoSession.queryBuilder(NorleMexBean.class);
            final Property remoteIdProperty = NorleMexBeanDao.Properties.RemoteId;
            final Property passIdProperty = NorleMexBeanDao.Properties.PassId;
            // Same rule as loadUnuploadedScanResults: a NorleMex row is pending while its RemoteId
            // is null or empty.
            final List<NorleMexBean> list = builder.whereOr(remoteIdProperty.isNull(), remoteIdProperty.eq("")).whereOr(passIdProperty.eq(passportId + ""), passIdProperty.isNull()).orderDesc(NorleMexBeanDao.Properties.CreatedTime).build().list();
            return list;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    public void updateNorleMex(NorleMexBean norleMex) {
        try {
            daoSession.update(norleMex);
            remoteDataHelper.updateNorleMex(norleMex);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public NorleMexBean findNorleMexById(Long id) {
        try {
            int passportId =  ServiceLocator.getUserManager().getPassId();
            final QueryBuilder<NorleMexBean> builder = daoSession.queryBuilder(NorleMexBean.class);
            final Property resultSidProperty = NorleMexBeanDao.Properties.ResultSid;
            final Property passIdProperty = NorleMexBeanDao.Properties.PassId;
            // The argument is matched against ResultSid, not Id; uniqueOrThrow throws when no row
            // or more than one row matches, and the catch turns that into null.
            return builder.whereOr(passIdProperty.eq(passportId + ""), passIdProperty.isNull()).where(resultSidProperty.eq(id)).build().uniqueOrThrow();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    public NorleMexBean findFirstNorleMexById(Long id) {
        try {
            int passportId =  ServiceLocator.getUserManager().getPassId();
            final QueryBuilder<NorleMexBean> builder = daoSession.queryBuilder(NorleMexBean.class);
            final Property propertyId = NorleMexBeanDao.Properties.Id;
            final Property passIdProperty = NorleMexBeanDao.Properties.PassId;
            // Matches the primary key within the pass id group, so the list holds at most one row.
            final List<NorleMexBean> list = builder.whereOr(passIdProperty.eq(passportId + ""), passIdProperty.isNull()).where(propertyId.eq(id)).build().list();
            return ListUtils.isEmpty(list) ? null : list.get(0);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    public NorleMexBean findFirstNorleMexByText(String text) {
        try {
            int passportId =  ServiceLocator.getUserManager().getPassId();
            final QueryBuilder<NorleMexBean> builder = daoSession.queryBuilder(NorleMexBean.class);
            final Property remoteIdProperty = NorleMexBeanDao.Properties.RemoteId;
            final Property passIdProperty = NorleMexBeanDao.Properties.PassId;
            // The text is matched against the RemoteId column, and the first row in unspecified
            // order is returned.
            final List<NorleMexBean> list = builder.whereOr(passIdProperty.eq(passportId + ""), passIdProperty.isNull()).where(remoteIdProperty.eq(text)).build().list();
            return ListUtils.isEmpty(list) ? null : list.get(0);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    public void deleteNorleMex(NorleMexBean norleMex) {
        try {
            daoSession.delete(norleMex);
            // Runs only after the local delete succeeds, like the other remote mirror calls.
            remoteDataHelper.deleteNorleMex(norleMex);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public boolean hasPendingScanResults() {
        // A failed query returns null here, so the result then depends on how ListUtils.isEmpty
        // treats null.
        List<ScanResultBean> unuploadedScanResults = loadUnuploadedScanResults();
        return !ListUtils.isEmpty(unuploadedScanResults);
    }

    public boolean hasPendingWrongNotes() {
        // True when at least one visible NorleMex row still lacks a non-empty RemoteId.
        List<NorleMexBean> unuploadedWrongNotes = loadUnuploadedWrongNotes();
        return !ListUtils.isEmpty(unuploadedWrongNotes);
    }

}
