package utils;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

/** File extensions for MIME types, with the leading dot as FileUtils.getFileExt gives them. */
public final class MimeTypeHelper {
    private MimeTypeHelper() {}

    /** ".pdf" for "application/pdf"; "" when the type is empty or unknown. */
    public static String getExtensionFromMimeType(String mimeType) {
        String ext = TextUtils.isEmpty(mimeType) ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        return TextUtils.isEmpty(ext) ? "" : "." + ext;
    }
}
