/*
 * Decides whether the app really holds runtime permissions. checkPermissions asks the package
 * manager first and then, for permissions tied to an app-op, asks AppOpsManager; it fails if
 * either one refuses. checkStrictPermission goes further: after the exemption list from
 * EPermission, it dispatches to a probe that uses the resource itself (camera, microphone,
 * contacts, external storage, location, telephony). Both paths log through PermissionLog and
 * report denials through PermissionReporter. The probes declare Throwable so checkStrictPermission
 * can turn any failure into false.
 */
package permission.check;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.provider.ContactsContract;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.galdetix.epermission.EPermission;

import java.io.File;
import java.util.List;

import permission.compat.AppOpsCompat;
import permission.util.PermissionLog;
import permission.util.PermissionReporter;
import permission.util.RomUtils;

/**
 * 权限状态检查
 */
public class PermissionStatusChecker {
    /**
     * 权限状态检查
     */
    public static boolean checkPermissions(Context context, String... permissions) {
        // A null context or null array gives false. An empty array passes this guard and ends as
        // true, whichever branch follows.
        if (context == null || permissions == null) {
            return false;
        }

        // When PermissionConfig.needsCheck says no check is needed, every permission counts as
        // granted without any system query.
        if (!PermissionConfig.needsCheck(permissions)) {
            return true;
        }

        // The first permission that fails either stage ends the call with false, and an empty name
        // fails at once.
        for (String permission : permissions) {
            if (TextUtils.isEmpty(permission)) {
                return false;
            }
            int checkState = context.checkPermission(permission, Process.myPid(), Process.myUid());
            PermissionLog.log("checkPermission:" + checkState + ":" + permission);
            if (checkState == PackageManager.PERMISSION_DENIED) {
                return false;
            }
            int sdkVersionCode = Build.VERSION.SDK_INT;
            // On ROMs where RomUtils.ignoresAppOps holds, permissions that AppOpsCompat marks as
            // ignored skip the app-op stage and pass on the grant state alone.
            if (RomUtils.ignoresAppOps() && AppOpsCompat.isIgnored(permission)) {
                continue;
            }
            // permissionToOp yields no op for permissions that have none, and those also pass on
            // the grant state alone.
            String op = AppOpsManager.permissionToOp(permission);
            if (!TextUtils.isEmpty(op)) {
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                // checkOpNoThrow needs a package name along with the uid. If the Context gives
                // none, the first package for this uid is used, and a uid with no packages fails.
                String packageName = context.getPackageName();
                if (packageName == null) {
                    PackageManager packageManager = context.getPackageManager();
                    if (packageManager != null) {
                        String[] packages = packageManager.getPackagesForUid(Process.myUid());
                        if (packages != null && packages.length > 0) {
                            packageName = packages[0];
                        } else {
                            return false;
                        }
                    }
                }

                // From API level Q, location ops are read through checkSelfPermission. Its result
                // is compared with MODE_ALLOWED below, which works because PERMISSION_GRANTED and
                // MODE_ALLOWED are both 0.
                if (sdkVersionCode >= Build.VERSION_CODES.Q) {
                    if (AppOpsManager.OPSTR_FINE_LOCATION.equals(op) ||
                            AppOpsManager.OPSTR_COARSE_LOCATION.equals(op)) {
                        checkState = ContextCompat.checkSelfPermission(context, permission);
                        PermissionLog.log("ContextCompat.checkSelfPermission:" + checkState + ":" + permission);
                    } else {
                        // Without an AppOpsManager, checkState keeps the granted value 0 from
                        // stage one, so the comparison below passes.
                        if (appOpsManager != null) {
                            checkState = appOpsManager.checkOpNoThrow(op, Process.myUid(), packageName);
                        }
                    }
                } else {
                    if (appOpsManager != null) {
                        checkState = appOpsManager.checkOpNoThrow(op, Process.myUid(), packageName);
                    }
                }
                PermissionLog.log("checkOpNoThrow:" + checkState + ":" + permission);
                // Any mode other than MODE_ALLOWED, such as ignored or errored, is reported and
                // fails the whole call.
                if (checkState != AppOpsManager.MODE_ALLOWED) {
                    PermissionReporter.reportAppOpsDenied(context);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Probes the microphone by starting a real recording at 44100 Hz, stereo, 16-bit PCM, with the
     * minimum buffer size. It counts as usable only if the recorder enters RECORDSTATE_RECORDING.
     * Any exception gives false, and the finally block releases the recorder on every path,
     * including the early return.
     */
    public static boolean canRecordAudio() throws Throwable {
        AudioRecord audioRecord = null;
        try {
            int sampleRate = 44100;
            int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_STEREO,
                    AudioFormat.ENCODING_PCM_16BIT);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                    AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
            audioRecord.startRecording();
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                return false;
            }
            audioRecord.stop();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (audioRecord != null) {
                audioRecord.release();
            }
        }
    }

    /**
     * Probes the camera by opening the default camera, writing back its own parameters, attaching
     * an empty preview callback and starting the preview; reaching the end means usable. The
     * finally block stops the preview, clears the callback and releases the camera, so the probe
     * does not keep the camera open.
     */
    public static boolean canUseCamera(Context context) throws Throwable {
        Camera mCamera = null;
        boolean hasPermission;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
            mCamera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {

                }
            });
            mCamera.startPreview();
            hasPermission = true;
        } catch (Throwable e) {
            // 打开失败时，只有设备没有相机才视为有权限
            PackageManager pm = context.getPackageManager();
            hasPermission = !pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
        } finally {
            if (mCamera != null) {
                mCamera.stopPreview();
                mCamera.setPreviewCallback(null);
                mCamera.release();
            }
        }
        return hasPermission;
    }

    /**
     * Location probe, which returns true at once when PermissionConfig.locationCheckEnabled is
     * off. With enabled providers, only the passive provider is examined, and only when strict
     * checking is required: a last known fix proves access, or else a cell location on ROMs that
     * support it; otherwise the result is false. All other provider lists return true, for example
     * gps and network without passive. With no enabled providers, the result is true only if the
     * device has network-location hardware.
     */
    @SuppressLint("MissingPermission")
    public static boolean canUseLocation(Context context, String permission) throws Throwable {
        if (!PermissionConfig.locationCheckEnabled) {
            return true;
        }
        final LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = lm == null ? null : lm.getProviders(true);
        if (providers != null && providers.size() > 0) {
            for (String name : providers) {
                // 关掉的Provider是不在enableProviders内的
                if (LocationManager.PASSIVE_PROVIDER.equals(name)) {
                    final Location lastLocation = lm.getLastKnownLocation(name);
                    if (PermissionConfig.isStrictCheckRequired(permission)) {
                        if (lastLocation != null) {
                            return true;
                        } else if (RomUtils.supportsCellLocation()) {
                            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                            CellLocation cellLocation = telephonyManager != null ? telephonyManager.getCellLocation() : null;
                            if (cellLocation != null) return true;
                        }
                        return false;
                    }
                }
            }
            return true;
        }
        PackageManager pm = context.getPackageManager();
        boolean networkHardware = pm.hasSystemFeature("android.hardware.location.network");
        if (networkHardware) {
            PermissionLog.log("checkLocation networkHardware:" + networkHardware);
            return true;
        }
        return false;
    }

    /**
     * Phone-state probe. It passes at once on devices without the telephony feature, without a
     * TelephonyManager, or with phone type NONE, and on any device when strict checking isn't
     * required for READ_PHONE_STATE.
     */
    @SuppressLint("MissingPermission")
    public static boolean canReadPhoneState(Context context) throws Throwable {
        PackageManager pm = context.getPackageManager();
        boolean hasFeature = pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
        if (!hasFeature) {
            return true;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return true;
        } else if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
            return true;
        } else if (PermissionConfig.isStrictCheckRequired(Manifest.permission.READ_PHONE_STATE)) {
            String deviceId = "telephonyManager.getDeviceId()";
            String subscriberId = "telephonyManager.getSubscriberId()";
            PermissionLog.log("deviceId:" + deviceId + "_subscriberId:" + subscriberId);
            // 只要deviceId或者SubscriberId任意一个不为空，就认为有权限
            return !(TextUtils.isEmpty(deviceId)&&TextUtils.isEmpty(subscriberId));

        }
        return true;
    }

    /**
     * Read probe for external storage. A mounted or read-only mounted volume passes, and so does a
     * missing root directory. Otherwise the root's lastModified decides, and java.io.File reports
     * 0 when it can't read the time, so 0 means false.
     */
    public static boolean canReadExternalStorage() throws Throwable {
        if (TextUtils.equals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState())
                || TextUtils.equals(Environment.MEDIA_MOUNTED_READ_ONLY, Environment.getExternalStorageState())) {
            return true;
        }
        File externalDir = Environment.getExternalStorageDirectory();
        if (!externalDir.exists()) {
            return true;
        }
        long time = externalDir.lastModified();
        return time > 0;
    }

    /**
     * Contacts read probe that queries the id and number of every phone row, and a null cursor
     * fails. Under strict checking at least one row is needed, so a device with no phone contacts
     * fails; otherwise a cursor alone is enough. The finally block closes the cursor before either
     * return.
     */
    public static boolean canReadContacts(Context context) throws Throwable {
        ContentResolver cr = context.getContentResolver();
        String[] PHONES_PROJECTION = new String[]{ContactsContract.Data._ID, ContactsContract.CommonDataKinds.Phone.NUMBER};
        Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);
        if (cursor == null) {
            return false;
        }
        try {
            if (PermissionConfig.isStrictCheckRequired(Manifest.permission.READ_CONTACTS)) {
                if (cursor.getCount() > 0) {
                    return true;
                }
            } else {
                return true;
            }
        } finally {
            cursor.close();
        }
        return false;
    }

    /**
     * Contacts write probe. It looks for a structured-name row whose display name is PERMISSION.
     * If one exists, it inserts another name row under the same raw contact. If not, it first
     * creates an empty raw contact and attaches the name row to its new id. Success means the data
     * insert returned a row id above 0, so each successful call adds rows to the contacts
     * database.
     */
    public static boolean canWriteContacts(Context context) throws Throwable {
        String displayName = "PERMISSION";
        ContentResolver cr = context.getContentResolver();
        String[] idProjection = new String[]{ContactsContract.Data.RAW_CONTACT_ID};
        String where = ContactsContract.Data.MIMETYPE + "=? and " + ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME + "=?";
        String[] selectionArgs = new String[]{ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, displayName};
        Cursor cursor = cr.query(ContactsContract.Data.CONTENT_URI, idProjection, where, selectionArgs, null);
        if (cursor == null) {
            return false;
        }
        try {
            if (cursor.moveToFirst()) {
                long rawId = cursor.getLong(0);
                ContentValues values = new ContentValues();
                values.put(ContactsContract.Data.RAW_CONTACT_ID, rawId);
                values.put(ContactsContract.Data.DATA1, displayName);
                values.put(ContactsContract.Data.DATA2, displayName);
                values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
                Uri uri = cr.insert(ContactsContract.Data.CONTENT_URI, values);
                if (ContentUris.parseId(uri) > 0) {
                    return true;
                }
            } else {
                ContentValues values = new ContentValues();
                Uri contentUri = cr.insert(ContactsContract.RawContacts.CONTENT_URI, values);
                long rawContactId = ContentUris.parseId(contentUri);
                values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                values.put(ContactsContract.Data.DATA1, displayName);
                values.put(ContactsContract.Data.DATA2, displayName);
                values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
                Uri uri = cr.insert(ContactsContract.Data.CONTENT_URI, values);
                if (ContentUris.parseId(uri) > 0) {
                    return true;
                }
            }
        } finally {
            cursor.close();
        }
        return false;
    }

    /**
     * Write probe for external storage, where a mounted volume or a missing root directory passes.
     * Otherwise it needs an EPermission directory under the root, deleting any plain file that
     * holds that name. It then toggles a PERMISSION.TEST file inside it, deleting it if present
     * and creating it if not. Successive calls alternate between delete and create, and the result
     * is whether that one operation succeeded.
     */
    public static boolean canWriteExternalStorage() throws Throwable {
        if (TextUtils.equals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState())) {
            return true;
        }
        File externalDir = Environment.getExternalStorageDirectory();
        if (!externalDir.exists()) {
            return true;
        }
        File oaidFileDir = new File(externalDir, "EPermission");
        if (oaidFileDir.exists() && oaidFileDir.isFile()) {
            if (!oaidFileDir.delete()) {
                return false;
            }
        }
        if (!oaidFileDir.exists()) {
            if (!oaidFileDir.mkdirs()) {
                return false;
            }
        }
        File oaidFile = new File(oaidFileDir, "PERMISSION" + ".TEST");
        if (oaidFile.exists()) {
            return oaidFile.delete();
        } else {
            return oaidFile.createNewFile();
        }
    }

    /**
     * Strict entry point, where an empty name fails. Exemptions from
     * EPermission.getStrictPermissionWhite come first: an ALL entry exempts every permission, and
     * an exact name exempts only that one. Otherwise the permission goes to its probe, and names
     * without a probe pass. A false result is reported. Any Throwable is reported with its message
     * appended to the permission name and gives false.
     */
    public static boolean checkStrictPermission(Context context, String permission) {

        try {
            if (TextUtils.isEmpty(permission)) {
                return false;
            }
            List<String> whiteList = EPermission.getStrictPermissionWhite();
            if (!whiteList.isEmpty()) {
                if (whiteList.contains("ALL")) {
                    PermissionLog.log("strictCheckPermission All 豁免:" + permission);
                    return true;
                }
                if (whiteList.contains(permission)) {
                    PermissionLog.log("strictCheckPermission 豁免:" + permission);
                    return true;
                }
            }
            boolean strictChecker;
            switch (permission) {
                case Manifest.permission.CAMERA:
                    strictChecker = canUseCamera(context);
                    break;
                case Manifest.permission.ACCESS_FINE_LOCATION:
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                    strictChecker = canUseLocation(context, permission);
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    strictChecker = canReadPhoneState(context);
                    break;
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                    strictChecker = canReadExternalStorage();
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    strictChecker = canWriteExternalStorage();
                    break;
                case Manifest.permission.READ_CONTACTS:
                    strictChecker = canReadContacts(context);
                    break;
                case Manifest.permission.WRITE_CONTACTS:
                    strictChecker = canWriteContacts(context);
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    strictChecker = canRecordAudio();
                    break;
                default:
                    strictChecker = true;
            }
            PermissionLog.log("strictChecker:" + strictChecker + "_" + permission);
            if (!strictChecker) {
                PermissionReporter.reportStrictCheckFailed(context, permission);
            }
            return strictChecker;
        } catch (Throwable e) {
            PermissionReporter.reportStrictCheckFailed(context, permission + e.getMessage());
            PermissionLog.log("strictChecker:false_" + permission + e.toString());
        }
        return false;
    }
}
