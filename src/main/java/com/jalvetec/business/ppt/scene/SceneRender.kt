package com.jalvetec.business.ppt.scene

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF

import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.bean.TemplateTopicTree
import com.jalvetec.business.ppt.element.GroupElementRender
import com.jalvetec.business.ppt.enum_.GestureType
import com.jalvetec.business.ppt.enum_.PPTModel
import com.jalvetec.business.ppt.enum_.SceneAnimatModel
import com.jalvetec.business.ppt.manage.NewTemplateManage
import com.jalvetec.business.ppt.manage.SceneElementManage

import java.util.concurrent.CopyOnWriteArrayList

/**
 * 编辑/演示画布的页场景，按页树递归创建，每个节点以页id登记在共享的map中。
 * 当前页画出全部元素，祖先页只画通往当前页的主题图形，翻页动画中离开的页淡出
 */
class SceneRender(
    context: Context,
    topicTree: TemplateTopicTree?,
    private val allSceneRender: HashMap<String, SceneRender>
) : BaseSceneRender(context, topicTree) {

    private var mCurrtTree: TemplateTopicTree? = null
    //翻页动画中刚离开的页
    private var mLeaveTree: TemplateTopicTree? = null
    private val mParentIdList = CopyOnWriteArrayList<String>()

    init {
        mTopicTree?.let { calcMatrix(it) }
    }

    override fun preLoad() {
        mTopicTree?.let {
            allSceneRender[it.id] = this

            it.bounds?.let {
                viewBox = RectF(0f, 0f, it.width, it.height)
            }

            // 子页先预加载再算矩阵，整棵子树深度优先登记并确定大小
            it.childTopic?.forEach {
                val childRender = SceneRender(context, it, allSceneRender)
                childRender.preLoad()
                childRender.calcMatrix(it)
                mChildList.add(childRender)
            }
        }
    }

    fun clearMatrix() {
        mMatrix.reset()
    }

    fun restMatrix() {
        mMatrix.set(tempMatrix)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        canvas.concat(mMatrix)
        val curTree = NewTemplateManage.curTopic
        if (curTree?.id != mCurrtTree?.id) {
            mLeaveTree = mCurrtTree
            mCurrtTree = curTree
        }
        // 动画结束后不再画离开的页
        if (SceneElementManage.mSceneAlpha >= 255) {
            mLeaveTree = null
        }
        mParentIdList.clear()
        getParentIds(mCurrtTree)
        drawElements(canvas)
        mChildList.forEach {
            it.onDraw(canvas)
        }
        canvas.restore()
    }

    private fun getParentIds(selTree: TemplateTopicTree?) {
        var parent = selTree?.parentTopic
        while (parent != null) {
            mParentIdList.add(parent.id)
            parent = parent.parentTopic
        }
    }

    private fun drawElements(canvas: Canvas) {
        val curTree = mCurrtTree ?: return
        val isCurPage = curTree.id == mTopicTree?.id
        // 缩放区、视频页显示的是父页的内容
        val isShowParentPage = (curTree.isZoomAreaTopic || curTree.isVideoTopic) && curTree.parentId == mTopicTree?.id
        val isLeavePage = mLeaveTree != null && mLeaveTree?.id == mTopicTree?.id
        val sceneAlpha = SceneElementManage.mSceneAlpha
        mElements.forEach {
            val bean = it.mElementBean
            val enterPage = if (bean?.isGroupElementRender == true) it.getTopicShape()?.enterPage else bean?.enterPage
            when {
                isCurPage || isShowParentPage -> {
                    it.hideOther = false
                    // 进入下层时新页淡入，其余情况直接显示
                    it.setThemeAlpha(if (isCurPage && mLeaveTree != null && SceneElementManage.mSceneDirection == SceneAnimatModel.DOWN) sceneAlpha else 255)
                    it.onDraw(canvas)
                }
                enterPage != null && (enterPage == curTree.id || mParentIdList.contains(enterPage)) -> {
                    //通往当前页的主题图形
                    it.hideOther = true
                    it.setThemeAlpha(255)
                    it.onDraw(canvas)
                }
                isLeavePage -> {
                    it.hideOther = false
                    it.setThemeAlpha(255 - sceneAlpha)
                    it.onDraw(canvas)
                }
            }
        }
    }

    /**
     * 当前页上最上层的命中元素，组合按子元素的外框判断
     */
    private fun findTouchElement(touchX: Float, touchY: Float): BaseElementRender? {
        for (i in mElements.size - 1 downTo 0) {
            val render = mElements[i]
            if (render.mElementBean?.isGroupElementRender == true) {
                render.getGroupRenderViewBox()
            }
            if (render.isInRect(touchX, touchY, render.mMatrix, render.viewBox)) {
                return render
            }
        }
        return null
    }

    fun onSingleTap(touchX: Float, touchY: Float, pptModel: PPTModel, isLongPress: Boolean): Boolean {
        // 高级编辑时只能选中正在编辑的组合内的元素，画布上其他元素不响应
        if (pptModel == PPTModel.ADVANCED_MODEL || SceneElementManage.isAdvanceEditMode()) {
            return false
        }
        val bean = findTouchElement(touchX, touchY)?.mElementBean ?: return false
        if (!isLongPress) {
            SceneElementManage.mSelTopicListener?.onSelTopic(bean, GestureType.SINGTOP, touchX, touchY)
        }
        return true
    }

    fun onDoubleTap(touchX: Float, touchY: Float): Boolean {
        return onEnterPageGesture(touchX, touchY, GestureType.DOUBLETAP)
    }

    fun onScale(fx: Float, fy: Float): Boolean {
        return onEnterPageGesture(fx, fy, GestureType.SCALE)
    }

    /**
     * 双击或双指放大落在可进入的元素上：组合交给组合自己判断子元素，缩放区、视频直接带着进入页
     */
    private fun onEnterPageGesture(touchX: Float, touchY: Float, type: GestureType): Boolean {
        val render = findTouchElement(touchX, touchY) ?: return false
        if (render is GroupElementRender) {
            return if (type == GestureType.DOUBLETAP) render.onDoubleTap(touchX, touchY) else render.onScale(touchX, touchY)
        }
        val bean: ElementsData = render.mElementBean ?: return false
        if (bean.enterPage.isNullOrEmpty()) {
            return false
        }
        SceneElementManage.mSelTopicListener?.onSelTopic(bean, type, touchX, touchY)
        return true
    }

    fun release() {
        mElements.forEach {
            it.release()
        }
        mElements.clear()
        mChildList.clear()
    }

    override fun isThumbnailRender() = false

    override fun setUserVisibleHint(isVisible: Boolean) {

    }
}
