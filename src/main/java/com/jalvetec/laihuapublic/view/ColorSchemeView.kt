/*
 * Custom view that previews a five-color scheme. setTextColorScheme parses hex strings into paint
 * colors and a fixed-order list. onDraw fills the background, then draws a bordered main circle
 * with a smaller circle beside it, five equal color bands along the bottom fifth, and a bold
 * sample "Aa" at the bottom right. Every size is derived from the view's current width and height,
 * so the layout scales with the view.
 */
package com.jalvetec.laihuapublic.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import com.jalvetec.laihuapublic.utils.StringUtils

/**
 * 色系显示View
 */
class ColorSchemeView : View {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Border width in pixels: the main circle's outline is drawn as a circle with a radius 30 px
     * larger, placed behind it.
     */
    private val storkWidth by lazy {
        30
    }

    private var topicColor = Color.parseColor("#FFFFFF")
    private var subtopicColor = Color.parseColor("#A9A9A9")
    private var topicStork = Color.parseColor("#FFFFFF")
    private var textColor = Color.WHITE
    private var bgColor = Color.parseColor("#A9A9A9")

    /**
     * Holds the parsed colors in band order: background, theme, sub-theme, border, text. It stays
     * empty until setTextColorScheme runs, so no bands are drawn before then.
     */
    private val colorSchemes: MutableList<Int> = ArrayList<Int>()


    var mTopicPaint = Paint()
    var mTextPaint = TextPaint()

    init {
        // Converts 28sp to pixels using the current display metrics.
        mTextPaint.textSize=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,28f,resources.displayMetrics)
        mTextPaint.color=textColor
        mTextPaint.isFakeBoldText=true
    }
    /**
     * description 设置颜色方案
     */
    fun setTextColorScheme(
        bgColor: String,
        themeColor: String,
        subThemeColor: String,
        borderColor: String,
        tColor: String
    ) {

        topicColor = getSchemeColor(themeColor)
        subtopicColor = getSchemeColor(subThemeColor)
        this.bgColor = getSchemeColor(bgColor)
        topicStork = getSchemeColor(borderColor)
        this.textColor = getSchemeColor(tColor)
        mTextPaint.color=this.textColor

        // Clearing first keeps the list at exactly five entries across repeated calls; the new
        // colors appear on the next onDraw pass.
        colorSchemes.clear()
        colorSchemes.add(this.bgColor)
        colorSchemes.add(topicColor)
        colorSchemes.add(subtopicColor)
        colorSchemes.add(topicStork)
        colorSchemes.add(this.textColor)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas?.drawColor(bgColor)
        drawTopic(canvas)
        drawBottomColor(canvas!!)
        drawText(canvas)
    }

    private fun getSchemeColor(color: String) = Color.parseColor(StringUtils.changeColor(color))


    private fun drawTopic(canvas: Canvas?) {
        //绘制主题
        val radius: Float = width * 0.82F / 2
        mTopicPaint.color = topicStork
        var topicX = radius - 2 * radius * 0.16f
        var topicY = radius - 2 * radius * 0.36f

        canvas?.drawCircle(topicX, topicY, storkWidth + radius, mTopicPaint)
        mTopicPaint.color = topicColor
        canvas?.drawCircle(topicX, topicY, radius, mTopicPaint)

        //绘制次主题
        val subRadius: Float = width * 0.28F / 2
        mTopicPaint.color = subtopicColor
        canvas?.drawCircle(topicX+radius+storkWidth, subRadius - 2 * subRadius * 0.3F, subRadius, mTopicPaint)
    }

    private fun drawBottomColor(canvas: Canvas) {
        // Each band is a fifth of the width, one per list entry; for a 500×300 view the bands are
        // 100 px wide and span y = 240 to 300.
        var offsetX = width / 5F
        var offsetY = height * 0.2F
        var top = height - offsetY

        for ((i, color) in colorSchemes.withIndex()) {
            mTopicPaint.color = color
            canvas.drawRect(offsetX * i, top, offsetX * i + offsetX, height.toFloat(), mTopicPaint)
        }
        mTopicPaint.color = Color.parseColor("#F6DDF8")
        canvas.drawRect(0F, top + 2, width.toFloat(), top, mTopicPaint)
    }

    private fun drawText(canvas: Canvas?) {
        //绘制文字
        val offsetY = height * 0.2F
        val startY = height - offsetY
        // Right-aligns the sample text: x is the width minus the measured text width minus 20 px,
        // and the baseline sits 20 px above the top of the bands.
        val textWidth = mTextPaint.measureText("Aa")
        canvas?.drawText("Aa", width - textWidth - 20F, startY - 20F, mTextPaint)
    }

}
