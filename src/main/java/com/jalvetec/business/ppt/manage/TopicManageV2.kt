/*
 * Builds an editable tree of presentation sections from a template's flat page map, flattens it
 * into a playback order, and keeps a cursor over that order. initTopic links each page to its
 * children, starting from the overview page, hands the tree to PathHandle, and stores the list
 * that buildPath returns. Navigation methods move curPage within that list or look at a neighbour
 * without moving it. Editing methods change the child list or element ids of the node at curPage,
 * clear isPass on the listed nodes and rebuild the list, so curPage keeps its number but may then
 * point at a different node. saveTopicModelData walks the tree back into a page map and writes the
 * template as JSON; the list stays empty until initTopic succeeds, so curPage lookups need that
 * call first.
 */
package com.jalvetec.business.ppt.manage

import com.google.gson.Gson
import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.bean.PagesData
import com.jalvetec.business.ppt.bean.TemplateData
import com.jalvetec.business.ppt.bean.TemplateTopicTree
import com.jalvetec.business.ppt.bean.Transform
import com.jalvetec.business.ppt.manage.path.PathHandle
import com.jalvetec.business.ppt.manage.topic.ITopIcInterface
import com.jalvetec.business.ppt.manage.undo.ExecuteCommand
import com.jalvetec.laihuacommon.base.AppContext
import com.jalvetec.laihuacommon.base.manager.DocDbOperateManager
import com.jalvetec.laihuacommon.contants.StorageConstants
import com.jalvetec.laihuacommon.utils.AccountUtils
import com.jalvetec.laihuacommon.utils.FUtils
import com.jalvetec.laihuapublic.utils.StringUtils
import com.jalvetec.moduledatabase.entity.DocLocalBean
import com.jalvetec.xlog.JalvetecLogger
import com.umeng.umcrash.UMCrash
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.max
import kotlin.math.min

class TopicManageV2: ITopIcInterface {

    /**
     * Section type codes compared with topicType, which receives each page's pageType unchanged;
     * swapTopic's min/max test relies on STACK_TOPIC being exactly one below STACK_SUBTOPIC.
     */
    companion object {
        const val TOPIC = 0
        const val STACK_TOPIC = 1
        const val STACK_SUBTOPIC = 2
        const val ZOOM_AREA = 3
        const val VIDEO_TOPIC = 4
    }

    /**
     * Created in initTopic over the root node; its buildPath result is the only source of
     * mSortTopicTree, and totalPage is that list's last index.
     */
    lateinit var mPathHandle: PathHandle
    //经过排序的小节路径
    private val mSortTopicTree = mutableListOf<TemplateTopicTree>()
    //主小节树形结构
    lateinit var mTemplateTopicTree: TemplateTopicTree
    //小节数据模型管理
    private var mCalManage: CalManage? = null
    //当前指向的小节
    var curPage = 0
    //最后一个小节的索引
    private var totalPage = 0
    /**
     * Depth given to the root node; nothing in this class changes it, so the root is level 0 and
     * each child gets its parent's level plus one.
     */
    private var hierarchy = 0

    /**
     * Assigned before initTopic's early returns, so it is replaced even when no tree gets built;
     * saveTopicModelData later overwrites its pages, elements, name and version before serializing
     * it.
     */
    lateinit var mTemplateData: TemplateData


    override fun initTopic(templateData: TemplateData) {
        mTemplateData = templateData
        // If the overview id or its page is missing, the method returns with the tree
        // uninitialized and the previous path list and cursor left as they were.
        val rootTopicId = templateData.overview.id ?: return
        val rootTopicData = templateData.pages?.get(rootTopicId) ?: return

        mCalManage = CalManage()

        // Fields are copied by hand; parentId and parentTopic are never assigned because the root
        // has no parent.
        mTemplateTopicTree = TemplateTopicTree()
        mTemplateTopicTree.id = rootTopicId
        mTemplateTopicTree.bounds = rootTopicData.bounds
        mTemplateTopicTree.transform = rootTopicData.transform
        mTemplateTopicTree.zIndex = rootTopicData.zIndex
        mTemplateTopicTree.topicType = rootTopicData.pageType
        mTemplateTopicTree.hierarchy = hierarchy
        mTemplateTopicTree.thumbnailUrl = rootTopicData.thumbnailUrl
        mTemplateTopicTree.elements = rootTopicData.elements
        mTemplateTopicTree.elementAnimations = rootTopicData.elementAnimations

        // Children are built recursively before PathHandle sees the tree, so the first path
        // already covers every level.
        toTreeTopic(rootTopicData, mTemplateTopicTree)
        mPathHandle = PathHandle(mTemplateTopicTree, templateData.pathMode)
        updatePresentSort()
    }

