/*
 * Holds the state of the open template in one process-wide object: the element map keyed by refId,
 * the background, the color scheme, the page ratio, the current page and a TopicManageV2 that owns
 * the page tree. initTemplate must run first, because it fills the lateinit element map that
 * almost every other method reads. Navigation methods ask mTopicManage for a page, make it current
 * and report percent progress to the single progress listener. Edit methods update the element
 * map, change the tree through mTopicManage, notify every registered ITemplateEditResultCallback
 * and, when asked to save, pass the change to ExecuteCommand. onRelease clears listeners,
 * callbacks and elements.
 */
package com.jalvetec.business.ppt.manage

import com.google.gson.JsonSyntaxException
import com.jalvetec.business.ppt.bean.Background
import com.jalvetec.business.ppt.bean.ColorScheme
import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.bean.GroupData
import com.jalvetec.business.ppt.bean.PageRatio
import com.jalvetec.business.ppt.bean.TemplateData
import com.jalvetec.business.ppt.bean.TemplateTopicTree
import com.jalvetec.business.ppt.bean.TopicShapeElement
import com.jalvetec.business.ppt.bean.Transform
import com.jalvetec.business.ppt.enum_.ElementMold
import com.jalvetec.business.ppt.enum_.LayerSetModel
import com.jalvetec.business.ppt.enum_.PPTModel
import com.jalvetec.business.ppt.manage.handle.TemplateHandleChain
import com.jalvetec.business.ppt.manage.handle.interceptor.GroupElementInterceptor
import com.jalvetec.business.ppt.manage.handle.interceptor.JsonToModeInterceptor
import com.jalvetec.business.ppt.manage.handle.interceptor.LogInterceptor
import com.jalvetec.business.ppt.manage.handle.interceptor.OverviewPageTransformInterceptor
import com.jalvetec.business.ppt.manage.handle.interceptor.SortElementInterceptor
import com.jalvetec.business.ppt.manage.handle.interceptor.ZoomAreaElementInterceptor
import com.jalvetec.business.ppt.manage.layer.NormallyEditSetLayer
import com.jalvetec.business.ppt.manage.undo.ExecuteCommand
import com.jalvetec.laihuacommon.base.manager.DocDbOperateManager
import com.jalvetec.laihuapublic.utils.StringUtils
import com.jalvetec.xlog.JalvetecLogger
import org.json.JSONException
import java.util.concurrent.ConcurrentHashMap

object NewTemplateManage {

    /**
     * Elements keyed by refId. It is set only in initTemplate, so reading it earlier throws
     * UninitializedPropertyAccessException; only onRelease checks isInitialized first. As a
     * ConcurrentHashMap it can be iterated while entries are being put or removed without
     * ConcurrentModificationException.
     */
    private lateinit var mElement: ConcurrentHashMap<String, ElementsData>
    private var mBackground: Background? = null
    private var mColorScheme: ColorScheme? = null
    /**
     * Only one progress listener is kept; adding another replaces it.
     */
    private var mITemplatePageProgressListener: ITemplatePageProgressListener? = null
    private var mPageRatio: PageRatio? = null
    /**
     * The page that navigation, layer and add methods act on; it is changed only by initTemplate
     * and updatePageInfo.
     */
    private var mCurTopic: TemplateTopicTree? = null

    var mTopicManage: TopicManageV2? = null
    var mTemplateId: String? = null
    var topicShapeElement: TopicShapeElement? = null
        private set

    /**
     * Callbacks are called in registration order on each edit. The same list object is handed to
     * the layer manager, so callbacks added later are still seen there.
     */
    internal val mITemplateEditResultCallback = mutableListOf<ITemplateEditResultCallback>()

    /**
     * Built on the first layer call with the shared callback list.
     */
    private val mElementLayerManage by lazy { NormallyEditSetLayer(mITemplateEditResultCallback) }

    /**
     * Built once and reused by every initTemplate call, so its interceptors run in the order they
     * are added here on each template.
     */
    private val mTemplateHandleChain by lazy {
        TemplateHandleChain().apply {
            addInterceptor(OverviewPageTransformInterceptor())
            addInterceptor(JsonToModeInterceptor())
            addInterceptor(GroupElementInterceptor())
            addInterceptor(SortElementInterceptor())
            addInterceptor(LogInterceptor())
        }
    }

