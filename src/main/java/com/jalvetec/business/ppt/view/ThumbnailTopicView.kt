/*
 * Shows a page thumbnail. showThumbnailPicture looks up a cached bitmap by template id plus page
 * id and requests a redraw. onDraw then paints that bitmap, or a placeholder, at the view's
 * top-left corner. saveThumbnailLocal writes the current bitmap to a path from ThumbnailManage and
 * records that path with NewTemplateManage.
 */
package com.jalvetec.business.ppt.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.jalvetec.business.R
import com.jalvetec.business.ppt.manage.NewTemplateManage
import com.jalvetec.business.ppt.manage.thumbnail.ThumbnailManage
import com.jalvetec.business.ppt.scene.SceneRender
import com.jalvetec.laihuapublic.manager.LhBitmapManager

class ThumbnailTopicView : View {

    private var mSceneRender: SceneRender? = null
    private val mBoundWidth = 1920
    private val mBoundHeight = 1080
    private val mBitmapMatrix = Matrix()
    private var mTopicBitmap: Bitmap? = null
    private var isCreating = false
    private var mPageId: String? = null
    /**
     * Decoded once per view instance, because the property initializer runs during construction.
     */
    private val placeholderBitmap =BitmapFactory.decodeResource(resources, R.mipmap.placeholder_thhumbnail)
    private val mPaint  = Paint()

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Either bitmap is drawn at its own pixel size from (0,0), so nothing scales it to the
        // view's bounds.
        if(mTopicBitmap==null){
            canvas?.drawBitmap(placeholderBitmap, 0f, 0f, mPaint)
        }else{
            canvas?.drawBitmap(mTopicBitmap!!, 0f, 0f, mPaint)
        }
    }

    fun showThumbnailPicture(topicId: String,isUpdate:Boolean) {
        // The lookup can return null, which makes onDraw fall back to the placeholder; isUpdate
        // does not change this lookup.
        mTopicBitmap = LhBitmapManager.getBitmap(getBitmapKey(topicId))
        invalidate()
    }

    private fun getBitmapKey(pageId: String?):String{
        // The key is plain concatenation: template "t1" and page "p2" give "t1p2", and a null page
        // id adds the text "null".
        return NewTemplateManage.templateId + pageId
    }

    /**
     *  保存本地并且同步外部图片对应的ThumbnailView图片
     */
    private fun saveThumbnailLocal() {
        // Nothing is saved unless both a page id and a bitmap are present.
        val pageId = mPageId ?: return
        val bitmap = mTopicBitmap ?: return
        val templateId = NewTemplateManage.templateId
        // A missing or empty template id falls back to the "000" suffix, so a path is still built.
        val suffix = if (templateId.isNullOrEmpty()) "000" else templateId
        val path =  ThumbnailManage.getThumbnailPath(suffix, pageId)
        ThumbnailManage.saveThumbnail(bitmap,path)
        NewTemplateManage.updateThumbnail(pageId,path)
    }

}