    /**
     * totalPage is size minus one, so a path of 4 entries gives 3, and an empty path gives -1,
     * which makes both forward checks fail.
     */
    private fun updatePresentSort() {
        mSortTopicTree.clear()
        mSortTopicTree.addAll(mPathHandle.buildPath())
        totalPage = mSortTopicTree.size -1
    }

    /**
     * Pre-increment moves the cursor and returns the new entry; with curPage 3 and totalPage 3 it
     * returns null and the cursor stays.
     */
    override fun getNextTopic(): TemplateTopicTree? {
        if(curPage < totalPage){
            return mSortTopicTree[++curPage]
        }
        return null
    }

    /**
     * Returns the same mutable list instance, so callers see every later rebuild and any change
     * they make lands in the path itself.
     */
    fun getPageShowList() = mSortTopicTree

    fun getTotalPage() = totalPage

    override fun getPreviousTopic(): TemplateTopicTree? {
        if(curPage >0){
            return mSortTopicTree[--curPage]
        }
        return null
    }

    /**
     * Resets the cursor to 0 and returns the tree root itself rather than an entry read from the
     * path list.
     */
    override fun getRootTopic(): TemplateTopicTree? {
        this.curPage = 0
        return mTemplateTopicTree
    }

    /**
     * Read-only access: null until initTopic has built the tree, and curPage is left untouched.
     */
    override fun getRootTopicId(): TemplateTopicTree? {
        if (!::mTemplateTopicTree.isInitialized) {
            return null
        }

        return mTemplateTopicTree
    }

    /**
     * A stacked subtopic goes back to its grandparent, anything else to its parent. Example: path
     * [root, A, A1] with curPage 2 and A1 a plain child of A gives parent A; the loop steps
     * curPage to 1 and returns A.
     */
    override fun getBackTopic(): TemplateTopicTree? {
        if (curPage == 0) {
            return null
        }
        if (mSortTopicTree.size >= curPage && curPage in 0 until mSortTopicTree.size) {
            val parent: TemplateTopicTree? = if (mSortTopicTree[curPage].isStackSubTopic) {
                mSortTopicTree[curPage].parentTopic?.parentTopic
            } else {
                mSortTopicTree[curPage].parentTopic
            }
            parent?.let {
                // Walks the cursor backwards, relying on the parent appearing earlier in the path
                // than the current entry.
                while (parent.id != mSortTopicTree[curPage].id) {
                    curPage--
                }
                return mSortTopicTree[curPage]
            } ?: kotlin.run { return null }
        }
        return null
    }

    /**
     * Scans from index 0. An id that is absent, or null, runs past the end; the
     * IndexOutOfBoundsException is caught, the cursor is restored and a custom crash log with the
     * template and page ids is recorded.
     */
    override fun jumpTopic(topicId: String?): TemplateTopicTree? {
        val previousPage = curPage
        try {
            curPage = 0
            while (topicId != mSortTopicTree[curPage].id) {
                curPage++
            }
            return mSortTopicTree[curPage]
        } catch (e: IndexOutOfBoundsException) {
            curPage = previousPage
            e.printStackTrace()
            UMCrash.generateCustomLog("TemplateId:=${NewTemplateManage.mTemplateId}&PageId:=${topicId}", "IndexOutOfBoundsException")
        }
        return null
    }

