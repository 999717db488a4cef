/*
 * Formats metre lengths with a unit suffix and checks whether ARCore can be used on the device.
 */
package ar.velladex

import android.content.Context
import android.util.Log
import com.google.ar.core.ArCoreApk
import java.text.DecimalFormat
import kotlin.jvm.JvmStatic

object BelriLiaHelper {
    const val MM_UNIT = "mm"
    const val CM_UNIT = "cm"
    const val M_UNIT = "m"
    const val KM_UNIT = "km"

    /**
     * 将有小数点的长度格式化成字符串
     * @param lengthM 长度（单位米）
     * <10mm  再小的用毫米显示
     * <100cm   再小的用厘米显示
     * <1000m   再小的用米显示
     * >1000km  再大的用千米显示
     */
    @JvmStatic
    fun formatLength(lengthM: Double):String{
        val decimalFormat= DecimalFormat("0.00")
        // Each branch tests the same value, scaled to its unit: 0.005 gives "5.00mm", 0.5 gives
        // "50.00cm", 999 gives "999.00m", and 1000 gives "1.00km". Negative input always falls
        // into millimetres.
        return if (lengthM*1000<10){
            //毫米
            decimalFormat.format(lengthM*1000)+ MM_UNIT
        }else if (lengthM*100<100){
            decimalFormat.format(lengthM*100.0)+ CM_UNIT
        }else if (lengthM<1000) {
            decimalFormat.format(lengthM)+ M_UNIT
        }else{
            decimalFormat.format(lengthM/1000)+ KM_UNIT
        }
    }


    /*
     *   检查设备是否支持ArCore并且已安装
     * */
    @JvmStatic
    fun isArCoreSupported( context: Context): Boolean {
        val availability = ArCoreApk.getInstance().checkAvailability(context)
        val b = availability.isSupported
        Log.d("BelriLiaHelper", "是否支持ArCore: $availability, $b")
        // Only SUPPORTED_INSTALLED passes, so a supported device with ARCore missing or outdated,
        // or a check still in progress, returns false.
        return availability.isSupported &&
                availability == ArCoreApk.Availability.SUPPORTED_INSTALLED
    }


}
