/*
 * Wraps a nullable CompositionContext as OutputData whose item list is always null, so it carries
 * no Item entries.
 */
package app.output

import com.smart.scan.lib.data.OutputData
import com.smart.scan.lib.data.homework.en.CompositionContext
import com.smart.scan.lib.data.homework.math.Item

data class CompositionOutput(var compositionContext: CompositionContext?) : OutputData<Item> {
    override fun optItemList(): MutableList<Item>? {
        return null
    }
}
