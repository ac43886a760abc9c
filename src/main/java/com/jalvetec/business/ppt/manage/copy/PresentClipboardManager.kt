/*
 * Holds one pending copy at a time (a single element, a whole topic tree with its elements, or
 * plain text) and pastes it into the editor at a given point. copyType picks the kind: 1 is
 * element, 2 is topic, and anything else is text. Copying an element or topic also writes a
 * null-text clip to the system clipboard. Clipboard changes and the app's return to the foreground
 * push non-empty clipboard text in through copyText, which switches back to text mode. A topic
 * copy gives the tree and each copied element new random ids, keeps the copies in allCopyElements,
 * and re-points enterPage to the new topic ids; after each paste the copy is rebuilt, so the next
 * paste gets unused ids.
 */
package com.jalvetec.business.ppt.manage.copy

import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.jalvetec.business.ppt.EditorLayout
import com.jalvetec.business.ppt.bean.Bounds
import com.jalvetec.business.ppt.bean.ColorScheme
import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.bean.GroupData
import com.jalvetec.business.ppt.bean.TemplateTopicTree
import com.jalvetec.business.ppt.bean.Transform
import com.jalvetec.business.ppt.crop.CropTypeRender
import com.jalvetec.business.ppt.enum_.ElementMold
import com.jalvetec.business.ppt.manage.ElementFactory
import com.jalvetec.business.ppt.manage.NewTemplateManage
import com.jalvetec.business.ui.dialog.TextEditDialogFragment
import com.jalvetec.laihuacommon.base.AppContext
import com.jalvetec.laihuacommon.base.manager.ActivityLifecycleListener
import com.jalvetec.laihuacommon.base.manager.ActivityStackManager
import com.jalvetec.laihuapublic.ext.isIncludeEmoji
import com.jalvetec.laihuapublic.utils.ToastUtils
import java.util.UUID


/**
 * Built only through the companion's lazy instance, so the clipboard listener and lifecycle
 * listener in init are registered once.
 */
class PresentClipboardManager private constructor() {

    private val clipboardManager = AppContext.getSystemService("clipboard") as ClipboardManager

