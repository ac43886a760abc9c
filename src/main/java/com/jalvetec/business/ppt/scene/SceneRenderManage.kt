/*
 * Manages one SceneRender per topic id in a HashMap that is also handed to every SceneRender and
 * to SceneRenderLifecycle, so all of them see the same registrations. initData must run first: it
 * builds the root render for the tree, preloads it, registers it under the tree id and runs the
 * lifecycle for that tree. Page transforms walk the topic path, reset or clear each render's
 * matrix, then pass the topic to TransformPageHelper and the lifecycle. Element edits, layer moves
 * and taps go to the render of NewTemplateManage.curTopic. Group elements get a render of their
 * own, registered under their topic id.
 */
package com.jalvetec.business.ppt.scene

import android.graphics.Canvas
import com.jalvetec.business.ppt.bean.Bounds
import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.bean.TemplateTopicTree
import com.jalvetec.business.ppt.bean.Transform
import com.jalvetec.business.ppt.element.GroupElementRender
import com.jalvetec.business.ppt.element.SVGElementRender
import com.jalvetec.business.ppt.element.TextElementRender
import com.jalvetec.business.ppt.enum_.ElementMold
import com.jalvetec.business.ppt.enum_.LayerSetModel
import com.jalvetec.business.ppt.enum_.PPTModel
import com.jalvetec.business.ppt.layer.helper.TransformPageHelper
import com.jalvetec.business.ppt.layer.helper.getTopicTreePath
import com.jalvetec.business.ppt.manage.NewTemplateManage
import com.jalvetec.laihuacommon.base.AppContext
import java.util.ConcurrentModificationException

/**
 * 画布渲染代理类
 */
class SceneRenderManage {

    private var mRootSceneRender: SceneRender? = null
    private var mTransformPageHelper: TransformPageHelper? = null
    /**
     * Keyed by topic id. The same instance is passed to each SceneRender and to the lifecycle, so
     * entries added or removed here are seen by them too.
     */
    private val mAllSceneRenderHastMap = HashMap<String, SceneRender>()
    /**
     * Created on first use and bound to the map above, so it always works on the live set of
     * renders.
     */
    private val mSceneRenderLifecycle by lazy {
        SceneRenderLifecycle(mAllSceneRenderHastMap)
    }
    private var mPPTModel = PPTModel.DEMO_MODEL

    companion object {
        /**
         * How many entries at the end of a topic path keep their matrix (restMatrix) in
         * updateMatrix. Earlier entries are cleared.
         */
        const val CACHE_RENDER_COUNT = 4
    }

    fun setSelElement(sel: ElementsData) {

    }

    /**
     * Only the root render is drawn here. Before initData has run this does nothing.
     */
    fun onDraw(canvas: Canvas) {
        mRootSceneRender?.onDraw(canvas)
    }

    fun initData(
        tree: TemplateTopicTree,
        mTransformHelper: TransformPageHelper,
        pptModel: PPTModel,
    ) {
        mPPTModel = pptModel
        mTransformPageHelper = mTransformHelper
        mRootSceneRender =
            SceneRender(context = AppContext, topicTree = tree, allSceneRender = mAllSceneRenderHastMap)
        mRootSceneRender?.preLoad()
        // Registering the root under tree.id lets getSceneRender and getCurrtSceneRender find it
        // when the current topic is the root.
        mAllSceneRenderHastMap[tree.id] = mRootSceneRender!!
        mSceneRenderLifecycle.executeLifeCycle(tree)
    }

    fun executePageTransform(topicTree: TemplateTopicTree) {
        val topicTreeList = getTopicTreePath(topicTree)
        // Matrices are updated before the helper applies the transform and before the lifecycle
        // runs for the new topic.
        updateMatrix(topicTreeList)
        mTransformPageHelper?.updateCurTopicMatrix(topicTree)
        mTransformPageHelper?.executePageTransform(topicTree)
        mSceneRenderLifecycle.executeLifeCycle(topicTree)
    }

    fun getSceneRender(topic: String) = mAllSceneRenderHastMap[topic]