    /**
     * Only nodes present in the current path can be found; tree nodes the path omits return null.
     */
    fun findTopicTree(topicId: String): TemplateTopicTree? {
        return mSortTopicTree.firstOrNull { topicId == it.id }
    }

    /**
     * 交换两个元素（其中包含了同级交换与子级交换）
     */
    override fun swapTopic(fromID: String, toId: String, isSave: Boolean): Boolean {
        // When the current section is a plain topic, the swap stays among its own children.
        // Otherwise both ids are looked up in the path and the pair decides the case: two stacked
        // subtopics, two zoom-area or video pages under one parent, or a stack topic paired with a
        // stacked subtopic.
        val mTopicTree = mSortTopicTree[curPage]
        val curTopicType = mTopicTree.topicType
        if (curTopicType == TOPIC) {
            return swapData(mTopicTree, fromID, toId, isSave)
        }
        val fromTree = findTopicTree(fromID) ?: return false
        var toTree = findTopicTree(toId) ?: return false

        if (fromTree.isStackSubTopic && toTree.isStackSubTopic) {
            return swapData(findTopicTree(fromTree.parentId!!)!!, fromID, toId, isSave)
        } else if (isZoomAreaOrVideoPage(fromTree) && isZoomAreaOrVideoPage(toTree)) {
            // Zoom-area and video pages only reorder under a shared parent; different parents fall
            // through to return false.
            if (fromTree.parentId == toTree.parentId) {
                findTopicTree(toTree.parentId!!)?.let {
                    return swapData(it, fromID, toId, isSave)
                }
            }
        } else if (min(fromTree.topicType!!, toTree.topicType!!) == STACK_TOPIC &&
                max(fromTree.topicType!!, toTree.topicType!!) == STACK_SUBTOPIC) {
            // chiledTree is whichever of the two is the subtopic; toTree is reassigned so that it
            // holds the other node.
            val chiledTree = if (fromTree.isStackSubTopic) fromTree else toTree
            if (fromTree.isStackTopic) toTree = fromTree
            // Stack topic dragged onto its subtopic: contents are exchanged, and if another
            // stacked subtopic now comes first, it is exchanged as well and moved to the slot just
            // before chiledTree.
            if (fromTree.isStackTopic) {
                childParentSwapData(toTree, chiledTree)

                val subList = toTree.childTopic
                if (subList != null) {
                    // first throws NoSuchElementException when the list holds no stacked subtopic;
                    // the name last refers to the first match.
                    val last = subList.first{
                        it.isStackSubTopic
                    }
                    if (last.id != chiledTree.id) {
                        childParentSwapData(toTree, last)
                        val index = subList.indexOfFirst { it.id == chiledTree.id }
                        swapData(toTree, last.id, subList[index - 1].id, false)
                    }
                }
            } else {
                // Subtopic dragged onto the stack topic: contents are exchanged, then chiledTree
                // is moved to where the first stacked subtopic sits.
                childParentSwapData(toTree, chiledTree)

                val subList = toTree.childTopic
                if (subList != null) {
                    val last = subList.first{
                        it.isStackSubTopic
                    }
                    if (last.id != chiledTree.id) {
                        swapData(toTree, chiledTree.id, last.id, false)
                    }
                }
            }
            // This branch reports true without checking the results of the inner swaps.
            return true
        }
        return false
    }

    /**
     * Exchanges element lists. Non-subtopic children move to chiled, while the parent keeps its
     * stacked subtopics behind chiled's former children. Example: parent P [Z, S1, S2] with S1 [V]
     * becomes S1 [Z] and P [V, S1, S2]. Transform, bounds and thumbnail stay put.
     */
    private fun childParentSwapData(parent: TemplateTopicTree, chiled: TemplateTopicTree) {
        val parentElements = parent.elements
        parent.elements = chiled.elements
        chiled.elements = parentElements

        // Children are split by topicType here but by isStackSubTopic below, so a child that
        // matches neither test is dropped.
        val parentCommon = parent.childTopic?.filter { it.topicType != STACK_SUBTOPIC }
        val parentStacks = parent.childTopic?.filter { it.isStackSubTopic }
        val chiledChildTopic = chiled.childTopic
        chiled.childTopic = parentCommon?.toMutableList() ?: mutableListOf()
        chiled.childTopic?.forEach {
            it.parentId = chiled.id
            it.parentTopic = chiled
        }
        val mutableListOf = mutableListOf<TemplateTopicTree>()
        if (!chiledChildTopic.isNullOrEmpty()) {
            mutableListOf.addAll(chiledChildTopic)
        }
        if (!parentStacks.isNullOrEmpty()) {
            mutableListOf.addAll(parentStacks)
        }
        parent.childTopic = mutableListOf
        // parentId and parentTopic are rewritten on every moved child, so later lookups by
        // parentId find the new owner.
        parent.childTopic?.forEach {
            it.parentId = parent.id
            it.parentTopic = parent
        }
    }

