/*
 * Records and replays measurement frames, controlled by switches read from system properties once,
 * when the class loads. When recording, recordMeasureMode picks a branch by mode type and builds a
 * comma-separated line with formatRecordLine. writeTimestampToFile then writes that line to the
 * hit-test file. It first adds a type number and a timestamp when a RecordStatus file is present,
 * and consumes that file. When replaying, dispatchMeasureMode feeds the edge points of
 * currentRecord back into the mode, signalling tracking loss first for a flagged frame;
 * resetReplayState clears this shared static state. Measured distances are written to a separate
 * result text file.
 */
package app.display;

import android.util.Log;

import com.lib.hwar.layerrender.ArGeometryUtils;
import com.lib.hwar.layerrender.ArLineRenderer;
import com.lib.hwar.layerrender.HeightRenderer;
import com.lib.hwar.mode.HeightMeasureMode;
import com.lib.hwar.mode.LineMeasureMode;
import com.lib.hwar.mode.MeasureMode;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

// 测量记录管理类
public class MeasureRecordManager {
    /**
     * Directory for the hit-test recording file, read from a system property at class load;
     * writeTimestampToFile creates it on first write if it is missing.
     */
    public static final String HIT_DATA_DIRECTORY =
            SystemPropertyUtil.getRecordPath();

    public static final String HIT_INFO_FILE_PATH =
            SystemPropertyUtil.getReplayHitTestPath(); // 测量数据回放文件路径

    /**
     * Name of the file under downloadDirectory whose first line readFirstTimestamp consumes and
     * then deletes.
     */
    public static final String RECORD_STATUS_FILE_NAME = "RecordStatus.bin";

    public static final String REPLAY_IMAGE_TIME_FILE_NAME = "ReplayImageTime.bin";

    public static final String CHARSET_NAME = "UTF-8";

    public static final int BUFFER_SIZE = 1024;

    public static final int RECORD_LINE_CAPACITY = 1024;

    public static final int MIN_COUNT = 1;

    public static final int STEP = 1;

    public static final int START_INDEX = 0;

    public static final int INITIAL_INDEX = 0;

    public static final int LINE_RECORD_TYPE = 0;

    public static final int HEIGHT_RECORD_TYPE = 3;

    public static final String FIELD_SEPARATOR = ",";

    public static final String LINE_SEPARATOR = "\r\n"; // 行分隔符

    public static final char CARRIAGE_RETURN = '\r'; // 回车

    public static final char LINE_FEED = '\n'; // 换行

    public static final String LOG_TAG = MeasureRecordManager.class.getSimpleName();// 日志tag

    public static final int DIMENSION_COUNT = 2; // 二维尺寸

    public static final int POINT_DIMENSION = 2; // 录制回放尺寸

    public static final int BYTES_PER_INT = Integer.SIZE / Byte.SIZE;

    public static final int POINT_GROUP_SIZE = 4;

    public static final int CENTIMETER_UNIT = 100;

    /**
     * Set in the static block: true unless the adsorption property holds something other than
     * "ON", because that getter defaults to "ON".
     */
    public static final boolean adsorptionCorner; // 边缘吸附角点标志位

    public static final long MIN_FRAME_INTERVAL_NS = 33000000L;

    public static final long MAX_TIMESTAMP_GAP_NS = (long) (0.6 * 1e9 / 30);

    public static final float HIT_RADIUS = 15.0f;

    public static long replayTimestamp;

    public static final int NO_VALUE = -1;

    public static boolean replayStarted = false;// 是否开始执行回放，默认为false

    public static final int TRUE_VALUE = 1;

    public static final String biasInfoFileName;// xml文件名

    public static final String BIAS_INFO_XML_PATH = "shared_prefs/BiasInfo.xml";

    public static final String SWITCH_ON = "ON";

    /**
     * True only when the replay property equals exactly "ON". Its getter defaults to "OFF", so an
     * unset property turns off dispatchMeasureMode, and the result writers too unless recording is
     * on.
     */
    public static final boolean replayEnabled; // 回放开关系统属性值