    private fun updateMatrix(topicTreeList: List<TemplateTopicTree>) {
        val size = topicTreeList.size
        if (size > 0) {
            // Walks from the end of the path. With 6 topics, size - CACHE_RENDER_COUNT = 2, so
            // indexes 5 to 2 are reset and 1 and 0 are cleared. With 3 topics the bound is -1, so
            // all are reset. Ids with no registered render are skipped.
            for (i in size - 1 downTo 0) {
                val topicTree = topicTreeList[i]
                val sceneRender = mAllSceneRenderHastMap[topicTree.id]
                if (i >= size - CACHE_RENDER_COUNT) {
                    sceneRender?.restMatrix()
                } else {
                    sceneRender?.clearMatrix()
                }
            }
        } else {
            // 重置所有
            mAllSceneRenderHastMap.entries.forEach {
                it.value.restMatrix()
            }
        }
    }

    private fun getCurrtSceneRender(): SceneRender? {
        // With no current topic the lookup uses a null key and returns null, so every caller that
        // forwards through this does nothing.
        val topicId = NewTemplateManage.curTopic?.id
        return mAllSceneRenderHastMap[topicId]
    }

    /**
     * Returns the first id whose element has the topic element type, calling findElement again for
     * the match. Returns null for a null list or when nothing matches.
     */
    fun getTopicShape(mElements: List<String>?): ElementsData? {
        mElements?.forEach {
            if (NewTemplateManage.findElement(it)?.elementType == ElementMold.ELEMENTTYPE_TOPIC.value) {
                return NewTemplateManage.findElement(it)
            }
        }
        return null
    }

    fun addElement(element: ElementsData?, topic: TemplateTopicTree?) {
        // 1.如果是组合元素添加组合元素
        if (element != null && element.isGroupElementRender && topic != null) {
            val addSceneRender = SceneRender(context = AppContext, topicTree = topic, allSceneRender = mAllSceneRenderHastMap)
            addSceneRender.preLoad()
            mAllSceneRenderHastMap[topic.id] = addSceneRender
            val curtSceneRender = getCurrtSceneRender()// 主题元素在主SeneRender初始化
            curtSceneRender?.addElement(element, addSceneRender)
            NewTemplateManage.curTopic?.let { mSceneRenderLifecycle.executeLifeCycle(it) }
            return
        }
        // 2.添加主题元素
        if (element != null) {
            val curtSceneRender = getCurrtSceneRender()// 主题元素在主SeneRender初始化
            curtSceneRender?.addElement(element, null)
        }
    }

    fun deleteElement(element: ElementsData?) {
        // For a group, the topic-shape element in its content gives enterPage, the page topic id.
        // That render is fetched before it is removed, its view is destroyed, and then it is
        // passed along when the current render deletes the element. Without a topic shape or
        // enterPage, nothing is deleted.
        if (element != null && element.isGroupElementRender) {
            val topicShape = getTopicShape(element.groupData?.content)
            val pageTopicId = topicShape?.enterPage
            if (!pageTopicId.isNullOrEmpty()) {
                val sceneRender = mAllSceneRenderHastMap[pageTopicId]
                mSceneRenderLifecycle.executeViewDestroy(pageTopicId)
                mAllSceneRenderHastMap.remove(pageTopicId)
                if (!element.refId.isNullOrEmpty()) {
                    getCurrtSceneRender()?.deleteElement(element.refId!!, sceneRender)
                }
            }
        } else if (!element?.refId.isNullOrEmpty()) {
            getCurrtSceneRender()?.deleteElement(element?.refId!!, null)
        }
    }

    fun updateElement(elementId: String?, elEditors: List<ElementsData>, isAdvanceEdit: Boolean) {
        // A null elementId returns from the method before anything is called.
        getCurrtSceneRender()?.updateElement(elementId ?: return, elEditors, isAdvanceEdit)
    }

    fun updatePage(pageTopicId: String?, pageTransform: Transform?) {
        getCurrtSceneRender()?.updatePage(pageTopicId, pageTransform)
    }

    fun updateLayer(elementID: String?, layerSetModel: LayerSetModel) {
        // Null or empty ids are ignored. Otherwise each LayerSetModel value maps to exactly one
        // call on the current render.
        if (elementID.isNullOrEmpty()) return
        when (layerSetModel) {
            LayerSetModel.LAYER_TOP -> {
                getCurrtSceneRender()?.onTopElement(elementID)
            }
            LayerSetModel.LAYER_BOTTOM -> {
                getCurrtSceneRender()?.onBottomElement(elementID)
            }
            LayerSetModel.LAYER_UP -> {
                getCurrtSceneRender()?.moveUpElement(elementID)
            }
            LayerSetModel.LAYER_DOWN -> {
                getCurrtSceneRender()?.moveDownElement(elementID)
            }
            LayerSetModel.LAYER_DEFAULT -> {
                getCurrtSceneRender()?.refreshSort()
            }
        }
    }

