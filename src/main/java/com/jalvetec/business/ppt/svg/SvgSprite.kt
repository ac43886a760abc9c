/*
 * Turns an SVG file into a list of paths that are scaled and centred into a target width and
 * height. getSvgPath does this in one pass. parseSvgOriginPathList instead hands the unscaled
 * paths, the view box and the group matrix to a callback. transformPathList later scales copies of
 * those paths, so the originals can be reused for other sizes. Path lengths are measured in view
 * box units, before any scaling.
 */
package com.jalvetec.business.ppt.svg

import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF

import com.jalvetec.laihuapublic.utils.ImageUtils

class SvgSprite {
    companion object {
        const val SVG_SCALE_FILL_MATCH = 1
        const val SVG_SCALE_WRAP_MATH = 2

        /**
         * 解析svg并进行缩放
         */
        @Throws(Exception::class)
        fun getSvgPath(localPath: String, width: Float, height: Float, type:String): List<SVGPath> {
            val svgList = mutableListOf<SVGPath>()
            // A file that yields no text returns an empty list instead of throwing, while blank
            // text still reaches PathUtils.load and throws there.
            val svgString = ImageUtils.getStringFromFile(localPath) ?: return svgList
            // 根据路径解析svg,并返回格式化文件s
            val svg = PathUtils.load(svgString)
            // 解析出svg的宽高
            val oldViewBox = PathUtils.getViewBox(svg)

            // 解析出svg的宽高 path 信息以及path的绘制参数
            svgList.addAll(PathUtils.getPathsFormSvgRes(oldViewBox.width().toInt(), oldViewBox.height().toInt(), svg))

            // Paths are parsed on a canvas whose size is the view box truncated to whole pixels,
            // so 100.6 becomes 100. Only stroked paths get a length, and PathMeasure gives the
            // length of the first contour. It is measured before the transform below, so it stays
            // in view box units.
            val measure = PathMeasure()
            for (svgPath in svgList) {
                svgPath.strokePaint?.apply {
                    measure.setPath(svgPath.path, false)
                    svgPath.length = measure.length
                }
            }

            var scaleX = 1.0f
            var scaleY = 1.0f
            val scaleTypeMatrix = Matrix()
            // Type "1" stretches each axis on its own, and the translation works out to zero
            // because the scaled size equals the target; a 200x100 view box into 400x400 gives
            // scales of 2 and 4.
            if (type == "1") {
                scaleX = width / oldViewBox.width()
                scaleY = height / oldViewBox.height()
                scaleTypeMatrix.postScale(scaleX, scaleY)
                val postTranslateX = width - oldViewBox.width() * scaleX
                val postTranslateY = height - oldViewBox.height() * scaleY
                scaleTypeMatrix.postTranslate(postTranslateX / 2,postTranslateY / 2)
            } else {
                // Any other type keeps the aspect ratio: scaleY here reduces to width divided by
                // the view box width, so both scales are equal and the wider side fills its target
                // axis.
                val sSVG = oldViewBox.width() / oldViewBox.height()
                // For example, a 200x100 view box into 400x400 gives a scale of 2 and content of
                // 400x200, with translateY = (400 - 200) / 2 = 100.
                if (oldViewBox.width() > oldViewBox.height()) {
                    scaleX = width / oldViewBox.width()
                    scaleY = width / sSVG / oldViewBox.height()
                    scaleTypeMatrix.postScale(scaleX, scaleY)
                    val postTranslateX = width - oldViewBox.width() * scaleX
                    val postTranslateY = height - oldViewBox.height() * scaleY
                    scaleTypeMatrix.postTranslate(postTranslateX / 2,postTranslateY / 2)
                } else {
                    // A square or tall view box fits by height; 100x200 into 400x400 gives a scale
                    // of 2 and translateX = (400 - 200) / 2 = 100.
                    scaleY = height / oldViewBox.height()
                    scaleX = sSVG * height / oldViewBox.width()
                    scaleTypeMatrix.postScale(scaleX, scaleY)
                    val postTranslateX = width - oldViewBox.width() * scaleX
                    val postTranslateY = height - oldViewBox.height() * scaleY
                    scaleTypeMatrix.postTranslate(postTranslateX / 2,postTranslateY / 2)
                }
            }
            val groupMatrix = PathUtils.getGroupMatrix(svg)
            // getGroupMatrix returns identity, so this leaves the scale and offset unchanged.
            scaleTypeMatrix.postConcat(groupMatrix)

            for (svgPath in svgList) {
                svgPath.strokePaint?.apply {
                    // Stroke widths follow scaleX only, so under type "1" with unequal scales they
                    // track the horizontal stretch.
                    this.strokeWidth = scaleX * this.strokeWidth
                }
                svgPath.path.transform(scaleTypeMatrix)
            }
            return svgList
        }

        /* 解析svg文件 回调函数通知 外层调用者 svg path信息 以及viewBox大小*/
        fun parseSvgOriginPathList(svgFilePath: String, callback: (List<SVGPath>, RectF, Matrix) -> Unit ) {
            val svgString = ImageUtils.getStringFromFile(svgFilePath)
            // When the file gives no text, the callback is never invoked, and parse errors from
            // PathUtils.load propagate to the caller.
            if (svgString != null) {
                // 根据路径解析svg,并返回格式化文件s
                val svg = PathUtils.load(svgString)
                // 解析出svg的宽高
                val oldViewBox = PathUtils.getViewBox(svg)

                // 解析出svg的宽高 path 信息以及path的绘制参数
                val svgList = PathUtils.getPathsFormSvgRes(oldViewBox.width().toInt(), oldViewBox.height().toInt(), svg)
                for (svgPath in svgList) {
                    svgPath.strokePaint?.apply {
                        val measure = PathMeasure()
                        measure.setPath(svgPath.path, false)
                        svgPath.length = measure.length
                    }
                }
                val groupMatrix = PathUtils.getGroupMatrix(svg)
                // The paths passed here are unscaled and in view box coordinates, and the stroked
                // ones already have their lengths set.
                callback.invoke(svgList, oldViewBox, groupMatrix)
            }
        }

        /* 对svg path列表进行变换 返回新的列表*/
        fun transformPathList(pathList: List<SVGPath>, svgViewBox: RectF, width: Float, height: Float, type: String?, groupMatrix: Matrix?): List<SVGPath> {
            val svgList = mutableListOf<SVGPath>()
            // The path and both paints are copied, so the transform and stroke scaling below leave
            // the caller's list usable for another size.
            pathList.forEach {
                svgList.add(
                    SVGPath(
                        Path(it.path),
                        it.fillPaint?.let { fPa -> Paint(fPa) },
                        it.strokePaint?.let { sPa -> Paint(sPa) },
                        it.id,
                        it.opacity)
                )
            }

            var scaleX = 1.0f
            var scaleY = 1.0f
            val scaleTypeMatrix = Matrix()
            // Uses the same scaling rules as getSvgPath, and a null type takes the
            // aspect-preserving branch.
            if (type == "1") {
                scaleX = width / svgViewBox.width()
                scaleY = height / svgViewBox.height()
                scaleTypeMatrix.postScale(scaleX, scaleY)
                val postTranslateX = width - svgViewBox.width() * scaleX
                val postTranslateY = height - svgViewBox.height() * scaleY
                scaleTypeMatrix.postTranslate(postTranslateX / 2,postTranslateY / 2)
            } else {
                val sSVG = svgViewBox.width() / svgViewBox.height()
                if (svgViewBox.width() > svgViewBox.height()) {
                    scaleX = width / svgViewBox.width()
                    scaleY = width / sSVG / svgViewBox.height()
                    scaleTypeMatrix.postScale(scaleX, scaleY)
                    val postTranslateX = width - svgViewBox.width() * scaleX
                    val postTranslateY = height - svgViewBox.height() * scaleY
                    scaleTypeMatrix.postTranslate(postTranslateX / 2,postTranslateY / 2)
                } else {
                    scaleY = height / svgViewBox.height()
                    scaleX = sSVG * height / svgViewBox.width()
                    scaleTypeMatrix.postScale(scaleX, scaleY)
                    val postTranslateX = width - svgViewBox.width() * scaleX
                    val postTranslateY = height - svgViewBox.height() * scaleY
                    scaleTypeMatrix.postTranslate(postTranslateX / 2,postTranslateY / 2)
                }
            }

            // The caller's group matrix is overwritten in place so that it equals the scale and
            // offset used here, which lets the caller map view box points the same way; a null
            // matrix is skipped.
            groupMatrix?.reset()
            groupMatrix?.preConcat(scaleTypeMatrix)

            for (svgPath in svgList) {
                svgPath.strokePaint?.apply {
                    this.strokeWidth = scaleX * this.strokeWidth
                }
                svgPath.path.transform(scaleTypeMatrix)
            }

            return svgList
        }
    }
}