    /**
     * A fixed pattern and English locale give a 14-digit stamp with no separators, which can go
     * straight into file names.
     */
    public static final SimpleDateFormat timestampFormat =
            new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);

    /**
     * Taken once at class load, so every file name built from it keeps the same suffix for the
     * life of the process.
     */
    public static final String startTimestamp = timestampFormat.format(new Date());

    public static final String hitTestInfoFileName;// hit_test_info文件命名

    public static final String downloadDirectory;

    public static final String resultFileName;

    /**
     * Same rule as replayEnabled: only an exact "ON" lets recordMeasureMode write anything.
     */
    public static final boolean recordEnabled; // 录制开关系统属性值

    public static final int DEFAULT_BUFFER_COUNT = 8;

    public static final int LIST_INITIAL_CAPACITY = 10;

    // 帧记录数据类，用于描述每一帧录制的数据
    public static class FrameRecord {
        public long timestamp;     // 该帧时间戳

        public boolean flagged;    // 边缘采样点标志位

        public int[] edgePoints;   // 边缘采样点

        /**
         * Stores the array reference as given; only the getter hands out a copy.
         */
        public FrameRecord(long timestamp, boolean flagged, int[] edgePoints) {
            this.timestamp = timestamp;
            this.flagged = flagged;
            this.edgePoints = edgePoints;
        }

        /**
         * 获取边缘采样点
         *
         * @return 边缘采样点
         */
        public int[] getEdgePoints() {
            // Returns a copy so callers cannot change the recorded points; a null edgePoints makes
            // this throw NullPointerException.
            return edgePoints.clone();
        }

        /**
         * 获取时间戳
         *
         * @return 当前时间戳
         */
        public long getTimestamp() {
            return timestamp;
        }

        /**
         * 获取标志位
         *
         * @return 当前标志位
         */
        public boolean isFlagged() {
            return flagged;
        }
    }

    // 录制点集合
    public static volatile List<FrameRecord> replayFrames;

    /**
     * The frame replay reads from; while it is null the getters return 0 and an empty array.
     */
    public static FrameRecord currentRecord;

    static {
        // Each switch is on only for an exact, case-sensitive match with "ON".
        adsorptionCorner = SWITCH_ON.equals(SystemPropertyUtil.getAdsorptionSwitch());
        replayEnabled = SWITCH_ON.equals(SystemPropertyUtil.getReplaySwitch());
        recordEnabled = SWITCH_ON.equals(SystemPropertyUtil.getRecordSwitch());
        // With stamp S the names become "BiasInfo_S.xml", "HitTestInfo_S.bin" and
        // "Measure_Result_S.txt".
        biasInfoFileName = "BiasInfo" + "_" + startTimestamp + ".xml";
        hitTestInfoFileName = "HitTestInfo" + "_" + startTimestamp + ".bin";
        // Absolute path built with the platform separator, giving "/sdcard/Download/" on Android.
        downloadDirectory = File.separator + "sdcard" + File.separator
                + "Download" + File.separator;
        resultFileName = "Measure_Result_" + startTimestamp + ".txt";
        Log.d(LOG_TAG, "IS_START_REPLAY = " + replayEnabled);
        Log.d(LOG_TAG, "IS_START_RECORD = " + recordEnabled);
        Log.d(LOG_TAG, "HIT_INFO_FILE_PATH = " + HIT_INFO_FILE_PATH);
        Log.d(LOG_TAG, "HIT_DATA_DIRECTORY = " + HIT_DATA_DIRECTORY);
        Log.d(LOG_TAG, "HIT_INFO_FILE_NAME = " + hitTestInfoFileName);
        Log.d(LOG_TAG, "RESULT_FILE_NAME = " + resultFileName);
        Log.d(LOG_TAG, "IS_ADSORPTION_CORNER_POINT = " + adsorptionCorner);
    }

    /**
     * 读取指定路径文件的第一行信息，返回字符串列表
     *
     * @param filePath 文件路径
     * @return 字符串列表
     */
    public static List<String> readInfoLines(String filePath) {
        List<String> arrayList = new ArrayList<>(LIST_INITIAL_CAPACITY);
        BufferedReader reader = null;
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        try {
            inputStream = new FileInputStream(filePath);
            inputStreamReader = new InputStreamReader(inputStream, CHARSET_NAME);
            reader = new BufferedReader(inputStreamReader, BUFFER_SIZE);
            // Only the first line is read. At end of file readLine gives null and that null is
            // still added, so an empty file yields a list holding one null.
            String firstLine = reader.readLine();
            arrayList.add(firstLine);
        } catch (IOException exception) {
            Log.e(LOG_TAG, "readInfoFiles buffer read failed!");
        } finally {
            // Closed outermost first; closeSilently skips any that are still null because
            // construction failed partway.
            closeSilently(reader);
            closeSilently(inputStreamReader);
            closeSilently(inputStream);
        }
        return arrayList;
    }

    /**
     * 关闭Closeable对象
     *
     * @param closeable Closeable对象
     */
    public static void closeSilently(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        // Close errors are only logged, so callers in finally blocks keep going.
        try {
            closeable.close();
        } catch (IOException e) {
            Log.e(LOG_TAG, "closeSilently close failed!");
        }
    }

    /**
     * 获取当前帧录制时间戳
     *
     * @return 时间戳
     */
    public static long getReplayTimestamp() {
        if (currentRecord == null) {
            return 0L;
        } else {
            return currentRecord.getTimestamp();
        }
    }

    /**
     * 获取回放采样点
     *
     * @return 边缘点
     */
    public static int[] getReplayEdgePoints() {
        if (currentRecord == null) {
            return new int[0];
        } else {
            return currentRecord.getEdgePoints();
        }
    }

    /**
     * Returns the first line of the RecordStatus file and deletes the file, so each value is
     * handed out once. It returns "" when the file is absent or unreadable, and null when the file
     * is empty.
     */
    public static String readFirstTimestamp() {
        String frameInfoFileName = downloadDirectory + RECORD_STATUS_FILE_NAME;
        // 读入 RecordStatus文件
        File frameInfoFile = new File(frameInfoFileName);
        String firstTimestamp = "";
        boolean isFiledDelete;
        // 获取downloadDirectory目录下的RecordStatus文件
        if (frameInfoFile.exists()) {
            List<String> details = readInfoLines(frameInfoFileName);
            // Deleted before the value is used, so later calls return "" until a new file appears;
            // a failed delete is only logged, and the same line would then be read again.
            isFiledDelete = frameInfoFile.delete();
            Log.d(LOG_TAG, "delete frameInfoFile :" + isFiledDelete);
            int firstStartIndex = 0;
            if (details.size() > 0) {
                firstTimestamp = details.get(firstStartIndex);
                Log.d(LOG_TAG, "firstTimestamp = " + firstTimestamp);
            }
        } else {
            Log.e(LOG_TAG, "frameInfoFile not exists");
        }
        return firstTimestamp;
    }

    /**
     * 分发measureMode
     *
     * @param measureMode 测量模式
     */
    public static void dispatchMeasureMode(MeasureMode measureMode) {
        // Replay acts only when its switch is on; modes other than the two handled types are
        // ignored.
        if (!replayEnabled) {
            return;
        }
        if (measureMode == null) {
            return;
        }
        if (measureMode instanceof LineMeasureMode) {
            replayLineMode((LineMeasureMode) measureMode);
        } else if (measureMode instanceof HeightMeasureMode) {
            replayPointMode((HeightMeasureMode) measureMode);
        }
    }

    /**
     * A frame is flagged when it was recorded with true, which the record methods write when a
     * line commit was pending or a height add was requested.
     */
    public static boolean isReplaying() {
        return currentRecord != null && currentRecord.isFlagged();
    }

    /**
     * 高度测量模式录制回退
     *
     * @param heightMeasureMode 高度测量模型
     */
    public static void replayPointMode(HeightMeasureMode heightMeasureMode) {
        // For a flagged frame, tracking loss is signalled before the points are passed in; with no
        // current frame an empty array is passed.
        if (isReplaying()) {
            heightMeasureMode.onTrackingLost();
        }
        heightMeasureMode.onFaceDetected(getReplayEdgePoints().clone());
    }

    /**
     * 长度测量模式录制回退
     *
     * @param lineMeasureMode 长度测量模式
     */
    public static void replayLineMode(LineMeasureMode lineMeasureMode) {
        // Same order as the height mode: signal tracking loss for a flagged frame, then set the
        // corner points, which are empty when there is no current frame.
        if (isReplaying()) {
            Log.d(LOG_TAG, "on measure click in replay timestamp = " + getReplayTimestamp());
            lineMeasureMode.onTrackingLost();
        }
        lineMeasureMode.setCornerPoints(getReplayEdgePoints().clone());
    }

    /**
     * 重置录制状态
     */
    public static void resetReplayState() {
        // 置空录制点
        replayFrames = null;
        // 置空当前指向的帧
        currentRecord = null;
        // 置否开始回放
        replayStarted = false;
        // 清零回放时间戳
        replayTimestamp = 0L;
    }

    /**
     * 格式化录制数据
     *
     * @param timestamp  时间戳
     * @param flagged    标志位
     * @param edgePoints 边缘采样点
     * @return 拼接之后的字符串
     */
    public static String formatRecordLine(long timestamp, boolean flagged, int[] edgePoints) {
        // Builds "timestamp,flag,p0,p1,...". For example 123, true and {4, 5} give "123,true,4,5";
        // a null or empty array gives just "123,true".
        final int bufferCapacity = 1024;
        StringBuilder builder = new StringBuilder(bufferCapacity);
        char chs0 = ',';
        builder.append(timestamp)
                .append(chs0)
                .append(flagged);
        if (edgePoints != null) {
            for (int i : edgePoints) {
                builder.append(chs0).append(i);
            }
        }
        return builder.toString();
    }

    /**
     * 按照文件路径保存文件
     *
     * @param dirPath 文件路径
     * @param data    待保存的数据
     */
    public static void writeFile(String dirPath, String data) {
        // Recording lines and measurement results are all written through this one call.
        FileUtil.writeStringToPath(dirPath, data);
    }

    /**
     * 记录长度测量结果
     *
     * @param lineMeasure 测量长度模型
     */
    public static void recordLineRatio(ArLineRenderer lineMeasure) {
        // Results are written when either switch is on.
        if (!replayEnabled && !recordEnabled) {
            return;
        }
        if (lineMeasure == null) {
            return;
        }
        // The distance is scaled by 100, so a distance of 0.25 is written as "25.0".
        final int unit = 100;
        double length = ArGeometryUtils.distance(lineMeasure.getStartPoint(),
                lineMeasure.getEndPoint()) * unit;
        String lineRatio = String.valueOf(length);
        writeResultToFile(lineRatio);
    }

    /**
     * 记录高度测量结果
     *
     * @param heightRender 高度测量模型
     */
    public static void recordPlaneRatio(HeightRenderer heightRender) {
        if (!replayEnabled && !recordEnabled) {
            return;
        }
        if (heightRender == null) {
            return;
        }
        final int unit = 100;
        // The height is the distance from the height point to the foot point, scaled in the same
        // way.
        final double planeLength = ArGeometryUtils.distance(heightRender.getHeightPoint(),
                heightRender.getFootPoint()) * unit;
        String planeRatio = String.valueOf(planeLength);
        writeResultToFile(planeRatio);
    }

    /**
     * Creates downloadDirectory + resultFileName first if needed. The Download directory itself is
     * not created, so createNewFile throws when it is missing, and that failure is only logged.
     */
    public static void writeResultToFile(String lineRatio) {
        final String timestampFileName = downloadDirectory + resultFileName;
        File timestampFile = new File(timestampFileName);
        try {
            if (!timestampFile.exists()) {
                final boolean isSuccessCreate = timestampFile.createNewFile();
                if (!isSuccessCreate) {
                    Log.e(LOG_TAG, "createNewFile timestamp file failed");
                    return;
                }
            }
            Log.d(LOG_TAG, "writeResultToFile result = " + lineRatio);
            writeFile(timestampFileName, lineRatio);
        } catch (IOException exception) {
            Log.e(LOG_TAG, "writeResultToFile create file failed!");
        }
    }

    /**
     * 分发录制测量模式
     *
     * @param measureMode 测量模式
     */
    public static void recordMeasureMode(MeasureMode measureMode, long frameTimestamp) {
        // Recording acts only when its switch is on; other mode types are ignored.
        if (!recordEnabled) {
            return;
        }
        if (measureMode == null) {
            return;
        }
        if (measureMode instanceof LineMeasureMode) {
            recordLineMode((LineMeasureMode) measureMode, frameTimestamp);
        } else if (measureMode instanceof HeightMeasureMode) {
            recordPointMode((HeightMeasureMode) measureMode, frameTimestamp);
        }
    }

    /**
     * 长度测量录制方法
     *
     * @param lineMeasureMode 长度测量模式
     * @param frameTimestamp  帧时间戳
     */
    public static void recordLineMode(LineMeasureMode lineMeasureMode, long frameTimestamp) {
        final int[] edgeAdsorptionResult = lineMeasureMode.getCornerPoints();
        final boolean isCornerPoint = lineMeasureMode.isCommitPending();
        final int recordPri = 0;
        final boolean notFlagged = false;
        // The two branches exclude each other on isCornerPoint, so each call writes at most one
        // line: unflagged with the corner points, or flagged.
        if (edgeAdsorptionResult != null && edgeAdsorptionResult.length > 0
                && !isCornerPoint) {
            Log.d(LOG_TAG, "edgeAdsorptionResult = " + Arrays.toString(edgeAdsorptionResult));
            final String writeData = formatRecordLine(frameTimestamp, notFlagged,
                    edgeAdsorptionResult);
            writeTimestampToFile(writeData, recordPri);
        }
        // The flagged line is written even when the corner points are null or empty, giving
        // "timestamp,true".
        if (isCornerPoint) {
            final String writeData = formatRecordLine(frameTimestamp, true,
                    edgeAdsorptionResult);
            writeTimestampToFile(writeData, recordPri);
        }
    }

    /**
     * 高度测量录制方法
     *
     * @param heightMeasureMode 测量模式
     * @param frameTimestamp    帧时间戳
     */
    public static void recordPointMode(HeightMeasureMode heightMeasureMode,
                                       long frameTimestamp) {
        final int recordSec = 3;
        // An add request writes "timestamp,true" with no points.
        if (heightMeasureMode.isAddRequested()) {
            final String writeData = formatRecordLine(frameTimestamp, true,
                    new int[0]);
            writeTimestampToFile(writeData, recordSec);
        }
        // Unlike the line mode, both branches can run in one call, giving a flagged line followed
        // by an unflagged line with the face ids, both with the same timestamp.
        final int[] faceIds = heightMeasureMode.getFaceIds();
        if (faceIds != null && faceIds.length > 0) {
            final String writeData = formatRecordLine(frameTimestamp, false,
                    faceIds);
            writeTimestampToFile(writeData, recordSec);
        }
    }

    /**
     * 录制结果保存文件
     *
     * @param writeData 写入数据
     * @param number    首次时间戳之前写入的编号
     */
    public static void writeTimestampToFile(String writeData, int number) {
        Log.d(LOG_TAG, "writeTimestampToFile writeData = " + writeData);
        final String timestampFilePath = HIT_DATA_DIRECTORY +
                File.separator + hitTestInfoFileName;
        File timestampFile = new File(timestampFilePath);
        // The directory and file are created on the first write; any failure logs and drops this
        // record.
        if (!timestampFile.exists()) {
            try {
                File infoDirectoryFile = new File(HIT_DATA_DIRECTORY);
                if (!infoDirectoryFile.exists()) {
                    final boolean isSuccessMkdirs = infoDirectoryFile.mkdirs();
                    if (!isSuccessMkdirs) {
                        Log.e(LOG_TAG, "mkdirs infoDirectory failed");
                        return;
                    }
                }
                final boolean isSuccessCreate = timestampFile.createNewFile();
                if (!isSuccessCreate) {
                    Log.e(LOG_TAG, "createNewFile timestamp file failed");
                    return;
                }
            } catch (IOException exception) {
                Log.e(LOG_TAG, "writeTimestampToFile create file failed!");
                return;
            }
        }
        // Checked on every write. Because readFirstTimestamp deletes the status file, the type
        // number and timestamp go out once per status file, directly ahead of the data line below.
        final String firstTimestamp = readFirstTimestamp();
        if (!ArDisplayUtil.isBlank(firstTimestamp)) {
            String frameId = String.valueOf(number);
            writeFile(timestampFilePath, frameId);
            writeFile(timestampFilePath, firstTimestamp);
        }
        // The data line is written whether or not a header was added.
        writeFile(timestampFilePath, writeData);
    }
}
