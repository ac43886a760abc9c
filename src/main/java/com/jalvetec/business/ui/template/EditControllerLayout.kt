/*
 * Shows a horizontal strip of page thumbnails for the template being edited and keeps it in step
 * with NewTemplateManage. onFinishInflate wires the RecyclerView, forwards element edits to
 * ThumbnailLoadManage, and refreshes the adapter when a thumbnail finishes loading. controllerShow
 * must run before jumpTopic or any drag or click, because it sets the lateinit mCallback.
 * getPageThumbnailList rebuilds mControllerBeans from the page tree, and drag moves reorder that
 * list live before one swap is committed to the model and the list is rebuilt.
 * mAdapter.selectedBean is shared state read and written by clicks, swaps, insertion and clearing.
 */
package com.jalvetec.business.ui.template

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.business.R
import com.jalvetec.business.callback.SimpleDragCallback
import com.jalvetec.business.model.ControllerBean
import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.bean.TemplateTopicTree
import com.jalvetec.business.ppt.bean.Transform
import com.jalvetec.business.ppt.enum_.LayerSetModel
import com.jalvetec.business.ppt.manage.ITemplateEditResultCallback
import com.jalvetec.business.ppt.manage.NewTemplateManage
import com.jalvetec.business.ppt.manage.thumbnail.ThumbnailLoadManage
import com.jalvetec.business.ui.adapter.ControllerAdapter
import com.jalvetec.laihuacommon.contants.StorageConstants
import kotlin.math.sign

class EditControllerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs) {

    private lateinit var mRecyclerview: RecyclerView
    private lateinit var mCallback: PageChangedCallBack

    /**
     * Passed to ControllerAdapter when it is built; every change below is followed by a notify
     * call on mAdapter.
     */
    val mControllerBeans = ArrayList<ControllerBean>() //数据集合
    var mAdapter = ControllerAdapter(mControllerBeans)
    private var mCurrentPageId = "" //当前页ID
    val currentPageId: String
        get() = mCurrentPageId
    /**
     * Set once in onFinishInflate; every bean gets this same path.
     */
    private var thumbnailPath = ""
    /**
     * Stays null until getPageThumbnailList accepts a type 0 or 1 page; onItemMove uses it to
     * choose the single-page rules (1) or the paged rules.
     */
    private var mCurrentPageType: Int? = null //当前页类型

