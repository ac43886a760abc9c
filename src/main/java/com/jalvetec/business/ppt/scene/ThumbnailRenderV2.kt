/*
 * Draws one node of a topic tree as a thumbnail scene and builds a matching tree of renders
 * beneath it. Construction computes the node's matrix. preLoad then registers each render in the
 * shared id map, sets its view box, and recursively creates, preloads and places one child render
 * per child topic. Each onDraw reads the current topic from ThumbnailLoadManage and collects up to
 * two of its ancestor ids. It then draws the matching elements under this node's matrix and draws
 * the children after them, so they inherit that matrix. release releases element renders and then
 * empties both lists.
 */
package com.jalvetec.business.ppt.scene

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF

import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.bean.TemplateTopicTree
import com.jalvetec.business.ppt.manage.NewTemplateManage
import com.jalvetec.business.ppt.manage.thumbnail.ThumbnailLoadManage

import java.util.concurrent.CopyOnWriteArrayList

class ThumbnailRenderV2(
    context: Context,
    mTopicTree: TemplateTopicTree?,
    private val hashSceneRender: HashMap<String, ThumbnailRenderV2>?) : BaseSceneRender(context, mTopicTree) {

    private var mCurrtTree : TemplateTopicTree? = null
    /**
     * Holds the ids of the current topic's parent and grandparent; it is cleared and refilled on
     * every onDraw before drawElements reads it.
     */
    private var mParentIdList = CopyOnWriteArrayList<String>()

    init {
        mTopicTree?.let { calcMatrix(it) }
    }

    override fun preLoad() {

        mTopicTree?.let {
            // Every render in the tree shares the same map, so after the root's preLoad it maps
            // each topic id to its render; a repeated id keeps the render put last.
            hashSceneRender?.put(it.id, this)

            it.bounds?.let {
                viewBox = RectF(0f, 0f, it.width, it.height)
            }

            it.childTopic?.forEach {
                // The init block has already run calcMatrix once, before any view box was set;
                // here it runs again after the child's preLoad has set its view box from the topic
                // bounds.
                val childRender = ThumbnailRenderV2(context, it, hashSceneRender)
                childRender.preLoad()
                childRender.calcMatrix(it)
                mChildList.add(childRender)
            }

        }
    }

    private fun isAddType(ref: String?) : Boolean {
        if (ref == null) return false
        NewTemplateManage.rootTopic?.elements?.let {
            return it.contains(ref)
        }
        return false
    }

    companion object {
        const val TRANSFORM = 255

        private val TAG = ThumbnailRenderV2::class.simpleName

        fun getTAG() = TAG
    }

    fun clearMatrix() {
        mMatrix.reset()
    }

    fun restMatrix() {
        // Copies tempMatrix back into mMatrix, whereas clearMatrix sets mMatrix to identity.
        mMatrix.set(tempMatrix)
    }

    override fun onDraw(canvas: Canvas) {

        canvas.save()
        canvas.concat(mMatrix)
        mCurrtTree = ThumbnailLoadManage.mCurrtTopic
        mParentIdList.clear()
        // The current topic is read again on every draw, so a change of focus shows on the next
        // frame without rebuilding the tree.
        getParentIds(mCurrtTree, 0)
        drawElements(canvas)
        drawChild(canvas)
        canvas.restore()
    }

    fun drawChild(canvas: Canvas) {
        canvas.save()

        mChildList.forEach {
            it.onDraw(canvas)
        }

        canvas.restore()
    }

    private fun getParentIds(selTree: TemplateTopicTree?, index: Int) {
        // index counts the ancestors added, and stopping at 2 keeps at most the parent and
        // grandparent; for topics R > A > B > C with C current, the list becomes B, A.
        if (selTree == null || selTree.parentTopic == null || index >= 2) {
            return
        }
        selTree.parentTopic?.id?.let { mParentIdList.add(it) }
        getParentIds(selTree.parentTopic, index + 1)
    }

    fun drawElements(canvas: Canvas) {
        canvas.save()
        mElements.forEach {
            val mElementBean = it.mElementBean
            // Group element renders take the page id from their topic shape and all others from
            // their own bean; a null bean leaves refId null.
            val refId = if (mElementBean != null && mElementBean.isGroupElementRender) {
                it.getTopicShape()?.enterPage
            } else mElementBean?.enterPage

            //过滤父类elements并绘制对应的element
            mParentIdList.forEach { id ->
                if (id == refId) {
                    it.hideOther = true
                    it.onDraw(canvas)
                }
            }

            //绘制当前专注frame的elements
            if (mCurrtTree?.id == refId) {
                it.hideOther = true
                it.onDraw(canvas)
            }

            //如果是子增scene
            if (mCurrtTree?.topicType == 3) {
                // Each rule that matches draws the element again, with hideOther set for that
                // draw; only this branch ends the element's checks with return@forEach, which
                // skips the plain-scene rule below.
                if (mCurrtTree?.parentTopic?.elements?.contains(mElementBean?.refId) == true) {
                    it.hideOther = false
                    it.onDraw(canvas)
                    return@forEach
                }
            }

            //如果是普通scene
            if (mCurrtTree?.id == mTopicTree?.id) {
                if (mCurrtTree?.elements?.contains(mElementBean?.refId) == true) {
                    it.hideOther = false
                    it.onDraw(canvas)
                }
            }

        }
        canvas.restore()
    }

    fun release() {

        // Releases the element renders of each direct child, then this render's own, before both
        // lists are emptied.
        mChildList.forEach { it.mElements.forEach { render ->
            render.release()
        } }

        mElements.forEach {
            it.release()
        }
        mChildList.clear()
        mElements.clear()

    }

    fun thumbnailUpdateElement(
        elementID: String?,
        elementsData: List<ElementsData>,
        isAdvanceEdit: Boolean
    ) {
       if (elementID == null) return

       // mSelElement becomes null when no element has this refId, and updateElement is still
       // called in that case.
       mSelElement = mElements.find {
           return@find it.mElementBean?.refId == elementID
       }
       updateElement(elementID, elementsData, isAdvanceEdit)
       // A single entry uses its own transform and bounds, which must be non-null or !! throws;
       // zero or several entries go to the list overload.
       if (elementsData.size == 1) {
           val transform = elementsData[0].transform!!
           val bounds = elementsData[0].bounds!!
           updateElementViewBox(elementID, transform, bounds)
       } else {
           updateElementViewBox(elementID, elementsData)
       }
   }

    override fun isThumbnailRender()  = true

    override fun setUserVisibleHint(isVisible: Boolean) {

    }

}