    /**
     * Moves the child with fromID into toId's slot. Removing first shifts later items: [a,b,c,d]
     * moving a to c gives [b,c,a,d] (a lands after c), while moving d to b gives [a,d,b,c].
     */
    private fun swapData(topicTree: TemplateTopicTree, fromID: String?, toId: String?, isSave: Boolean): Boolean {
        val childTopic = topicTree.childTopic ?: return false

        val size = childTopic.size
        var fromIndex = -1
        var toIndex = -1
        // The loop doesn't break, so with duplicate ids the last match wins.
        for (i in 0 until size) {
            if (childTopic[i].id == fromID) {
                fromIndex = i
            }
            if (childTopic[i].id == toId) {
                toIndex = i
            }
        }
        if (fromIndex == -1 || toIndex == -1) {
            JalvetecLogger.d("当前child没有找到交换的元素")
            return false
        }
        val topicTree1 = childTopic.removeAt(fromIndex)
        childTopic.add(toIndex, topicTree1)
        // Only user-driven swaps record an undo command with the parent id and both indices; the
        // internal swaps inside swapTopic pass false.
        if (isSave) {
            ExecuteCommand.executeSwap(topicTree.id, fromIndex, toIndex)
        }
        // Every edit that rebuilds the path first clears isPass on all listed nodes; nodes not yet
        // in the list are not reached by this loop.
        mSortTopicTree.forEach{
            it.isPass = false
        }
        updatePresentSort()
        return true
    }

    private fun isZoomAreaOrVideoPage(topic: TemplateTopicTree):Boolean{
        return topic.isVideoTopic || topic.isZoomAreaTopic
    }

    /**
     * 添加元素
     */
    fun addElement(id: String) {
        // Adds only to the current section's element ids; the path is not rebuilt.
        mSortTopicTree[curPage].elements?.add(id)
    }

    /**
     * 添加元素，产生新的模式小节
     */
    fun addTopicElement(customElement: ElementsData, enterPage: String): TemplateTopicTree {
        // Creates a child one level below the current section, appends it, and adds the element's
        // refId, which must be non-null, to the parent's elements.
        val parentNode = mSortTopicTree[curPage]
        val childNode = parentNode.childTopic ?: mutableListOf()
        val newChildNode = TopicTreeFactory.newTopicTree(enterPage, customElement, parentNode, parentNode.hierarchy + 1)
        // Existing children are re-pointed at the current node so parentTopic holds the live
        // object.
        childNode.forEach {
            it.parentTopic = parentNode
        }
        childNode.add(newChildNode)
        parentNode.childTopic = childNode
        val elements = parentNode.elements ?: mutableListOf()
        elements.add(customElement.refId!!)
        parentNode.elements = elements
        mSortTopicTree.forEach {
            it.isPass = false
        }
        updatePresentSort()
        return newChildNode
    }

    /**
     * Appends the given tree as it is; its parentId and parentTopic are not changed here.
     */
    fun addTopicTree(elementID: String, tagerTopicTree: TemplateTopicTree){
        val parentNode = mSortTopicTree[curPage]
        val childNode = parentNode.childTopic ?: mutableListOf()
        childNode.add(tagerTopicTree)
        parentNode.childTopic = childNode
        val elements = parentNode.elements ?: mutableListOf()
        elements.add(elementID)
        parentNode.elements = elements
        mSortTopicTree.forEach {
            it.isPass = false
        }
        updatePresentSort()
    }

