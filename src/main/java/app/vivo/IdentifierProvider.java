/*
 * Performs the blocking content-provider lookup behind each identifier query. It maps a type code
 * to a URI under the identifier provider, reads the value column of the first row, and returns it,
 * or null when no row or cursor comes back. IdentifierClient's worker thread is the caller of
 * queryValue, so the lookup runs off the thread that requested the identifier.
 */
package app.vivo;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

/**
 * Class definiton for IdentifierProvider.
 *
 */
public class IdentifierProvider {

    public static final String LOG_TAG = "VMS_IDLG_SDK_DB";
    public static final String COLUMN_VALUE = "value";
    public static final String VALUE_OAID = "OAID";
    public static final String VALUE_OAID_STATUS = "OAIDSTATUS";
    public static final String VALUE_VAID = "VAID";
    public static final String VALUE_AAID = "AAID";
    /**
     * These type codes equal IdentifierClient's; the package name is appended only for the per-app
     * VAID and AAID.
     */
    public static final int TYPE_OAID = 0;
    public static final int TYPE_VAID = 1;
    public static final int TYPE_AAID = 2;
    public static final int TYPE_OAID_STATUS = 4;
    public static final String ID_URI = "content://com.vivo.vms.IdProvider/IdentifierId";

    public Context context;

    public IdentifierProvider(Context context) {
        this.context = context;
    }

    public String queryValue(int type, String pkgName) {
        String value = null;
        Cursor cursor = null;
        Uri uri = null;
        switch (type) {
            case TYPE_OAID:
                uri = Uri.parse(ID_URI + "/" + VALUE_OAID);
                break;
            case TYPE_VAID:
                // Per-package URI; for example, package com.example.app gives the path
                // IdentifierId/VAID_com.example.app.
                uri = Uri.parse(ID_URI + "/" + VALUE_VAID + "_" + pkgName);
                break;
            case TYPE_AAID:
                uri = Uri.parse(ID_URI + "/" + VALUE_AAID + "_" + pkgName);
                break;
            case TYPE_OAID_STATUS:
                uri = Uri.parse(ID_URI + "/" + VALUE_OAID_STATUS);
                break;
            default:
                break;
        }
        cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            // Only the first row is read; an empty cursor leaves value null, and the cursor is
            // closed in both cases.
            if (cursor.moveToNext()) {
                value = cursor.getString(cursor.getColumnIndex(COLUMN_VALUE));
            }
            cursor.close();
        } else {
            Log.d(LOG_TAG, "return cursor is null,return");
        }
        return value;
    }

}
