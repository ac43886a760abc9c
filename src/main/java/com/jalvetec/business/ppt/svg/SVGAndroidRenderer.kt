package com.jalvetec.business.ppt.svg

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.Base64
import com.caverock.androidsvg.SVG

/**
 * 把svg文档解析成SVGPath列表：由androidsvg渲染到一块记录画布上，收集每次drawPath的路径和画笔。
 * 路径已经带上了viewBox、分组和元素自身的变换
 */
class SVGAndroidRenderer(private val width: Int, private val height: Int) {

    companion object {
        /**
         * 解析 data:image/xxx;base64,... 形式的图片地址，不是base64数据时返回null
         */
        fun checkForImageDataURL(url: String?): Bitmap? {
            if (url == null || !url.startsWith("data:") || url.length < 14) {
                return null
            }
            val comma = url.indexOf(',')
            if (comma < 12 || ";base64" != url.substring(comma - 7, comma)) {
                return null
            }
            return try {
                val imageData = Base64.decode(url.substring(comma + 1), Base64.DEFAULT)
                BitmapFactory.decodeByteArray(imageData, 0, imageData.size)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    fun renderToPaths(svg: SVG, list: MutableList<SVGPath>) {
        svg.renderToCanvas(PathRecordCanvas(width, height, list))
    }

    /**
     * 只记录不绘制的画布；androidsvg对同一个Path先填充再描边，两次合成一条SVGPath
     */
    private class PathRecordCanvas(
        private val w: Int,
        private val h: Int,
        private val list: MutableList<SVGPath>
    ) : Canvas() {

        private var mLastSource: Path? = null

        override fun getWidth(): Int = w

        override fun getHeight(): Int = h

        override fun drawPath(path: Path, paint: Paint) {
            val isStroke = paint.style == Paint.Style.STROKE
            val last = list.lastOrNull()
            if (isStroke && path === mLastSource && last != null && last.strokePaint == null) {
                list[list.size - 1] = SVGPath(last.path, last.fillPaint, Paint(paint), last.id, last.opacity)
                return
            }
            val transformed = Path(path)
            transformed.transform(matrix)
            val opacity = paint.alpha / 255f
            list.add(
                if (isStroke) SVGPath(transformed, null, Paint(paint), null, opacity)
                else SVGPath(transformed, Paint(paint), null, null, opacity)
            )
            mLastSource = path
        }
    }
}

/**
 * 按canvas的宽高作为视口解析出svg的全部路径
 */
fun SVG.parserToPath(canvas: Canvas, list: MutableList<SVGPath>) {
    SVGAndroidRenderer(canvas.width, canvas.height).renderToPaths(this, list)
}