    fun addZoomAreaTopic(position: Int): TemplateTopicTree{
        val parentNode = mSortTopicTree[curPage]
        val childNode = parentNode.childTopic ?: mutableListOf()
        childNode.forEach {
            it.parentTopic = parentNode
        }
        val zoomAreaTopicNode = TopicTreeFactory.zoomAreaTopicTree(parentNode)
        // Out-of-range positions append: with 3 children, position 5 or -1 adds at the end,
        // position 1 inserts at index 1.
        if (position < 0 || childNode.size < position) {
            childNode.add(zoomAreaTopicNode)
        } else {
            childNode.add(position, zoomAreaTopicNode)
        }
        parentNode.childTopic = childNode
        mSortTopicTree.forEach {
            it.isPass = false
        }
        updatePresentSort()
        return zoomAreaTopicNode
    }

    /**
     * pageIndex must be between 0 and the child count, or add throws; a null child or element list
     * is skipped.
     */
    fun restoreTopicTree(elementID: String, pageIndex: Int, topic: TemplateTopicTree) {
        val pNode = mSortTopicTree[curPage]
        val childNode = pNode.childTopic
        // The restored node isn't in the path list yet, so the reset loop below would not clear
        // its flag.
        topic.isPass = false
        childNode?.add(pageIndex, topic)

        val elements = pNode.elements
        elements?.add(elementID)

        mSortTopicTree.forEach {
            it.isPass = false
        }
        updatePresentSort()
    }

    /**
     * 删除元素，删除顺带删除模式小节，再更新小节路径
     */
    override fun deleteTopic(pageId: String, elementID: String) {
        // Removes only the first child with the matching id but every occurrence of the element
        // id, then rebuilds the path.
        val topic = mSortTopicTree[curPage]
        val childNode = topic.childTopic
        if (!childNode.isNullOrEmpty()) {
            val indexOfFirst = childNode.indexOfFirst { pageId == it.id }
            if (indexOfFirst >= 0) {
                childNode.removeAt(indexOfFirst)
            }
        }

        val elements = topic.elements
        if (!elements.isNullOrEmpty()) {
            elements.removeAll { elementID == it }
        }
        mSortTopicTree.forEach {
            it.isPass = false
        }
        updatePresentSort()
    }

    @Deprecated("已过时,会有引用的问题，请用 updatePageTransform 方法")
    fun updateTopicTree(topic: TemplateTopicTree) {
        // Replaces whole objects in the child list and path, so other holders of the old node keep
        // stale data.
        val childNode = mSortTopicTree[curPage].childTopic
        if (childNode.isNullOrEmpty()) {
            return
        }

        for (index in childNode.indices) {
            if (childNode[index].id == topic.id) {
                childNode[index] = topic
            }
        }

        for (indexPresent in mSortTopicTree.indices) {
            if (mSortTopicTree[indexPresent].id == topic.id) {
                mSortTopicTree[indexPresent] = topic
            }
        }
    }

    /**
     * 更新小节属性
     */
    fun updatePageTransform(pageID: String, transform: Transform) {
        // Changes only children of the current section; if it has none, a matching path entry is
        // left unchanged.
        val childNode = mSortTopicTree[curPage].childTopic
        if (childNode.isNullOrEmpty()) {
            return
        }

        for (index in childNode.indices) {
            if (childNode[index].id == pageID) {
                updateTransForm(childNode[index].transform, transform)
            }
        }

        for (indexPresent in mSortTopicTree.indices) {
            if (mSortTopicTree[indexPresent].id == pageID) {
                updateTransForm(mSortTopicTree[indexPresent].transform, transform)
            }
        }
    }

    /**
     * Copies x, y, rotate and scale into the existing Transform so shared references see the
     * change; a null target is ignored and other fields are kept.
     */
    private fun updateTransForm(pageTransForm: Transform?, newTs: Transform) {
        pageTransForm?.let {
            it.x = newTs.x
            it.y = newTs.y
            it.rotate = newTs.rotate
            it.scale = newTs.scale
        }
    }

