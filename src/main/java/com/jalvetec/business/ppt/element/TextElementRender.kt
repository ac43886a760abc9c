/*
 * Draws a text element by wrapping its string in a StaticLayout sized to the viewBox width and
 * styled by a TextPaint built from the element's textStyle. The constructor, updateData and
 * updateViewBox each rebuild the layout and refresh the paint, so what is drawn depends on the
 * paint state at the moment initStaticLayout runs. onDraw applies the element matrix plus a
 * vertical offset taken from the measured layout height. Colour alpha is kept apart in
 * fillColorTrans so that setThemeAlpha can scale it, and a cached font file can replace the
 * typeface through trySetContent.
 */
package com.jalvetec.business.ppt.element

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import com.jalvetec.business.ppt.bean.Bounds
import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.bean.Transform
import com.jalvetec.business.ppt.enum_.ElementMold
import com.jalvetec.business.ppt.manage.NewTemplateManage
import com.jalvetec.business.ppt.scene.BaseElementRender
import com.jalvetec.laihuapublic.constants.Configuration
import com.jalvetec.laihuapublic.ext.dp2px
import com.jalvetec.laihuapublic.utils.FileUtils
import com.jalvetec.laihuapublic.utils.StringUtils
import com.jalvetec.modulecache.manager.CacheManager
import com.jalvetec.xlog.JalvetecLogger

/**
 * 文本素材渲染
 */
