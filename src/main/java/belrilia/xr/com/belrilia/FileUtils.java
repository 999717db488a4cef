/*
 * Copies an asset file, or an asset directory tree, to a filesystem path: it recurses through
 * directories, streams files in 1024-byte chunks and reports success as a boolean.
 */
package belrilia.xr.com.belrilia;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * An empty listing covers both a plain file and an empty asset directory. Both go on to open,
     * which succeeds only for a file. Otherwise the exception is caught below and the call returns
     * false.
     */
    public static boolean copyFilesFromAssets(Context context, String oldPath, String newPath) {
        try {
            String[] fileNames = context.getAssets().list(oldPath);
            for (int i = 0; i < fileNames.length; i++) {
                Log.i(TAG, fileNames[i]);
            }
            // A non-empty listing means oldPath is an asset directory; copy it recursively
            if (fileNames.length > 0) {
                // If mkdirs fails, the problem shows up later as an exception from
                // FileOutputStream in a nested call.
                File file = new File(newPath);
                file.mkdirs();
                for (String fileName : fileNames) {
                    String str = File.separator;
                    // An existing destination is kept without comparing its contents. For a
                    // directory, this skips its whole subtree.
                    if (!fileIsExists(newPath + str + fileName)) {
                        // The first child that fails stops the loop with false, and children
                        // copied before it stay on disk.
                        if (!copyFilesFromAssets(context, oldPath + str + fileName, newPath + str + fileName)) {
                            Log.e(TAG, "copy Files " + fileName + " failed.");
                            return false;
                        }
                    } else {
                        Log.i(TAG, "File [" + fileName + "] has exist!!!");
                    }
                }
                return true;
            }
            InputStream is = context.getAssets().open(oldPath);
            FileOutputStream fos = new FileOutputStream(new File(newPath));
            byte[] buffer = new byte[1024];
            while (true) {
                int byteCount = is.read(buffer);
                // read returns -1 only at end of stream, so the streams are flushed and closed
                // there before returning true.
                if (byteCount == -1) {
                    fos.flush();
                    is.close();
                    fos.close();
                    return true;
                }
                fos.write(buffer, 0, byteCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
            File file2 = new File(newPath);
            if (file2.exists()) {
                file2.delete();
                Log.e(TAG, "delete Files " + newPath + ".");
            }
            return false;
        }
    }

    /**
     * Returns false instead of throwing if the existence check raises an exception.
     */
    public static boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (f.exists()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