    /**
     * The guard covers an empty path, where curPage 0 exceeds -1. The current node, a matching
     * child and a matching path entry each get the URL.
     */
    fun updateTopicTreeThumbnail(topicId: String, thumbnail: String) {
        if (curPage > mSortTopicTree.size - 1) {
            return
        }
        val curTopic = mSortTopicTree[curPage]
        if (curTopic.id == topicId) {
            curTopic.thumbnailUrl = thumbnail
        }

        val childNode = curTopic.childTopic
        if (childNode.isNullOrEmpty()) {
            return
        }

        val firstOrNullCh = childNode.firstOrNull { it.id == topicId }
        firstOrNullCh?.let {
            it.thumbnailUrl = thumbnail
        }

        val firstOrNullPr = mSortTopicTree.firstOrNull { it.id == topicId }
        firstOrNullPr?.let {
            it.thumbnailUrl = thumbnail
        }

    }


    /**
     * 删除当前小节中的元素，提供外部使用（不更新topic树型结构和小节路径）
     */
    fun deleteElement(elementID: String) {
        // Removes every occurrence of the id; nothing else changes.
        val elements = mSortTopicTree[curPage].elements
        if (elements.isNullOrEmpty()) {
            return
        }
        elements.removeAll {
            elementID == it
        }
    }

    /**
     * Recursive depth-first build: each child id is looked up in mTemplateData.pages, linked to
     * its parent node and expanded before the next sibling.
     */
    private fun toTreeTopic(pageData: PagesData?, mTemplateTopicTree: TemplateTopicTree) {
        val pages = pageData?.children
        if (pages.isNullOrEmpty()) {
            return
        }
        val mutableListOf = mutableListOf<TemplateTopicTree>()
        for (pageId in pages) {
            // Child ids with no page entry are skipped, so they don't appear in the tree.
            val pagesData = mTemplateData.pages?.get(pageId)
            if (pagesData != null) {
                val chiledTemplateTopicTree = TemplateTopicTree()
                chiledTemplateTopicTree.id = pageId
                chiledTemplateTopicTree.parentId = pagesData.parent
                chiledTemplateTopicTree.parentTopic = mTemplateTopicTree
                chiledTemplateTopicTree.bounds = pagesData.bounds
                chiledTemplateTopicTree.transform = pagesData.transform
                chiledTemplateTopicTree.zIndex = pagesData.zIndex
                chiledTemplateTopicTree.topicType = pagesData.pageType
                chiledTemplateTopicTree.thumbnailUrl = pagesData.thumbnailUrl
                chiledTemplateTopicTree.hierarchy = mTemplateTopicTree.hierarchy + 1
                chiledTemplateTopicTree.elementAnimations = pagesData.elementAnimations
                // The node takes the page data's lists directly, so later edits to node.elements
                // also change the original page entry.
                chiledTemplateTopicTree.elements = pagesData.elements

                mutableListOf.add(chiledTemplateTopicTree)
                toTreeTopic(pagesData, chiledTemplateTopicTree)
            }
        }
        // The child list is assigned only when the page lists children, even if none of them were
        // found.
        mTemplateTopicTree.childTopic = mutableListOf
    }