    /**
     * Runs on the main looper and handles only ENTER_FOREGROUND_WHAT; it reads the clipboard once
     * the delayed message from onActivityResumed arrives.
     */
    private val mHandle = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                ENTER_FOREGROUND_WHAT -> {
                    val text = getClipText()
                    if (!text.isNullOrEmpty()) {
                        copyText(text)
                    }
                }
            }
        }
    }

    //拷贝元素
    private var copyElement: ElementsData? = null
    //拷贝主题
    private var copyTopic: TemplateTopicTree? = null
    //拷贝文本
    private var copyText: String? = null
    //当拷贝的是主题时记录其元素节点
    private var topicElement: ElementsData? = null
    //当拷贝的是主题时记录其所有的元素节点
    private val allCopyElements = HashMap<String, ElementsData>()


    /**
     * 0 = text, 1 = element, 2 = topic; paste treats any value other than 1 or 2 as text.
     */
    private var copyType = 0

    init {
        // Any non-empty clipboard text replaces the pending element or topic; an empty clip, or a
        // clip whose first item has no text, leaves the current copy in place.
        clipboardManager.addPrimaryClipChangedListener {
            val content = getClipText()
            if (!content.isNullOrEmpty()) {
                copyText(content)
            }
        }
        ActivityStackManager.getInstance().registerLifecycleListener(object : ActivityLifecycleListener {
            override fun onActivityResumed(isSwitchForeground: Boolean) {
                if (isSwitchForeground) {
                    // Removing the pending message first means several foreground switches within
                    // one second lead to a single clipboard read.
                    mHandle.removeMessages(ENTER_FOREGROUND_WHAT)
                    mHandle.sendEmptyMessageDelayed(ENTER_FOREGROUND_WHAT, 1000)
                }
            }
        })
    }


    /**
     * 拷贝元素
     */
    fun copyElement(data: ElementsData) {
        // buildElement gives the copy a new random refId. enterPage is cleared so the copy is not
        // tied to the topic it came from.
        copyElement = data.buildElement(data.isTopicElementRender)
        copyElement?.enterPage = null
        copyTopic = null
        copyText = null
        allCopyElements.clear()
        // copyText is null here, so the system clipboard gets a clip with null text and
        // getClipText returns null afterwards.
        setClipText(copyText)
        copyType = 1
    }

    /**
     * 拷贝主题
     */
    fun copyTopicTree(copyTopicTree: TemplateTopicTree, elementsData: ElementsData) {
        copyElement = null
        copyText = null
        setClipText(copyText)
        allCopyElements.clear()
        val newTopic = TemplateTopicTree()
        newTopic.id = UUID.randomUUID().toString()
        newTopic.topicType = copyTopicTree.topicType
        // The !! requires the source topic to have a transform; child topics in eachTopicTree copy
        // it only when present.
        newTopic.transform = Transform(
            copyTopicTree.transform!!.x,
            copyTopicTree.transform!!.y,
            copyTopicTree.transform!!.rotate,
            copyTopicTree.transform!!.scale
        )
        // The new tree starts with zero bounds and an empty child list, which eachTopicTree fills.
        newTopic.bounds = Bounds(0f, 0f)
        newTopic.childTopic = ArrayList()
        // Deep-copies the root topic's elements and registers each copy in allCopyElements under
        // its new refId.
        newTopic.elements = copyTopicTree.elements.copyElements(allCopyElements)
        eachTopicTree(newTopic, copyTopicTree, allCopyElements)
        //拷贝的元素为组合元素时，对组合元素的子元素进行拷贝
        if (elementsData.isGroupElementRender) {
            // For a group topic element, its children are copied first, and the rebuilt group then
            // gets the new child ids as content.
            val newContent = (elementsData.groupData?.content as MutableList<String>?).copyElements(allCopyElements)
            val newTopicElement = findElementReturnNewElement(elementsData.refId!!)
            if (newTopicElement != null) {
                newTopicElement.groupData = GroupData(newContent)
                allCopyElements[newTopicElement.refId!!] = newTopicElement
                topicElement = newTopicElement
            }
            // Elements whose enterPage is the source topic id are re-pointed to the new topic id.
            setElementDataEnterPage(copyTopicTree.id, newTopic.id, allCopyElements)
        } else {
            // For a non-group topic element, a fresh copy is bound to the new topic but is not
            // added to allCopyElements.
            topicElement = elementsData.buildElement()
            topicElement?.enterPage = newTopic.id
        }
        // The mode and tree are set last, after every copy has been built.
        copyType = 2
        copyTopic = newTopic
    }

    /**
     * 拷贝主题树的元素列表，将深拷贝的新元素添加到出参列表（第二个参数）中
     * 返回拷贝后的新元素id列表，并对拷贝后的特殊元素对象中对其他元素的引用进行替换
     */
    private fun List<String>?.copyElements(allCopyElements: HashMap<String, ElementsData>): MutableList<String> {
        // Elements whose id is not found in the template are skipped. Unlike buildElement, which
        // calls copy() on bounds, groupData and textStyle, this passes the source's objects
        // straight to the constructor and creates only a new Transform.
        val newElementList = ArrayList<String>()
        this?.forEach { elementId ->
            val oldElement = NewTemplateManage.findElement(elementId) ?: return@forEach
            val newElement = ElementsData(
                oldElement.sid,
                UUID.randomUUID().toString(),
                oldElement.fileType,
                oldElement.elementType,
                oldElement.title,
                oldElement.enterPage,
                Transform(oldElement.transform!!.x, oldElement.transform!!.y, oldElement.transform!!.rotate, oldElement.transform!!.scale),
                oldElement.bounds,
                oldElement.zIndex,
                oldElement.data,
                oldElement.style,
                oldElement.imgUrl,
                oldElement.groupData,
                oldElement.textStyle, true
            )
            //如果拷贝的新对象为组合等会引用其他元素的对象则在该处进行子元素的深拷贝，并修正refId的引用
            //这里只处理组合元素子元素的深拷贝，其他类型的元素暂未考虑
            if (newElement.isGroupElementRender) {
                // Group children are replaced by fresh copies. Example: content [a, b] where b is
                // not found gives new content [a'], and a' is registered as well.
                val oldSubId = newElement.groupData?.content
                val newSubId = ArrayList<String>()
                if (!oldSubId.isNullOrEmpty()) {
                    oldSubId.forEach {
                        findElementReturnNewElement(it)?.let { data ->
                            newSubId.add(data.refId!!)
                            allCopyElements[data.refId!!] = data
                        }
                    }
                    newElement.groupData = GroupData(newSubId)
                }
            }
            // The element's own new id is returned, and the element is kept in the shared map so
            // later enterPage rewrites and paste can reach it.
            newElementList.add(newElement.refId!!)
            allCopyElements[newElement.refId!!] = newElement
        }
        return newElementList
    }

    /**
     * Returns a new copy of the live element with that id, or null when the template has no such
     * element.
     */
    private fun findElementReturnNewElement(id: String): ElementsData? {
        return NewTemplateManage.findElement(id)?.buildElement()
    }

    /**
     * Always returns a new object with a random refId, even though the return type is nullable.
     */
    private fun ElementsData.buildElement(isTopicShape: Boolean = false): ElementsData? {
        val newElementData: ElementsData
        //判断拷贝的是否为主题的元素节点，即ppt背景，这种较为特殊，因为只有一个元素就是他本身所以需要重新修正部分数据
        val data: String?
        val elementType: String?
        val fillColor: String?
        if (isTopicShape) {
            // A topic-shape copy takes its fill from the template colour scheme, not from its own
            // textStyle.
            val colorScheme: ColorScheme? = NewTemplateManage.getTemplateColorScheme()
            fillColor = this.enterPage?.let {
                val topicTree = NewTemplateManage.findTopicTree(it)
                // Example: if the enterPage topic's parentId equals the root topic id, the fill is
                // colorScheme.topic. If the topic is not found, or sits deeper, the fill is
                // subtopic. If enterPage is null, the fill is null.
                if (topicTree != null && topicTree.parentId == NewTemplateManage.rootTopic?.id) {
                    colorScheme?.topic
                } else {
                    colorScheme?.subtopic
                }
            }
            // A topic shape is copied with elementType forced to "1" and falls back to the shared
            // topicShapeElement data when its own data is empty.
            elementType = "1"
            data = if (this.data.isNullOrEmpty()) {
                NewTemplateManage.topicShapeElement?.data
            } else {
                this.data
            }
        } else {
            data = this.data
            elementType = this.elementType
            fillColor = this.textStyle?.fillColor
        }
        //深拷贝当前元素对象，对深拷贝元素中的引用对象（例如bounds，transform，groupData等）重新创建对象，并对各个引用属性进行赋值
        newElementData = ElementsData(
            this.sid,
            UUID.randomUUID().toString(),
            this.fileType,
            elementType,
            this.title,
            this.enterPage,
            Transform(this.transform!!.x, this.transform!!.y, this.transform!!.rotate, this.transform!!.scale),
            this.bounds?.copy(),
            this.zIndex,
            data,
            this.style,
            this.imgUrl,
            this.groupData?.copy(),
            this.textStyle?.copy()?.also { it.fillColor = fillColor },
            true
        )
        // fillColor is written into the copied textStyle; when textStyle is null, the chosen fill
        // is dropped.
        return newElementData
    }

    /**
     * 遍历主题树及其各个子主题并拷贝新对象，同时拷贝各个子主题的元素节点，并将元素节点的新id关联到新对象
     */
    private fun eachTopicTree(
        newTopic: TemplateTopicTree,
        topicTree: TemplateTopicTree,
        allCopyElements: HashMap<String, ElementsData>
    ) {
        val childTopic = topicTree.childTopic
        // The recursion stops at leaf topics.
        if (childTopic.isNullOrEmpty()) {
            return
        }
        childTopic.forEach {
            val newChildTopic = TemplateTopicTree()
            newChildTopic.id = UUID.randomUUID().toString()
            // Each child points to its new parent by both id and object, so the copied tree is
            // linked the same way as the source.
            newChildTopic.parentId = newTopic.id
            newChildTopic.parentTopic = newTopic
            newChildTopic.topicType = it.topicType
            it.transform?.apply {
                newChildTopic.transform = Transform(this.x, this.y, this.rotate, this.scale)
            }
            newChildTopic.bounds = Bounds(0f, 0f)
            newChildTopic.childTopic = ArrayList()
            newChildTopic.elements = it.elements.copyElements(allCopyElements)
            // Scans the whole shared map each time, re-pointing elements from the old child id to
            // the new one.
            setElementDataEnterPage(it.id, newChildTopic.id, allCopyElements)
            newTopic.childTopic?.add(newChildTopic)
            // Depth-first: the child is attached before its own children are copied.
            eachTopicTree(newChildTopic, it, allCopyElements)
        }
    }

    /**
     * Only entries with a non-empty enterPage equal to topicID change, so a null or empty topicID
     * matches nothing.
     */
    private fun setElementDataEnterPage(topicID: String?, newTopicId: String?, allCopyElements: HashMap<String, ElementsData>) {
        allCopyElements.filter {
            !it.value.enterPage.isNullOrEmpty()
        }.forEach {
            if (it.value.enterPage == topicID) {
                it.value.enterPage = newTopicId
            }
        }
    }


    /**
     * 拷贝文本
     */
    fun copyText(text: String) {
        // Switches to text mode without touching the system clipboard.
        copyText = text
        copyElement = null
        copyTopic = null
        allCopyElements.clear()
        copyType = 0
    }

    /**
     * 粘贴
     */
    fun paste(pasteX: Float, pasteY: Float, editorLayout: EditorLayout) {
        when (copyType) {
            1 -> { // 元素
                // If the pending element's id already exists in the document (in advance mode, as
                // a group element), it is rebuilt first so two pasted elements never share an id.
                if (copyElement?.refId?.let { if (editorLayout.isInAdvanceMode) editorLayout.findGroupElement(it) else NewTemplateManage.findElement(it) } != null) {
                    copyElement = copyElement?.buildElement(false)
                }
                copyElement?.apply {
                    // Only x and y move to the paste point; rotate and scale are kept.
                    transform?.apply {
                        x = pasteX
                        y = pasteY
                    }
                    if (editorLayout.isInAdvanceMode) {
                        editorLayout.addElementByAdvance(this, isUpdate = false)
                    } else {
                        // Outside advance mode nothing is added when there is no current topic,
                        // but the copy is still rebuilt below.
                        NewTemplateManage.curTopic?.also {
                            this.zIndex = ElementFactory.getZIndex(it)
                            NewTemplateManage.addElement(this)
                            editorLayout.showClipRegion(this)
                        }
                    }
                    // Re-copies the inserted element, so the stored copy now carries a different
                    // id from the one just pasted.
                    copyElement(this)
                }
            }
            2 -> { // 主题
                //粘贴主题，不允许高级模式操作
                if (editorLayout.isInAdvanceMode) {
                    // Topic pasting stops here in advance mode, before any checks or changes.
                    ToastUtils.show("高级编辑模式下不支持此元素粘贴")
                    return
                }
                val currentTopicType = NewTemplateManage.curTopic?.topicType
                val copyTopicType = copyTopic?.topicType

                // 粘贴视频，需要vip及数量限制；类型为4的主题按一个视频计
                val videoCount = if (copyTopicType == 4) 1 else allCopyElements.filter {
                    it.value.fileType == ElementMold.FILETYPE_VIDEO.value
                }.size
                // Returns without pasting when no topic element was recorded; pasting proceeds
                // only when PasteTools.pasteVideoVipLimit returns true.
                if (PasteTools.pasteVideoVipLimit(topicElement ?: return, videoCount)) {
                    pasteTopic(currentTopicType, copyTopicType, pasteX, pasteY, editorLayout)
                }
            }

            else -> { // 文本
                pasteText(pasteX, pasteY, editorLayout)
            }
        }
    }


    private fun pasteTopic(currentTopicType: Int?, copyTopicType: Int?, pasteX: Float, pasteY: Float, editorLayout: EditorLayout){
        // Example: with the current topic of type 2 and a copied topic of type 0, a toast is shown
        // and nothing is pasted.
        if (currentTopicType != null && (1 == currentTopicType || 2 == currentTopicType) &&
                (copyTopicType != null && (0 == copyTopicType || 1 == copyTopicType))) {
            ToastUtils.show(if (copyTopicType == 0) "不支持在平行页面中粘贴星球主题" else "不支持在平行页面中粘贴平行主题")
            return
        }
        val copyTopicId = copyTopic?.id
        // An empty id counts as not found; a non-null result means the stored copy's id is already
        // used in the template.
        val copyTopic2 = copyTopicId?.let { if (it.isEmpty()) null else NewTemplateManage.findTopicTree(it) }
        if (copyTopic != null && topicElement != null) {
            // 主题仍在模板中时先重新拷贝一份，再粘贴
            if (copyTopic2 != null) {
                // Re-copying first gives the pasted tree ids that are not yet in the template.
                copyTopicTree(copyTopic!!, topicElement!!)
            }
            // Moves the copy to the paste point before NewTemplateManage inserts it, then the
            // editor is told about the new topic element.
            handleTopicElementTransform(copyTopic!!, pasteX, pasteY, topicElement!!, allCopyElements)
            NewTemplateManage.pasteTopic(copyTopic!!, topicElement!!, allCopyElements)
            editorLayout.callPasteTopic(topicElement!!)
            // Rebuilds the copy from the tree just pasted, so the next paste starts from unused
            // ids.
            copyTopicTree(copyTopic!!, topicElement!!)
        }
    }

    /**
     * 处理主题元素的位置变换，即处理组合主题以及视频主题
     */
    private fun handleTopicElementTransform(targetTopic: TemplateTopicTree, pasteX: Float, pasteY: Float, topicElement: ElementsData, allCopyElements: HashMap<String, ElementsData>) {
        // Group topics are shifted by a delta so the children's bounding box is centred on the
        // paste point. Example: box centre (100, 50) and paste (300, 200) give a move of (200,
        // 150), so a child at (10, 20) moves to (210, 170) and the topic moves by the same amount.
        if (topicElement.isGroupElementRender) {
            val content = ArrayList<ElementsData>()
            topicElement.groupData?.content?.forEach { id ->
                allCopyElements[id]?.let {
                    content.add(it)
                }
            }
            if (content.isNotEmpty()) {
                val rectF = getGroupElementRect(content)
                // A box with zero width or height leaves every position unchanged.
                if (!rectF.isEmpty){
                    val originPointX = rectF.centerX()
                    val originPointY = rectF.centerY()
                    val moveX = pasteX - originPointX
                    val moveY = pasteY - originPointY
                    content.forEach { data ->
                        data.transform?.apply {
                            x += moveX
                            y += moveY
                        }
                    }
                    targetTopic.transform?.apply {
                        x += moveX
                        y += moveY
                    }
                }
            }
        } else if (topicElement.isZoomAreaElementRender || topicElement.isVideoElementRender) {
            // Zoom-area and video topics are placed with absolute coordinates. Other topic
            // elements are not moved.
            topicElement.transform?.apply {
                x = pasteX
                y = pasteY
            }
            targetTopic.transform?.apply {
                x = pasteX
                y = pasteY
            }
        }
    }


    /**
     * 获取组合元素的外切矩形
     */
    fun getGroupElementRect(elements: List<ElementsData>): RectF {
        // Returns the union of each element's view box mapped through its matrix; an empty list
        // gives an empty RectF at the origin.
        val rectF = RectF()
        val elementRect = RectF()
        if (elements.isNotEmpty()){
            CropTypeRender.getMatrix(elements[0]).mapRect(rectF, CropTypeRender.getViewBox(elements[0]))
            // Seeding with the first element's box keeps the origin out of the union, which an
            // all-zero RectF seed would pull in. The first element is then measured again in the
            // loop, which leaves the box unchanged.
            elementRect.set(rectF)
            elements.forEach { element ->
                val tempRectF = RectF()
                val tempMatrix = CropTypeRender.getMatrix(element)
                tempMatrix.mapRect(tempRectF, CropTypeRender.getViewBox(element))
                if (elementRect.left > tempRectF.left) {
                    elementRect.left = tempRectF.left
                }
                if (elementRect.right < tempRectF.right) {
                    elementRect.right = tempRectF.right
                }
                if (elementRect.top > tempRectF.top) {
                    elementRect.top = tempRectF.top
                }
                if (elementRect.bottom < tempRectF.bottom) {
                    elementRect.bottom = tempRectF.bottom
                }
            }
        }
        return elementRect
    }


    /**
     * True only when the clipboard has no text and no element, topic or text is pending.
     */
    fun hasEmpty(): Boolean {
        //剪贴板内容为空，且主动拷贝的元素和主题均为空
        var value = getClipText().isNullOrEmpty() && copyElement == null && copyTopic == null
        //且主动拷贝的文本为空
        value = value && copyText.isNullOrEmpty()
        return value
    }

    private fun pasteText(pasteX: Float, pasteY: Float, editorLayout: EditorLayout) {
        // Pending copied text takes priority. The clipboard is read only when no text is pending,
        // and a toast is shown when the clipboard is empty too.
        val text = if (copyText.isNullOrEmpty()) getClipText().also { clipText ->
            if (clipText.isNullOrEmpty()) {
                ToastUtils.show("剪切板为空")
            }
        } else copyText
        text?.let {
            // Text that contains emoji is rejected with a toast and not pasted.
            if (it.isIncludeEmoji()) {
                ToastUtils.show("不支持的内容")
                return
            }
            NewTemplateManage.curTopic?.also { topicTree ->
                val data = ElementFactory.newTextElement(text, topicTree)
                data.transform?.apply {
                    x = pasteX
                }
                data.transform?.apply {
                    y = pasteY
                }
                // The text is measured before it is added, so the element is sized to its content;
                // this happens in both modes.
                TextEditDialogFragment.measureText(data, true)
                if (editorLayout.isInAdvanceMode) {
                    editorLayout.addElementByAdvance(data, isUpdate = false)
                } else {
                    NewTemplateManage.addElement(data)
                }
                editorLayout.showClipRegion(data)
            }
        }

    }


    private fun getClipText(): String? {
        val primaryClip = clipboardManager.primaryClip
        // Uses only the first clip item. The trim makes whitespace-only text "", which callers
        // treat as empty; an item without text gives null.
        return primaryClip?.getItemAt(0)?.text?.toString()?.trim()
    }

    private fun setClipText(text: String?) {
        // The clip has a null label, and text may be null.
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, text))
    }


    companion object {
        /**
         * The message code used for the delayed clipboard read after the app returns to the
         * foreground.
         */
        const val ENTER_FOREGROUND_WHAT = 0

        /**
         * Kotlin's default lazy is synchronized, so only one manager is ever constructed.
         */
        val instance: PresentClipboardManager by lazy {
            PresentClipboardManager()
        }
    }


}
