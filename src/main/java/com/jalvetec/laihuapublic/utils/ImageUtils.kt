/*
 * Decodes, crops, scales, masks, rotates and saves Android bitmaps, converts ARGB pixels to a YUV
 * byte array, and reads or deletes files. Every method lives in the companion object, and the only
 * state they share is the tag and the two fallback sizes. Several methods recycle the bitmap
 * passed in, so the caller must drop that reference once the result comes back. The path-based
 * loaders return null for an empty path or a missing file before decoding anything. The decode and
 * screenshot paths catch OutOfMemoryError and return null instead.
 */
package com.jalvetec.laihuapublic.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.media.ExifInterface
import android.os.Build
import android.text.TextUtils
import android.view.View
import com.jalvetec.framework.utils.dataValidation.FormatValidationTools
import com.jalvetec.xlog.JalvetecLogger
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import kotlin.math.ceil

/**
 * Has no instance state, so callers use ImageUtils.method through the companion.
 */
class ImageUtils {

    companion object {

        private val TAG = ImageUtils::class.java.simpleName

        /**
         * 256 by 256 is the fallback size when a caller passes a zero size, or a non-positive size
         * to the bitmap factories below.
         */
        private const val DEFAULT_WIDTH = 256
        private const val DEFAULT_HEIGHT = 256

        /**
         * Reads the EXIF orientation and maps only the three rotate tags to 90, 180 or 270. Flip
         * and transpose tags, a missing tag and any exception while reading all give 0.
         */
        fun getImageSpinAngle(path: String): Int  {
            var degree = 0
            try {
                val exifInterface = ExifInterface(path)
                val orientation =
                    exifInterface.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL
                    )
                when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return degree
        }

        /**
         * Renders the view into a bitmap of its own size, then scales it to width by height if
         * that size differs.
         */
        fun getViewScreenshot(view: View?, width: Int, height: Int): Bitmap? {
            if (view == null) {
                return null
            }
            try {
                // These checks run before createTransparentBitmap, so its 256 fallback never
                // applies to a screenshot; an unmeasured view gives null.
                if (view.width <= 0 || view.height <= 0 || width <= 0 || height <= 0) {
                    return null
                }
                val big = createTransparentBitmap(view.width, view.height)
                val canvas = Canvas(big)
                canvas.drawColor(-0x1)
                // Lays the view out again at its current bounds before drawing it onto the canvas.
                view.layout(view.left, view.top, view.right, view.bottom)
                view.draw(canvas)
                // When the sizes already match, the full-size bitmap is returned as is. Otherwise
                // it is recycled once the scaled copy exists.
                if (big.width == width && big.height == height) {
                    return big
                }
                val target = Bitmap.createScaledBitmap(big, width, height, true)
                recycle(big)
                return target
            }catch (e: OutOfMemoryError){
                e.printStackTrace()
            }
            return null
        }

        /**
         * Clips source to a circle of diameter min. SRC_IN keeps source pixels only where the
         * circle was painted first. The source is drawn at the origin without scaling, so anything
         * beyond min pixels is cut off.
         */
        fun createCircleImage(source: Bitmap, min: Int): Bitmap {
            val paint = Paint()
            paint.isAntiAlias = true
            val target = Bitmap.createBitmap(min, min, Bitmap.Config.ARGB_8888)
            /**
             * 产生一个同样大小的画布
             */
            val canvas = Canvas(target)
            /**
             * 首先绘制圆形
             */
            canvas.drawCircle(min / 2f, min / 2f, min / 2f, paint)
            /**
             * 使用SRC_IN
             */
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            /**
             * 绘制图片
             */
            canvas.drawBitmap(source, 0f, 0f, paint)
            // The source is recycled here, so the caller must not use it after this returns.
            recycle(source)
            return target
        }

        /**
         * Does the same masking with a rounded rectangle the size of the source; round is the
         * corner radius on both axes. It recycles the source too.
         */
        fun createRoundImage(source: Bitmap, round: Float): Bitmap{
            val paint = Paint()
            paint.isAntiAlias = true
            val target = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
            /**
             * 产生一个同样大小的画布
             */
            val canvas = Canvas(target)
            /**
             * 首先绘制圆角矩形
             */
            canvas.drawRoundRect(0f,0f,source.width.toFloat(),source.height.toFloat(), round, round, paint)
            /**
             * 使用SRC_IN
             */
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            /**
             * 绘制图片
             */
            canvas.drawBitmap(source, 0f, 0f, paint)
            recycle(source)
            return target
        }

        /**
         * Passes the view's own size, so the rendered bitmap comes back without the scaling step.
         */
        fun getViewScreenshot(view: View?): Bitmap? {
            if (view == null) {
                return null
            }
            return getViewScreenshot(view, view.width, view.height)
        }

        /**
         * Does nothing for null or already-recycled bitmaps, so it can be called twice on the same
         * bitmap.
         */
        fun recycle(bitmap: Bitmap?) {
            if (null != bitmap && !bitmap.isRecycled) {
                bitmap.recycle()
            }
        }

        /**
         * Both helpers inherit the 256 fallback for non-positive sizes. This one erases with the
         * same color value getViewScreenshot paints behind the view, and getTranBitmap erases to
         * transparent.
         */
        fun getEmptyBitmap(dstWidth: Int, dstHeight: Int): Bitmap {
            val bitmap = createTransparentBitmap(dstWidth, dstHeight)
            bitmap.eraseColor(-0x1)
            return bitmap
        }

        fun getTranBitmap(dstWidth: Int, dstHeight: Int): Bitmap {
            val bitmap = createTransparentBitmap(dstWidth, dstHeight)
            bitmap.eraseColor(Color.TRANSPARENT)
            return bitmap
        }

        /**
         * Decodes the whole file at full size, then center-crops it to the target aspect ratio and
         * scales it to exactly width by height.
         */
        fun getImageFromPath(path: String, width: Int, height: Int): Bitmap? {
            var width = width
            var height = height
            var target: Bitmap? = null
            // Only an exact zero triggers the 256 by 256 default; negative sizes fall through to
            // the crop maths.
            if (width == 0 || height == 0) {
                width = DEFAULT_WIDTH
                height = DEFAULT_HEIGHT
            }
            if (FormatValidationTools.isEmpty(path)) {
                return null
            }
            val file = File(path)
            if (!file.exists()) {
                return null
            }
            try {
                val options = BitmapFactory.Options()
                // There is no bounds pass or sample size, so the full image is held in memory
                // before cropping.
                val bitmap = BitmapFactory.decodeFile(path, options)
                if (bitmap != null) {
                    //宽
                    if (bitmap.height == height && bitmap.width == width) {
                        return bitmap
                    }
                    // The crop keeps the target aspect ratio at the largest size that fits in the
                    // bitmap, so the matrix scales it evenly to the target size.
                    val fit = (1.0f * bitmap.width / width).coerceAtMost(1.0f * bitmap.height / height)
                    // Example: a 400x300 bitmap with a 200x200 target gives fit = min(2, 1.5) =
                    // 1.5 and a 300x300 crop. Then x = 50, y = 0, and both scale factors are
                    // 200/300, giving 200x200.
                    val wRadio = fit * width
                    val hRadio = fit * height
                    //xy
                    val cropWidth = wRadio.toInt()
                    val cropHeight = hRadio.toInt()
                    val matrix = Matrix()
                    matrix.postScale(
                        1.0f * width / cropWidth,
                        1.0f * height / cropHeight
                    )
                    //x y
                    val x = (bitmap.width - cropWidth) / 2
                    // Halving the leftover width and height centers the crop; any odd remainder
                    // goes to the right and bottom edges.
                    val y = (bitmap.height - cropHeight) / 2
                    // When cropWidth or cropHeight is not positive, target stays null. The decoded bitmap
                    // is then returned neither recycled nor scaled.
                    if (cropWidth > 0 && cropHeight > 0) {
                        target =
                            Bitmap.createBitmap(bitmap, x, y, cropWidth, cropHeight, matrix, true)
                        recycle(bitmap)
                    }
                }

            }catch (e: OutOfMemoryError){
                e.printStackTrace()
            }
            return target
        }

        /**
         * Scales the image so it covers width by height, then center-crops to that size. The
         * result is ARGB_8888 when the decoded config is RGBA_F16 on API 26+, or when the path
         * ends in "png" on older versions.
         */
        fun getImageFromPathForMask(path: String, width: Int, height: Int): Bitmap? {
            var width = width
            var height = height
            if (width == 0 || height == 0) {
                width = DEFAULT_WIDTH
                height = DEFAULT_HEIGHT
            }
            if (FormatValidationTools.isEmpty(path)) {
                return null
            }
            val file = File(path)
            if (!file.exists()) {
                return null
            }
            try {
                //获取图片大小，通过BitmapFactory.Options获得
                var bitmap: Bitmap?
                val options = BitmapFactory.Options()
                // The first decode reads only the header, so outWidth and outHeight are known
                // before any pixels are loaded.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(path, options)
                val srcWidth = options.outWidth
                // Each branch of the scale below makes both scaled sides at least the target. If
                // only the width is large enough, it scales by height; if only the height is, it
                // scales by width; otherwise it takes the larger of the two ratios.
                val srcHeight = options.outHeight
                //填充
                options.inJustDecodeBounds = false

                //需要的缩放比例大小
                val scale = if (srcWidth >= width && srcHeight >= height) {
                    (height.toFloat() / srcHeight).coerceAtLeast(width.toFloat() / srcWidth)
                } else {
                    //左右填充
                    if (srcWidth >= width) {
                        // Example: a 300x100 source with a 200x200 target lands here, and scale =
                        // 2 gives 600x200. That covers the height exactly and leaves width to
                        // crop.
                        height.toFloat() / (srcHeight * 1f)
                        //上下填充
                    } else if (srcHeight < height) {
                        (height.toFloat() / srcHeight).coerceAtLeast(width.toFloat() / srcWidth)
                    } else {
                        width.toFloat() / (srcWidth * 1f)
                    }
                }
                //还是bitmap的原始大小
                bitmap = BitmapFactory.decodeFile(path, options)
                if (null == bitmap) {
                    return null
                }
                //按比例缩放
                bitmap = Bitmap.createScaledBitmap(
                    bitmap,
                    ceil((srcWidth * scale).toDouble()).toFloat().toInt(),
                    ceil((srcHeight * scale).toDouble()).toFloat().toInt(),
                    true
                )
                //偏移
                var x = ((bitmap.width - width) / 2.0f)
                // Example: an 800x600 source and a 200x200 target give scale = 1/3 and a scaled
                // size of 267x200 after ceil. Then x = 33.5 and y = 0.
                var y = ((bitmap.height - height) / 2.0f)
                // The offsets are clamped at 0 in case rounding leaves a scaled side shorter than
                // the target.
                if (x < 0) {
                    x = 0f
                }
                if (y < 0) {
                    y = 0f
                }
                //宽/高
                val w: Int =
                    if (width + x >= bitmap.width) bitmap.width - x.toInt() else width
                // These clamps keep the crop inside the scaled bitmap. In the example, 200 + 0 >=
                // 200 gives h = 200 - 0, and w stays 200 because 233.5 < 267.
                val h: Int =
                    if (height + y >= bitmap.height) bitmap.height - y.toInt() else height
                //裁剪
                var target = Bitmap.createBitmap(bitmap, x.toInt(), y.toInt(), w, h, null, true)
                // Drawing onto a new ARGB_8888 canvas converts the pixels. On API 26+ that happens
                // only for RGBA_F16; below 26 the check is a case-sensitive suffix test on the
                // path.
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // RGBA_F16 转为 ARGB_8888
                    if (target.config != Bitmap.Config.RGBA_F16) {
                        target
                    } else {
                        val newTarget =
                            Bitmap.createBitmap(
                                target.width,
                                target.height,
                                Bitmap.Config.ARGB_8888
                            )
                        val canvas = Canvas(newTarget)
                        canvas.drawBitmap(target, 0f, 0f, null)
                        target = newTarget
                        target
                    }
                } else if (path.endsWith("png")) {
                    val newTarget = Bitmap.createBitmap(
                        target.width,
                        target.height,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(newTarget)
                    canvas.drawBitmap(target, 0f, 0f, null)
                    target = newTarget
                    target
                } else {
                    target
                }
            }catch (e: OutOfMemoryError){
                // An OutOfMemoryError at any step ends in the null return below.
                e.printStackTrace()
            }
            return null
        }

        /**
         * Decodes at full size with default options and no resizing. It returns null for an empty
         * path, a missing file or a failed decode.
         */
        fun getImageFromPath(path: String): Bitmap? {
            if (FormatValidationTools.isEmpty(path)) {
                return null
            }
            val file = File(path)
            if (!file.exists()) {
                return null
            }
            val options = BitmapFactory.Options()
            return BitmapFactory.decodeFile(path, options)
        }

        /**
         * Returns a mutable copy with the same config, or null when the bitmap is absent or
         * recycled.
         */
        fun copyBitmap(bm: Bitmap?): Bitmap? {
            return if (null == bm || bm.isRecycled) {
                null
            } else bm.copy(bm.config!!, true)
        }

        /**
         * Returns a scaled copy and leaves the original untouched; the caller still owns bm.
         */
        fun copyBitmap(bm: Bitmap?, width: Int, height: Int): Bitmap? {
            return if (null == bm || bm.isRecycled) {
                null
            } else Bitmap.createScaledBitmap(bm, width, height, true)
        }

        /**
         * Writes the bitmap as PNG, creating parent folders and replacing any existing file.
         * Failures are logged or printed, not thrown.
         */
        fun saveToFileSync(bm: Bitmap?, dst: File?) {
            if (null == bm || null == dst) {
                JalvetecLogger.e("图片或者路径为空")
                return
            }
            if (!dst.parentFile.exists()) {
                if (!dst.parentFile.mkdirs()) {
                    JalvetecLogger.e("创建父文件夹失败 " + dst.parent)
                    return
                }
            }
            if (dst.exists()) {
                dst.delete()
            }
            var tempBitmap: Bitmap? = null
            try {
                val w = bm.width
                val h = bm.height
                // Odd sides are rounded up to even by rescaling, so a 101x75 bitmap is saved as
                // 102x76. The caller's bitmap is not recycled.
                tempBitmap = copyBitmap(
                    bm,
                    if (w % 2 == 0) w else w + 1,
                    if (h % 2 == 0) h else h + 1
                )
                val os = FileOutputStream(dst)
                tempBitmap?.compress(Bitmap.CompressFormat.PNG, 100, os)
                os.flush()
                os.close()
                recycle(tempBitmap)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun isValidateBitmap(bm: Bitmap?): Boolean {
            return null != bm && !bm.isRecycled
        }

        /**
         * If either side is non-positive, both fall back to the defaults, so 0x500 becomes 256x256
         * rather than 256x500.
         */
        fun createTransparentBitmap(width: Int, height: Int, config: Bitmap.Config = Bitmap.Config.ARGB_8888): Bitmap {
            var width1 = width
            var height1 = height
            if (width1 <= 0 || height1 <= 0) {
                width1 = DEFAULT_WIDTH
                height1 = DEFAULT_HEIGHT
            }

            return createBitmap(width1, height1, config)
        }

        /**
         * RGB_565 has no alpha channel, so the bitmap cannot hold transparency and uses two bytes
         * per pixel.
         */
        fun createOpaqueBitmap(width: Int, height: Int): Bitmap {
            var width = width
            var height = height
            if (width <= 0 || height <= 0) {
                width = DEFAULT_WIDTH
                height = DEFAULT_HEIGHT
            }

            return createBitmap(width, height, Bitmap.Config.RGB_565)
        }

        private fun createBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
            return Bitmap.createBitmap(width, height, config)
        }

        /**
         * Re-encodes as JPEG, lowering quality until the bytes fit maxByteSize kilobytes, then
         * decodes them back into a bitmap. A non-positive limit returns src unchanged.
         */
        private fun compressByQuality(
            src: Bitmap,
            maxByteSize: Long,
            recycle: Boolean
        ): Bitmap {
            if (maxByteSize <= 0) {
                return src
            }
            val baos = ByteArrayOutputStream()
            var options = 100
            src.compress(Bitmap.CompressFormat.JPEG, options, baos)
            // Quality drops from 100 in steps of 5 and stops at 5 even if the size is still over
            // the limit, so the loop runs at most 19 times.
            while (baos.toByteArray().size > maxByteSize * 1024 && options > 5) { // 循环判断如果压缩后图片是否大于maxSize,大于继续压缩
                baos.reset()
                options -= 5
                src.compress(Bitmap.CompressFormat.JPEG, options, baos) // 这里压缩options%，把压缩后的数据存放到baos中
            }
            val bytes = baos.toByteArray()
            if (recycle && !src.isRecycled) {
                src.recycle()
            }
            // The result is a new bitmap decoded from the last JPEG bytes, not the bytes
            // themselves.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        }

        /**
         * Forwards to scale with recycle false, so src stays valid.
         */
        fun compressByScale(
            src: Bitmap,
            scaleWidth: Float,
            scaleHeight: Float
        ): Bitmap? {
            return scale(src, scaleWidth, scaleHeight, false)
        }

        fun compressByScale(
            src: Bitmap,
            scaleWidth: Float,
            scaleHeight: Float,
            recycle: Boolean
        ): Bitmap? {
            return scale(src, scaleWidth, scaleHeight, recycle)
        }

        /**
         * Scales by factors through a matrix on the whole bitmap; 0.5f and 0.5f turn 400x300 into
         * about 200x150. The source is recycled only when asked.
         */
        fun scale(
            src: Bitmap,
            scaleWidth: Float,
            scaleHeight: Float,
            recycle: Boolean
        ): Bitmap {
            val matrix = Matrix()
            matrix.setScale(scaleWidth, scaleHeight)
            val ret = Bitmap.createBitmap(
                src,
                0,
                0,
                src.width,
                src.height,
                matrix,
                true
            )
            if (recycle && !src.isRecycled) {
                src.recycle()
            }
            return ret
        }

        /**
         * Unlike the float overloads, this one targets an exact pixel size through
         * createScaledBitmap.
         */
        fun compressByScale(
            src: Bitmap,
            newWidth: Int,
            newHeight: Int,
            recycle: Boolean
        ): Bitmap {
            return scale(src, newWidth, newHeight, recycle)
        }

        fun scale(src: Bitmap, newWidth: Int, newHeight: Int, recycle: Boolean): Bitmap {
            val ret = Bitmap.createScaledBitmap(src, newWidth, newHeight, true)
            if (recycle && !src.isRecycled) {
                src.recycle()
            }
            return ret
        }

        private fun isEmptyBitmap(src: Bitmap?): Boolean {
            return src == null || src.width == 0 || src.height == 0
        }

        /**
         * Only shrinks. When either side exceeds the box, it scales both sides by the smaller
         * ratio and recycles the original; otherwise it returns the same bitmap.
         */
        fun compress(bitmap: Bitmap, width: Int, height: Int): Bitmap {
            var bitmap = bitmap
            //原始宽高
            val bmpWidth = bitmap.width
            val bmpHeight = bitmap.height
            if (bmpWidth > width || bmpHeight > height) {
                // Example: 1000x500 into 400x400 gives min(0.4, 0.8) = 0.4, so the result is
                // 400x200.
                val min = (width * 1.0f / bmpWidth).coerceAtMost(height * 1.0f / bmpHeight)
                bitmap = scale(bitmap,  min, min , true)
            }
            return bitmap
        }

        /**
         * Rotates about the origin. createBitmap sizes the output to hold the rotated image, so 90
         * or 270 swaps width and height. The input is not recycled.
         */
        private fun rotatingImage(angle: Int, bitmap: Bitmap): Bitmap {
            //旋转图片 动作
            val matrix = Matrix()
            matrix.postRotate(angle.toFloat())
            // 创建新的图片
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
        /**
         * Reads only the header, so no pixel memory is used.
         */
        fun getBitmapSize(filepath: String): IntArray {
            // The {1, 1} default is returned only for an empty path. Otherwise the values come
            // from the options after the bounds decode.
            val wh = intArrayOf(1, 1)

            if (TextUtils.isEmpty(filepath)) {
                return wh
            }

            val opts = BitmapFactory.Options()
            opts.inJustDecodeBounds = true
            BitmapFactory.decodeFile(filepath, opts)

            wh[0] = opts.outWidth
            wh[1] = opts.outHeight
            return wh
        }

        /**
         * Gives the factor that fits the image inside the box while keeping its aspect ratio;
         * 800x600 into 400x400 gives min(0.5, 0.667) = 0.5.
         */
        fun getBitmapScale(imageCacheFile: String, width: Int, height: Int): Float {
            val size = getBitmapSize(imageCacheFile)
            return (width * 1.0f / size[0]).coerceAtMost(height * 1.0f / size[1])
        }

        /**
         * Reads every pixel as packed ARGB ints in row order, with stride equal to width, and
         * hands them to rgb2YCbCr420.
         */
        fun convertBitmapToYuv(bitmap: Bitmap?): ByteArray? {
            if (bitmap == null) {
                return null
            }
            val mWidth = bitmap.width
            val mHeight = bitmap.height

            val argb = IntArray(mWidth * mHeight)
            bitmap.getPixels(argb, 0, mWidth, 0, 0, mWidth, mHeight)
            return rgb2YCbCr420(argb, mWidth, mHeight)
        }

        /**
         * Writes a full-resolution Y plane of width*height bytes, then one interleaved row of U,V
         * pairs for every two pixel rows, with U first in each pair.
         */
        fun rgb2YCbCr420(pixels: IntArray, width: Int, height: Int): ByteArray {
            val len = width * height
            // A row of the U/V plane is the width rounded up to even, so an odd width still has
            // room for the last pixel's pair.
            val chromaStride = (width + 1) and 1.inv()
            //yuv格式数组大小，y亮度占len长度，u,v各占len/4长度。
            val yuv = ByteArray(len + chromaStride * ((height + 1) shr 1))
            var y: Int
            var u: Int
            var v: Int
            for (i in 0 until height) {
                for (j in 0 until width) {
                    // The third byte is taken as red and the low byte as blue, matching the ARGB
                    // order of Bitmap pixels. The alpha byte is masked off before that.
                    val rgb = pixels[i * width + j] and 0x00FFFFFF

                    // Kotlin evaluates these infix calls left to right, so each line shifts first
                    // and then masks.
                    val r = rgb shr 16 and 0xFF
                    val g = rgb shr 8 and 0xFF
                    val b = rgb and 0xFF

                    //套用公式
                    y = (66 * r + 129 * g + 25 * b + 128 shr 8) + 16
                    // Each sum gets 128 added before the shift by 8 so the division rounds. White
                    // (255,255,255) gives Y = 219 + 16 = 235 and U = V = 128; black gives Y = 16
                    // and U = V = 128.
                    u = (-38 * r - 74 * g + 112 * b + 128 shr 8) + 128
                    v = (112 * r - 94 * g - 18 * b + 128 shr 8) + 128
                    //调整
                    y = if (y < 16) 16 else if (y > 255) 255 else y
                    // The clamps keep each value in a byte range before the conversion to Byte; Y
                    // has a floor of 16.
                    u = if (u < 0) 0 else if (u > 255) 255 else u
                    v = if (v < 0) 0 else if (v > 255) 255 else v
                    //赋值
                    yuv[i * width + j] = y.toByte()
                    // All pixels of a 2x2 block write the same pair, so the last one visited in
                    // the block wins; there is no averaging. Example: width 3 gives a chroma
                    // stride of 4, and pixel (2,2) writes indexes 15 and 16 of a 17-byte array.
                    yuv[len + (i shr 1) * chromaStride + (j and 1.inv()) + 0] = u.toByte()
                    yuv[len + (i shr 1) * chromaStride + (j and 1.inv()) + 1] = v.toByte()

                }
            }
            return yuv
        }

        /**
         * trim here drops every character up to and including space, so a string of spaces, tabs
         * or newlines counts as empty.
         */
        fun isEmpty(str: String?): Boolean {
            return str == null || str.trim { it <= ' ' }.isEmpty()
        }

        /**
         * Returns the whole text, or null for a blank path, a missing file, a directory or an
         * unreadable file. Stream errors propagate to the caller.
         */
        @Throws(Exception::class)
        fun getStringFromFile(filePath: String?): String? {
            if (isEmpty(filePath)) {
                return null
            }
            val file = File(filePath!!)
            // Get the text file
            if (file.exists() && !file.isDirectory && file.canRead()) {
                val fin = FileInputStream(file)
                val ret = convertStreamToString(fin)
                // Make sure you close all streams.
                fin.close()
                return ret
            }
            return null
        }

        @Throws(Exception::class)
        private fun convertStreamToString(input: InputStream): String {
            val reader = BufferedReader(InputStreamReader(input))
            val sb = StringBuilder()
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                // readLine strips the line ending, so every line, the last one included, gets
                // "\n". A file without a trailing newline therefore gains one.
                sb.append(line).append("\n")
            }
            reader.close()
            return sb.toString()
        }

        /**
         * 删除文件
         * @param file 文件
         * @return 是否删除成功
         */
        fun deleteFile(file: File): Boolean {
            // Directories are emptied depth-first before their own delete, since a non-empty
            // directory cannot be deleted. The result is true once the path existed, whatever the
            // individual deletes return.
            if (file.exists()) {
                if (file.isFile) {
                    file.delete()
                } else if (file.isDirectory) {
                    val files = file.listFiles()
                    for (f in files) {
                        deleteFile(f)
                    }
                }
                file.delete()
                return true
            }
            return false
        }

        /**
         *  获取压缩过的bitmap，保存旋转角度
         *  @param imagePath 图片路径
         *  @param width 目标宽度
         *  @param height 目标高度
         *  @return bitmap
         */
        fun compressBitmap(imagePath: String, width: Int, height: Int): Bitmap? {
            // Decodes the image with a sample size based on width*height, then applies the EXIF
            // rotation.
            val options = BitmapFactory.Options()
            // <1>从文件中创建bitmap
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(imagePath, options)
            // The first decode fills only outWidth and outHeight, which computeSampleSize receives
            // together with -1 and the product width*height.
            options.inSampleSize = BitmapUtils.computeSampleSize(
                options,
                -1,
                width * height
            )
            options.inJustDecodeBounds = false
            options.inScaled = true
            options.inMutable = true
            options.inPremultiplied = true
            // This second decode loads pixels at the sample size just computed and returns a
            // mutable bitmap.
            var bitmap = BitmapFactory.decodeFile(imagePath, options)

            if (bitmap != null) {
                try {
                    val exif = ExifInterface(imagePath)
                    // A missing tag reads as ORIENTATION_UNDEFINED. It leaves the matrix as
                    // identity, but the bitmap is still passed through createBitmap.
                    val ori =
                        exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)

                    // <2>获取bitmap的旋转角度
                    val matrix = Matrix()
                    when (ori) {
                        ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
                        ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
                        ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
                        else -> {
                        }
                    }
                    // <3>根据旋转角度旋转bitmap
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                } catch (ex: IOException) {
                    // If the EXIF data cannot be read, the decoded bitmap is returned without
                    // rotation.
                    ex.printStackTrace()
                }

            }
            // Null only when the decode itself failed.
            return bitmap
        }
    }
}
