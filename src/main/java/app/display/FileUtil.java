package app.display;

import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class FileUtil {
    public static final String TAG = "OSGI_NCAM_" + FileUtil.class.getSimpleName();

    /**
     * safe close the stream when exception happen
     *
     * @param closeable  stream closeable
     */
    public static void closeSilently(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Log.e(TAG, "closeSilently close steam failed!");
        }
    }

    /**
     * Delete the filePath.
     *
     * @param filePath file path
     */
    public static void deleteFile(String filePath) {
        // A null or empty path is a no-op.
        if ((filePath == null) || (filePath.isEmpty())) {
            return;
        }
        File file = new File(filePath);
        // If deletion fails now, the file is only scheduled for removal at JVM exit, and the
        // caller is not told.
        if (!file.delete()) {
            Log.w(TAG, "delete fail, use the deleteOnExit");
            file.deleteOnExit();
        }
    }

    /**
     * write the value to file, the file is created if not exist
     *
     * @param file              file to write into
     * @param data  value to be write in
     * @return boolean          true if write success
     */
    public static boolean writeString(File file, String data) {
        try {
            // Text is always written as UTF-8, so readers must decode with the same charset.
            return writeBytes(file, data.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * write the bytes data to file, if the file is not exist, do create it.
     *
     * @param file the file write the data in to
     * @param data data byte form
     * @return the result of the write operation.
     */
    public static boolean writeBytes(File file, byte[] data) {
        if (file == null || data == null) {
            return false;
        }
        File folder = file.getParentFile();
        // Missing parent folders are created first; false is returned only when they neither exist
        // nor can be made.
        if (folder != null && !folder.exists() && !folder.mkdirs()) {
            return false;
        }
        FileOutputStream writer = null;
        try {
            // Append is false, so any existing content is truncated and the file holds exactly
            // data after success.
            writer = new FileOutputStream(file, false);
            writer.write(data);
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * write data to file path, if the file path does not exist, it will be created.
     *
     * @param filePath file path to write
     * @param data data to write to file
     * @return if success, return true, else return false.
     */
    public static boolean writeStringToPath(String filePath, String data) {
        return writeString(new File(filePath), data);
    }
}