    /**
     * A ZoomAreaElementInterceptor for the given mode runs in its own chain after the shared lazy
     * chain on every call, so interceptors from earlier calls are not kept.
     */
    fun initTemplate(templateData: TemplateData, model: PPTModel) {
        mTemplateHandleChain.doHandle(templateData)
        TemplateHandleChain().apply {
            addInterceptor(ZoomAreaElementInterceptor(model))
        }.doHandle(templateData)
        // The fields are read only after both chains have run, so they hold the processed
        // templateData.
        mElement = templateData.elements
        mTemplateId = templateData.refId
        topicShapeElement = templateData.topicShapeElement
        mBackground = templateData.background
        mColorScheme = templateData.colorScheme
        mPageRatio = templateData.pageRatio
        // Each initTemplate call builds a new TopicManageV2. The current page starts as its
        // mTemplateTopicTree, and nothing here resets it to the root.
        mTopicManage = TopicManageV2().apply {
            initTopic(templateData)
        }
        mCurTopic = mTopicManage?.mTemplateTopicTree
    }

    fun getTemplateBackground() = mBackground

    /**
     * Returns the root without making it current; goRootTopic does both.
     */
    fun initRootPage(): TemplateTopicTree? = mTopicManage?.getRootTopic()

    val rootTopic: TemplateTopicTree? get() = mTopicManage?.getRootTopicId()

    fun findTopicTree(topicId: String): TemplateTopicTree? = mTopicManage?.findTopicTree(topicId)

    /**
     * Returns null for an unknown id and throws if initTemplate has not run.
     */
    fun findElement(id: String): ElementsData? {
        return mElement[id]
    }

    val curTopic: TemplateTopicTree?
        get() = mCurTopic


    fun addTemplatePageProgressListener(listener: ITemplatePageProgressListener) {
        mITemplatePageProgressListener = listener
    }

    fun addITemplateEditResultCallback(listener: ITemplateEditResultCallback) {
        mITemplateEditResultCallback.add(listener)
    }

    /**
     * 默认展示下一页逻辑
     */
    fun nextTreeNote(): TemplateTopicTree? {
        // Each navigation method works the same way: if there is no manager or it returns no page,
        // it returns null and leaves the current page and progress unchanged; otherwise it calls
        // updatePageInfo before returning the page.
        val nextTopic = mTopicManage?.getNextTopic() ?: return null
        updatePageInfo(nextTopic)
        return nextTopic
    }

    fun previousPage(): TemplateTopicTree? {
        val previousTopic = mTopicManage?.getPreviousTopic() ?: return null
        updatePageInfo(previousTopic)
        return previousTopic
    }

    fun goBackTopic(): TemplateTopicTree? {
        val backTopic = mTopicManage?.getBackTopic() ?: return null
        updatePageInfo(backTopic)
        return backTopic
    }

    fun goRootTopic(): TemplateTopicTree? {
        val updateTopic = initRootPage() ?: return null
        updatePageInfo(updateTopic)
        return updateTopic
    }

    fun jumpTopic(id: String): TemplateTopicTree? {
        val jumpTopic = mTopicManage?.jumpTopic(id) ?: return null
        updatePageInfo(jumpTopic)
        return jumpTopic
    }

    private fun updatePageInfo(topic: TemplateTopicTree?) {
        if (topic == null) {
            return
        }
        // The current page is set before the listener runs, so a listener that reads curTopic sees
        // the new page.
        mCurTopic = topic
        val topicManage = mTopicManage ?: return
        // Float division keeps fractions: curPage 3 of 8 gives 0.375 * 100 = 37.5, which truncates
        // to 37. A total of 0 gives Int.MAX_VALUE when curPage is above 0, and 0 when curPage is
        // also 0.
        val progress = (topicManage.curPage * 1.0f / topicManage.getTotalPage() * 100).toInt()//显示进度
        mITemplatePageProgressListener?.onPageProgress(progress, topic)
    }
    /****************************************显示相关***************************************************************/
    /**
     * 获取该页的子页面
     */
    fun getChildrenPage(currentPageId: String?): MutableList<TemplateTopicTree>? =
        mTopicManage?.findTopicTree(currentPageId!!)?.childTopic

    /**
     * 获取父页面
     */
    fun getParentPage(currentPageId: String?): String? = mTopicManage?.findTopicTree(currentPageId!!)?.parentId

