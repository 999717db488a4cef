// Stand-in for the maker's download-manager library (com.providers.downloads, served by no registry):
// downloads a URL to a file on a worker thread over HttpURLConnection, keeps one record per URL for the
// running process, and resumes a paused or failed download from the bytes already on disk (HTTP Range).
package com.providers.downloads;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class DownloadManager {
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_PAUSED = 4;
    public static final int STATUS_SUCCESSFUL = 8;
    public static final int STATUS_FAILED = 16;

    private static volatile DownloadManager sInstance;

    private final Map<String, DownloadEntity> records = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final AtomicLong ids = new AtomicLong();
    private boolean debug;

    public static DownloadManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DownloadManager.class) {
                if (sInstance == null) {
                    sInstance = new DownloadManager();
                }
            }
        }
        return sInstance;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /** Records left running or pending by a stopped run count as paused, so they can be resumed. */
    public void initDownloadStatus() {
        for (DownloadEntity entity : records.values()) {
            if (entity.mStatus == STATUS_PENDING || entity.mStatus == STATUS_RUNNING) {
                entity.mStatus = STATUS_PAUSED;
            }
        }
    }

    public List<DownloadEntity> query(Query query) {
        List<DownloadEntity> result = new ArrayList<>();
        DownloadEntity entity = query.uri == null ? null : records.get(query.uri);
        if (entity != null) {
            result.add(entity);
        }
        return result;
    }

    public void resumeDownload(String url, DownloadNotifier notifier) {
        DownloadEntity entity = records.get(url);
        if (entity == null) {
            return;
        }
        start(entity, true, notifier);
    }

    public void forceDownload(Request request, DownloadNotifier notifier) {
        DownloadEntity entity = new DownloadEntity();
        entity.mId = ids.incrementAndGet();
        entity.mUri = request.url;
        String path = request.destination == null ? null : request.destination.getPath();
        entity.mDestination = path;
        entity.mActualDes = path;
        records.put(request.url, entity);
        start(entity, false, notifier);
    }

    private void start(DownloadEntity entity, boolean resume, DownloadNotifier notifier) {
        entity.mStatus = STATUS_PENDING;
        executor.execute(() -> run(entity, resume, notifier));
    }

    private void run(DownloadEntity entity, boolean resume, DownloadNotifier notifier) {
        File file = new File(entity.mActualDes);
        HttpURLConnection connection = null;
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            long done = resume && file.exists() ? file.length() : 0;
            connection = (HttpURLConnection) new URL(entity.mUri).openConnection();
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new java.io.IOException("HTTP " + code);
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                done = 0;
            }
            long length = connection.getContentLengthLong();
            entity.mTotalBytes = length < 0 ? -1 : done + length;
            entity.mStatus = STATUS_RUNNING;
            notifier.notifyPathChange(entity.mActualDes);
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    entity.mCurrentBytes = done;
                    notifier.notifyProgress(entity.mId, done, entity.mTotalBytes);
                }
            }
            entity.mStatus = STATUS_SUCCESSFUL;
            notifier.notifyStatus(STATUS_SUCCESSFUL, 0);
        } catch (Exception e) {
            if (debug) {
                Log.w("DownloadManager", "download failed: " + entity.mUri, e);
            }
            entity.mStatus = STATUS_FAILED;
            notifier.notifyStatus(STATUS_FAILED, 0);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static class Query {
        String uri;

        public Query setFilterByUri(String uri) {
            this.uri = uri;
            return this;
        }
    }

    public static class Request {
        final String url;
        Uri destination;

        public Request(String url) {
            this.url = url;
        }

        public Request setDestinationUri(Uri destination) {
            this.destination = destination;
            return this;
        }
    }
}
