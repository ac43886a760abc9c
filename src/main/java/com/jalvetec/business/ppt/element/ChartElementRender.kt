package com.jalvetec.business.ppt.element

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint

import com.jalvetec.business.ppt.bean.Bounds
import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.bean.Transform
import com.jalvetec.business.ppt.enum_.ElementMold
import com.jalvetec.business.ppt.scene.BaseElementRender
import com.jalvetec.modulecache.manager.CacheManager

/**
 * 图表渲染：图表下载或生成后保存为图片，按viewBox大小绘制该图片
 */
class ChartElementRender(val context: Context, mElementBean: ElementsData?) : BaseElementRender(mElementBean) {

    private var mChartBitmap: Bitmap? = null

    private val mPaintBit: Paint by lazy {
        Paint()
    }

    private val mViewBoxMatrix = Matrix()

    init {
        updateData(mElementBean)
    }

    override fun setThemeAlpha(alpha: Int) {
        super.setThemeAlpha(alpha)
        mPaintBit.alpha = alpha
    }

    override fun updateData(data: ElementsData?) {
        super.updateData(data)
        // 图表图片以imgUrl为键缓存，没有imgUrl时用图表数据
        val key = data?.imgUrl ?: data?.data ?: return
        val localPath = CacheManager.getFileLocalFilePath(context, key, ElementMold.FILETYPE_CHART.value)
        mChartBitmap = BitmapFactory.decodeFile(localPath)
        calcViewBox()
    }

    override fun updateViewBox(t: Transform, b: Bounds) {
        super.updateViewBox(t, b)
        calcViewBox()
    }

    private fun calcViewBox() {
        mChartBitmap?.run {
            mViewBoxMatrix.setScale(viewBox.width() / width, viewBox.height() / height)
        }
    }

    override fun release() {
        mChartBitmap?.recycle()
        mChartBitmap = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        canvas.concat(mMatrix)
        mChartBitmap?.run {
            if (!isRecycled) {
                canvas.drawBitmap(this, mViewBoxMatrix, mPaintBit)
            }
        }
        canvas.restore()
    }
}