class TextElementRender(
    val context: Context,
    var isAddType: Boolean,
    data: ElementsData
) : BaseElementRender(data) {

    private val TAG = javaClass.name

    /**
     * Used only as the paint's stroke width.
     */
    private var mFontWeight = 5
    /**
     * Starts at 96 and is overwritten in init by textStyle.fontSize, before the lazy paint is
     * first touched, so the paint is created at that size.
     */
    private var fontSize = 96f
    private var mStaticLayout: StaticLayout? = null
    /**
     * Alpha fraction parsed from the current font colour, for example 0.5 for a half-transparent
     * colour, and later combined with the theme alpha.
     */
    private var fillColorTrans = 1.0f
    private val mTextPaint by lazy {
        TextPaint().apply {
            color = Color.BLACK
            textSize = fontSize.toFloat()
            strokeWidth = mFontWeight.toFloat()
            isAntiAlias = true
        }
    }

    /**
     * Outline paint for the debug frame drawn in onDraw; trySetContent turns it gray.
     */
    private val mTextSlotPaint by lazy {
        TextPaint().apply {

            color = Color.GREEN
            style = Paint.Style.STROKE
            strokeWidth = 5f
            isAntiAlias = true
        }
    }

    /**
     * Size of the last built layout; measureHeight drives vertical alignment and keeps its old
     * value when no layout is built.
     */
    private var measureWidth = 0f
    private var measureHeight = 0f

    /**
     * Text size recorded at the end of init; it is still 0 at the comparison below, so any
     * non-zero font size takes the first branch.
     */
    private var mLastTextSize = 0f

    init {
        if (mElementBean != null) {
            mElementBean?.textStyle?.run {
                fontSize?.let {
                    this@TextElementRender.fontSize = it.toFloat()
                }
            }
            if (mTextPaint.textSize != mLastTextSize) {
                val fontUrl = mElementBean?.textStyle?.fontUrl
                if (!StringUtils.isEmpty(fontUrl)) {
                    // When adding with a font URL, only trySetContent runs here, so a layout is
                    // built only if the cached font file exists and loads.
                    if (isAddType) {
                        mElementBean?.textStyle?.fontUrl?.let { trySetContent(it) }
                    } else {
                        initStaticLayout()
                    }
                } else {
                    initStaticLayout()
                }
            } else {
                initStaticLayout()
            }

            mElementBean?.let {elementData->
                elementData.textStyle?.let { item ->
                    mTextPaint.textSize = (if (item.fontSize == null) {
                        0f
                    } else {
                        item.fontSize?.toFloat()
                    }) ?: 0.0f

                    // An empty element colour falls back to the template colour scheme's text
                    // colour.
                    val fontColor = if (StringUtils.isEmpty(item.fontColor)) {
                        StringUtils.changeColor(NewTemplateManage.getTemplateColorScheme()?.text)
                    } else {
                        StringUtils.changeColor(item.fontColor)
                    }
                    // A colour that fails to parse is printed and leaves both the paint colour and
                    // fillColorTrans as they were before.
                    try {
                        fillColorTrans = StringUtils.getTrans(fontColor)
                        mTextPaint.color = Color.parseColor(fontColor)
                    }catch (e: Exception){
                        e.printStackTrace()
                    }

                    mTextPaint.isFakeBoldText = item.fontWeight != null && 1 == item.fontWeight
                    // fontStyle 1 slants the glyphs with a skew of -0.5; any other value or null
                    // draws them upright.
                    mTextPaint.textSkewX = item.fontStyle?.takeIf { it == 1 }?.let { -0.5f } ?: 0.0f
                    mTextPaint.isUnderlineText = item.fontUnderLine != null && 1 == item.fontUnderLine
                    mTextPaint.isStrikeThruText =
                        item.fontLineThrough != null && 1 == item.fontLineThrough

                }
            }

            mLastTextSize = mTextPaint.textSize
        }

    }

    /**
     * The element alpha is scaled by the colour's own transparency, for example fillColorTrans 0.5
     * and alpha 128 give 0.5*255*(128/255), which is 64.
     */
    override fun setThemeAlpha(alpha: Int) {
        super.setThemeAlpha(alpha)
        mTextSlotPaint.alpha = alpha
        mTextPaint.alpha = (fillColorTrans * 255 * (alpha / 255.0f)).toInt()
    }


    override fun updateData(data: ElementsData?) {
        super.updateData(data)
        // The layout is rebuilt before the text size below is applied, so it uses the paint size
        // in effect from earlier calls.
        initStaticLayout()

        data?.run {
            textStyle?.let { item ->
                mTextPaint.textSize = (if (item.fontSize == null) {
                    0f
                } else {
                    item.fontSize?.toFloat()
                }) ?: 0.0f

                val fontColor = if (StringUtils.isEmpty(item.fontColor)) {
                    StringUtils.changeColor(NewTemplateManage.getTemplateColorScheme()?.text)
                } else {
                    StringUtils.changeColor(item.fontColor)
                }
                try {
                    fillColorTrans = StringUtils.getTrans(fontColor)
                    mTextPaint.color = Color.parseColor(fontColor)
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }
        }
    }

    override fun updateViewBox(t: Transform, b: Bounds){
        super.updateViewBox(t, b)

        // The wrap width comes from viewBox.width(), so a changed box needs a new layout.
        initStaticLayout()
        mElementBean?.run {
            textStyle?.run {
                mTextPaint.textSize = (if (fontSize == null) {
                    0f
                } else {
                    fontSize?.toFloat()
                }) ?: 0.0f
            }
        }
    }

    /**
     * Applies a template colour only when the element has no colour of its own; explicit colours
     * are left untouched.
     */
    fun setTextColorScheme(frontColor: String) {
        val fontColor = mElementBean?.textStyle?.fontColor

        //兼容模版配色功能
        if (fontColor.isNullOrEmpty()) {
            try {
                val s = StringUtils.changeColor(frontColor)
                fillColorTrans = StringUtils.getTrans(s)
                mTextPaint.color = Color.parseColor(s)
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //绘制预览边框
        canvas.save()
        canvas.save()
        canvas.concat(mMatrix)
        if (Configuration.DEBUG) {
            // Debug-only frame widened by 5dp on each side.
            canvas.drawRect(
                viewBox.left - 5.dp2px,
                viewBox.top,
                viewBox.right + 5.dp2px,
                viewBox.bottom,
                mTextSlotPaint
            )
        }
        canvas.restore()
        canvas.concat(getVerticalMatrix())
        mStaticLayout?.draw(canvas)
        canvas.restore()
    }

    /**
     * Maps textHorizontalAlign 0, 1 and 2 to start, centre and end; null or any other value falls
     * back to start.
     */
    private fun getAlign(): Layout.Alignment {
        return when (mElementBean?.textStyle?.textHorizontalAlign) {
            0 -> Layout.Alignment.ALIGN_NORMAL
            1 -> Layout.Alignment.ALIGN_CENTER
            2 -> Layout.Alignment.ALIGN_OPPOSITE
            else -> Layout.Alignment.ALIGN_NORMAL
        }
    }

    /**
     * Starts from mMatrix and pre-translates in the layout's own coordinates; with a box height of
     * 300 and a layout height of 200, value 1 shifts down 50 and value 2 shifts down 100, while 0,
     * null or any other value adds no shift.
     */
    private fun getVerticalMatrix(): Matrix {
        val matrix = Matrix().apply {
            reset()
            preConcat(mMatrix)
        }
        when (mElementBean?.textStyle?.textVerticalAlign) {
            0 -> {
                matrix.preTranslate(0f, 0f)
            }
            1 -> {
                mElementBean?.transform?.run {
                    matrix.preTranslate(0f, (viewBox.height() - measureHeight) / 2)
                }
            }
            2 -> {
                mElementBean?.run {
                    transform?.run {
                        matrix.preTranslate(0f, viewBox.height() - measureHeight)
                    }
                }
            }
        }
        return matrix
    }

    /**
     * Wraps at the viewBox width plus 10; if the element or its data is null, mStaticLayout
     * becomes null and onDraw draws no text.
     */
    private fun initStaticLayout() {
        mStaticLayout =
            mElementBean?.let {
                it.data?.let { it1 ->
                    getStaticLayout(it1, mTextPaint, (viewBox.width()).toInt() + 10, getAlign())
                }
            }
        mStaticLayout?.let {
            measureWidth = it.width.toFloat()
            measureHeight = it.height.toFloat()
        }
    }

    private fun getStaticLayout(
        it: String,
        paint: TextPaint,
        width: Int,
        align: Layout.Alignment = getAlign()
    ): StaticLayout {
        // Both branches use a spacing multiplier of 1, an extra 1px between lines and no font
        // padding, so line heights match across API levels.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val builder = StaticLayout.Builder.obtain(it, 0, it.length, paint, width)
            builder.setLineSpacing(1f, 1f)
            builder.setIncludePad(false)
            builder.setAlignment(align)
            builder.build()
        } else {
            StaticLayout(
                it,
                paint,
                width,
                align,
                1f,
                1f,
                false
            )
        }
    }

    /**
     * Clears the typeface first, so a missing or unloadable font leaves the default typeface; the
     * layout is rebuilt here only when a typeface loads.
     */
    fun trySetContent(fontUrl: String) {
        mTextPaint.typeface = null
        mTextSlotPaint.color = Color.GRAY
        val fileLocalFilePath =
            CacheManager.getFileLocalFilePath(
                context,
                fontUrl,
                ElementMold.FONT.value
            )
        // The font is applied only in add mode, even when the file is already cached.
        if (FileUtils.isFileExists(fileLocalFilePath)) {
            if (isAddType) {
                val typeFace = getTypeFace(fileLocalFilePath)
                typeFace?.let {
                    mTextPaint.typeface = it
                    initStaticLayout()
                }
            }
        }
    }

    /**
     * Returns null and logs the error when the file cannot be turned into a typeface.
     */
    fun getTypeFace(path: String): Typeface? {
        var typeface: Typeface?
        try {
            typeface = Typeface.createFromFile(path)
        } catch (e: Exception) {
            JalvetecLogger.d("failed $e ")
            typeface = null
        }
        return typeface
    }

}
