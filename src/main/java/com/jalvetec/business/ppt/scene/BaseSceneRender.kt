/*
 * Keeps the element renderers and child scenes for one topic-tree page and builds the matrix that
 * places the page on a canvas. onViewCreate turns each element reference in mTopicTree into a
 * renderer through addElementData, which appends it to mElements. mElements is the draw order:
 * normal elements come first, by zIndex, and zoom-area renderers are kept after them. The edit
 * callbacks find renderers by refId and then reorder, update or remove them in that list.
 * updatePage and updateSceneViewBox push changed transforms and bounds down to child scenes in
 * mChildList, and calcMatrix rebuilds mMatrix from the transform and viewBox.
 */
package com.jalvetec.business.ppt.scene

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import com.jalvetec.business.ppt.bean.Bounds
import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.bean.TemplateTopicTree
import com.jalvetec.business.ppt.bean.Transform
import com.jalvetec.business.ppt.element.ChartElementRender
import com.jalvetec.business.ppt.element.GroupElementRender
import com.jalvetec.business.ppt.element.ImageElementRender
import com.jalvetec.business.ppt.element.SVGElementRender
import com.jalvetec.business.ppt.element.TextElementRender
import com.jalvetec.business.ppt.element.VideoElementRender
import com.jalvetec.business.ppt.element.ZoomAreaElementRender
import com.jalvetec.business.ppt.enum_.ElementMold
import com.jalvetec.business.ppt.manage.NewTemplateManage
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Base renderer for a scene. Subclasses supply drawing, preloading, visibility handling and
 * whether the scene is a thumbnail, and share the element list and page matrix kept here.
 */
