/*
 * Routes log messages from many convenience overloads through a level filter and onto one
 * background handler thread, where they go to logcat and then, if a log directory is set, into a
 * rotating pair of text files. The flow is log, which captures the caller's stack frame, then
 * postLog, which captures the thread name and posts, then printLog, which builds the tag and
 * splits the message, then printToLogcat, then writeLog, which formats a file line and posts
 * writeToFile. init should run first, because no file output happens while logDir is null. readLog
 * returns the newest part of the two files.
 */
package com.lib.glrecorder.util

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import android.util.Log

import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.jvm.JvmStatic

object Logger {
    // Maximum number of bytes per logcat line
    const val MAX_LENGTH = 4000
    /**
     * Messages whose level is below this value are dropped. Both log and postLog check it.
     */
    @JvmField
    var minLevel = Log.VERBOSE
    // Stack depth of the caller of the public logging methods
    const val STACK_INDEX = 4
    /**
     * Defaults to 20 MiB. writeToFile compares the current file's length with it before each
     * append.
     */
    @JvmField
    var maxFileSize = 1024 * 1024 * 20L
    /**
     * While this is null, writeLog drops lines and only logcat output happens.
     */
    @JvmField
    var logDir: File? = null
    const val LOG_FILE = "log1.txt"
    const val LOG_FILE_BACKUP = "log2.txt"
    private val dateFormat: SimpleDateFormat by lazy { SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault()) }
    /**
     * A single thread is created on first use, so posted tasks run one at a time in posting order.
     */
    private val logHandler: Handler by lazy {
        HandlerThread("LoggerHandlerThread").apply {
            start()
        }.run {
            Handler(looper)
        }
    }

    @JvmStatic // ERROR
    fun e(tag: String, message: String) = log(Log.ERROR, tag, message)

    @JvmStatic // DEBUG
    fun d() = log(Log.DEBUG, null, null)

    @JvmStatic // DEBUG
    fun d(msg: Any?) = log(Log.DEBUG, null, toLogString(msg))

    @JvmStatic // DEBUG, as d(msg)
    fun debugObject(msg: Any?) = log(Log.DEBUG, null, toLogString(msg))

    @JvmStatic // WARN, as w(msg)
    fun warnObject(msg: Any?) = log(Log.WARN, null, toLogString(msg))

    @JvmStatic // DEBUG
    fun d(tag: String?, message: String?) = log(Log.DEBUG, tag, message)

    @JvmStatic // ERROR
    fun e(msg: Any?) = log(Log.ERROR, null, toLogString(msg))

    @JvmStatic // ERROR
    fun e(tag: String, ex: Exception?) = log(Log.ERROR, tag, ex?.toString())

    @JvmStatic // ERROR
    fun e(tag: String, message: String, ex: Exception) = log(Log.ERROR, tag, message + ":" + ex.toString())

    @JvmStatic
    fun readLog(length: Long): String {
        val result: StringBuilder = StringBuilder()
        val file1: File = File(logDir, LOG_FILE)
        if (!file1.exists()) {
            return result.toString()
        }
        if (file1.length() < length) {
            val file2: File = File(logDir, LOG_FILE_BACKUP)
            val readLength: Long = length - file1.length()
            result.append(readFile(file2, readLength))
        }
        result.append(readFile(file1, length))
        return result.toString()
    }

    @JvmStatic
    fun getCallerInfo(): String {
        val arrayOfStackTraceElement = Thread.currentThread().stackTrace
        val result = StringBuilder()
        if (arrayOfStackTraceElement.size > 4) {
            val info = arrayOfStackTraceElement[4]
            result.append('(')
            result.append(info.fileName)
            result.append(':')
            result.append(info.lineNumber)
            result.append("),")
            result.append(info.methodName).append("()")
        }
        return result.toString()
    }

    @JvmStatic // INFO
    fun i(msg: Any?) = log(Log.INFO, null, toLogString(msg))

    @JvmStatic // INFO
    fun i() = log(Log.INFO, null, null)

    @JvmStatic // INFO
    fun i(tag: String, message: String) = log(Log.INFO, tag, message)

    @JvmStatic
    fun init(context: Context?, length: Long = maxFileSize, level: Int = Log.VERBOSE) {
        context?.let {
            val dir = File(it.getExternalFilesDir(null), "log")
            if (!dir.exists()) {
                dir.mkdirs()
            }
            logDir = dir
            d("write log to dir:" + logDir!!.path)
        }
        minLevel = level
        maxFileSize = length
    }

    @JvmStatic // VERBOSE
    fun v() {
        return log(Log.VERBOSE, null, null)
    }

    @JvmStatic // WARN
    fun w(tag: String, message: String) {
        log(Log.WARN, tag, message)
    }

    @JvmStatic // VERBOSE
    fun v(format: String) {
        log(Log.VERBOSE, null, format)
    }

    @JvmStatic // VERBOSE
    fun v(tag: String, message: String) {
        log(Log.VERBOSE, tag, message)
    }

    @JvmStatic // WARN
    fun w(msg: Any?) {
        log(Log.WARN, null, toLogString(msg))
    }

    @Synchronized
    fun writeLog(level: Int, tag: String?, message: String?) {
        if (logDir == null) {
            return
        }
        val currentDate = getFormatter().format(Date())
        val threadId = Process.myPid()
        val data = "[${threadId}][$currentDate: ${getLevelName(level)}/$tag]$message\r\n"

        getHandler().post {
            writeToFile(data)
        }
    }

    fun writeToFile(data: String) {
        val file1: File = File(logDir, LOG_FILE)
        val file2: File = File(logDir, LOG_FILE_BACKUP)
        // When the main file passes maxFileSize, it is renamed to the backup name, so the next
        // append starts a new main file. If the rename fails, this line is dropped.
        if (file1.length() > maxFileSize) {
            // 只保留2个文件
            if (!file1.renameTo(file2)) {
                return
            }
        }
        try {
            FileWriter(file1, true).use { fw ->
                fw.write(data)
                fw.flush()
            }
        } catch (ex: IOException) {
            ex.printStackTrace()
        }
    }

    fun getFormatter(): SimpleDateFormat = dateFormat

    fun getHandler(): Handler = logHandler

    fun getLogDir(): File? = logDir

    /**
     * Any level outside the five Log constants is shown as "D".
     */
    fun getLevelName(levelType: Int) = when (levelType) {
        Log.ERROR -> "E"
        Log.WARN -> "W"
        Log.INFO -> "I"
        Log.DEBUG -> "D"
        Log.VERBOSE -> "V"
        else -> "D"
    }

    /**
     * Frame STACK_INDEX is read here, on the caller's thread. Extra wrapper frames between the
     * public method and this call would shift which frame is reported.
     */
    fun log(level: Int, tag: String? = null, message: String? = null) {
        if (level < minLevel) {
            return
        }
        val info = Thread.currentThread().stackTrace[STACK_INDEX]
        postLog(level, tag, message, info)
    }

    fun postLog(level: Int, tag: String? = null, message: String?, info: StackTraceElement) {
        if (level < minLevel) {
            return
        }
        // The thread name is read before posting, because printLog runs on the handler thread,
        // whose name differs.
        val threadName = Thread.currentThread().name
        getHandler().post {
            printLog(info, threadName, level, tag, message)
        }
    }

    /**
     * Unknown levels skip logcat but still reach writeLog.
     */
    fun printToLogcat(levelType: Int, tag: String?, msg: String?) {
        when (levelType) {
            Log.ERROR -> Log.e(tag, msg)
            Log.WARN -> Log.w(tag, msg)
            Log.INFO -> Log.i(tag, msg)
            Log.DEBUG -> Log.d(tag, msg)
            Log.VERBOSE -> Log.v(tag, msg)
        }
        writeLog(levelType, tag, msg)
    }

    /**
     * Primitive arrays are boxed through reflection, so an IntArray of 1 and 2 gives "[1, 2]". A
     * map of a to 1 gives "{[a:1],}".
     */
    fun toLogString(obj: Any?): String = when {
        obj == null -> "null"
        obj is Array<*> -> obj.contentToString()
        obj.javaClass.isArray -> Array<Any?>(java.lang.reflect.Array.getLength(obj)) { java.lang.reflect.Array.get(obj, it) }.contentToString()
        obj is List<*> -> obj.toTypedArray().contentToString()
        obj is Map<*, *> -> obj.entries.joinToString("", "{", "}") { "[${it.key}:${it.value}]," }
        // The stack trace is printed to stderr as a side effect, and only toString is returned.
        obj is Throwable -> obj.printStackTrace().let { obj.toString() }
        else -> obj.toString()
    }

    fun printLog(info: StackTraceElement, threadName: String, level: Int, tag: String?, message: String?) {
        var newTagBuilder: String = threadName
        // 方法名称较长的进行截断处理
        val methodName = info.methodName
        // Method names are cut to at most 35 characters.
        val methodLength = methodName.length.coerceAtMost(35)
        newTagBuilder += ",(" + info.fileName + ":" + info.lineNumber + "),"
        newTagBuilder += methodName.subSequence(0, methodLength).toString() + "()"
        if (!tag.isNullOrEmpty()) {
            newTagBuilder = "$tag,$newTagBuilder"
        }
        // A null message is treated as empty, so one empty line is still printed.
        val msgBytes = message?.toByteArray(Charsets.UTF_8) ?: "".toByteArray(Charsets.UTF_8)
        val length = msgBytes.size
        var i: Int = 0
        // The message is split into MAX_LENGTH-byte chunks. Example: 9000 bytes gives chunks at 0,
        // 4000 and 8000 of 4000, 4000 and 1000 bytes. Each chunk is printed with the same tag.
        while (i <= length) {
            val offset = MAX_LENGTH.coerceAtMost(length - i)
            val item = String(msgBytes, i, offset, Charsets.UTF_8)
            printToLogcat(level, newTagBuilder, item)
            i += MAX_LENGTH
        }
    }

    /**
     * Skips to about length characters before the end, then reads whole lines. Any error is
     * printed, and the text gathered so far is returned.
     */
    fun readFile(file: File, length: Long): StringBuilder {
        val result = StringBuilder()
        try {
            BufferedReader(FileReader(file)).use { reader ->
                var skipLength: Long = 0
                // 文件长度大的
                if (file.length() > length) {
                    skipLength = file.length() - length
                }
                reader.skip(skipLength)
                // 文件长度小的
                var newLength: Long = length
                if (newLength > file.length()) {
                    newLength = file.length()
                }
                // Reading stops at end of file or once enough text is gathered. Each line gets
                // "\r\n" appended, so the last line can push the result past newLength.
                while (result.length < newLength) {
                    val line = reader.readLine() ?: break
                    result.append(line)
                    result.append("\r\n")
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return result
    }
}
