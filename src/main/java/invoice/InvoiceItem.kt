package invoice

/**
 * One row of an invoice check: a field name and its value, or the failure reason alone (not
 * copyable).
 */
data class InvoiceItem(
    val name: String,
    val value: String? = null,
    val copyable: Boolean = true
)
