/*
 * Turns CountInfo results into the Count list held by CountData, pairing it with an optional
 * bitmap.
 */
package app.scan.image

import android.graphics.Bitmap
import com.lib.service_count.CountInfo
import com.smart.scan.lib.data.Count
import com.smart.scan.lib.data.CountData
import java.util.ArrayList

object CountDataFactory {

    @JvmStatic
    fun create(bitmap: Bitmap?, srcList: List<CountInfo?>): CountData {
        return CountData(bitmap, toCounts(srcList))
    }

    @JvmStatic
    fun toCounts(srcList: List<CountInfo?>): List<Count> {
        val list = ArrayList<Count>()
        for (ci in srcList) {
            // Null entries are dropped, so the output may be shorter than srcList; order is kept.
            if (ci == null) continue
            // Confidence is scaled by 100, e.g. 0.87 becomes 87.
            list.add(Count(ci.title, ci.confidence * 100, ci.location))
        }
        return list
    }
}