    /**
     * 将小节树和元素写入本地json文件，并记录到本地文档表
     */
    fun saveTopicModelData(templateName: String?, docId: String?, elements: ConcurrentHashMap<String, ElementsData>) {
        // Without a built tree nothing is written. Any exception during the save is printed and
        // swallowed.
        if (!::mTemplateTopicTree.isInitialized) {
            return
        }
        try {
            // Root stored first, then every descendant by id; a repeated id keeps the last node
            // written.
            val mPages = HashMap<String, PagesData>()
            val mMainPage = treeToPageData(mTemplateTopicTree)
            mPages[mTemplateTopicTree.id!!] = mMainPage
            treeToPageMap(mTemplateTopicTree, mPages)


            // Text and topic-SVG elements have textStyle serialized into style; group elements
            // have groupData serialized into data.
            for (entry in elements.entries) {
                val elementsData = entry.value
                if (entry.value.isTextElementRender || entry.value.isTopicSvgElementRender) {
                    val textStyle = elementsData.textStyle
                    if (textStyle != null) {
                        elementsData.style = Gson().toJson(textStyle)
                        elements[entry.key] = elementsData
                    }
                }

                if(entry.value.isGroupElementRender){
                    val groupData = elementsData.groupData
                    if (groupData != null) {
                        elementsData.data = Gson().toJson(groupData)
                        elements[entry.key] = elementsData
                    }
                }
            }

            mTemplateData.pages = mPages
            mTemplateData.elements = elements
            if (!templateName.isNullOrEmpty()) {
                mTemplateData.name = templateName
            } else {
                mTemplateData.name = "未命名文档"
            }
            mTemplateData.updatePlatform = 1
            // Sets the platform code to 1 and a fixed version string on every save.
            mTemplateData.version = "1.3.0"

            // The JSON file name is the template's refId, so each save overwrites the previous
            // file.
            val filePath = StorageConstants(AppContext).JSON_PATH + "/" + mTemplateData.refId + ".json"
            FUtils.saveToFile(StringUtils.StringToIs(Gson().toJson(mTemplateData)), filePath)

            // Uses a single space when no pages exist, else the root thumbnail.
            val snapPath = if (mTemplateData.pages.isNullOrEmpty()) " " else mTemplateTopicTree.thumbnailUrl
            // totalPage is passed as the page count, so a 4-entry path stores "3".
            val docLocalBean = DocLocalBean(
                AccountUtils.getUserId(),
                mTemplateData.refId,
                snapPath,
                "${System.currentTimeMillis()}",
                mTemplateData.name,
                "deviceId",
                AccountUtils.getUserId().toString(),
                filePath, totalPage.toString(),
                docId,
                "")
            DocDbOperateManager().renameInsertIntoLocalTable(docLocalBean)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun treeToPageMap(mTemplateTopicTree: TemplateTopicTree, page: HashMap<String, PagesData>) {
        val childTopic = mTemplateTopicTree.childTopic
        if (!childTopic.isNullOrEmpty()) {
            for (pageVar in childTopic) {
                val pagesData = treeToPageData(pageVar)
                page[pagesData.id!!] = pagesData
                treeToPageMap(pageVar, page)
            }
        }
    }

    /**
     * children holds child ids in tree order and becomes an empty list rather than null when there
     * are none.
     */
    private fun treeToPageData(topic: TemplateTopicTree): PagesData {
        val pagesData = PagesData()
        pagesData.id = topic.id
        pagesData.parent = topic.parentId
        pagesData.thumbnailUrl = topic.thumbnailUrl
        pagesData.title = topic.title
        pagesData.pageType = topic.topicType
        pagesData.transform = topic.transform
        pagesData.thumbnailUrl = topic.thumbnailUrl
        pagesData.bounds = topic.bounds
        pagesData.elements = topic.elements
        pagesData.elementAnimations = topic.elementAnimations

        val childTopic = topic.childTopic
        if (!childTopic.isNullOrEmpty()) {
            val map = topic.childTopic!!.map { it.id }
            pagesData.children = map.toMutableList()
        } else {
            pagesData.children = mutableListOf()
        }
        pagesData.zIndex = topic.zIndex
        return pagesData
    }

    /**
     * Peeks at the neighbour without moving curPage, unlike getNextTopic.
     */
    fun getPathModelNextPage(): TemplateTopicTree? {
        if (curPage < totalPage) {
            return mSortTopicTree[curPage + 1]
        }
        return null
    }

    fun getPathModelPreviousPage(): TemplateTopicTree? {
        if (curPage > 0) {
            return mSortTopicTree[curPage - 1]
        }
        return null
    }

    /**
     * Video sections in path order; nodes missing from the path are not included.
     */
    fun getVideoTopic(): List<TemplateTopicTree> {
        return mSortTopicTree.filter { it.isVideoTopic }
    }
}
