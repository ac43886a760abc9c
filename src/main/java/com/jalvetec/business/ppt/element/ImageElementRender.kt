/*
 * Draws one image element of a slide. updateData takes the element's image address, or the data of
 * NewTemplateManage.topicShapeElement when that address is empty. It uses the address as a file
 * path if the file exists, and otherwise uses the CacheManager path. The bitmap comes from
 * LHRenderCacheManager, which decodes and stores it on a miss. calcViewBox builds mViewBoxMatrix
 * to stretch the bitmap to viewBox, and onDraw applies mMatrix and then that matrix.
 */
package com.jalvetec.business.ppt.element

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint

import com.jalvetec.business.ppt.bean.Bounds
import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.bean.Transform
import com.jalvetec.business.ppt.enum_.ElementMold
import com.jalvetec.business.ppt.manage.NewTemplateManage
import com.jalvetec.business.ppt.scene.BaseElementRender
import com.jalvetec.laihuapublic.constants.Configuration
import com.jalvetec.laihuapublic.manager.LHRenderCacheManager
import com.jalvetec.laihuapublic.utils.FileUtils
import com.jalvetec.modulecache.manager.CacheManager

class ImageElementRender(
    val context: Context,
    mElementBean: ElementsData?,
    val isThumbnailRender:Boolean
) : BaseElementRender(mElementBean) {

    private var mImgLocalPath: String? = null

    private var mBitAll:Bitmap? =null

    private val mPaintBit:Paint by lazy {
        Paint()
    }

    private val mViewBoxMatrix =  Matrix()

    private val mPaint: Paint by lazy {
        Paint().apply {
            style = Paint.Style.STROKE
            color = Color.GREEN
            strokeWidth = 3f
            isAntiAlias = true
        }
    }

    private val mPaintTitle: Paint by lazy {
        Paint().apply {
            style = Paint.Style.STROKE
            color = Color.GREEN
            strokeWidth = 1f
            textSize = 45f
            isAntiAlias = true
        }
    }

    /**
     * Placed after the field initializers, so mViewBoxMatrix already exists when updateData
     * reaches calcViewBox.
     */
    init {
        updateData(mElementBean)
    }

    /**
     * The alpha is stored on all three paints, so it applies to every later draw, including the
     * debug outlines.
     */
    override fun setThemeAlpha(alpha: Int) {
        super.setThemeAlpha(alpha)
        mPaint.alpha=alpha
        mPaintTitle.alpha=alpha
        mPaintBit.alpha=alpha
    }

    override fun updateData(data: ElementsData?) {
        super.updateData(data)
        // A null element or a null address leaves the previous bitmap and matrix in place.
        data?.let {
            var imageUrl = if(data.data.isNullOrEmpty()){
                NewTemplateManage.topicShapeElement?.data
            }else{
                data.data
            }
            imageUrl?.run {
                //判断是否是本地
                val imgLocalPath = if(FileUtils.isFileExists(this)) this else CacheManager.getFileLocalFilePath(context, this, ElementMold.FILETYPE_IMG.value)
                imgLocalPath?.run {
                    mImgLocalPath = imgLocalPath
                    // If decoding fails, mBitAll becomes null while mImgLocalPath keeps the new
                    // path, so calcViewBox is skipped and nothing is drawn.
                    mBitAll = getBitMap(imgLocalPath)
                    mBitAll?.run {
                        calcViewBox()
                    }
                }
            }
        }
    }

    private fun getBitMap(imgLocalPath:String):Bitmap?{
        val cacheBitmap = LHRenderCacheManager.getBitmapCache(imgLocalPath)
        if(cacheBitmap == null){
            // A failed decode returns null and is not cached, so the next call reads the file
            // again.
            val bit = BitmapFactory.decodeFile(imgLocalPath)
            bit?.run {
                LHRenderCacheManager.putBitmap(imgLocalPath,bit)
            }
            return bit
        }
        return cacheBitmap
    }

    override fun updateViewBox(t: Transform, b: Bounds) {
        super.updateViewBox(t, b)
        // Reruns after the base class updates viewBox, so the bitmap stretch follows the new
        // bounds.
        calcViewBox()
    }

    /**
     * 更新viewbox的矩阵缩放
     * */
    private fun calcViewBox(){
        mBitAll?.run {
            val bitWidth = width
            val bitHeight = height
            // The scale is only set when the sizes differ; the matrix is reset to identity when
            // they match. For example, a 200x100 bitmap drawn into a 400x100 viewBox gets a scale
            // of 2.0 by 1.0. Both sizes are truncated to whole pixels first.
            if(bitWidth != viewBox.width().toInt() || bitHeight != viewBox.height().toInt()){
                val scaleX = viewBox.width().toInt().toFloat()/bitWidth
                val scaleY = viewBox.height().toInt().toFloat()/bitHeight
                mViewBoxMatrix.setScale(scaleX,scaleY)
            }else{
                mViewBoxMatrix.reset()
            }
        }
    }

    override fun release() {
        mImgLocalPath?.let {
            // Only the cache entry is removed, and mBitAll still refers to the bitmap.
            LHRenderCacheManager.removeBitmap(it)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // save and restore keep mMatrix from affecting whatever draws on this canvas afterwards.
        canvas.save()
        canvas.concat(mMatrix)
        mBitAll?.run {
            // Drawing a recycled bitmap throws, so one recycled elsewhere is skipped.
            if(!isRecycled){
                canvas.drawBitmap(this,mViewBoxMatrix, mPaintBit)
            }
        }
        if(Configuration.DEBUG) {
            canvas.drawRect(viewBox, mPaint)
            // The text starts at the viewBox centre rather than being centred on it, and the
            // stroke paint outlines the glyphs.
            canvas.drawText(mElementBean?.title?:"", viewBox.width()/2,viewBox.height()/2 , mPaintTitle)
        }
        canvas.restore()
    }
}
