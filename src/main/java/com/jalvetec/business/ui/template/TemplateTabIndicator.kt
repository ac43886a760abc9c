/*
 * Slides a bitmap made from the template_tab_indicator drawable beneath the tabs of a
 * MagicIndicator navigator while the pager scrolls. onPositionDataProvide stores each tab's
 * bounds. onPageScrolled interpolates mLineRect between the current tab and the next one and then
 * invalidates the view. onDraw paints the bitmap at the rect's top-left corner.
 */
package com.jalvetec.business.ui.template

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.jalvetec.business.R
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData

class TemplateTabIndicator : View, IPagerIndicator {

    var paint: Paint? = null
        private set
    var xOffset = 0f
    var yOffset = 0f
    private var indicatorWidth = 0
    private var indicatorHeight = 0
    private lateinit var bitmap: Bitmap
    /**
     * A null assignment is replaced with a LinearInterpolator, so the !! calls in onPageScrolled
     * cannot hit a null.
     */
    var startInterpolator: Interpolator? = LinearInterpolator()
        set(value) {
            field = value ?: LinearInterpolator()
        }
    var endInterpolator: Interpolator? = LinearInterpolator()
        set(value) {
            field = value ?: LinearInterpolator()
        }

    private val mLineRect = RectF()
    private var positionDataList: List<PositionData>? = null

    constructor(context: Context):super(context){
        init(context)
    }


    private fun init(context: Context) {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint?.style = Paint.Style.FILL

        // The indicator takes the drawable's intrinsic size, and the bitmap is rendered once at
        // that size.
        ContextCompat.getDrawable(context , R.drawable.template_tab_indicator)?.apply {
            indicatorWidth = intrinsicWidth
            indicatorHeight = intrinsicHeight
        }?.run {
            bitmap = toBitmap(indicatorWidth , indicatorHeight)
        }
    }


    override fun onDraw(canvas: Canvas) {
        // Only left and top of mLineRect are used, so the bitmap is always drawn at its own size.
        canvas.drawBitmap(bitmap, mLineRect.left, mLineRect.top, paint!!)

    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        positionDataList?.run {
            if (isNotEmpty()) {
                // 计算锚点位置
                val current = FragmentContainerHelper.getImitativePositionData(this, position)
                val next = FragmentContainerHelper.getImitativePositionData(this, position + 1)

                // Centres the indicator in the tab: for a tab with mLeft 100 and width 80 and an
                // indicator 20 wide, leftX = 100 + 30 = 130 and rightX = 100 + 50 = 150.
                val leftX = current.mLeft + (current.width() - indicatorWidth) / 2
                val nextLeftX = next.mLeft + (next.width() - indicatorWidth) / 2
                val rightX = current.mLeft + (current.width() + indicatorWidth) / 2
                val nextRightX = next.mLeft + (next.width() + indicatorWidth) / 2
                // With the linear interpolator, a positionOffset of 0.5 and a nextLeftX of 230,
                // left = 130 + 100 × 0.5 = 180.
                mLineRect.left = leftX + (nextLeftX - leftX) * startInterpolator!!.getInterpolation(
                    positionOffset
                )
                mLineRect.right = rightX + (nextRightX - rightX) * endInterpolator!!.getInterpolation(
                    positionOffset
                )
                // Anchors the indicator to the view's bottom edge and raises it by yOffset.
                mLineRect.top = height - indicatorHeight.toFloat() - yOffset
                mLineRect.bottom = height.toFloat() - yOffset
                invalidate()
            }
        }
    }

    override fun onPageSelected(position: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPositionDataProvide(dataList: List<PositionData>?) {
        // Only the bounds are stored, so the indicator moves on the next onPageScrolled call.
        positionDataList = dataList
    }
}