    /**
     * Reads topicType from the tree node; null when there is no manager or the id is not found.
     */
    fun getPageType(currentPageId: String?): Int? = mTopicManage?.findTopicTree(currentPageId!!)?.topicType

    fun getPageShowList(): MutableList<TemplateTopicTree>? = mTopicManage?.getPageShowList()

    /**
     * 网格侧栏，点击子页面判断是否可跳转此页(不能跳转堆叠页)
     */
    fun getPageTopic(pageId: String): TemplateTopicTree? {
        // Searches only the direct children of the current page, not their children.
        return mCurTopic?.childTopic?.find {
            it.id == pageId
        }
    }

    /**
     * 网格侧栏，点击子页面判断是否可跳转此页(可跳转堆叠页)
     */
    fun getPageTopic2(pageId: String): TemplateTopicTree? {
        // When the current page is a stack sub page, the search starts from its parent; a missing
        // parentId or parent gives null.
        val targetTopicTree = if (mCurTopic?.isStackSubTopic == true) mCurTopic?.parentId?.let {
            mTopicManage?.findTopicTree(it)
        } else {
            mCurTopic
        }
        // Each child is checked first, then its own children, one level down; the first match in
        // child order wins. For children A(B, C), asking for C returns C through A.
        return targetTopicTree?.childTopic?.firstNotNullOfOrNull {
            if (it.id == pageId) {
                it
            } else {
                it.childTopic?.firstOrNull {
                    it.id == pageId
                }
            }
        }
    }

    val templateId: String?
        get() = mTemplateId

    /**
     * The current page, template id, background and color scheme are kept. With mTopicManage set
     * to null, the delegating methods return null or false until the next initTemplate.
     */
    fun onRelease() {
        mITemplatePageProgressListener = null
        mITemplateEditResultCallback.clear()
        mTopicManage = null
        if (::mElement.isInitialized) {
            mElement.clear()
        }
        SceneElementManage.mSceneAlpha = 0
    }

    /**
     * Returns false when there is no manager or the manager refuses the swap.
     */
    fun swapTopic(fromTopicId: String, toTopicID: String, isSave: Boolean): Boolean {
        val swapTopic = mTopicManage?.swapTopic(fromTopicId, toTopicID, isSave) ?: return false
        if (!swapTopic) {
            return false
        }
        // Both pages are looked up after the swap, once per callback. If either is not found, the
        // callbacks are skipped but true is still returned.
        mITemplateEditResultCallback.forEach { t ->
            val fromTopicTree = findTopicTree(fromTopicId)
            val toTopicTree = findTopicTree(toTopicID)
            if (fromTopicTree != null && toTopicTree != null) {
                t.swapPage(fromTopicTree, toTopicTree)
            }
        }
        return true
    }

    /**
     * Needs a current page and a refId, otherwise nothing happens. The id is registered with the
     * manager and the map before the change is recorded, and callbacks get a null page.
     */
    fun addElement(elementsData: ElementsData) {
        val curTopicTree = mCurTopic ?: return
        val id = elementsData.refId ?: return
        mTopicManage?.addElement(id)
        mElement[id] = elementsData
        ExecuteCommand.executeAddElement(elementsData)
        mITemplateEditResultCallback.forEach { t ->
            t.addElement(elementsData, null)
        }
    }

    /**
     * Same steps as addElement, but nothing is passed to ExecuteCommand.
     */
    fun restoreElement(elementsData: ElementsData) {
        val curTopicTree = mCurTopic ?: return
        val id = elementsData.refId ?: return
        mTopicManage?.addElement(id)
        mElement[id] = elementsData
        mITemplateEditResultCallback.forEach { t ->
            t.addElement(elementsData, null)
        }
    }

    /**
     * Touches only the map and the callbacks; the page tree is not changed. Callbacks get a
     * one-item list and no page or transform.
     */
    fun updateElement(elementsData: ElementsData) {
        val id = elementsData.refId ?: return
        mElement[id] = elementsData
        val list = mutableListOf<ElementsData>()
        list.add(elementsData)
        mITemplateEditResultCallback.forEach { t ->
            t.updateElement(
                elementID = id,
                dataList = list,
                targetPage = null,
                changePageTransform = null,
                isAdvanceEdit = false
            )
        }
    }

