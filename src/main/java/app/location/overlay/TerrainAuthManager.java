/*
 * Checks in the background whether the map key may use terrain, and turns terrain off when it may
 * not. The constructor starts the terrain_auth HandlerThread. scheduleAuth posts authRunnable,
 * which creates one AuthTask and submits it to TaskDispatcher. AuthTask runs
 * TerrainFeedbackRequest: a missing result or an fa thrown by execute schedules another try after
 * 30000, an unsuccessful result posts revokeRunnable after 1000, and success ends the cycle.
 * destroy drops all pending runnables and stops the thread, after which scheduling does nothing.
 */
package app.location.overlay;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.amap.api.col.overlay.fa;
import com.amap.api.col.overlay.je;
import com.autonavi.base.amap.api.mapcore.IAMapDelegate;

import java.lang.ref.WeakReference;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class TerrainAuthManager {
    public Context appContext;
    /**
     * Held weakly so this manager does not keep the map delegate from being collected;
     * revokeRunnable skips the call once the delegate is gone.
     */
    public WeakReference<IAMapDelegate> delegateRef;
    public HandlerThread workerThread;
    public Handler workerHandler;
    public AuthTask authTask;

    public final Runnable authRunnable = new Runnable() {
        @Override
        public final void run() {
            // The task is created once and reused for every retry, so its request object is shared
            // between attempts.
            if (TerrainAuthManager.this.authTask == null) {
                TerrainAuthManager.this.authTask = new AuthTask(TerrainAuthManager.this.appContext, TerrainAuthManager.this);
            }
            TaskDispatcher.getInstance().submit(TerrainAuthManager.this.authTask);
        }
    };

    // Disables terrain rendering and tells the user the key lacks terrain permission.
    public final Runnable revokeRunnable = new Runnable() {
        @Override
        public final void run() {
            IAMapDelegate iAMapDelegate = (IAMapDelegate) TerrainAuthManager.this.delegateRef.get();
            if (iAMapDelegate != null) {
                iAMapDelegate.setTerrainAuth(false);
            }
            MessageUtil.showMessage(TerrainAuthManager.this.appContext, "地形图鉴权失败，当前key没有地形图的使用权限，地形图，将不会呈现！");
        }
    };

    public static final class TerrainFeedbackRequest extends ApiRequest {
        public boolean addPname = true;

        public TerrainFeedbackRequest(Context context, String str) {
            super(context, str);
            this.urlPath = "/rest/feedback/terrain";
            this.isPostFlag = false;
        }

        /**
         * success is true only when infocode is exactly "10000". Absent fields read as empty
         * strings via optString, and malformed JSON returns null, which AuthTask treats as a
         * reason to retry.
         */
        public static AuthResult parseResult(String str) throws fa {
            try {
                JSONObject json = new JSONObject(str);
                String info = json.optString("info");
                String infoCode = json.optString("infocode");
                String status = json.optString("status");
                AuthResult authResult = new AuthResult((byte) 0);
                authResult.info = info;
                authResult.infoCode = infoCode;
                authResult.status = status;
                authResult.success = !TextUtils.isEmpty(infoCode) && TextUtils.equals(infoCode, "10000");
                return authResult;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

        public static AuthResult parseResultBytes(byte[] bytes) throws fa {
            String str = null;
            try {
                // A decoding failure, including null bytes, leaves str null, and a null or empty
                // text returns null.
                str = new String(bytes, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (str == null || "".equals(str)) {
                return null;
            }
            return parseResult(str);
        }

        @Override
        public final Object parseBytes(byte[] bytes) throws fa {
            return parseResultBytes(bytes);
        }

        @Override
        public final Object parseString(String str) throws fa {
            return parseResult(str);
        }

        @Override
        public final Map<String, String> getParams() {
            Map<String, String> hashtable = new Hashtable<>(16);
            hashtable.put("key", PhoneInfo.encodeKey(this.key));
            if (this.addPname) {
                hashtable.put("pname", "3dmap");
            }
            // The signature covers the query string of key and pname only, because ts and scode
            // are added after it is computed.
            String timestamp = SignUtil.getTimestamp();
            String sign = SignUtil.sign(this.key, timestamp, ByteWriter.toQueryString(hashtable));
            hashtable.put("ts", timestamp);
            hashtable.put("scode", sign);
            return hashtable;
        }

        @Override
        public final String getIPV6URL() {
            return BitmapUtils.toIpv6Url(getURL());
        }

        @Override
        public final String getURL() {
            return "http://restsdk.amap.com" + this.urlPath;
        }

        @Override
        public final boolean isSupportIPV6() {
            return true;
        }

        @Override
        public final String getBody() {
            return null;
        }
    }

    public static final class AuthResult {
        public boolean success;
        public String info;
        public String infoCode;
        public String status;

        public AuthResult() {
            this.success = false;
        }

        /**
         * Only delegates to the no-argument constructor, leaving success false.
         */
        public AuthResult(byte b) {
            this();
        }
    }

    public static final class AuthTask extends je {
        public Context context;
        public TerrainAuthManager manager;
        public TerrainFeedbackRequest request;

        public AuthTask(Context context, TerrainAuthManager terrainAuthManager) {
            this.context = context;
            this.manager = terrainAuthManager;
            this.request = new TerrainFeedbackRequest(context, "");
        }

        @Override
        public final void runTask() {
            try {
                AuthResult authResult = (AuthResult) this.request.execute();
                // A null result covers unparsable JSON and empty responses alike, so both lead to
                // a retry rather than a revoke.
                if (authResult == null) {
                    this.manager.scheduleAuth(30000);
                } else if (!authResult.success) {
                    TerrainAuthManager.requestFailureCheck(this.manager);
                }
            } catch (fa e) {
                e.printStackTrace();
                this.manager.scheduleAuth(30000);
            }
        }
    }

    public TerrainAuthManager(Context context, IAMapDelegate iAMapDelegate) {
        this.appContext = context.getApplicationContext();
        this.delegateRef = new WeakReference<>(iAMapDelegate);
        ensureThread();
    }

    public final void destroy() {
        if (this.workerHandler != null) {
            // Passing null clears every pending authRunnable and revokeRunnable before the thread
            // stops. With workerHandler null, scheduleAuth and scheduleRevoke become no-ops.
            this.workerHandler.removeCallbacksAndMessages(null);
            this.workerHandler = null;
        }
        if (this.workerThread != null) {
            this.workerThread.quitSafely();
            this.workerThread = null;
        }
    }

    public final void scheduleAuth(long j) {
        if (this.workerHandler != null) {
            // Each call posts another copy of authRunnable, so overlapping calls queue several
            // checks.
            this.workerHandler.postDelayed(this.authRunnable, j);
        }
    }

    public final void ensureThread() {
        // Creates a thread only when none exists, so it can start a new one after destroy.
        if (this.workerThread == null) {
            this.workerThread = new HandlerThread("terrain_auth");
            this.workerThread.start();
            this.workerHandler = new Handler(this.workerThread.getLooper());
        }
    }

    public final void scheduleRevoke() {
        if (this.workerHandler != null) {
            // The revoke runs after 1000 on the worker thread, not on the caller's thread.
            this.workerHandler.postDelayed(this.revokeRunnable, 1000L);
        }
    }

    public static void requestFailureCheck(TerrainAuthManager terrainAuthManager) {
        terrainAuthManager.scheduleRevoke();
    }
}
