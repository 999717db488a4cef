/*
 * Checks that an image's width and height fall within per-type pixel limits and returns the
 * outcome as a RespWrapper. Success gives code 200 with an empty message, and failure gives -1
 * with a message. checkImagePath reads the size from a file and checkSize unpacks a Size. Both end
 * in checkImageSize, which picks the limits and tests them with isInRange.
 */
package app.validate

import android.text.TextUtils
import android.util.Size
import com.lib.bizcommon.bean.RespWrapper
import kotlin.jvm.JvmStatic
import util.BitmapCodec

class ImageValidator {
    companion object {
        //检查图片的尺寸是否符合要求
        @JvmStatic
        fun checkImageSize(w:Int, h:Int, type: String?): RespWrapper<String> {
            var resp = RespWrapper<String>()
            if(w <= 0 || h <= 0) {
                resp.code = -1
                resp.msg = "非法的图片尺寸"
                return resp
            }

            // -1 means no limits, so a type not listed below, or null, skips the range test and
            // passes.
            var min = -1
            var max = -1
            when (type) {
                "RECOG_ANIMAL_REAL",
                "RECOG_CURRENCY",
                "RECOG_FRUIT",
                "RECOG_SCENE",
                "RECOG_PLANT_REAL",
                "RECOG", -> {
                    // 图片宽高 >= 15 且 < 4096
                    min = 15
                    max = 4096
                }
                "RECOG_LANDMARK",
                "RECOG_FOOD",
                "RECOG_LOGO",
                "RECOG_WINE", -> {
                    // 图片宽高 >= 15 且 < 4096
                    min = 15
                    max = 4096
                }
                "TRANS",-> {
                    // Accepts 30 up to 4095 pixels on each side.
                    min = 30
                    max = 4096
                }
                "IMAGE_WATERMARK",
                "HANDWRITE",
                "IMAGE_WATERMARK_SMART",
                "PDF",
                "FILE",
                "WORD",
                "INVOICE_VERIFY",-> {
                    // Accepts 20 up to 9999 pixels on each side.
                    min = 20
                    max = 10000
                }
            }

            // For RECOG, a 4096x100 image fails because the upper bound is exclusive, and a 14x500
            // image fails on its width.
            if (min > 0 && max > 0 && !isInRange(w, h, min, max)) {
                resp.code = -1
                resp.msg = "图片的宽高像素必须在 $min~$max 之间"
                return resp
            }

            resp.code = 200
            resp.msg = ""
            return resp
        }

        @JvmStatic
        fun checkSize(size: Size?, type: String?): RespWrapper<String> {
            if (size == null) {
                // Returns a default-constructed wrapper without setting a code or message.
                return RespWrapper()
            }
            return this.checkImageSize(size.width, size.height, type)
        }

        //检查图片的尺寸是否符合要求
        @JvmStatic
        fun checkImagePath(imagePath: String?, type: String?): RespWrapper<String> {
            if (TextUtils.isEmpty(imagePath)) {
                return RespWrapper(-1, "无效的图片，请重新选择")
            }

            val size = BitmapCodec.getImageSize(imagePath)
            return this.checkSize(size, type)
        }

        //判断图片尺寸是否在某个范围之间
        fun isInRange(w: Int, h: Int, limitMin: Int, limitMax: Int): Boolean {
            // Both sides must lie in the half-open range from limitMin to limitMax, and one side
            // outside it fails the whole check.
            var isWInRange = limitMin <= w && w < limitMax
            var isHInRange = limitMin <= h && h < limitMax
            return isWInRange && isHInRange
        }
    }
}