    fun updateGroupElement(
        groupData: ElementsData,
        elements: List<ElementsData>,
        pageId: String,
        topic: Transform?,
        isAdvanceEdit: Boolean
    ) {
        // An empty list ends the call before any map change or callback.
        if (elements.isEmpty()) return
        val contents = mutableListOf<String>()
        elements.forEach {
            // Members without a refId are left out of both the map and the new contents.
            val id = it.refId ?: return@forEach
            mElement[id] = it
            contents.add(it.refId!!)
        }
        // The group record is updated as it is found in the map. The groupData argument changes
        // only if it is that same object, and nothing happens if the id is not stored.
        groupData.refId?.let {
            val get = mElement[it]
            get?.groupData = GroupData(contents)
        }
        // The page transform changes only when a transform is given.
        topic?.let {
            mTopicManage?.updatePageTransform(pageId, it)
        }
        mITemplateEditResultCallback.forEach { t ->
            t.updateElement(groupData.refId, elements, pageId, topic, isAdvanceEdit)
        }
    }

    /**
     * 针对缩放框的修改数据
     */
    fun updateZoomAreaElement(element: ElementsData, pageId: String, zoomTopic: Transform) {
        // An element without a refId is not stored, but the transform is still applied and
        // callbacks still get it with a null id.
        if (element.refId != null) {
            mElement[element.refId!!] = element
        }
        mTopicManage?.updatePageTransform(pageId, zoomTopic)
        val list = mutableListOf<ElementsData>()
        list.add(element)
        mITemplateEditResultCallback.forEach { t ->
            t.updateElement(element.refId, list, pageId, zoomTopic, false)
        }
    }

    /**
     * Deletion has four branches: a custom group takes its page with it; a zoom area or video
     * element takes its enterPage page; a topic shape is refused with a log; anything else is
     * removed alone. The call returns early if the id, fileType or elementType is missing.
     */
    fun deleteElement(elementID: String, isSave: Boolean) {
        val data = mElement[elementID] ?: return
        val fileType = data.fileType ?: return
        val elementType = data.elementType ?: return
        if (fileType == ElementMold.FILETYPE_CUSTOM.value && elementType == ElementMold.ELEMENTTYPE_GRUOP.value) {
            try {
                val list = data.groupData?.content
                if (list.isNullOrEmpty()) return
                // The page to delete is the enterPage of the first group member whose type is
                // topic. A group without one is left untouched.
                val topicElementId = list.find {
                    mElement[it]?.elementType == ElementMold.ELEMENTTYPE_TOPIC.value
                } ?: return
                val topicId = mElement[topicElementId]?.enterPage ?: return
                // indexOf gives -1 when the page is not a child of the current page; 0 is used
                // only when there is no current page or child list.
                val deleteIndex =
                    mCurTopic?.childTopic?.indexOf(findTopicTree(topicId)) ?: 0
                // The page, the group and the members found in the map are passed to
                // ExecuteCommand before mTopicManage.deleteTopic runs.
                if (isSave) {
                    val deleteTopic = findTopicTree(topicId)
                    val needExecuteList = mutableListOf<ElementsData>()
                    needExecuteList.add(data)
                    list.forEach {
                        needExecuteList.add(mElement[it] ?: return@forEach)
                    }
                    deleteTopic?.let {
                        ExecuteCommand.executeDeletePage(
                            it,
                            needExecuteList,
                            deleteIndex
                        )
                    }
                }
                // Callbacks run before the members and the group are removed from the map, so
                // findElement still finds them during the callbacks.
                mTopicManage?.deleteTopic(topicId, elementID)
                mITemplateEditResultCallback.forEach { t ->
                    t.deleteElement(data)
                }
                list.forEach {
                    mElement.remove(it)
                }
                mElement.remove(elementID)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            }
        } else if (data.isZoomAreaElementRender || data.isVideoElementRender) {
            // In this branch callbacks are notified before the manager deletes the page, which is
            // the reverse of the group branch.
            val topicId = data.enterPage ?: return
            if (isSave) {
                val deleteTopic = findTopicTree(topicId)
                val deleteIndex =
                    mCurTopic?.childTopic?.indexOf(deleteTopic) ?: 0
                deleteTopic?.let {
                    ExecuteCommand.executeDeleteZoomPage(
                        it,
                        data,
                        deleteIndex
                    )
                }
            }
            mITemplateEditResultCallback.forEach { t ->
                t.deleteElement(data)
            }
            mTopicManage?.deleteTopic(topicId, elementID)
            mElement.remove(elementID)
        } else if (elementType == ElementMold.ELEMENTTYPE_TOPIC.value) {
            //删除topic
            JalvetecLogger.e("TopicShape不允许删除!!!!")
        } else {
            // Removes only this element; no page is deleted.
            if (isSave) {
                ExecuteCommand.executeDeleteElement(data)
            }
            mITemplateEditResultCallback.forEach { t ->
                t.deleteElement(data)
            }
            mTopicManage?.deleteElement(elementID)
            mElement.remove(elementID)
        }
    }

