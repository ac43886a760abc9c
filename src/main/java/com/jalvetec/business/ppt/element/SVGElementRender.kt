/*
 * Draws an element's SVG shapes on a canvas, taking colors and opacity from the element's text
 * style or, for topic elements, from the template color scheme. Construction resolves the SVG file
 * path, parses it into paths sized to the view box, and computes fill color, border color and
 * alpha. updateData and reloadSVG rebuild the paths and fill color when the data changes. The size
 * the paths were built for is kept in sSvgRectF, and updateViewBox compares it with the current
 * view box to set scaleSvgMatrix. onDraw applies the element matrix and that scale, then paints
 * whichever fill and stroke paints each path has, using the stored colors and alpha.
 */
package com.jalvetec.business.ppt.element

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF

import com.jalvetec.business.ppt.bean.Bounds
import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.bean.Transform
import com.jalvetec.business.ppt.enum_.ElementMold
import com.jalvetec.business.ppt.manage.NewTemplateManage
import com.jalvetec.business.ppt.scene.BaseElementRender
import com.jalvetec.business.ppt.svg.SVGPath
import com.jalvetec.business.ppt.svg.SvgSprite
import com.jalvetec.laihuapublic.utils.StringUtils
import com.jalvetec.modulecache.manager.CacheManager

