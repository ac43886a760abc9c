/*
 * Wraps AndroidSVG loading and pulls drawable paths and the view box out of a parsed document.
 * load turns a string or a raw resource into an SVG, and getViewBox gives the coordinate space.
 * getPathsFormSvgRes then runs the document over a canvas of a given size to collect its paths
 * into SVGPath entries.
 */
package com.jalvetec.business.ppt.svg

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF

import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import com.jalvetec.laihuapublic.utils.ImageUtils

class PathUtils {

    companion object {

        private val TAG = PathUtils::class.java.name


        /**
         * 获取格式化的svg
         */
        @Throws(SVGParseException::class, IllegalAccessException::class)
        fun load(svgStr: String?): SVG {
            // Null, empty or whitespace-only text fails here with IllegalAccessException before
            // the parser is reached.
            if (svgStr.isNullOrBlank()) {
                throw IllegalAccessException("svg string is null!")
            }
            return SVG.getFromString(svgStr)
        }

        /**
         * 从资源文件获取svg
         */
        @Throws(SVGParseException::class)
        fun load(context: Context, svgResource: Int): SVG = SVG.getFromResource(context, svgResource)

        /**
         * 解析svg path数据
         */
        fun getPathsFormSvgRes(width: Int, height: Int, svg: SVG): ArrayList<SVGPath> {
            // list用于存储svg的path信息
            val list = ArrayList<SVGPath>()
            // The canvas below reports the requested width and height itself instead of taking
            // them from the bitmap, so parsing sees exactly that size.
            val bitmap = ImageUtils.getEmptyBitmap(width, height)
            // 重写canvas的宽高，用于解析path
            val scrapCanvas = object : Canvas(bitmap) {
                override fun getWidth(): Int = width

                override fun getHeight(): Int = height
            }
            svg.parserToPath(scrapCanvas, list)
            return list
        }

        /**
         * 获取svg的viewbox
         */
        fun getViewBox(svg: SVG): RectF {
            val sb = svg.documentViewBox
            return if (sb == null) {
                // Without a view box, the document's width and height are used, starting from the
                // origin.
                RectF(0f,0f,svg.documentWidth,svg.documentHeight)
            }else {
                // The view box right and bottom are already absolute; a box at 10,20 sized
                // 100x50 gives 10,20,110,70.
                RectF(sb.left,sb.top,sb.right,sb.bottom)
            }
        }

        /**
         * 获取svg 根层级 group 的matrix
         * 分组的变换已由SVGAndroidRenderer作用在解析出的path上，这里不再叠加
         */
        fun getGroupMatrix(svg: SVG): Matrix {

            // Creates a new matrix on each call, so callers can change the result without
            // affecting one another.
            val groupMatrix = Matrix()
            return groupMatrix
        }
    }

}
