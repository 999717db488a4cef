package toast

/** Shows this text as a short toast; null or empty text shows nothing. */
fun String?.toast() = ToastUtil.show(this)