    fun addTopicElement(): ElementsData? {
        val element = topicShapeElement ?: return null
        val topicTree = mCurTopic ?: return null
        // The first built element is the one returned and sent to callbacks, and the one with
        // elementType "6" gives the new page id. If there is none, the elements are stored but no
        // page is added, recorded or announced.
        val newData = ElementFactory.newTopicElement(element, topicTree)
        val topicElement = newData.find {
            it.elementType == "6"
        }
        val data = newData[0]
        newData.forEach {
            val id = it.refId ?: return@forEach
            mElement[id] = it
        }
        if (topicElement == null) return data
        val node = mTopicManage?.addTopicElement(data, topicElement.enterPage!!)
        // The recorded index is the child count minus one, for example 4 children gives 3, or 0
        // when there are no children.
        var index = 0
        if (!topicTree.childTopic.isNullOrEmpty()) {
            index = topicTree.childTopic!!.size - 1
        }
        node?.let {
            ExecuteCommand.executeAddPage(it, newData, index)
        }
        mITemplateEditResultCallback.forEach { t ->
            t.addElement(data, node)
        }
        return data
    }

    fun addZoomAreaPage(position: Int): ElementsData? {
        val curTopic = mCurTopic ?: return null
        // The manager creates the page at the given position, and the new element copies that
        // page's id, zIndex, transform and bounds in edit mode.
        val zoomAreaTopic = mTopicManage?.addZoomAreaTopic(position) ?: return null
        val zoomAreaElement = ElementFactory.newZoomAreaElement(
            enterPage = zoomAreaTopic.id,
            zIndex = zoomAreaTopic.zIndex,
            transform = zoomAreaTopic.transform,
            bounds = zoomAreaTopic.bounds,
            model = PPTModel.EDIT_MODEL
        )
        // The id is added directly to the current page's element list rather than through
        // mTopicManage.addElement.
        curTopic.elements?.add(zoomAreaElement.refId!!)
        mElement[zoomAreaElement.refId!!] = zoomAreaElement

        mITemplateEditResultCallback.forEach { t ->
            t.addElement(zoomAreaElement, zoomAreaTopic)
        }
        ExecuteCommand.executeAddZoomPage(zoomAreaTopic, zoomAreaElement, position)
        return zoomAreaElement
    }

    fun restoreTopicTree(elementsData: List<ElementsData>, topic: TemplateTopicTree, pageIndex: Int) {
        // Every element is stored even when no matching page element is found below, in which case
        // the tree and callbacks are left alone.
        elementsData.forEach { data ->
            mElement[data.refId!!] = data
        }
        // Only the first element with these fileType and elementType values is linked to the
        // restored page.
        val addElement = elementsData.find {
            it.fileType == "4" && it.elementType == "100"
        } ?: return
        mTopicManage?.restoreTopicTree(addElement.refId!!, pageIndex, topic)
        mITemplateEditResultCallback.forEach { t ->
            t.addElement(addElement, topic)
        }
    }

    /**
     * Single-element form: stores it, puts the page back at pageIndex and notifies callbacks.
     */
    fun restoreTopicTree(element: ElementsData, topic: TemplateTopicTree, pageIndex: Int) {
        mElement[element.refId!!] = element
        mTopicManage?.restoreTopicTree(element.refId!!, pageIndex, topic)
        mITemplateEditResultCallback.forEach { t ->
            t.addElement(element, topic)
        }
    }

