/*
 * Keeps the app-wide debug flag in memory and reads and writes two persisted settings through
 * KeyValueStore. Whether responses are encrypted lives in the debug store, and a function-use
 * count lives in the scan store.
 */
package app.validate

import util.KeyValueStore

class DebugConfig {
    companion object {
        private const val SCAN_NAME = "scan"
        private const val DEBUG_NAME = "debug"
        //是否对返回数据进行加密
        private const val KEY_RESP_ENCRYPT = "key_response_encrypt"

        private const val KEY_FUNC_USED = "key_func_used"

        @JvmField
        var appName: String? = null

        /** The one debug flag, set at start-up; DEBUG, debug and isDebug read it. */
        @JvmField
        var enabled = false

        val DEBUG: Boolean
            get() = enabled

        val debug: Boolean
            get() = enabled

        val isDebug: Boolean
            get() = enabled

        fun isResponseEncrypt(): Boolean = responseEncrypt

        fun isFuncUsed(): Int = getFuncUsed()

        //未设置过时，初始化返回数据是否加密
        fun initResponseEncrypt(isOnline: Boolean) {
            // A stored value, even false, is kept, and only a missing key gets the environment
            // default.
            var isExist = KeyValueStore.containsKey(DEBUG_NAME, KEY_RESP_ENCRYPT)
            if (!isExist) {
                //线上环境，默认开启数据加密；其他环境默认关闭数据加密；
                responseEncrypt = isOnline
            }
        }

        //是否对返回数据进行加密
        var responseEncrypt: Boolean
            get() {
               // Reads true when the key was never written, so encryption reads as on until
               // initResponseEncrypt or the setter stores a value.
               return  KeyValueStore.getBoolean(DEBUG_NAME, KEY_RESP_ENCRYPT, true)
            }
            set(encrypt) {
                KeyValueStore.putBoolean(DEBUG_NAME, KEY_RESP_ENCRYPT, encrypt)
            }

        //获取功能使用次数
        fun getFuncUsed(): Int {
            // An unset count reads 1, while resetFuncUsed writes 0, so a reset store reads lower
            // than a fresh one.
            return KeyValueStore.getInt(SCAN_NAME, KEY_FUNC_USED, 1)
        }

        //重置功能使用次数
        fun resetFuncUsed() {
            KeyValueStore.putInt(SCAN_NAME, KEY_FUNC_USED, 0)
        }
    }
}