    //单页模板 等级路径模板
    var pathMode: Int = 0
    /**
     * Also set by clearSelected, so a click within one second after clearing is ignored too.
     */
    var itemLastClickTime = 0L //item点击最后时间记录 1秒只能操作一次

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Children exist only after inflation, which is why the lookup is done here and not in the
        // constructor.
        mRecyclerview = findViewById<RecyclerView>(R.id.controller_recyclerview)!!
        mRecyclerview.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        mRecyclerview.adapter = mAdapter
        thumbnailPath = StorageConstants(context).THUMBNAIL_RESOURCE_PATH + "/thumbnail.jpg"
        //初始化添加ITemplateEditResultCallback
        NewTemplateManage.addITemplateEditResultCallback(object :ITemplateEditResultCallback{
            override fun addElement(elementsData: ElementsData, topicTree: TemplateTopicTree?) {
                //ppt添加一个元素更新当前页
                ThumbnailLoadManage.addElement(elementsData, topicTree)
            }

            override fun deleteElement(elementsData: ElementsData) {
                //ppt删除一个元素更新当前页
                ThumbnailLoadManage.deleteElement(elementsData)
            }

            override fun updateElement(
                elementID: String?,
                elementsData: List<ElementsData>,
                pageID: String?,
                pageTransform: Transform?,
                isAdvanceEdit: Boolean
            ) {
                //更新一个元素
                ThumbnailLoadManage.updateElement(elementID,elementsData,pageID,pageTransform,isAdvanceEdit)
            }

            override fun updateLayer(elementID: String?, layerSetModel: LayerSetModel) {
                //更新元素图层
                ThumbnailLoadManage.updateLayer(elementID,layerSetModel)
            }

            // Only a pair made of one type 1 and one type 2 page is forwarded, in either order;
            // from 2 and to 1 give min 1 and max 2 and pass, two type 1 pages do not, and a null
            // type on either side returns.
            override fun swapPage(fromPage: TemplateTopicTree, toPage: TemplateTopicTree) {
                //类型为1和2的两页交换时更新缩略图
                val fromTopicType = fromPage.topicType ?: return
                val toTopicType = toPage.topicType ?: return
                val minType = fromTopicType.coerceAtMost(toTopicType)
                val maxType = fromTopicType.coerceAtLeast(toTopicType)
                if (minType == 1 && maxType == 2) {
                    ThumbnailLoadManage.swapPage(fromPage, toPage)
                }
            }
        })
        //当前页缩略图加载完成
        ThumbnailLoadManage.thumbnailLoadComplete{
            val layoutManager = mRecyclerview.layoutManager as LinearLayoutManager
            val firstItemPosition = layoutManager.findFirstVisibleItemPosition()
            val lastItemPosition = layoutManager.findLastVisibleItemPosition()
            // it is an item position; -1 refreshes the whole list regardless, otherwise only a
            // position between the first and last visible items does.
            if (firstItemPosition <= it && it <= lastItemPosition || it == -1) {
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    fun controllerShow(callBack: PageChangedCallBack) {
        mCallback = callBack
        //展示
        NewTemplateManage.rootTopic?.id?.apply {
            mCurrentPageId = this
            getPageThumbnailList(mCurrentPageId)  //加载列表数据
        }

        val dragCallback =
            SimpleDragCallback(object : SimpleDragCallback.ISimpleDragCallback {
                // These four survive across onItemMove calls of one gesture; fromId, fromPos and
                // toId are taken from the first move only, toPos from the latest.
                var fromPos = -1
                var toPos = -1
                var fromId = ""
                var toId = ""

                override fun onItemMove(fromPos: Int, toPos: Int): Boolean {
                    val fromBean = mControllerBeans[fromPos] //from
                    val toBean = mControllerBeans[toPos] //to
                    //是否包含父级页
                    val isOverlap = (fromBean.isParent || toBean.isParent)

                    // Single-page rules: a type 1 page only trades with a type 2 page; a type 2
                    // move needs a type 1 or 2 partner sharing a parent or being its parent; types
                    // 3 and 4 only move among themselves under the same parent. Example: from type
                    // 2 with parentId P onto type 1 with id P passes, from type 3 onto type 2
                    // fails.
                    if (mCurrentPageType == 1) { //单页模板
                        var canMove = if (fromBean.topicType == 1) toBean.topicType == 2 else true
                        if (toBean.topicType == 1) canMove = fromBean.topicType == 2
                        if (fromBean.topicType == 2 || toBean.topicType == 2) {
                            val isTypeMatch =
                                if (fromBean.topicType == 2) (toBean.topicType == 1 || toBean.topicType == 2)
                                else (fromBean.topicType == 1 || fromBean.topicType == 2)
                            canMove =
                                (fromBean.parentId == toBean.parentId || fromBean.parentId == toBean.id || fromBean.id == toBean.parentId) && isTypeMatch
                        }
                        if (fromBean.topicType == 3 || fromBean.topicType == 4) canMove =
                            (toBean.topicType == 3 || toBean.topicType == 4) && toBean.parentId == fromBean.parentId
                        if (toBean.topicType == 3 || toBean.topicType == 4) canMove =
                            (fromBean.topicType == 3 || fromBean.topicType == 4) && fromBean.parentId == toBean.parentId
                        // A parent bean on either side blocks the move in every mode.
                        if (isOverlap || !canMove) return false
                    } else { //分页
                        // Position 0 always holds the current page, so it never moves in paged
                        // mode.
                        if (fromPos == 0 || toPos == 0) return false // 封面不处理
                        if (isOverlap) return false
                    }
                    run {
                        if (fromId.isEmpty()) {
                            fromId = fromBean.id
                            this.fromPos = fromPos
                        }
                        if (toId.isEmpty()) toId = toBean.id
                    }
                    this.toPos = toPos
                    // The bean is moved in the list along with the view, so the list order matches
                    // what the user sees during the drag.
                    mControllerBeans.add(toPos, mControllerBeans.removeAt(fromPos))
                    mAdapter.notifyItemMoved(fromPos, toPos)
                    return true
                }

                override fun onStartDrag(viewHolder: RecyclerView.ViewHolder?) {
                    mCallback.onStartDrag()
                    val position = viewHolder?.adapterPosition ?: -1
                    // Position equal to the list size is treated like no position.
                    if (position < 0 || position == mControllerBeans.size) return
                    viewHolder?.itemView?.findViewById<ImageView>(R.id.iv_thumbnail_background)
                        ?.setBackgroundColor(Color.WHITE)
                }

                override fun onItemMoveEnd(position: Int) {
                    mCallback.onMoveEnd()
                    if (position < 0 || position == mControllerBeans.size) return
                    if (fromPos < 0 || toPos < 0) return
                    if (fromId.isEmpty() || toId.isEmpty()) return
                    // The beans are moved live along with notifyItemMoved, so the dragged page now
                    // sits at toPos and the page that stood there sits one place nearer fromPos.
                    val targetPos = toPos - (toPos - fromPos).sign
                    // Example: fromPos 2, toPos 5 gives sign 1 and targetPos 4, so fromItemId is
                    // the dragged page and toItemId the page that was at 5.
                    val fromItemId = mControllerBeans[toPos].id
                    val toItemId = mControllerBeans[targetPos].id
                    // Skipped only when the ids read back are exactly the recorded pair in
                    // reversed places.
                    if (fromId != toItemId || toId != fromItemId) {  //ppt id标识交换
                        // The model gets one swap of these two ids, even when the drag crossed
                        // several items; the rebuilt list then replaces the live order.
                        itemSwap(toPos, targetPos) //页面交换
                        //页面交换后重新刷新列表数据
                        val curTopic = NewTemplateManage.curTopic
                        val pageId =
                            if (curTopic?.isStackSubTopic == true) curTopic.parentId else curTopic?.id
                        pageId?.let { getPageThumbnailList(it) }
                        //本项背景色恢复为白色
                        val ivBackground =
                            mAdapter.getViewByPosition(position, R.id.iv_thumbnail_background)
                        ivBackground?.setBackgroundColor(Color.WHITE)
                        // The recorded ids and positions are cleared only when a swap was
                        // committed.
                        fromId = ""
                        toId = ""
                        fromPos = -1
                        toPos = -1
                    }
                }
            })

        val itemTouchHelper = ItemTouchHelper(dragCallback)
        itemTouchHelper.attachToRecyclerView(mRecyclerview)

        //1秒内只响应一次点击
        mAdapter.setOnItemClickListener { _, _, position ->
            val sysTime = System.currentTimeMillis()
            // Clicks less than 1000 ms after the last accepted one, or after clearSelected, are
            // dropped.
            if (sysTime - itemLastClickTime > 1000) {
                val itemData = mControllerBeans[position]
                val selectId = itemData.id
                val oldBean = mAdapter.selectedBean
                // Read before the selection changes, so it describes the previously selected page.
                val isSubToRoot = (oldBean?.topicType == 3) || (oldBean?.topicType == 4)
                mAdapter.selectedBean = itemData
                itemLastClickTime = sysTime
                jumpTopic(selectId)
                // A null type counts as 0. Example: a type 1 page clicked after a type 3 page
                // triggers a full refresh, a type 1 page after a type 1 page does not.
                val isParent = (itemData.topicType ?: 0) > 1 || isSubToRoot //是否父级
                if (isParent) mAdapter.notifyDataSetChanged()  //等级路径根本页、子标题刷新
            }
        }
    }

    //获得页标签集合
    fun getPageLabel(): List<TemplateTopicTree>? {
        // Its order supplies the page numbers used as labels in getPageThumbnailList.
        return NewTemplateManage.getPageShowList()
    }

    //生成当前页缩略图列表数据
    fun getPageThumbnailList(currentId: String) {
        // Only type 0 and type 1 pages rebuild the list; any other type leaves the list and
        // current page unchanged.
        val topicType = NewTemplateManage.getPageType(currentId)
        if (topicType == 0 || topicType == 1) {
            mAdapter.currentPageType = topicType
            mCurrentPageId = currentId
            mCurrentPageType = topicType
            mControllerBeans.clear()
            val pageLabel = getPageLabel()
            // The first match gives the position, since parents repeat in the path; with no match
            // index stays 0 and the current page is labelled "1".
            val index = pageLabel?.indexOfFirst { currentId == it.id }?.coerceAtLeast(0) ?: 0

            var position = index + 1
            // The first bean is always the current page, labelled with its 1-based place in the
            // page list.
            val selectedBean = ControllerBean(currentId, "${position}", false, thumbnailPath, false, null, topicType)
            mControllerBeans.add(selectedBean)
            if (mAdapter.selectedBean == null) mAdapter.selectedBean = selectedBean
            if (topicType != 1) {
                val childrenPage = NewTemplateManage.getChildrenPage(currentId)
                when (pathMode) {
                    // A child of type 0 or 1 is labelled with a range ending at the next page,
                    // from number position+1 on, whose id is the child's parent; example: position
                    // 4 and a match at pageLabel[7] give "4-8" and position 8. A child with no
                    // match, or with position at or past the list size, is not added.
                    0 -> childrenPage?.forEach { topicTree ->
                        position++
                        var subPosition = position
                        val pagesSize = pageLabel?.size ?: 0
                        if (topicTree.topicType == 0 || topicTree.topicType == 1) {
                            var i = position
                            var isFound = false
                            if (i < pagesSize) {
                                do {
                                    i++
                                    val nodeTree = pageLabel?.get(i - 1)
                                    if (topicTree.parentId == nodeTree?.id) {
                                        subPosition = i
                                        isFound = true
                                        break
                                    }
                                } while (i < pagesSize)
                            }
                            if (isFound) {
                                val indexStr = "$position-$subPosition"
                                mControllerBeans.add(ControllerBean(topicTree.id, indexStr, false, thumbnailPath, false, null, topicTree.topicType))
                                position = subPosition
                            }
                        } else {
                            mControllerBeans.add(ControllerBean(topicTree.id, position.toString(), false, thumbnailPath, false, null, topicTree.topicType))
                        }
                    }
                    else -> childrenPage?.forEach { topicTree ->
                        position++
                        var childSize = topicTree.childTopic?.size ?: 0
                        if (pathMode == 1 && topicTree.isSubTopic || pathMode == 2 && topicTree.isRootTopic) childSize += 1
                        val childTopicSize = ChildTopicSize(childSize)
                        getChildTopicSize(topicTree, childTopicSize)
                        val size = childTopicSize.childTopicSize
                        val itemName = if (size > 0) "$position-${position + size}" else position.toString()
                        mControllerBeans.add(ControllerBean(topicTree.id, itemName, false, thumbnailPath, false, null, topicTree.topicType))
                        if (size > 0) position += size   //缩略图逻辑不需要显示子主题
                    }
                }
            } else { //单页模板
                val childrenPage = NewTemplateManage.getChildrenPage(currentId)
                // Each direct child is numbered in turn with currentId as parent; the sub-topics
                // of a type 2 child follow it with the next numbers, so one type 2 page with three
                // sub-topics after position 1 gives "2", "3", "4", "5".
                childrenPage?.forEach { page ->
                    position += 1
                    mControllerBeans.add(ControllerBean(page.id, "${position}", false, thumbnailPath,false, currentId, page.topicType))
                    val subSize = page.childTopic?.size ?: 0
                    if (page.topicType == 2 && subSize > 0) {
                        page.childTopic?.forEachIndexed { i, subTopicTree ->
                            val info = "${position + i + 1}"
                            mControllerBeans.add(ControllerBean(subTopicTree.id, info, false, thumbnailPath,false, page.id, subTopicTree.topicType))
                        }
                        position += subSize
                    }
                }
            }
            // Mode 0 always appends the parent page; modes 1 and 2 only when the current topic is
            // a sub-topic or root topic.
            val isRootToClique = when (pathMode) {
                0 -> true
                1 -> {
                    NewTemplateManage.curTopic?.isSubTopic ?: false
                }
                2 -> {
                    NewTemplateManage.curTopic?.isRootTopic ?: false
                }
                else -> false
            }
            if (isRootToClique) { //根主题到团队页、子标题
                val root = NewTemplateManage.getParentPage(currentId)
                if (!root.isNullOrEmpty()) {
                    position += 1
                    // Marked as parent with type 0; this is the bean that blocks drags and stops
                    // getInsertIndex.
                    mControllerBeans.add(ControllerBean(root, "${position}", true, thumbnailPath, false, null, 0))
                }
            }
            //第一个缩略图默认更新
            mControllerBeans[0].isUpdateThumbnail = true
            // Notifying while RecyclerView computes layout throws IllegalStateException, so the
            // refresh is posted instead.
            if (mRecyclerview.isComputingLayout) {
                mRecyclerview.post {
                    mAdapter.notifyDataSetChanged()  //刷新
                }
            } else {
                mAdapter.notifyDataSetChanged()  //刷新
            }

        }
    }

    /**
     * 获取子节点可见数
     */
    fun getChildTopicSize(topicTree: TemplateTopicTree, childTopicSize: ChildTopicSize) {
        // Adds, depth first, the child count of every descendant of topicTree, plus one for each
        // node matching the mode flag; the top node's own count is added by the caller, and an
        // empty or null child list adds nothing.
        val topicChild = topicTree.childTopic
        if (topicChild.isNullOrEmpty()) return
        for (child in topicChild) {
            var childSize = child.childTopic?.size ?: 0
            if (pathMode == 1 && child.isSubTopic || pathMode == 2 && child.isRootTopic) childSize += 1
            childTopicSize.childTopicSize += childSize
            getChildTopicSize(child, childTopicSize)
        }
    }

    fun jumpTopic(topicID: String) {
        // Needs controllerShow to have run first, since mCallback is lateinit.
        mCurrentPageId = topicID
        mCallback.onJumpTopic(topicID)
    }

    fun onDestroy() {
        ThumbnailLoadManage.release()
        ThumbnailLoadManage.removeThumbnailLoadComplete()
        NewTemplateManage.onRelease()
    }

    //移除页面ID
    fun removePage(topicId: String?) {
        // A null or empty id, or one with no matching bean, leaves the list unchanged; only the
        // first match is removed.
        if (topicId.isNullOrEmpty()) {
            return
        }
        var index = 0
        val iterator = mControllerBeans.iterator()
        var bean: ControllerBean
        while (iterator.hasNext()) {
            bean = iterator.next()
            if (topicId == bean.id) {
                iterator.remove()
                mAdapter.notifyItemRemoved(index)
                break
            }
            index++
        }
    }

    //页面交换
    private fun itemSwap(from: Int, to: Int) {
        // Returns when the larger of the two positions is out of range.
        val position = from.coerceAtLeast(to)
        if (position >= mControllerBeans.size) return
        val topicType = NewTemplateManage.curTopic?.topicType
        // When the current topic is type 1 or 2, the selection follows whichever of the two beans
        // is type 1, checking from first.
        if (topicType == 1 || topicType == 2) {
            val fronBean = mControllerBeans[from]
            val toBean = mControllerBeans[to]
            val fronType = fronBean.topicType
            val toType = toBean.topicType
            if (fronType == 1) {
                mAdapter.selectedBean = fronBean
            } else if (toType == 1) {
                mAdapter.selectedBean = toBean
            }
        }
        NewTemplateManage.swapTopic(mControllerBeans[from].id, mControllerBeans[to].id, true)
    }


    //获取插入位置
    fun getInsertIndex(): Int {
        // With no selection the result is 0.
        var position = 0
        val mCurrentPageBean = mAdapter.selectedBean
        if (mCurrentPageBean == null) return position
        var type = mCurrentPageBean.topicType
        // Counts beans after the current page until a type 2 bean of the selected page's group
        // (its child for type 1, its sibling for types 3 and 4) or a parent bean is reached;
        // example: selection type 1 with id X and beans type 1, type 1, type 2 with parentId X
        // gives 2.
        if (type == 1 || type == 3 || type == 4) {
            val itemSize = mControllerBeans.size
            for (index in 1 until itemSize) {
                val tab = mControllerBeans[index]
                type = mCurrentPageBean.topicType
                val isTeam = if (type == 1) (tab.parentId == mCurrentPageBean.id && tab.topicType == 2) else (tab.parentId == mCurrentPageBean.parentId && tab.topicType == 2)
                if (isTeam || tab.isParent) {
                    break
                } else {
                    ++position
                }
            }
        } else {
            // Any other selected type uses the child count of the current topic, or 0.
            position = NewTemplateManage.curTopic?.childTopic?.size ?: 0
        }
        return position
    }

    /**
     * 根据页ID选择页 主要用于撤回重做时刷新页选择
     */
    fun selectPageById(id: String) {
        // Scrolls only when selectById reports a match, posting when layout is being computed.
        if (mAdapter.selectById(id)) {
            if (mRecyclerview.isComputingLayout) {
                mRecyclerview.post {
                    scrollToPosition(mAdapter.selectedPosition)
                }
            } else {
                scrollToPosition(mAdapter.selectedPosition)
            }
        }
    }

    /**
     * 滚动页列表到相应位置
     */
    fun scrollToPosition(position: Int) {
        // A negative position is ignored, and nothing scrolls when the item is already fully
        // visible.
        if (position < 0) return
        val layoutManager = mRecyclerview.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
            val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
            if (position in firstVisibleItemPosition..lastVisibleItemPosition) return
            if (mRecyclerview.isComputingLayout) {
                mRecyclerview.post { mRecyclerview.scrollToPosition(position) }
            } else {
                mRecyclerview.scrollToPosition(position)
            }
        }
    }

    /**
     * 清除选择
     */
    fun clearSelected() {
        // Also blocks clicks for the next second through the same check used by the click
        // listener.
        itemLastClickTime = System.currentTimeMillis()  //记录当前时间
        mAdapter.selectedBean = null
    }
}
