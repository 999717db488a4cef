package com.smart.scan.lib.data

/** An answer of one text: {"result"}. */
data class StringResultData(var result: String? = null) : OutputData<OutputItemData> {
    override fun optResult(): String? = result
}

/** The id of a task that runs on the server: {"result"}. */
data class AsyncTaskData(var result: String? = null) : OutputData<OutputItemData> {
    override fun optResult(): String? = result
}

/** A file sent back in the answer, base64 encoded: {"file"}. */
data class FileData(var file: String? = null) : OutputData<OutputItemData> {
    override fun optResult(): String? = file
}

/** Names an uploaded file in a request: {"file"}. */
data class FileTagData(var file: String? = null)

/** Whether an invoice is genuine, why not, and what it says. */
data class InvoiceVerifyData(
    var result: Boolean = false,
    var reason: String? = null,
    var invoiceInfo: Map<String, String?>? = null
) : OutputData<OutputItemData>
