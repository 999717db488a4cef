/*
 * Reads device identifiers (OAID, VAID, AAID and OAID status) from a system content provider
 * through one background HandlerThread, blocking the caller for at most two seconds per query.
 * getInstance must run first, because it builds the worker thread and the IdentifierProvider and
 * reads the support flag from a system property. Each getter checks that flag and returns a cached
 * value when it has one. Otherwise waitForResult sends a numbered message to the worker and waits
 * on the shared lock until the worker posts the answer carrying that number. The worker and
 * waitForResult touch pendingResult and the two sequence counters only while holding that lock.
 */
package app.vivo;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import java.lang.reflect.Method;

public class IdentifierClient {
    public static final String TAG = "VMS_IDLG_SDK_Client";

    public static final String ID_URI = "content://com.vivo.vms.IdProvider/IdentifierId";

    /**
     * 判断当前手机是否支持vms服务模块
     */
    public static final String SUPPORTED_PROPERTY = "persist.sys.identifierid.supported";

    /**
     * 多个地方需要引用的常量
     */
    public static final int MSG_QUERY = 11;
    public static final String OAID_KEY = "OAID";
    public static final String KEY_TYPE = "type";
    public static final String KEY_APP_ID = "appid";
    public static final String VALUE_AAID = "AAID";
    public static final String VALUE_VAID = "VAID";
    /**
     * These type codes must equal IdentifierProvider's, because the worker passes them unchanged
     * to queryValue.
     */
    public static final int TYPE_OAID = 0;
    public static final int TYPE_VAID = 1;
    public static final int TYPE_AAID = 2;
    public static final int TYPE_OAID_STATUS = 4;
    /**
     * Upper bound on how long waitForResult blocks a caller for one query, measured with
     * SystemClock.uptimeMillis.
     */
    public static final int TIMEOUT_MS = 2000;

    /**
     * Both are created lazily by getInstance; until then idData and workHandler are null, so
     * getIdData, sendQuery and every getter rely on getInstance having run.
     */
    public volatile static IdentifierClient instance = null;
    public volatile static IdentifierProvider idData = null;
    // 利用锁进行数据同步
    public static Object lock = new Object();

    // oaid，vaid和aaid单独缓存
    public static String oaid;
    /**
     * Unlike oaid, vaid and aaid, this is never served as a cache; getOaidStatus queries again on
     * every call.
     */
    public static String oaidStatus;
    public static String vaid;
    public static String aaid;

    public static Context appContext;
    public static IdentifierObserver oaidObserver;
    public static IdentifierObserver vaidObserver;
    public static IdentifierObserver aaidObserver;
    /**
     * False until loadSupportedFlag runs, so before getInstance every getter returns null.
     */
    public static boolean supported = false;

    /**
     * Hand-off slot: the worker writes each answer here, and waitForResult moves it into the
     * matching field and clears it.
     */
    public static String pendingResult;

    // Sequence of the latest query sent and of the query whose answer is in pendingResult, under lock.
    private static int querySeq;
    private static int resultSeq;

    public static HandlerThread workThread;
    public static Handler workHandler;

    /**
     * Two independent lazy steps: first the instance, then the worker thread, provider and support
     * flag. The application context is stored so that a short-lived context passed in is not kept.
     */
    public static IdentifierClient getInstance(Context context) {
        if (null == instance) {
            synchronized (IdentifierClient.class) {
                appContext = context.getApplicationContext();
                instance = new IdentifierClient();
            }
        }
        if (null == idData) {
            synchronized (IdentifierClient.class) {
                appContext = context.getApplicationContext();
                initWorkThread();
                idData = new IdentifierProvider(appContext);
                loadSupportedFlag();
            }
        }
        return instance;
    }

    public static void registerObserver(Context context, int type, String pkgName) {
        switch (type) {
            case TYPE_OAID:
                oaidObserver = new IdentifierObserver(instance, TYPE_OAID, null);
                // Passing true lets the observer also fire for URIs below the OAID path; VAID and
                // AAID pass false and match only their exact per-package URI.
                context.getContentResolver().registerContentObserver(Uri.parse(ID_URI + "/" + OAID_KEY), true, oaidObserver);
                break;
            case TYPE_VAID:
                vaidObserver = new IdentifierObserver(instance, TYPE_VAID, pkgName);
                context.getContentResolver().registerContentObserver(Uri.parse(ID_URI + "/" + VALUE_VAID + "_" + pkgName), false, vaidObserver);
                break;
            case TYPE_AAID:
                aaidObserver = new IdentifierObserver(instance, TYPE_AAID, pkgName);
                context.getContentResolver().registerContentObserver(Uri.parse(ID_URI + "/" + VALUE_AAID + "_" + pkgName), false, aaidObserver);
                break;
            default:
                break;
        }
    }

    /**
     * Returns its argument unchanged; the worker calls it only while holding lock.
     */
    public static String setPendingResult(String result) {
        pendingResult = result;
        return result;
    }

    public static IdentifierProvider getIdData() {
        return idData;
    }

    public static void loadSupportedFlag() {
        // Example: a property value of "1" sets supported to true, while "0" or "unknown" leave it
        // false.
        String ver = getSystemProperty(SUPPORTED_PROPERTY, "0");
        supported = "1".equals(ver);

    }

    public static Object getLock() {
        return lock;
    }