open class SVGElementRender constructor(
    val context: Context,
    elementBean: ElementsData?
) : BaseElementRender(elementBean) {
    /**
     * Paths already transformed to the target width and height; while null or empty, drawSVGPath
     * draws nothing.
     */
    private var svgPathList: List<SVGPath>? = null
    private var svgViewBox: RectF? = null
    private var svgMatrix: Matrix? = null
    /**
     * Alpha from 0 to 255, applied to the fill and stroke paints of every path; it defaults to
     * fully opaque.
     */
    private var mSvgAlpha: Int = 255
    /**
     * Extra scale concatenated in onDraw after the element matrix; it is identity when the view
     * box still matches sSvgRectF.
     */
    private val scaleSvgMatrix = Matrix()
    /**
     * Size the current paths were built for; it is set in the parse callbacks and compared in
     * scaleSvgMatrix.
     */
    private val sSvgRectF = RectF()
    /**
     * Fill opacity from the text style, multiplied into the 0 to 255 range, so "0.5" becomes
     * 127.5; it stays null when the style has none.
     */
    private var fillOpacity: Float? = null
    /**
     * Transparency factor taken from the fill color string, used as a multiplier in the alpha
     * formulas; it is null when getTrans gives none.
     */
    private var fillColorTrans: Float? = null
    private var mFillColor: Int? = null
    private var mBorderColor: Int? = null

    private val mPaint by lazy {
        Paint().apply {
            style = Paint.Style.STROKE
            color = Color.BLACK
            textSize = 45F
            strokeWidth = 1.5f
            isAntiAlias = true
        }
    }

    init {
        // If no SVG file path resolves, nothing is parsed or colored, so the paths stay null and
        // the alpha stays 255.
        elementBean?.getSvgFilePath()?.apply {
            SvgSprite.parseSvgOriginPathList(this) { pathList, viewBox, matrix ->
                svgViewBox = viewBox
                svgMatrix = matrix
                svgPathList = SvgSprite.transformPathList(
                    pathList,
                    svgViewBox!!,
                    getViewBox().width(),
                    getViewBox().height(),
                    elementBean.elementType,
                    svgMatrix
                )
                sSvgRectF.set(getViewBox())
            }
            elementBean.textStyle?.let {
                it.fillOpacity?.let { value ->
                    fillOpacity = value.toFloat() * 255f
                }
            }
            val fillColor = getFillColor(elementBean.textStyle?.fillColor)
            val borderColor = getBorderColor(elementBean)
            fillColorTrans = StringUtils.getTrans(fillColor)
            // Combines fill opacity and color transparency: opacity "0.5" with a factor of 0.8
            // gives (0.5 * 0.8) * 255 = 102. A factor of 0.8 alone gives 204, and with neither
            // value the alpha is 255.
            mSvgAlpha = if (!StringUtils.isEmpty(elementBean.textStyle?.fillOpacity) && fillColorTrans != null) {
                ((elementBean.textStyle?.fillOpacity!!.toFloat() * fillColorTrans!!) * 255).toInt()
            } else {
                fillColorTrans?.let { (it * 255).toInt() } ?: 255
            }
            try {
                // The transparency part is stripped before parsing. An unparseable color is
                // ignored, which leaves mFillColor null, so the paths keep their own fill color.
                if (!StringUtils.isEmpty(fillColor)) {
                    mFillColor =
                        Color.parseColor(StringUtils.removeTran(fillColor))
                }
            } catch (e: IllegalArgumentException) {
            }
            try {
                if (!StringUtils.isEmpty(borderColor)) {
                    mBorderColor = Color.parseColor(borderColor)
                }
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Normalizes the color. When the element supports the color scheme and has no color of its
     * own, it falls back to the template's topic color for topics whose parent is the root topic,
     * and otherwise to the subtopic color.
     */
    private fun getFillColor(color: String?): String? {
        val changeColor = StringUtils.changeColor(color)
        if (isSupportColorScheme()) {
            if (changeColor.isNullOrEmpty()) {
                return if (isOverViewTopic(mElementBean?.enterPage!!)) {
                    NewTemplateManage.getTemplateColorScheme()?.topic
                } else {
                    NewTemplateManage.getTemplateColorScheme()?.subtopic
                }
            }
        }
        return changeColor
    }

    /**
     * Falls back to the template's topicBorder whenever the style's border color is empty, without
     * the color scheme check that fills use.
     */
    private fun getBorderColor(data: ElementsData): String? {
        val color = StringUtils.changeColor(data.textStyle?.borderColor)
        return if (color.isNullOrEmpty()) {
            NewTemplateManage.getTemplateColorScheme()?.topicBorder
        } else {
            color
        }
    }

    /**
     * Maps the element's data to a locally cached SVG file path through CacheManager; it returns
     * null when there is no data.
     */
    private fun ElementsData.getSvgFilePath(): String? {
        return getElementData(this)?.let {
            CacheManager.getFileLocalFilePath(
                context,
                it,
                ElementMold.FILETYPE_SVG.value
            )
        }
    }

    /**
     * For elements placed on a page (non-empty enterPage) that have no data of their own, the
     * template's topic shape element data is used instead.
     */
    private fun getElementData(elements: ElementsData): String? {
        if (!StringUtils.isEmpty(mElementBean?.enterPage)) {
            if (elements.data.isNullOrEmpty()) {
                NewTemplateManage.topicShapeElement?.let { return it.data }
            }
        }
        return elements.data
    }

    /**
     * Re-resolves the fill color, clearing mFillColor when none is found, then rebuilds the paths.
     * The border color and mSvgAlpha keep their earlier values.
     */
    override fun updateData(data: ElementsData?) {
        super.updateData(data)
        data ?: return
        try {
            val fillColor = getFillColor(data.textStyle?.fillColor)
            mFillColor = if (fillColor.isNullOrEmpty()) {
                null
            } else {
                Color.parseColor(
                    StringUtils.removeTran(fillColor)
                )
            }
            // reloadSVG sits inside the same try as the color parse, so an invalid color string
            // also skips the path rebuild.
            reloadSVG(data)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds the paths at the element's bounds size rather than the view box size; without
     * bounds nothing changes.
     */
    private fun reloadSVG(data: ElementsData) {
        data.bounds?.apply {
            val rect = RectF(0F, 0F, width.toFloat(), height.toFloat())
            data.getSvgFilePath()?.apply {
                SvgSprite.parseSvgOriginPathList(this) { pathList, viewBox, matrix ->
                    svgViewBox = viewBox
                    svgMatrix = matrix
                    svgPathList = SvgSprite.transformPathList(
                        pathList,
                        svgViewBox!!,
                        rect.width(),
                        rect.height(),
                        data.elementType,
                        svgMatrix
                    )
                    // The paths now match rect, so any earlier scaling is cleared and rect becomes
                    // the reference size for scaleSvgMatrix.
                    scaleSvgMatrix.reset()
                    sSvgRectF.set(rect)
                }
            }
        }
    }

    /**
     * Runs after every view box change, so the paths are stretched to the new size without being
     * reparsed.
     */
    override fun updateViewBox(t: Transform, b: Bounds) {
        super.updateViewBox(t, b)
        scaleSvgMatrix()
    }

    // Scales the paths when the view box no longer matches the size they were built for
    private fun scaleSvgMatrix() {
        val width = sSvgRectF.width().toInt()
        val height = sSvgRectF.height().toInt()
        // Sizes are truncated to whole pixels before comparing. When they already match, the
        // scale is reset to identity. For example, paths built at 200×100 and a view box of
        // 400×100 give sx = 2 and sy = 1.
        if (width != getViewBox().width().toInt() || height != getViewBox().height()
                .toInt()
        ) {
            val sx = getViewBox().width().toInt().toFloat() / width
            val sy = getViewBox().height().toInt().toFloat() / height
            scaleSvgMatrix.setScale(sx, sy)
        } else {
            scaleSvgMatrix.reset()
        }
    }

    /**
     * True only when the page's topic tree node exists and its parent is the root topic.
     */
    private fun isOverViewTopic(pageID: String): Boolean {
        val tree = NewTemplateManage.findTopicTree(pageID)
        return tree != null && tree.parentId == NewTemplateManage.rootTopic?.id
    }

    /**
     * Scales the stored opacity by the theme alpha. With fillOpacity 127.5, a factor of 0.8 and
     * alpha 128: 0.5 * 0.8 * 255 = 102, and 102 * 128 / 255 gives 51. Without the factor, 127.5 *
     * 128 / 255 gives 64.
     */
    override fun setThemeAlpha(alpha: Int) {
        super.setThemeAlpha(alpha)
        mSvgAlpha = when {
            fillColorTrans != null && fillOpacity != null -> {
                (((fillOpacity!! / 255f) * fillColorTrans!!) * 255 * ((alpha / 255f))).toInt()
            }
            fillColorTrans != null && fillOpacity == null -> {
                ((fillColorTrans!! * 255) * ((alpha / 255f))).toInt()
            }
            fillOpacity != null && fillColorTrans == null -> {
                (fillOpacity!! * ((alpha / 255f))).toInt()
            }
            else -> {
                alpha
            }
        }
        mPaint.alpha = alpha
    }

    /**
     * The color scheme applies only to topic element renders that have an enterPage.
     */
    fun isSupportColorScheme(): Boolean {
        mElementBean?.apply {
            return !enterPage.isNullOrEmpty() && this.isTopicElementRender
        }
        return false
    }

    /**
     * Applies the scheme colors only when the element has no fill color of its own, choosing the
     * theme or sub-theme color the same way getFillColor does, and recomputes mSvgAlpha as in
     * init.
     */
    fun setTopicColorScheme(themeColor: String, subThemeColor: String, borderColor: String) {
        if (isSupportColorScheme()) {
            mElementBean?.apply {
                if (textStyle?.fillColor.isNullOrEmpty()) {
                    val color = if (isOverViewTopic(getMElementBean()?.enterPage!!)) {
                        themeColor
                    } else {
                        subThemeColor
                    }
                    fillColorTrans = StringUtils.getTrans(color)
                    mSvgAlpha =
                        if (!StringUtils.isEmpty(textStyle?.fillOpacity) && fillColorTrans != null) {
                            ((mElementBean?.textStyle?.fillOpacity!!.toFloat() * fillColorTrans!!) * 255).toInt()
                        } else {
                            fillColorTrans?.let { (it * 255).toInt() } ?: 255
                        }
                    try {
                        if (!StringUtils.isEmpty(color)) {
                            mFillColor =
                                Color.parseColor(StringUtils.removeTran(color))
                        }
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * The element matrix goes first, then the scale, so paths built at the old size stretch to the
     * new view box. save and restore keep these transforms away from later drawing.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        canvas.concat(getMMatrix())
        canvas.concat(scaleSvgMatrix)
        drawSVGPath(canvas)
        canvas.restore()
    }

    /**
     * Overwrites each path's paint colors on every draw when overrides exist. The fill alpha is
     * set through setPaintAlpha and the stroke alpha is set directly.
     */
    private fun drawSVGPath(canvas: Canvas) {
        val pathList = svgPathList
        if (!pathList.isNullOrEmpty()) {
            for (path in pathList) {
                if (path.fillPaint != null) {
                    if (mFillColor != null) {
                        path.fillPaint.color = mFillColor!!
                    }
                    path.setPaintAlpha(mSvgAlpha)
                    canvas.drawPath(path.path, path.fillPaint)
                }
                if (path.strokePaint != null) {
                    if (mBorderColor != null) {
                        path.strokePaint.color = mBorderColor!!
                    }
                    path.strokePaint.alpha = mSvgAlpha
                    canvas.drawPath(path.path, path.strokePaint)
                }
            }
        }
    }
}
