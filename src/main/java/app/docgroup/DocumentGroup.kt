/*
 * Holds one document group's name, item count, icon drawable and selection flag. The two-argument
 * constructor starts the count at 1.
 */
package app.docgroup

import com.smart.scan.R

data class DocumentGroup(
    var name: String?,
    var count: Int,
    var iconResId: Int = R.drawable.ic_group_paizhao,
    var selected: Boolean = false
) {
    constructor(name: String?, iconResId: Int) : this(name, 1, iconResId, false)

    fun getLabel(): String? = name
    fun getCountValue(): Int = count
    fun isChecked(): Boolean = selected

    fun incrementCount() { count++ }
    /**
     * Stops at zero instead of going negative.
     */
    fun decrementCount() { if (count > 0) count-- }
}
