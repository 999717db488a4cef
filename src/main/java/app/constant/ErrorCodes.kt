/*
 * Defines negative integer error codes from -1 to -5 plus -999, each declared beside a message
 * text; only declaration order pairs a code with its text.
 */
package app.constant

object ErrorCodes {
    // 错误码常量定义
    const val ERROR_CODE_1 = -1
    const val ERROR_TEXT_1 = "文件上传失败"

    const val ERROR_CODE_2 = -2
    const val CONTEXT_ERROR = "context error"

    const val ERROR_CODE_3 = -3
    const val INPUT_CHECK_FAILED = "input check failed"

    const val ERROR_CODE_4 = -4
    const val ERROR_TEXT_2 = "文件过大"

    const val ERROR_CODE_5 = -5
    const val ERROR_TEXT_3 = "未知行为"

    const val ERROR_CODE_999 = -999
    const val ERROR_TEXT_4 = "不支持该功能"
}
