/*
 * Keeps the latest usable location fix and serves it in place of failed results. shouldPersistFix
 * stores each qualifying fix in the static cachedFix and in pendingFix and says whether a save is
 * due. persistFix encodes pendingFix with md5Key and Base64 into row _id=1 through the static
 * dbOperation, and readStoredFix reverses that when refreshCachedFix finds the cache empty or
 * stale. cachedFix, lastFixTime and dbOperation are shared by every instance; pendingFix,
 * lastSavedFix and lastUpdateTime are per instance.
 */
package app.location.overlay;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.col.overlay.fm;
import com.amap.api.location.AMapLocation;
import com.autonavi.aps.amapapi.security.a_2;
import com.autonavi.aps.amapapi.storage.b;
import com.autonavi.aps.amapapi.storage.c;
import com.autonavi.aps.amapapi.utils.j;

import java.util.List;

import org.json.JSONObject;

public final class LastLocationManager {
    public static DbHelper dbOperation;
    public static b cachedFix;
    public static long lastFixTime;
    public Context appContext;
    public String md5Key = null;
    public b pendingFix = null;
    public b lastSavedFix = null;
    public long lastUpdateTime = 0;
    public boolean initialized = false;

    public LastLocationManager(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public final AMapLocation fixLastLocation(AMapLocation aMapLocation, String str, long maxAgeMillis) {
        if (aMapLocation == null) {
            return aMapLocation;
        }
        try {
            // Error codes 0 and 7 and location type 1 are returned untouched; only other failures
            // can be replaced.
            if (aMapLocation.getErrorCode() == 0 || aMapLocation.getLocationType() == 1 || aMapLocation.getErrorCode() == 7) {
                return aMapLocation;
            }
            boolean z;
            refreshCachedFix();
            if (cachedFix != null && cachedFix.a() != null) {
                // Without a key the cached fix qualifies by age: j.b() minus cachedFix.d() must
                // lie in 0..maxAgeMillis, so 45000 against a limit of 30000 fails. With a key, j.a
                // against the stored key decides. The trusted level lands on the incoming object,
                // which is returned only when nothing is substituted.
                if (TextUtils.isEmpty(str)) {
                    long age = j.b() - cachedFix.d();
                    z = age >= 0 && age <= maxAgeMillis;
                    aMapLocation.setTrustedLevel(3);
                } else {
                    z = j.a(cachedFix.b(), str);
                    aMapLocation.setTrustedLevel(2);
                }
                if (z) {
                    AMapLocation original = aMapLocation;
                    aMapLocation = cachedFix.a();
                    aMapLocation.setLocationType(9);
                    aMapLocation.setFixLastLocation(true);
                    aMapLocation.setLocationDetail(original.getLocationDetail());
                }
            }
            return aMapLocation;
        } catch (Throwable th) {
            com.autonavi.aps.amapapi.utils.b.a(th, "LastLocationManager", "fixLastLocation");
            return aMapLocation;
        }
    }

    public final void initStorage() {
        // initialized turns true even when setup throws, so a failure is not retried until reset
        // clears the flag.
        if (!this.initialized) {
            try {
                if (this.md5Key == null) {
                    this.md5Key = a_2.a("MD5", fm.Oooo0oo());
                }
                if (dbOperation == null) {
                    dbOperation = new DbHelper(this.appContext, DbHelper.configFor(c.class));
                }
            } catch (Throwable th) {
                com.autonavi.aps.amapapi.utils.b.a(th, "LastLocationManager", "<init>:DBOperation");
            }
            this.initialized = true;
        }
    }

    public final boolean shouldPersistFix(AMapLocation aMapLocation, String str) {
        if (this.appContext != null) {
            if (aMapLocation != null) {
                // Only fixes accepted by j.a that are not type 2, not mock and not themselves
                // substitutes qualify; type 1 fixes keep no key.
                if (j.a(aMapLocation) && aMapLocation.getLocationType() != 2 && !aMapLocation.isMock() && !aMapLocation.isFixLastLocation()) {
                    b fix = new b();
                    fix.a(aMapLocation);
                    if (aMapLocation.getLocationType() == 1) {
                        fix.a((String) null);
                    } else {
                        fix.a(str);
                    }
                    try {
                        // The cache and pendingFix change before any check, so a fix not yet worth
                        // saving is still the one served.
                        cachedFix = fix;
                        lastFixTime = j.b();
                        pendingFix = fix;
                        // True only when there is no last saved fix or the new one is more than
                        // 500 from it by j.a, and j.b() is over 30000 past lastUpdateTime. Because
                        // lastUpdateTime starts at 0, the first qualifying fix after construction
                        // or reset passes the second test.
                        if (this.lastSavedFix != null && j.a(this.lastSavedFix.a(), fix.a()) <= 500.0f) {
                            return false;
                        }
                        if (j.b() - this.lastUpdateTime > 30000) {
                            return true;
                        }
                    } catch (Throwable th) {
                        com.autonavi.aps.amapapi.utils.b.a(th, "LastLocationManager", "setLastFix");
                        return false;
                    }
                }
            }
        }
        return false;
    }

    public final AMapLocation getLastFix() {
        refreshCachedFix();
        if (cachedFix == null) {
            return null;
        }
        // Null when nothing is cached or j.a rejects the cached location.
        return !j.a(cachedFix.a()) ? null : cachedFix.a();
    }

    public final void persistFix() {
        try {
            initStorage();
            // Writes only a pending fix whose location passes j.a, while storage exists, when it
            // is not the last saved fix and its d() is 0.
            if (!(this.pendingFix == null || !j.a(this.pendingFix.a()) || dbOperation == null || this.pendingFix == this.lastSavedFix || this.pendingFix.d() != 0)) {
                String aMapLocation = this.pendingFix.a().toStr();
                String fixKey = this.pendingFix.b();
                // Set before encoding, so if encoding or the update throws, later calls skip this
                // same fix.
                this.lastSavedFix = this.pendingFix;
                String str = null;
                if (!TextUtils.isEmpty(aMapLocation)) {
                    // The key is encoded only alongside a non-empty location text; both go through
                    // a_2.a with md5Key, then Base64.
                    aMapLocation = Base64Codec.encode(a_2.a(aMapLocation.getBytes("UTF-8"), this.md5Key));
                    if (!TextUtils.isEmpty(fixKey)) {
                        str = Base64Codec.encode(a_2.a(fixKey.getBytes("UTF-8"), this.md5Key));
                    }
                } else {
                    aMapLocation = null;
                }
                if (!TextUtils.isEmpty(aMapLocation)) {
                    b record = new b();
                    record.b(aMapLocation);
                    record.a(j.b());
                    record.a(str);
                    // Uses the same row _id=1 that readStoredFix queries.
                    dbOperation.update(record, "_id=1");
                    this.lastUpdateTime = j.b();
                    if (cachedFix != null) {
                        cachedFix.a(j.b());
                    }
                }
            }
        } catch (Throwable th) {
            com.autonavi.aps.amapapi.utils.b.a(th, "LastLocationManager", "saveLastFix");
        }
    }

    public final void reset() {
        try {
            // Saves any pending fix first. The static cache and dbOperation survive, and
            // initStorage will run again.
            persistFix();
            this.lastUpdateTime = 0;
            this.initialized = false;
            this.pendingFix = null;
            this.lastSavedFix = null;
        } catch (Throwable th) {
            com.autonavi.aps.amapapi.utils.b.a(th, "LastLocationManager", "destroy");
        }
    }

    public final void refreshCachedFix() {
        // Reloads when nothing is cached or j.b() is more than 180000 past lastFixTime.
        // lastFixTime advances even when the read yields nothing, so the read waits a full window
        // again. Only a stored fix whose location j.a accepts replaces the cache.
        if (cachedFix == null || j.b() - lastFixTime > 180000) {
            b readStoredFix = readStoredFix();
            lastFixTime = j.b();
            if (readStoredFix != null) {
                if (j.a(readStoredFix.a())) {
                    cachedFix = readStoredFix;
                }
            }
        }
    }

    public final b readStoredFix() {
        if (this.appContext == null) {
            return null;
        }
        initStorage();
        String str = null;
        b result = null;
        try {
            if (dbOperation != null) {
                // Reads only row _id=1; a null or empty result gives null.
                List query = dbOperation.query("_id=1", b.class);
                if (query == null) {
                    return null;
                }
                if (query.size() <= 0) {
                    return null;
                }
                b storedFix = (b) query.get(0);
                try {
                    String locationJson;
                    // c() carries the encoded location text and b() the encoded key. Each goes
                    // through Base64 and then a_2.b with md5Key, and an empty result becomes null.
                    byte[] decode = Base64Codec.decode(storedFix.c());
                    if (decode == null || decode.length <= 0) {
                        locationJson = null;
                    } else {
                        decode = a_2.b(decode, this.md5Key);
                        locationJson = (decode == null || decode.length <= 0) ? null : new String(decode, "UTF-8");
                    }
                    decode = Base64Codec.decode(storedFix.b());
                    if (decode != null && decode.length > 0) {
                        decode = a_2.b(decode, this.md5Key);
                        if (decode != null && decode.length > 0) {
                            str = new String(decode, "UTF-8");
                        }
                    }
                    storedFix.a(str);
                    // str switches here from the decoded key to the location text parsed below.
                    str = locationJson;
                    result = storedFix;
                } catch (Throwable th) {
                    // If decoding fails, the raw row comes back with no key replaced and no
                    // location attached.
                    result = storedFix;
                    com.autonavi.aps.amapapi.utils.b.a(th, "LastLocationManager", "readLastFix");
                    return result;
                }
            }
            if (TextUtils.isEmpty(str)) {
                return result;
            }
            // The text is parsed as JSON into a fresh AMapLocation and attached only when j.b
            // accepts it; otherwise the record is returned without it.
            AMapLocation aMapLocation = new AMapLocation("");
            com.autonavi.aps.amapapi.utils.b.a(aMapLocation, new JSONObject(str));
            if (!j.b(aMapLocation)) {
                return result;
            }
            result.a(aMapLocation);
            return result;
        } catch (Throwable th) {
            com.autonavi.aps.amapapi.utils.b.a(th, "LastLocationManager", "readLastFix");
            return result;
        }
    }
}