    public static void initWorkThread() {
        workThread = new HandlerThread("SqlWorkThread");
        workThread.start();
        // Runs on workThread. Each MSG_QUERY does the blocking provider query outside the lock,
        // then stores the answer and its sequence number under the lock and wakes every waiter.
        workHandler = new Handler(workThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case IdentifierClient.MSG_QUERY:
                        int type = msg.getData().getInt(KEY_TYPE);
                        String appId = msg.getData().getString(KEY_APP_ID);
                        String currentObserver = IdentifierClient.getIdData().queryValue(type, appId);
                        synchronized(IdentifierClient.getLock()) {
                            setPendingResult(currentObserver);
                            // Tagging the answer with the sequence number of the message that
                            // asked for it lets a waiter ignore late answers from queries that
                            // already timed out.
                            resultSeq = msg.arg1;
                            IdentifierClient.getLock().notifyAll();
                        }
                        break;
                    default:
                        Log.e(TAG, "message type valid");
                        break;
                    }
            }
        };
    }

    /**
     * Called by waitForResult with lock held, right after querySeq was incremented, so arg1
     * carries that caller's own number; appId is sent only for VAID and AAID, which are per
     * package.
     */
    public final void sendQuery(int type, String appId) {
        Message msg = workHandler.obtainMessage();
        msg.what = MSG_QUERY;
        msg.arg1 = querySeq;
        Bundle data = new Bundle();
        data.putInt(KEY_TYPE, type);
        if ((type == TYPE_VAID) || (type == TYPE_AAID)) {
            data.putString(KEY_APP_ID, appId);
        }
        msg.setData(data);
        workHandler.sendMessage(msg);
    }

    public static String getSystemProperty(String key, String defaultValue) {
        String value = defaultValue;
        try {
            // SystemProperties is a hidden platform class, so it is reached by reflection. If the
            // call throws, defaultValue is returned; if it succeeds, the result is the property or
            // "unknown" when the property is unset.
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getMethod("get", String.class, String.class);
            value = (String) method.invoke(clz, key, "unknown");
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            //ignore
        }
        return value;
    }


    public String getOaid() {
        if (!isSupported()) {
            return null;
        }

        // A non-null OAID stays in the static field for the life of the process; only a null value
        // leads to another query.
        if (null != oaid) {
            return oaid;
        }
        waitForResult(TYPE_OAID, null);
        // The OAID observer is registered after the first query even when the result was null,
        // whereas the AAID and VAID observers are registered only after a non-null value.
        if (null == oaidObserver) {
            registerObserver(appContext, TYPE_OAID, null);
        }

        return oaid;
    }

    public String getAaid(String pkgName) {
        if (!isSupported()) {
            return null;
        }
        if (null != aaid) {
            return aaid;
        }
        waitForResult(TYPE_AAID, pkgName);
        if (null == aaidObserver) {
            if (aaid != null) {
                registerObserver(appContext, TYPE_AAID, pkgName);
            }
        }

        return aaid;
    }

    /**
     * 等待查询结果（超时时间2s）
     * @param type
     * @param value pkg或null
     */
    public void waitForResult(int type, String value) {
        // lock.wait releases the lock, so the worker and other callers can enter while this caller
        // waits; the sequence check stops a caller from taking another caller's answer.
        synchronized(lock) {
            // 发消息给工作线程进行查询
            int mySeq = ++querySeq;
            sendQuery(type, value);

            long begin = SystemClock.uptimeMillis();
            try {
                long left = TIMEOUT_MS;
                // The loop survives spurious wakeups and stale answers, and left shrinks by the
                // time already spent: woken at 500 ms by another query's answer, it waits at most
                // 1500 ms more.
                while (resultSeq != mySeq && left > 0) {
                    lock.wait(left);
                    left = TIMEOUT_MS - (SystemClock.uptimeMillis() - begin);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Only this query's own answer decides the outcome. For example, an answer at 150 ms is
            // stored, while a wait ending at 2000 ms without it is a timeout and pendingResult is
            // left as is.
            if (resultSeq == mySeq) {
                switch (type) {
                    case TYPE_OAID:
                        // OAID is stored even when null, so a failed read leaves oaid null and the
                        // next getOaid queries again.
                        oaid = pendingResult;
                        pendingResult = null;
                        break;
                    case TYPE_VAID:
                        if (null != pendingResult) {
                            vaid = pendingResult;
                            pendingResult = null;
                        } else {
                            Log.e(TAG, "get vaid failed");
                        }
                        break;
                    case TYPE_AAID:
                        if (null != pendingResult) {
                            aaid = pendingResult;
                            pendingResult = null;
                        } else {
                            Log.e(TAG, "get aaid failed");
                        }
                        // 不break，继续执行下面的oaidStatus赋值
                    case TYPE_OAID_STATUS:
                        oaidStatus = pendingResult;
                        pendingResult = null;
                        break;
                    default:
                        break;
                }
            } else {
                Log.d(TAG, "query timeout");
            }
        }
    }

    public String getOaidStatus() {
        if (!isSupported()) {
            return null;
        }
        // Each call costs a worker round trip of up to 2000 ms, because no status is reused from
        // earlier calls.
        waitForResult(TYPE_OAID_STATUS, null);
        return oaidStatus;
    }

    public String getVaid(String pkgName) {
        if (!isSupported()) {
            return null;
        }
        if (null != vaid) {
            return vaid;
        }
        waitForResult(TYPE_VAID, pkgName);
        if (null == vaidObserver) {
            if (vaid != null) {
                registerObserver(appContext, TYPE_VAID, pkgName);
            }
        }

        return vaid;
    }


    public boolean isSupported() {
        return supported;
    }
}
