/*
 * Bitmap helpers for sample sizes, blurring, saving and view capture. blurBitmap scales a copy and
 * reads its pixels once. It runs boxBlur across rows into a scratch array and down columns back
 * again, then writes the result into the copy, so the passed bitmap is not modified.
 */
package com.jalvetec.laihuapublic.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.view.View
import java.io.File
import java.io.FileOutputStream
import kotlin.math.max
import kotlin.math.min

/**
 * desc   : Bitmap相关工具类
 */
object BitmapUtils {

    /**
     * 按最大像素数算2的幂次采样率，如4000×3000的图、maxNumOfPixels为1000×1000时得到4；
     * minSideLength大于0时采样后短边不小于它，传-1表示不限
     */
    fun computeSampleSize(options: BitmapFactory.Options, minSideLength: Int, maxNumOfPixels: Int): Int {
        val width = options.outWidth
        val height = options.outHeight
        var sampleSize = 1
        // With no bounds read yet, or no pixel limit, the image stays at full size.
        if (width <= 0 || height <= 0 || maxNumOfPixels <= 0) return sampleSize
        // The Long product avoids Int overflow. For example, 4000×3000 with a limit of 1000000
        // goes 12M, then 3M, then 750000 at a sample size of 4.
        while ((width / sampleSize).toLong() * (height / sampleSize) > maxNumOfPixels) {
            // This is checked before doubling, so stopping keeps the short side at least
            // minSideLength even if the pixel limit is still exceeded.
            if (minSideLength > 0 && min(width, height) / (sampleSize * 2) < minSideLength) break
            sampleSize *= 2
        }
        return sampleSize
    }

    /**
     * 高斯模糊的近似：先缩放到outWidth×outHeight，再横竖各做一次半径为radius的均值模糊，返回新图
     */
    fun blurBitmap(context: Context, bitmap: Bitmap, radius: Float, outWidth: Int, outHeight: Int): Bitmap {
        val scaled = Bitmap.createScaledBitmap(bitmap, max(outWidth, 1), max(outHeight, 1), true)
            .copy(Bitmap.Config.ARGB_8888, true)
        val w = scaled.width
        val h = scaled.height
        val pixels = IntArray(w * h)
        val temp = IntArray(w * h)
        scaled.getPixels(pixels, 0, w, 0, 0, w, h)
        // The radius is truncated and raised to at least 1, so any radius below 2 gives a 3-pixel
        // window.
        val r = max(radius.toInt(), 1)
        boxBlur(pixels, temp, w, h, r, true)
        boxBlur(temp, pixels, w, h, r, false)
        scaled.setPixels(pixels, 0, w, 0, 0, w, h)
        return scaled
    }

    /**
     * One sliding-window pass over rows (horizontal) or columns; edge pixels are repeated past
     * the borders.
     */
    private fun boxBlur(src: IntArray, dst: IntArray, w: Int, h: Int, r: Int, horizontal: Boolean) {
        val lines = if (horizontal) h else w
        val len = if (horizontal) w else h
        val div = 2 * r + 1
        for (line in 0 until lines) {
            // Clamps a position to the line and maps it to a flat index: along a row for the
            // horizontal pass, down a column otherwise.
            val index = { i: Int -> min(max(i, 0), len - 1).let { if (horizontal) line * w + it else it * w + line } }
            val sum = IntArray(4)
            for (i in -r..r) addPixel(sum, src[index(i)], 1)
            for (i in 0 until len) {
                // Each channel is the window average; the window then slides one step by adding
                // the pixel r+1 ahead and dropping the one r behind.
                dst[index(i)] = (sum[0] / div shl 24) or (sum[1] / div shl 16) or (sum[2] / div shl 8) or (sum[3] / div)
                addPixel(sum, src[index(i + r + 1)], 1)
                addPixel(sum, src[index(i - r)], -1)
            }
        }
    }

    private fun addPixel(sum: IntArray, pixel: Int, sign: Int) {
        // ushr keeps alpha unsigned; shr would carry the sign bit into the alpha sum.
        sum[0] += sign * (pixel ushr 24)
        sum[1] += sign * (pixel shr 16 and 0xFF)
        sum[2] += sign * (pixel shr 8 and 0xFF)
        sum[3] += sign * (pixel and 0xFF)
    }

    /**
     * 保存图片，路径以.png结尾存PNG，否则存JPEG；上级目录不存在时创建，成功返回true
     */
    fun saveBitmap(bitmap: Bitmap?, filePath: String): Boolean {
        bitmap ?: return false
        val file = File(filePath)
        if (!FileUtils.createOrExistsDir(file.parentFile)) return false
        val format = if (filePath.endsWith(".png", true)) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        return try {
            FileOutputStream(file).use { bitmap.compress(format, 100, it) }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 同saveBitmap，返回保存好的文件，失败为null
     */
    fun saveBitmapFile(bitmap: Bitmap?, filePath: String): File? =
        if (saveBitmap(bitmap, filePath)) File(filePath) else null

    /**
     * 把view当前的样子画成一张图（ARGB_8888，大小同view）
     */
    fun viewScreenShot(view: View): Bitmap {
        // A view not yet laid out has size 0, and createBitmap rejects 0, so each side is at least
        // 1.
        val bitmap = Bitmap.createBitmap(max(view.width, 1), max(view.height, 1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
