package com.smart.scan.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * Lets a web page pick a file: opens the system picker from the page's activity (request code 444, which
 * BridgeWebActivity hands back) and gives the chosen files to the page.
 */
public class FileChooserHelper {
    public static final int REQUEST_CODE = 444;
    private static final FileChooserHelper INSTANCE = new FileChooserHelper();

    private Activity activity;
    private ValueCallback<Uri[]> filesCallback;
    private ValueCallback<Uri> fileCallback;

    public static FileChooserHelper getInstance() {
        return INSTANCE;
    }

    /** The activity that opens the picker. */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** Opens the picker for the accept type; the answer goes to one of the two callbacks. */
    public void openChooser(ValueCallback<Uri[]> filesCallback, String acceptType, ValueCallback<Uri> fileCallback) {
        this.filesCallback = filesCallback;
        this.fileCallback = fileCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(acceptType == null || acceptType.isEmpty() ? "*/*" : acceptType);
        if (activity != null) {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } else {
            onResult(Activity.RESULT_CANCELED, null);
        }
    }

    /** The picker's result: the chosen file, or none when it was cancelled. */
    public void onResult(int resultCode, Intent data) {
        Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        if (filesCallback != null) {
            filesCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
        }
        if (fileCallback != null) {
            fileCallback.onReceiveValue(uri);
        }
        filesCallback = null;
        fileCallback = null;
    }

    public void release() {
        activity = null;
        filesCallback = null;
        fileCallback = null;
    }
}