abstract class BaseSceneRender(val context: Context, var mTopicTree: TemplateTopicTree?) :
    IEditSceneRender {
    /**
     * Set to the renderer created most recently by addElementData. getCurrtSelElementRender checks
     * it before searching the whole list.
     */
    var mSelElement: BaseElementRender? = null
    /**
     * Page-local rectangle from (0,0) to the topic bounds' width and height. Its size and centre
     * feed calcMatrix.
     */
    var viewBox = RectF()
    var mMatrix = Matrix()
    /**
     * Copy of mMatrix taken at the end of each calcMatrix call.
     */
    val tempMatrix = Matrix()
    val mElements = CopyOnWriteArrayList<BaseElementRender>()

    /**
     * Child scenes added with grouped elements or pages. updatePage and updateSceneViewBox match
     * them by topic id.
     */
    val mChildList = CopyOnWriteArrayList<BaseSceneRender>()


    private var mParentIdList = CopyOnWriteArrayList<String>()


    /**
     * @desc 预加载
     */
    abstract fun preLoad()

    /**
     * @param [isVisible]
     * @desc 页面是否可见
     */
    abstract fun setUserVisibleHint(isVisible: Boolean)


    /**
     * Passed to the image, group and zoom-area renderers when addElementData creates them.
     */
    abstract fun isThumbnailRender(): Boolean


    /***
     * 生命周期
     **/
    fun onViewCreate() {
        // Element references that NewTemplateManage cannot resolve are skipped, so mElements may
        // hold fewer entries than the topic lists.
        mTopicTree?.elements?.forEach { item ->
            val elementsData = NewTemplateManage.findElement(item) ?: return@forEach
            addElementData(elementsData)
        }
    }

    /**
     * Picks a renderer class from the element's file type. Custom types only produce a renderer
     * for the group element type; any other custom or unknown type adds nothing.
     */
    private fun addElementData(childSceneData: ElementsData) {
        var baseElementRender: BaseElementRender? = null
        if (NewTemplateManage.getFileType(childSceneData) == ElementMold.FILETYPE_TEXT.value) {
            baseElementRender = TextElementRender(context, true, childSceneData)
        } else if (NewTemplateManage.getFileType(childSceneData) == ElementMold.FILETYPE_IMG.value) {
            baseElementRender = ImageElementRender(context, childSceneData,isThumbnailRender())
        } else if (NewTemplateManage.getFileType(childSceneData) == ElementMold.FILETYPE_SVG.value) {
            baseElementRender = SVGElementRender(context, childSceneData)
        } else if (NewTemplateManage.getFileType(childSceneData) == ElementMold.FILETYPE_CHART.value) {
            baseElementRender = ChartElementRender(context, childSceneData)
        } else if (NewTemplateManage.getFileType(childSceneData) == ElementMold.FILETYPE_CUSTOM.value) {
            when (childSceneData.elementType) {
                ElementMold.ELEMENTTYPE_GRUOP.value -> {
                    baseElementRender = GroupElementRender(
                        context,
                        true,
                        childSceneData,
                        isThumbnailRender()
                    )
                }
            }
        } else if (NewTemplateManage.getFileType(childSceneData) == ElementMold.FILETYPE_ZOOMAREA.value) {
            baseElementRender = ZoomAreaElementRender(context, childSceneData, isThumbnailRender())
        } else if (NewTemplateManage.getFileType(childSceneData) == ElementMold.FILETYPE_VIDEO.value) {
            baseElementRender = VideoElementRender(context, childSceneData)
        }
        // Each new renderer gets its matrix and full opacity (255) before it is placed in the
        // list.
        baseElementRender?.apply {
            calcMatrix()
            setThemeAlpha(255)
            // Zoom areas are counted before the new renderer is inserted, so the insert index
            // below points at the start of the zoom-area block.
            val zoomAreaElementRenders = mElements.filter {
                it.mElementBean?.isZoomAreaElementRender == true
            }
            //缩放区元素始终保持在列表末尾,常规元素插在其前面
            if (this.mElementBean?.isZoomAreaElementRender == true){
                mElements.add(this)
            }else{
                mElements.add(mElements.size - zoomAreaElementRenders.size, this)
                // Sorting is skipped when the new element has the largest zIndex. It already sits
                // last among the normal elements, which is where a sort would put it.
                if (isSort(childSceneData.zIndex)) {
                    refreshSort()
                }
            }

            // The new renderer becomes the selection that getCurrtSelElementRender checks first.
            mSelElement = baseElementRender;
        }
    }

    /**
     * Returns true when the largest zIndex among non-zoom elements differs from maxIndex. For
     * example, with existing zIndex 1 and 3, adding zIndex 5 gives max 5, so no sort is done;
     * adding 2 gives max 3, so the list is sorted.
     */
    private fun isSort(maxIndex: Int): Boolean {
        val lista = mElements.filter {
            it.mElementBean?.isZoomAreaElementRender == false
        }
        // Folds over the remaining elements with the first one's zIndex as the starting maximum,
        // keeping the larger value at each step.
        return lista.drop(1).fold(lista.first().mElementBean!!.zIndex) {
                maxNum, element -> if (maxNum < element.mElementBean!!.zIndex) element.mElementBean!!.zIndex else maxNum
        } != maxIndex

    }

    /***
     * 生命周期
     **/
    fun onViewDestroy() {

        mElements.clear()
        mParentIdList.clear()
    }

    /**
     * @param [element,addPage] element=添加的元素,addPage=添加的页
     * @desc 添加元素
     */
    override fun addElement(element: ElementsData, addPage: BaseSceneRender?) {
        addElementData(element)
        // The page is only registered as a child scene when the caller passes one.
        addPage?.let {
            mChildList.add(it)
        }
    }

    /**
     * Applies the new transform and bounds to one element, then recomputes that element's matrix
     * so drawing uses them.
     */
    override fun updateElementViewBox(refId: String, t: Transform, b: Bounds) {
        getCurrtSelElementRender(refId)?.apply {
            updateViewBox(t, b)
            calcMatrix()
        }
    }

    /***
     * 更新页信息
     **/
    fun updatePage(pageTopicId: String?, pageTransform: Transform?) {
        // Inside this apply, mTopicTree is the matched child's own tree. Its existing Transform
        // object is changed in place field by field. If pageTransform is null, nothing is copied.
        mChildList.firstOrNull {
            it.mTopicTree?.id == pageTopicId
        }?.apply {
            mTopicTree?.transform?.apply {
                if (pageTransform != null) {
                    x = pageTransform.x
                    y = pageTransform.y
                    rotate = pageTransform.rotate
                    scale = pageTransform.scale
                }
            }
        }
        // The second lookup finds the same child again and refreshes its viewBox and matrix from
        // the values it now holds.
        mChildList.firstOrNull {
            it.mTopicTree?.id == pageTopicId
        }?.apply {
            if (mTopicTree != null && pageTransform != null) {
                updateSceneViewBox(mTopicTree)
                calcMatrix(mTopicTree!!)
            }
        }
    }

    /**
     * Only group renderers accept a list of edited element data here, and the update is passed
     * with the advance-edit flag set to true.
     */
    override fun updateElementViewBox(refId: String, elEditors: List<ElementsData>) {
        if (getCurrtSelElementRender(refId)?.mElementBean?.isGroupElementRender == true) {
            getCurrtSelElementRender(refId)?.apply {
                setThemeAlpha(255)
                updateElement(elEditors, true)
            }
        }
    }

    /**
     * Does nothing for an empty list. A group takes the whole list; any other element uses only
     * the first entry. The element's matrix is recalculated at the end in both cases.
     */
    fun updateElement(elementId:String, elEditors: List<ElementsData>, isAdvanceEdit: Boolean) {
        if (elEditors.isEmpty()) {
            return
        }

        if (getCurrtSelElementRender(elementId)?.mElementBean?.isGroupElementRender == true) {
            getCurrtSelElementRender(elementId)?.apply {
                setThemeAlpha(255)

                updateElement(elEditors, isAdvanceEdit)
            }
        } else {
            getCurrtSelElementRender(elementId)?.apply {

                updateData(elEditors[0])

                // The first entry's transform and bounds must be non-null here, or the !! throws.
                updateViewBox(elEditors[0].transform!!, elEditors[0].bounds!!)
            }
        }
        getCurrtSelElementRender(elementId)?.calcMatrix()
    }

    override fun replaceElementData(elementsData: ElementsData) {
    }

    /**
     * The child page is detached only when the element being deleted is a group; the renderer
     * itself is then removed from mElements.
     */
    override fun deleteElement(refId: String, deletePage: BaseSceneRender?) {
        if (getCurrtSelElementRender(refId)?.mElementBean?.isGroupElementRender == true) {
            deletePage?.let {
                if (mChildList.contains(it)) {
                    mChildList.remove(it)
                }
            }
        }
        if (mElements.contains(getCurrtSelElementRender(refId))) {
            mElements.remove(getCurrtSelElementRender(refId))
        }
    }

    /**
     * Matches by refId, checking the current selection before scanning mElements in order; returns
     * null when nothing matches.
     */
    private fun getCurrtSelElementRender(refId: String): BaseElementRender? {
        return if (mSelElement == null) {
            mElements.firstOrNull {
                it.mElementBean?.refId== refId
            }
        } else {
            if (mSelElement?.mElementBean?.refId== refId) {
                mSelElement
            } else {
                mElements.firstOrNull {
                    it.mElementBean?.refId == refId
                }
            }
        }
    }

    fun refreshSort() {
        if (mElements.isEmpty()) {
            return
        }
        if (mElements.size > 1) {
            // Sorting by zIndex moves elements with a null bean or null zIndex to the front, while
            // zoom areas share the highest key so they stay at the end in their current order.
            sortListBy(mElements) {
                if (it.mElementBean?.isZoomAreaElementRender == true) Int.MAX_VALUE else it.mElementBean?.zIndex
            }
        }
    }

    /**
     * Sorts a mutable copy with a stable sortBy, then replaces the contents of the copy-on-write
     * list with the sorted order.
     */
    private fun <T, R : Comparable<R>> sortListBy(list: CopyOnWriteArrayList<T>, selector: (T) -> R?) {
        val list1 = list.toMutableList().apply {
            if (size > 1) {
               sortBy(selector)
            }
        }
        // Clearing and refilling in two steps means a reader running between them sees an empty
        // list.
        list.clear()
        list.addAll(list1)
    }

    /**
     * Moves the element to just before the zoom-area block, making it the topmost normal element.
     */
    override fun onTopElement(refId: String) {
        if (mElements.isEmpty()) {
            return
        }
        //先找到当前操作的元素
        val seleRender =
            mElements.firstOrNull { it.mElementBean?.refId == refId } ?: return

        if (mElements.contains(seleRender)) {
            mElements.remove(seleRender)
        }

        val zoomAreaElementRenders = mElements.filter {
            it.mElementBean?.isZoomAreaElementRender == true
        }

        if (zoomAreaElementRenders.isNotEmpty()) {
            mElements.add(mElements.size - zoomAreaElementRenders.size,seleRender)
        } else {
            // With no zoom areas, inserting at size appends the element to the end.
            mElements.add(mElements.size, seleRender)
        }
    }

    /**
     * Inserting at index 0 makes the element the first drawn.
     */
    override fun onBottomElement(refId: String) {
        if (mElements.isEmpty()) {
            return
        }
        //先找到当前操作的元素
        val seleRender =
            mElements.firstOrNull { it.mElementBean?.refId == refId } ?: return

        if (mElements.contains(seleRender)) {
            mElements.remove(seleRender)
        }

        mElements.add(0, seleRender)
    }

    override fun moveDownElement(refId: String) {
        if (mElements.isEmpty()) {
            return
        }
        mElements.firstOrNull { it.mElementBean?.refId == refId } ?: return
        //先找到当前操作元素的下标
        val index =
            mElements.indexOfFirst { it.mElementBean?.refId == refId }
        // Swaps the element with the one before it; an element already at index 0 stays where it
        // is.
        if (index != -1 && index > 0) {
            //获取当前元素下方的元素
            val tempData = mElements[index] //保存当前选中
            mElements.set(index, mElements[index - 1])
            mElements.set(index - 1, tempData)
        }
    }

    override fun moveUpElement(refId: String ) {
        if (mElements.isEmpty()) {
            return
        }
        val seleRender =
            mElements.firstOrNull { it.mElementBean?.refId == refId } ?: return
        //先找到当前操作元素的下标
        val index =
            mElements.indexOfFirst { it.mElementBean?.refId == refId }
        // Swaps the element with the one after it, unless that neighbour is a
        // ZoomAreaElementRender or the element is already last.
        if (index != -1 && index + 1 < mElements.size && mElements[index + 1] !is ZoomAreaElementRender) {
            //获取当前元素上方的元素
            val tempData = mElements[index]
            mElements.set(index, mElements[index + 1])
            mElements.set(index + 1, tempData)
        }
    }

    /***
     * 更新ViewBox
     **/
    fun updateSceneViewBox(data: TemplateTopicTree?) {
        // Resets the viewBox from the topic bounds, then walks the child topics. For each child
        // that has a matching scene, it recurses and rebuilds that scene's matrix.
        data ?: return
        data.bounds?.apply {
            viewBox = RectF(0f, 0f, width, height)
        }
        data.childTopic?.forEach { childTopic ->
            mChildList.firstOrNull {
                it.mTopicTree?.id == childTopic.id
            }?.apply {
                updateSceneViewBox(childTopic)
                mTopicTree?.let {
                    calcMatrix(it)
                }
            }
        }
    }

    abstract fun onDraw(canvas: Canvas)

    /**
     * Because each step is pre-concatenated, points go through the steps from last to first. A
     * point is rotated about the viewBox centre, shifted so that centre is at the origin, moved to
     * (x, y), then scaled about (x, y). Example: a 200x100 viewBox with x=500, y=300, scale 2 and
     * rotate 0 sends the corner (0,0) to (-100,-50), then (400,250), then (300,200).
     */
    fun calcMatrix(topicTree: TemplateTopicTree) {
        mMatrix.reset()
        topicTree.transform?.apply {
            // Stacked sub-topics and topics without a transform keep the identity matrix.
            if (!topicTree.isStackSubTopic) {
                mMatrix.preScale(scale, scale, x, y)
                mMatrix.preTranslate(x, y)
                mMatrix.preTranslate(-viewBox.width() / 2, -viewBox.height() / 2)
                mMatrix.preRotate(rotate, viewBox.centerX(), viewBox.centerY())
            }
        }
        tempMatrix.set(mMatrix)
    }
}