    fun swapPage(fromPage: TemplateTopicTree, toPage: TemplateTopicTree) {
        // The stack topic of the two pages is rebuilt; if neither page is one, toPage is used.
        // After the jump, its children and elements are emptied and preloaded again. Views of the
        // page and its direct child topics are destroyed before the lifecycle runs for it again.
        val swapPage = if (fromPage.isStackTopic) fromPage else toPage
        NewTemplateManage.jumpTopic(swapPage.id)
        mAllSceneRenderHastMap[swapPage.id]?.mChildList?.clear()
        mAllSceneRenderHastMap[swapPage.id]?.mElements?.clear()
        mAllSceneRenderHastMap[swapPage.id]?.preLoad()
        mSceneRenderLifecycle.executeViewDestroy(swapPage.id)
        swapPage.childTopic?.forEach {
            mSceneRenderLifecycle.executeViewDestroy((it.id))
        }
        mSceneRenderLifecycle.executeLifeCycle(swapPage)
    }

    fun updateGroupElement(groupId: String, elements: List<ElementsData>) {
        getCurrtSceneRender()?.updateElementViewBox(groupId, elements)
    }
    fun updateSingleElement(refId: String,t:Transform,b:Bounds) {
        getCurrtSceneRender()?.updateElementViewBox(refId, t,b)
    }

    fun onScale(fX: Float, fy: Float): Boolean? {
        // Topics flagged isZoomAreaTopic or isVideoTopic use their parent's render. Returns null
        // when there is no current topic or no render is registered for it.
        val topicId = NewTemplateManage.curTopic?.let {
            if (it.isZoomAreaTopic || it.isVideoTopic) {
                it.parentId
            } else {
                it.id
            }
        }
        val curtSceneRender = mAllSceneRenderHastMap[topicId]
        return curtSceneRender?.onScale(fX, fy)
    }

    fun onDoubleTap(touchX: Float, touchY: Float): Boolean? {
        // Same topic routing as onScale.
        val topicId = NewTemplateManage.curTopic?.let {
            if (it.isZoomAreaTopic || it.isVideoTopic) {
                it.parentId
            } else {
                it.id
            }
        }
        val curtSceneRender = mAllSceneRenderHastMap[topicId]
        return curtSceneRender?.onDoubleTap(touchX, touchY)
    }

    fun onSingleTap(touchX: Float, touchY: Float, pptModel: PPTModel, isLongPress: Boolean): Boolean? {
        // Same topic routing as onScale. pptModel and isLongPress are passed through unchanged.
        val topicId = NewTemplateManage.curTopic?.let {
            if (it.isZoomAreaTopic || it.isVideoTopic) {
                it.parentId
            } else {
                it.id
            }
        }
        val curtSceneRender = mAllSceneRenderHastMap[topicId]
        return curtSceneRender?.onSingleTap(touchX, touchY, pptModel,isLongPress)
    }

    fun onRelease() {
        // If the map changes during iteration, the exception is caught and printed, and renders
        // after that point are not released.
        try {
            mAllSceneRenderHastMap.entries.forEach {
                it.value.release()
            }
        } catch (e: ConcurrentModificationException) {
            e.printStackTrace()
        }
    }

    fun setColorScheme(themeColor: String, subThemeColor: String, borderColor: String, textColor: String) {
        // Every registered render is updated, not only the current one.
        mAllSceneRenderHastMap.entries.forEach {
            val sceneRender = it.value
            // Only group, topic shape and text renders take the scheme; groups get all four colors,
            // topic shapes the shape colors, text only the text color.
            for (next in sceneRender.mElements) {
                if (next is GroupElementRender){
                    next.setColorScheme(themeColor, subThemeColor, borderColor, textColor)
                } else if (next is SVGElementRender) {
                    next.setTopicColorScheme(themeColor, subThemeColor, borderColor)
                } else if (next is TextElementRender){
                    next.setTextColorScheme(textColor)
                }
            }
        }
    }
}