    fun pasteTopic(
        targetTopic: TemplateTopicTree,
        elementsData: ElementsData,
        allHashMap: HashMap<String, ElementsData>
    ) {
        val topic = mCurTopic ?: return
        //设置该topic 的z-index
        elementsData.zIndex = ElementFactory.getZIndex(topic)
        TopicTreeFactory.setTopicBounds(topic, targetTopic)

        // All copied entries are stored first, then the pasted element itself, which wins if its
        // id is also in allHashMap.
        mElement.putAll(allHashMap)
        //粘贴时单独添加
        mElement[elementsData.refId!!] = elementsData

        val needExecuteList = mutableListOf<ElementsData>()
        needExecuteList.add(elementsData)
        // Group member ids that are not in allHashMap are skipped.
        elementsData.groupData?.content?.forEach { id ->
            allHashMap[id]?.let {
                needExecuteList.add(it)
            }
        }
        // Every page is recorded with the child count before the new page is added as its index.
        val index = topic.childTopic?.size ?: 0
        // Zoom area and video pages are recorded with only their element, and other pages with the
        // element and its members.
        if (targetTopic.isZoomAreaTopic || targetTopic.isVideoTopic) {
            ExecuteCommand.executeAddZoomPage(targetTopic, elementsData, index)
        } else {
            ExecuteCommand.executeAddPage(targetTopic, needExecuteList, index)
        }
        mTopicManage?.addTopicTree(elementsData.refId!!, targetTopic)
        mITemplateEditResultCallback.forEach { t ->
            t.addElement(elementsData, targetTopic)
        }
    }

    /**
     * Nothing happens if either id is null. Callbacks get the delete before the add, and the
     * replacement is recorded only when isSave is true.
     */
    fun replaceElement(oldElement: ElementsData, newElement: ElementsData, isSave: Boolean = false) {
        val oldId = oldElement.refId
        val newId = newElement.refId
        if (oldId == null || newId == null) return
        //删除老的
        mTopicManage?.deleteElement(oldId)
        mElement.remove(oldId)
        mITemplateEditResultCallback.forEach { t ->
            t.deleteElement(oldElement)
        }
        //添加新的
        mTopicManage?.addElement(newId)
        mElement[newId] = newElement
        mITemplateEditResultCallback.forEach { t ->
            t.addElement(newElement, null)
        }
        if (isSave) {
            ExecuteCommand.executeReplaceElement(oldElement, newElement)
        }
    }

    /**
     * Falls back from the element's fileType to the topic shape's fileType to the SVG type, taking
     * the first one StringUtils.isEmpty reports as non-empty.
     */
    fun getFileType(data: ElementsData): String? {
        if (!StringUtils.isEmpty(data.fileType)) {
            return data.fileType
        }
        if (!StringUtils.isEmpty(topicShapeElement?.fileType)) {
            return topicShapeElement?.fileType
        }
        return ElementMold.FILETYPE_SVG.value
    }

    /***
     * 更新页面缩略图
     */
    fun updateThumbnail(pageId:String,thumbnailPath:String){
        mTopicManage?.updateTopicTreeThumbnail(pageId,thumbnailPath)
    }

    fun saveTemplate(templateName: String?,docId:String?){
        // The whole element map is passed, including elements the page tree no longer points to.
        mTopicManage?.saveTopicModelData(templateName, docId, mElement)
    }

