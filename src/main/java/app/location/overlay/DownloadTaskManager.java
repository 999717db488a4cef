/*
 * Keeps a single shared manager in a static field, holding an engine object and a map of download
 * tasks keyed by each request's b() value. startTask registers a OooO0o_2 the first time a key
 * appears and passes the mapped task to the engine on every call. stopTask and cancelTask call b()
 * or a() on one task and drop it, and stopAllTasks calls a() on every task and empties the map.
 * release must run last: it stops the tasks, calls OooO0oO on the engine, nulls the engine and
 * clears the static instance, so the next getInstance builds a new manager.
 */
package app.location.overlay;

import android.content.Context;

import com.amap.api.col.overlay.OooO0o_2;
import com.amap.api.col.overlay.bg;
import com.amap.api.col.overlay.bx;
import com.amap.api.col.overlay.fi;
import com.amap.api.col.overlay.je;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * To manage download tasks.
 */
public final class DownloadTaskManager {
    public static DownloadTaskManager instance = null;
    public com.amap.api.col._3l.oo0o0Oo_2 engine = null;
    public boolean isActive = true;

    /**
     * LinkedHashMap keeps insertion order, so stopAllTasks visits tasks in the order they were
     * first started.
     */
    public LinkedHashMap<String, je> taskMap
            = new LinkedHashMap<>();

    public DownloadTaskManager() {
        try {
            if (engine == null) {
                // A failure here is printed and swallowed, leaving engine null; ensureInstance
                // later tries again through OooOO0.
                engine = com.amap.api.col._3l.oo0o0Oo_2.OooOO0O();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static DownloadTaskManager getInstance() {
        return ensureInstance();
    }

    public static synchronized DownloadTaskManager ensureInstance() {
        try {
            // The first call builds the manager. Later calls only repair a null engine, so an
            // instance whose engine could not be created gets another attempt on each access.
            if (instance == null) {
                instance = new DownloadTaskManager();
            } else if (instance.engine == null) {
                instance.engine = com.amap.api.col._3l.oo0o0Oo_2.OooOO0();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return instance;
    }

    /**
     * Reset the instance.
     */
    public static void resetInstance() {
        instance = null;
    }

    /**
     * Add a new task to the task pool.
     * @param downloadRequest DownloadRequest
     * @param context Context
     * @throws fi Exception
     */
    public final void startTask(bg downloadRequest, Context context) throws fi {
        // Only the first request with a given key creates a task. Repeated calls reuse the stored
        // task but still hand it to the engine.
        if (!taskMap.containsKey(downloadRequest.b())) {
            OooO0o_2 downloadTask = new OooO0o_2(
                    (bx) downloadRequest,
                    context.getApplicationContext(), (byte) 0);
            synchronized (taskMap) {
                taskMap.put(downloadRequest.b(), downloadTask);
            }
        }
        engine.OooO0O0(taskMap.get(downloadRequest.b()));
    }

    /**
     * Stop a task.
     */
    public final void stopTask(bg downloadRequest) {
        OooO0o_2 curTask
                = (OooO0o_2) taskMap.get(downloadRequest.b());
        // An unknown key is ignored. Otherwise b() is called on the task before removal, whereas
        // cancelTask calls a().
        if (curTask != null) {
            synchronized (taskMap) {
                curTask.b();
                taskMap.remove(downloadRequest.b());
            }
        }
    }

    /**
     * Cancel a task.
     */
    public final void cancelTask(bg downloadRequest) {
        synchronized (taskMap) {
            OooO0o_2 curTask = (OooO0o_2) taskMap.get(downloadRequest.b());
            if (curTask == null) {
                return;
            }
            curTask.a();
            taskMap.remove(downloadRequest.b());
        }
    }

    /**
     * Release the DownloadTaskManager.
     */
    public final void release() {
        // Tasks are stopped before the engine is shut down and dropped.
        stopAllTasks();
        engine.OooO0oO();
        engine = null;
        resetInstance();
    }

    /**
     * Stop all tasks.
     */
    public final void stopAllTasks() {
        synchronized (taskMap) {
            // An empty map returns at once.
            if (taskMap.size() <= 0) {
                return;
            }
            Iterator<Map.Entry<String, je>> iter =
                    taskMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, je> entry = iter.next();
                entry.getKey();
                OooO0o_2 value =
                        (OooO0o_2) entry.getValue();
                // Each task gets the same a() call that cancelTask uses, and the map is cleared
                // only after all have been called.
                value.a();
            }
            taskMap.clear();
        }
    }
}