    fun saveAdvanceElement(groupId: String, elements: List<ElementsData>, topic: TemplateTopicTree?) {
        // An unknown group id does nothing. Members without a refId are skipped, and the group's
        // contents are replaced by the ids that remain.
        val groupData = mElement[groupId] ?: return
        try {
            val contents = mutableListOf<String>()
            elements.forEach {
                contents.add(it.refId ?: return@forEach)
                mElement[it.refId!!] = it
            }
            groupData.groupData = GroupData(contents)
            topic?.let {
                mTopicManage?.updateTopicTree(topic)
            }
            mITemplateEditResultCallback.forEach { _ ->
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun getTemplateColorScheme() = mColorScheme

    /**
     * Used when the template has no ratio.
     */
    fun getPageRatio() = mPageRatio ?: PageRatio(9f, 16f)

    /**
     * A stored name for this template is returned as it is unless it is empty or the default name.
     * Otherwise the title decides: a title not in the database is used as given, or the default
     * name when the title is empty; a known title gets titleZIndex + 1 appended, for example
     * "Report" with 2 gives "Report3", or "1" when titleZIndex is 0. Any other case gives the
     * default name.
     */
    fun getSaveTempName(title: String): String {
        val ID = DocDbOperateManager().SqlTempId(mTopicManage?.mTemplateData?.refId)
        if (StringUtils.isEmpty(ID) || ID == "未命名文档") {
            val titleZIndex = DocDbOperateManager().SqlTempZindex(title)
            val sqlTempTitle = DocDbOperateManager().SqlTempTitle(title)
            if (StringUtils.isEmpty(sqlTempTitle)) {
                return if (StringUtils.isEmpty(title)) {
                    "未命名文档"
                } else {
                    title
                }
            } else {
                if (titleZIndex > 0) {
                    return title.substring(0, title.length) + (titleZIndex + 1).toString()
                } else if (titleZIndex == 0 && !StringUtils.isEmpty(title)) {
                    return "${title}1"
                }
            }
            return "未命名文档"
        }
        return ID
    }

    fun updateBackground(filePath: String, id: String?) {
        // Does nothing when the template has no background.
        mBackground?.url = filePath
        mBackground?.sid = id
    }

    fun updateColorScheme(
        id: String?,
        bgColor: String,
        themeColor: String,
        subThemeColor: String,
        borderColor: String,
        textColor: String
    ) {
        // Does nothing when the template has no color scheme; each value overwrites the matching
        // field.
        mColorScheme?.sid = id
        mColorScheme?.background = bgColor
        mColorScheme?.topic = themeColor
        mColorScheme?.subtopic = subThemeColor
        mColorScheme?.topicBorder = borderColor
        mColorScheme?.text = textColor
    }

    fun findElementByEnterPage(topicId: String?): ElementsData? {
        // Linear scan that returns the first match in map iteration order. A null topicId matches
        // elements whose enterPage is null.
        mElement.forEach {
            if (it.value.enterPage == topicId) {
                return it.value
            }
        }
        return null
    }

    fun findPageIndex(groupElementsData: ElementsData?): Int {
        // Returns -1 for null, non-group or empty groups and missing pages. Otherwise it returns
        // the page's position among the current page's children plus one, so position 2 gives 3
        // and a page outside those children gives 0.
        if (groupElementsData == null) return -1
        if (groupElementsData.isGroupElementRender) {
            val groupData = groupElementsData.groupData ?: return -1
            if (groupData.content.isNullOrEmpty()) return -1
            // Only the first member is used to find the page.
            val data = mElement[groupData.content!![0]]
            val topicTree = findTopicTree(data?.enterPage ?: return -1) ?: return -1
            val index = mCurTopic?.childTopic?.indexOf(topicTree) ?: -1
            return index + 1
        } else {
            return -1
        }
    }

    fun setElementLayer(
        elementId: String,
        Model: LayerSetModel,
        isSave: Boolean
    ) {
        val curTopic = mCurTopic ?: return
        // Ids on the current page that are not in the map are dropped. An empty result, or an
        // unknown element or refId, means no change.
        val elementsData = (curTopic.elements?.map {
            mElement[it]
        })?.filterNotNull()
        val element = mElement[elementId]
        if (elementsData.isNullOrEmpty().not() && element != null && element.refId != null) {
            val oldZIndex = element.zIndex
            // The old zIndex is read before the layer manager changes it; the change is recorded
            // only when the manager reports one and isSave is true.
            if (mElementLayerManage.setElementLayer(element, elementsData!!, Model) && isSave) {
                ExecuteCommand.executeUpdateElementLayer(
                    element.refId!!,
                    oldZIndex,
                    element.zIndex,
                    Model
                )
            }
        }
    }

    fun setElementLayerIndex(elementId: String, oldIndex: Int) {
        val curTopic = mCurTopic ?: return
        val element = mElement[elementId]
        if (element != null && element.refId != null) {
            // Nothing is passed to ExecuteCommand here.
            mElementLayerManage.setElementLayerIndex(element, oldIndex)
        }
    }

    /**
     * Map.filter returns a new map, so changes to the result do not touch the element map.
     */
    fun findAllVideoElement(): Map<String, ElementsData> = mElement.filter {
        it.value.fileType == ElementMold.FILETYPE_VIDEO.value
    }

    fun getPathModelPage(type:Int):TemplateTopicTree?{
        // Type 0 asks for the previous path page; any other value asks for the next.
        return if(type == 0)  mTopicManage?.getPathModelPreviousPage() else mTopicManage?.getPathModelNextPage()
    }

    fun getVideoTopic(): List<TemplateTopicTree>?{
        return mTopicManage?.getVideoTopic()
    }

}
