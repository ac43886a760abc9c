/*
 * Turns template topics (pages) into bitmap thumbnails and keeps them in a memory cache, and
 * writes root-level results to disk. Each topic id maps to a ThumbnailRenderV2 in a shared map.
 * Each request cancels the previous job and launches a coroutine on the main thread. That
 * coroutine resets render matrices along the topic's path, draws the background and the scene into
 * a small RGB_565 bitmap on the IO dispatcher, and stores the result under the template id plus
 * topic id. A listener then gets an index per finished page, 0 for the requested page and -1 when
 * the pass ends. init must run first so the background and root renderers exist; release tears
 * everything down.
 */
package com.jalvetec.business.ppt.manage.thumbnail

import android.graphics.Bitmap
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
import com.jalvetec.business.ppt.layer.helper.calculateBackgroundMatrix
import com.jalvetec.business.ppt.layer.helper.calculateRecentlyTopicMatrix
import com.jalvetec.business.ppt.layer.helper.calculateRecentlyTopicMatrix2
import com.jalvetec.business.ppt.layer.helper.getTopicTreePath
import com.jalvetec.business.ppt.manage.NewTemplateManage
import com.jalvetec.business.ppt.render.BackgroundRender
import com.jalvetec.business.ppt.scene.SceneRenderLifecycle
import com.jalvetec.business.ppt.scene.ThumbnailRenderV2
import com.jalvetec.laihuacommon.base.AppContext
import com.jalvetec.laihuapublic.ext.dp2px
import com.jalvetec.laihuapublic.manager.LhBitmapManager
import com.jalvetec.laihuapublic.utils.ImageUtils
import com.jalvetec.laihuapublic.utils.StringUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ThumbnailLoadManage {
    /**
     * Only one render pass is tracked here: every entry point cancels this job before launching a
     * new one, so a newer request replaces an older one at its next suspension point, such as a
     * withContext switch.
     */
    private var mJob :Job?=null
    private var mBackground: String? = null
    private var mThumbnailLoadCompleteListener: ((index: Int) -> Unit)? = null
    private var mBoundWidth: Float = 1920f
    private var mBoundHeight: Float = 1080f
    /**
     * True after init until the first loadTopicThumbnail pass has written its page to disk, so
     * only that first page is saved from that path.
     */
    private var saveRoot = true
    lateinit var sceneRender: ThumbnailRenderV2
    /**
     * Child thumbnails use this size in pixels; root thumbnails are created at twice the width and
     * height.
     */
    private var THUMBNAIL_WIDTH = 130.dp2px.toInt()
    private var THUMBNAIL_HEIGHT = 75.dp2px.toInt()
    /**
     * Written just before each scene draw and on each element edit, so it names the topic most
     * recently drawn or edited.
     */
    var mCurrtTopic: TemplateTopicTree? = null
    /**
     * Coroutines start on the main thread; rendering and disk writes switch to IO and Default
     * inside.
     */
    val scope: CoroutineScope = CoroutineScope(Job() + Dispatchers.Main)

    lateinit var backgroundRender: BackgroundRender
    /**
     * Topic id to renderer; the same map is handed to each ThumbnailRenderV2 and to
     * SceneRenderLifecycle, so all of them see and change the same entries.
     */
    private val sceneRenderHashMap = HashMap<String,ThumbnailRenderV2>()
    private val mSceneRenderLifecycle: SceneRenderLifecycle<ThumbnailRenderV2> by lazy { SceneRenderLifecycle(sceneRenderHashMap) }

    /**
     * Must be called before any load: it re-arms the one-time root save, takes the background URL
     * and page bounds (keeping the previous values, 1920x1080 at first, when bounds is null) and
     * builds the root renderer.
     */
    fun init(bounds: Bounds?) {
        saveRoot = true
        mBackground = NewTemplateManage.getTemplateBackground()?.url
        bounds?.let {
            mBoundWidth = it.width
            mBoundHeight = it.height
        }
        // A new BackgroundRender replaces any previous one on every init.
        backgroundRender = BackgroundRender()
        setRootData()
    }

    fun setBackground(background: String?) {
        mBackground = background
    }

    /**
     * Walks every renderer in the map and recolours its elements by type: groups get theme,
     * sub-theme, border and text colours, SVG topics get the first three, and text elements only
     * the text colour; other element types are left unchanged.
     */
    fun setColorSchemeStyle(bgColor: String, themeColor: String, subThemeColor: String, borderColor: String, textColor: String) {
        sceneRenderHashMap.entries.forEach { map ->
            map.value.mElements.forEach {
                when (it) {
                    is GroupElementRender -> {
                        it.setColorScheme(themeColor, subThemeColor, borderColor, textColor)
                    }
                    is SVGElementRender -> {
                        it.setTopicColorScheme(themeColor, subThemeColor, borderColor)
                    }
                    is TextElementRender -> {
                        it.setTextColorScheme(textColor)
                    }
                }
            }
        }
    }

    /**
     * With no root topic nothing is built, and sceneRender stays uninitialized, so drawSceneRender
     * skips drawing.
     */
    private fun setRootData() {
        val rootTopic = NewTemplateManage.rootTopic
        if (rootTopic != null) {
            sceneRender = ThumbnailRenderV2(AppContext, rootTopic ,sceneRenderHashMap)
            sceneRender.preLoad()

            sceneRenderHashMap[rootTopic.id] = sceneRender
        }
    }

    /**
     * Renders the given page first, then its uncached children, then its parent only if the parent
     * is not cached, and reports progress through the listener.
     */
    fun loadTopicThumbnail(topicTree: TemplateTopicTree?) {
        if (topicTree == null) {
            return
        }
        // Runs the renderer lifecycle for this topic before the job starts, so its renderers exist
        // when drawing begins.
        mSceneRenderLifecycle.executeLifeCycle(topicTree)
        mJob?.cancel()
        mJob = scope.launch {
            val topicTreePath = getTopicTreePath(topicTree)
            updateMatrix(topicTreePath)

            // Drawn with isChild false, so drawSceneRender uses calculateRecentlyTopicMatrix
            // instead of the child variant.
            var bitmap = renderToBitMap(topicTree, false)
            cacheBitmapToMemory(topicTree.id, bitmap)
            mThumbnailLoadCompleteListener?.invoke(0)
            // Writes to disk only once after init; later calls keep the bitmap in memory only.
            if (saveRoot) {
                bitmap?.let {
                    saveThumbnailLocal(pageId = topicTree.id, topicBitmap = it)
                }
                saveRoot = false
            }
            loadChildPage(topicTree)//加载所有子节点
            val parent = topicTree.parentTopic
            parent?.let {
                // A parent already in the memory cache is neither redrawn nor reported.
                if (getCacheBitmap(it.id) == null) {
                    val parentPath = getTopicTreePath(it)
                    updateMatrix(parentPath)

                    bitmap = renderToBitMap(it, false)
                    cacheBitmapToMemory(it.id, bitmap)
                    // Parent index is 1 plus the current page's child count; for example a page
                    // with 3 children reports its parent at index 4, and a page without children
                    // reports 1.
                    val index = if (topicTree.childTopic.isNullOrEmpty()) {
                        1
                    } else {
                        1 + topicTree.childTopic!!.size
                    }
                    mThumbnailLoadCompleteListener?.invoke(index)
                }
            }
            // -1 tells the listener the whole pass is finished.
            mThumbnailLoadCompleteListener?.invoke(-1)
        }
    }

    /**
     * Depth-first over the child list: each uncached child is drawn with the child matrix and
     * reported at the index from topicIndexOf, and children flagged isStackSubTopic are descended
     * into even when they were already cached.
     */
    private suspend fun loadChildPage(chilePage: TemplateTopicTree) {
        val childList = chilePage.childTopic ?: return
        if (childList.size <= 0) return
        childList.forEach {
            if (getCacheBitmap(it.id) == null) {
                val bitmap = renderToBitMap(it, true)
                cacheBitmapToMemory(it.id, bitmap)
                val i = topicIndexOf(it)
                mThumbnailLoadCompleteListener?.invoke(i)
            }
            if (it.isStackSubTopic) {//是栈子级级联数据
                loadChildPage(it) //继续遍历
            }
        }
    }

    /**
     * Full refresh: clears every cached bitmap under the root, then redraws the current page, its
     * children, its parent and finally the root. The root is written to disk whichever of these
     * steps reaches it.
     */
    fun refreshAllThumbnail(currTopic: TemplateTopicTree?) {
        val rootTopic = NewTemplateManage.rootTopic ?: return
        currTopic?.let { curTopic ->
            mJob?.cancel()
            mJob = scope.launch {
                val beginTime = System.currentTimeMillis()
                // The cache is cleared before any draw, so loadChildPage's cache check finds
                // nothing and redraws every child.
                clearAllThumbnailCache(rootTopic)
                val topicPath = getTopicTreePath(curTopic)
                updateMatrix(topicPath)
                var bitmap = renderToBitMap(curTopic,false)
                cacheBitmapToMemory(curTopic.id,bitmap)
                //优先保存当前节点和父节点图片
                mThumbnailLoadCompleteListener?.invoke(0)
                // When the refreshed page is the root, its bitmap is the root thumbnail and is
                // saved right away.
                if (curTopic.id == rootTopic.id){
                    bitmap?.let {//如果点击节点刷新的是当前节点就保存根节点
                        saveThumbnailLocal(curTopic.id,it)
                    }
                }
                loadChildPage(curTopic)//刷新当前所有子节点数据
                val parentTopic = curTopic.parentTopic
                if (parentTopic == null) {
                    val endTime = System.currentTimeMillis()
                    return@launch
                }
                val parentPath = getTopicTreePath(parentTopic)
                updateMatrix(parentPath)
                bitmap = renderToBitMap(parentTopic,false)
                cacheBitmapToMemory(parentTopic.id,bitmap)

                // Reported index for the parent comes from getParentTopicIndex, not from the
                // simpler count that loadTopicThumbnail uses.
                val index = getParentTopicIndex(curTopic)
                mThumbnailLoadCompleteListener?.invoke(index)
                //父节点是根节点时保存根节点图片
                if (parentTopic.id == rootTopic.id){
                    bitmap?.let {
                        saveThumbnailLocal(rootTopic.id,it)
                    }
                    val endTime = System.currentTimeMillis()
                    return@launch
                }

                // Reached only when the parent is not the root, so the root is drawn separately to
                // keep the saved root thumbnail current.
                val rootTopicPath = getTopicTreePath(rootTopic)
                updateMatrix(rootTopicPath)
                bitmap = renderToBitMap(rootTopic,false)
                cacheBitmapToMemory(rootTopic.id,bitmap)
                bitmap?.let {
                    saveThumbnailLocal(rootTopic.id,it)
                }
                val endTime = System.currentTimeMillis()
            }
        }
    }

    /**
     * Computes an index for the parent thumbnail. A stack topic counts 1, plus for each child
     * before the last one 1 or its child count + 1, then adds the last child's own 1 or child
     * count + 1. Example: children A (none), B (2 children), C (last, 3 children) gives toIndex 2;
     * A makes 2, B makes 5, then 5 + 4 = 9. A non-stack topic with 3 children gives 4.
     */
    private fun getParentTopicIndex(topic:TemplateTopicTree):Int{
        return if (topic.isStackTopic){
            // An empty child list has no last child, so the index falls back to 1.
            val maxTopic = topic.childTopic?.lastOrNull()
            if (maxTopic != null){
                topic.childTopic?.let {
                    val toIndex = it.indexOf(maxTopic)
                    var addCount = 1
                    var beginIndex = 0
                    // With toIndex 0, meaning the last child is the only one, the loop is skipped
                    // and addCount stays 1.
                    if (toIndex > 0){
                        for (index in 0 until toIndex){
                            beginIndex++
                            if (it[index].childTopic.isNullOrEmpty()){
                                addCount++
                            }else{
                                addCount += (it[index].childTopic!!.size+1)
                            }
                            if (beginIndex >= toIndex){
                                break
                            }
                        }
                    }
                    return addCount + if (maxTopic.childTopic.isNullOrEmpty()) 1 else maxTopic.childTopic!!.size+1
                }
            }
            1
        }else{
            // Non-stack topics use the same 1 + child count rule as loadTopicThumbnail.
            if (topic.childTopic.isNullOrEmpty()) 1 else 1 + topic.childTopic!!.size
        }
    }

    /**
     * Drops the given topic's cached bitmap and every descendant's, recursively; files saved to
     * disk are not touched.
     */
    private fun clearAllThumbnailCache(rootTopic: TemplateTopicTree) {
        removeBitmapCache(rootTopic.id)
        recursionEach(rootTopic)
    }

    private fun recursionEach(topicTree: TemplateTopicTree) {
        val list = topicTree.childTopic
        if (list.isNullOrEmpty()) {
            return
        }
        list.forEach {
            removeBitmapCache(it.id)
            recursionEach(it)
        }
    }

    /**
     * Cache keys are the template id followed by the topic id, matching cacheBitmapToMemory and
     * getCacheBitmap, so equal topic ids in different templates do not collide.
     */
    private fun removeBitmapCache(topicId: String) {
        val templateId = NewTemplateManage.templateId
        LhBitmapManager.removeBitmap(templateId + topicId)
    }

    /**
     * Maps a topic to the index passed to the listener, based on NewTemplateManage.curTopic; it
     * returns 0 when there is no current topic or a needed parent or child list is missing.
     */
    private fun topicIndexOf(chile: TemplateTopicTree?): Int {
        val curTopic = NewTemplateManage.curTopic
        curTopic?.let {
            //根主题切换姿态布局数据会是当前栈子级数据
            if (curTopic.isStackSubTopic) {
                val superTemplateTopic = curTopic.parentTopic ?: return 0
                //拿到主题所有主题合集顺序
                val superTemplateTopicList = superTemplateTopic.childTopic ?: return 0
                //拿到索引定位
                val index = superTemplateTopicList.indexOf(curTopic)
                // Stack sub-topic case: counts siblings from the start, 1 for each childless one
                // and child count + 1 otherwise, stopping once index siblings are counted.
                // Example: siblings X (none), Y (1 child), cur at index 2 gives 1, then 2, then 4.
                var addCount = 1
                if (index > 0) {
                    var beginIndex = 0
                    for (item in superTemplateTopicList) {
                        if (item != null) {
                            beginIndex++
                            if (item.childTopic.isNullOrEmpty()) {
                                addCount++
                            } else {
                                addCount += (item.childTopic!!.size + 1)
                            }
                            if (beginIndex >= index) {//找到自己就跳出循环获取自身索引,因为当时占位所以+1
                                break
                            }
                        }
                    }
                } else {
                    addCount = 1
                }
                // When chile is not among curTopic's children, indexOf gives -1, so the added term
                // becomes 0 and the result equals curTopic's own index.
                return if (chile == null) {//如果chile == null 说明是自己索引
                    addCount
                } else {
                    //当前主题等于chile待选主题
                    addCount += (curTopic.childTopic?.indexOf(chile) ?: 0) + 1
                    addCount
                }
            }
            //多级页面切换
            else {
                //如果发现当前model等于主页面,就获取图片
                val childList = curTopic.childTopic
                // Without child list or target topic no index can be derived, so 0 is returned.
                if (childList == null || chile == null) {
                    return 0
                }
                //当前主题等于chile待选主题
                if (childList.indexOf(chile) != -1) {
                    return childList.indexOf(chile) + 1
                } else {
                    var addCount = 1
                    //拿到自己索引
                    val superTemplateTopic = chile.parentTopic
                    // Otherwise the index of chile's parent within the current page's children
                    // decides how many preceding siblings are counted.
                    val index = childList.indexOf(superTemplateTopic)
                    if (superTemplateTopic == null) { //没有索引当前没有子主题
                        return 0
                    }
                    //当前索引代表当前的自己的位置,存在大于0的情况说明自己前面肯定存哪哪个主题
                    if (index > 0) {
                        var beginIndex = 0
                        //遍历自己前面这些是那些无序主题,因为无序主题下面可能会有子主题,所以总数要手动添加,没有子主题就+1,有就+子主题个数
                        for (item in childList) {
                            beginIndex++
                            if (item!!.childTopic.isNullOrEmpty()) {
                                addCount++
                            } else {
                                addCount += (item.childTopic!!.size + 1)
                            }
                            if (beginIndex >= index) {//找到自己就跳出循环获取自身索引,因为当时占位所以+1
                                break
                            }
                        }
                    }
                    //当前主题第二级开始算,第一级默认为根级数据
                    addCount += superTemplateTopic!!.childTopic?.indexOf(chile) ?: 0
                    // Example: children P (2 children) and Q (1 child), with chile being Q's first
                    // child; Q's index is 1, P adds 3 to make 4, Q's position adds 0 and the final
                    // increment gives 5.
                    addCount++
                    return addCount
                }
            }
        }
        return 0
    }


    /**
     * For each topic on the path, the entry at that position's renderer is reset if it is among
     * the last four and cleared otherwise. Example: a path of 6 resets positions 5 to 2 and clears
     * 1 and 0. An empty path resets every renderer in the map. Topics with no renderer in the map
     * are skipped by the null-safe calls.
     */
    private fun updateMatrix(topicTreeList:List<TemplateTopicTree>) {
        val size = topicTreeList.size
        if (size > 0){
            for (index in (size -1) downTo 0){
                val v = sceneRenderHashMap[topicTreeList[index].id]
                if (index >= size - 4){
                    v?.restMatrix()
                }else{
                    v?.clearMatrix()
                }
            }
        }else{
            // map is used only to visit each entry; its result list is discarded.
            sceneRenderHashMap.map { v ->
                v.value.restMatrix()
            }
        }
    }

    /**
     * Redraw after an element edit: redraws the current page and always saves it to disk, then
     * redraws its zoom-area children except chile, then redraws chile itself, and reports only -1.
     */
    private fun updateTopicThumbnail2(chile: TemplateTopicTree?) {
        mJob?.cancel()
        mJob = scope.launch {
            val data = NewTemplateManage.curTopic
            data?.let {
                val topicTreePath = getTopicTreePath(it)
                updateMatrix(topicTreePath)
                var bitmap = renderToBitMap(it, false)
                cacheBitmapToMemory(it.id, bitmap)
                bitmap?.let { map ->
                    saveThumbnailLocal(it.id, map)
                }
                //如果当前子主题数据不能空,子主题也需要更新数据
                val childList = it.childTopic
                // Only children flagged isZoomAreaTopic are redrawn here; others keep their cached
                // bitmaps.
                if (!childList.isNullOrEmpty()) {
                    childList.forEach { item ->
                        //只有缩放区数据才能更新
                        if (item.isZoomAreaTopic && item.id != chile?.id) {
                            bitmap = renderToBitMap(item, true)
                            cacheBitmapToMemory(item.id, bitmap)
                        }
                    }
                }
            }
            val index: Int = topicIndexOf(chile)
            //保存修改主题为 顺序 itemPosition + 1,这里全部需要更新
            if (chile != null) {
                // chile is drawn after the loop, which skipped it, so it is rendered once with the
                // child matrix.
                val bitmap = renderToBitMap(chile, true)
                cacheBitmapToMemory(chile.id, bitmap)
            }
            mThumbnailLoadCompleteListener?.invoke(-1)
        }
    }

    /**
     * Runs on the Default dispatcher; the bitmap is written to the path from ThumbnailManage, and
     * that path is recorded on the page.
     */
    private suspend fun saveThumbnailLocal(pageId: String, topicBitmap: Bitmap) {
        withContext(Dispatchers.Default) {
            val templateId = NewTemplateManage.templateId
            // A missing or empty template id falls back to a fixed folder id, so thumbnails are
            // still written.
            val saveId = if (templateId.isNullOrEmpty()) "000" else templateId
            val path = ThumbnailManage.getThumbnailPath(saveId, pageId)
            ThumbnailManage.saveThumbnail(topicBitmap, path)
            NewTemplateManage.updateThumbnail(pageId, path)
        }
    }

    /**
     * A null bitmap, as returned after an OutOfMemoryError, is not cached and leaves any earlier
     * entry in place.
     */
    private fun cacheBitmapToMemory(key: String, bitmap: Bitmap?) {
        bitmap?.let {
            val templateId = NewTemplateManage.templateId
            LhBitmapManager.putBitmapKey(templateId + key, it)
        }
    }

    /**
     * Returns what LhBitmapManager holds under the template-prefixed key; the load paths treat
     * null as not yet rendered.
     */
    private fun getCacheBitmap(key: String): Bitmap? {
        val templateId = NewTemplateManage.templateId
        return LhBitmapManager.getBitmap(templateId + key)
    }

    /**
     * Only one listener is kept; a second registration replaces the first.
     */
    fun thumbnailLoadComplete(cb: (Int) -> Unit) {
        this.mThumbnailLoadCompleteListener = cb
    }

    fun removeThumbnailLoadComplete() {
        mThumbnailLoadCompleteListener = null
    }

    /**
     * Draws one page on the IO dispatcher: root pages get the double-size bitmap. The canvas is
     * first fitted to the page aspect ratio and then scaled from page bounds to bitmap pixels.
     * Background is drawn before the scene so the scene paints over it. An OutOfMemoryError yields
     * null instead of crashing.
     */
    private suspend fun renderToBitMap(
        topicTree: TemplateTopicTree,
        isChild: Boolean
    ): Bitmap? = withContext(Dispatchers.IO){
        return@withContext try {
            val bitmap: Bitmap = createBitmap(topicTree.isRoot)
            val canvas = Canvas(bitmap)
            fitCanvasScale(canvas, canvas.width, canvas.height)
            // After fitCanvasScale, this maps page coordinates (mBoundWidth by mBoundHeight) onto
            // the bitmap's pixel size.
            canvas.scale(canvas.width / mBoundWidth, canvas.height / mBoundHeight)
            drawBackground(topicTree, canvas)
            drawSceneRender(topicTree, canvas, isChild)
            bitmap
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            null
        }
    }

    /**
     * RGB_565 uses 2 bytes per pixel and has no alpha; the root bitmap has four times the pixels
     * of a child bitmap.
     */
    private fun createBitmap(isRoot: Boolean): Bitmap {
        val bitmap: Bitmap = when {
            isRoot -> {
                Bitmap.createBitmap(
                    THUMBNAIL_WIDTH*2,
                    THUMBNAIL_HEIGHT*2,
                    Bitmap.Config.RGB_565
                )
            }
            else -> {
                Bitmap.createBitmap(
                    THUMBNAIL_WIDTH,
                    THUMBNAIL_HEIGHT,
                    Bitmap.Config.RGB_565
                )
            }
        }
        return bitmap

    }

    /**
     * Keeps the page aspect ratio by shrinking one axis about the canvas centre. Example: a
     * 260x150 canvas with 1920x1080 bounds gives 260*1080/1920 = 146.25, not above 150, so y is
     * scaled by 0.975. Combined with the following scale, both axes come to about 0.1354 and the
     * page is centred vertically.
     */
    private fun fitCanvasScale(canvas: Canvas, canvasWidth: Int, canvasHeight: Int) {
        if (canvasWidth * mBoundHeight / mBoundWidth > canvasHeight) {
            canvas.scale(
                mBoundWidth * canvasHeight / mBoundHeight / canvasWidth,
                1f,
                canvasWidth / 2f,
                canvasHeight / 2f
            )
        } else {
            canvas.scale(
                1f,
                canvasWidth * mBoundHeight / mBoundWidth / canvasHeight,
                canvasWidth / 2f,
                canvasHeight / 2f
            )
        }
    }

    private fun compressBitmap(bitmap: Bitmap, width: Float, height: Float): Bitmap? {
        return ImageUtils.scale(bitmap, width / mBoundWidth, height / mBoundHeight, true)
    }

    /**
     * Skipped until init has created the background renderer; save and restore keep the background
     * matrix from affecting the scene draw.
     */
    private fun drawBackground(data: TemplateTopicTree, canvas: Canvas) {
        if (this::backgroundRender.isInitialized) {
            canvas.save()
            canvas.concat(calculateBackgroundMatrix(data, 3f))
            // Bounds are passed again on every draw, so a later init with new bounds takes effect
            // at the next render.
            backgroundRender.initBackgroundRender(mBoundWidth, mBoundHeight)
            backgroundRender.drawBitmap(canvas)
            canvas.restore()
        }
    }

    /**
     * Always draws through the root renderer created in setRootData; the topic only chooses the
     * matrix that frames it, the child variant when child is true.
     */
    private fun drawSceneRender(data: TemplateTopicTree,canvas: Canvas,child: Boolean){
        if (this::sceneRender.isInitialized) {
            canvas.save()
            if (child) {
                canvas.concat(calculateRecentlyTopicMatrix2(data))
            } else {
                canvas.concat(calculateRecentlyTopicMatrix(data))
            }
            // Set before onDraw so the topic being drawn is recorded when the draw runs.
            mCurrtTopic = data
            sceneRender.onDraw(canvas)
            canvas.restore()
        }
    }

    /**
     * Clears cached bitmaps under the root, releases and forgets every renderer, cancels the
     * running job and releases the background and lifecycle helpers; init must be called again
     * before further loads.
     */
    fun release() {
        NewTemplateManage.rootTopic?.let { rootTopic ->
            clearAllThumbnailCache(rootTopic)
        }
        // Renderers are released before the map is cleared, so every renderer still in the map is
        // released once.
        sceneRenderHashMap.entries.forEach {
            it.value.release()
        }
        sceneRenderHashMap.clear()
        mJob?.cancel()
        if (this::backgroundRender.isInitialized) {
            backgroundRender.onRelease()
        }
        mSceneRenderLifecycle.onRelease()
    }

    private fun removePageBitmapCache(pageId:String){
        val templateId = NewTemplateManage.templateId
        LhBitmapManager.removeBitmap(templateId + pageId)
    }

    /**
     * Looks up the renderer of NewTemplateManage.curTopic; returns null when there is no current
     * topic or it has no renderer yet, and the edit methods then change nothing in the renderer.
     */
    private fun getCurThumbnailRenderV2():ThumbnailRenderV2? {
        val curTopic = NewTemplateManage.curTopic
        return sceneRenderHashMap[curTopic?.id]
    }

    /**
     * Plain elements, or any element when topicTree is null, are added to the current renderer
     * alone. Group, zoom-area and video elements with a topic get a new renderer for that topic,
     * which is preloaded and given its matrix before being attached, and that topic is then
     * redrawn.
     */
    fun addElement(elementsData: ElementsData, topicTree: TemplateTopicTree?) {
        mCurrtTopic = NewTemplateManage.curTopic
        val curThumbnailRenderV2 = getCurThumbnailRenderV2()
        curThumbnailRenderV2?.let { thumbnailRenderV2->
            if (topicTree == null || (!elementsData.isGroupElementRender && !elementsData.isZoomAreaElementRender && !elementsData.isVideoElementRender)) {
                thumbnailRenderV2.addElement(elementsData, null)
                updateTopicThumbnail2(null)
            } else {
                // The new renderer receives the shared map, like the root renderer built in
                // setRootData.
                val sceneRenderV2 = ThumbnailRenderV2(AppContext, topicTree ,sceneRenderHashMap)
                sceneRenderV2.preLoad()
                sceneRenderV2.calcMatrix(topicTree)
                thumbnailRenderV2.addElement(elementsData, sceneRenderV2)
                updateTopicThumbnail2(topicTree)
            }
        }
    }

    /**
     * For a group element, the topic shape among its content gives the child page id; that page's
     * renderer is taken out of the map and passed along so the current renderer can remove it with
     * the element. The thumbnail is redrawn in every case, even when nothing was deleted.
     */
    fun deleteElement(element: ElementsData) {
        mCurrtTopic = NewTemplateManage.curTopic
        if (element.isGroupElementRender) {
            val data = element.groupData
            val topic = getTopicShape(data?.content)
            val childPageId = topic?.enterPage
            if (!StringUtils.isEmpty(childPageId) && element.refId!= null) {
                val v = sceneRenderHashMap[childPageId]
                // Removing the entry here means later lookups by that page id find no renderer and
                // draw nothing for it.
                sceneRenderHashMap.remove(childPageId)
                getCurThumbnailRenderV2()?.deleteElement(element.refId!!, v)
            }
        } else if (element.refId != null) {
            getCurThumbnailRenderV2()?.deleteElement(element.refId!!, null)
        }
        updateTopicThumbnail2(null)
    }

    /**
     * Applies the element changes to the current renderer; when a page id is given, that page's
     * transform is updated too, and the matching topic is redrawn as chile.
     */
    fun updateElement(elementID: String?, elementsData: List<ElementsData>, pageID: String?, transform: Transform?, isAdvanceEdit: Boolean) {
        mCurrtTopic = NewTemplateManage.curTopic
        getCurThumbnailRenderV2()?.thumbnailUpdateElement(elementID, elementsData, isAdvanceEdit)
        if (pageID == null) {
            updateTopicThumbnail2(null)
        } else {
            getCurThumbnailRenderV2()?.updatePage(pageID, transform)
            updateTopicThumbnail2(NewTemplateManage.findTopicTree(pageID))
        }
    }

    /**
     * Rebuilds the thumbnails of the stack side of a swap: caches under it are cleared, its
     * renderer is emptied and preloaded again, its own and its direct children's lifecycles are
     * destroyed and rerun, then a full load runs.
     */
    fun swapPage(fromPage: TemplateTopicTree, toPage: TemplateTopicTree) {
        // fromPage wins when it is a stack topic; otherwise toPage is used without checking its
        // flag.
        val page = if (fromPage.isStackTopic) fromPage else toPage
        clearAllThumbnailCache(page)
        sceneRenderHashMap[page.id]?.mChildList?.clear()
        sceneRenderHashMap[page.id]?.mElements?.clear()
        sceneRenderHashMap[page.id]?.preLoad()
        // Only the page and its direct children are destroyed here; deeper descendants are not.
        mSceneRenderLifecycle.executeViewDestroy(page.id)
        page.childTopic?.forEach {
            mSceneRenderLifecycle.executeViewDestroy(it.id)
        }
        mSceneRenderLifecycle.executeLifeCycle(page)
        loadTopicThumbnail(page)
    }

    /**
     * Returns the first id in the list whose element type is the topic type, or null when there is
     * none or the list is null.
     */
    fun getTopicShape(mElements: List<String>?): ElementsData? {
        mElements?.forEach {
            val data = NewTemplateManage.findElement(it)
            if (data?.elementType == ElementMold.ELEMENTTYPE_TOPIC.value) {
                return NewTemplateManage.findElement(it)
            }
        }
        return null
    }

    /**
     * An empty or null id returns early, so the later non-null assertions cannot fail; each layer
     * mode calls the matching reorder on the current renderer.
     */
    fun updateLayer(elementID: String?, layerSetModel: LayerSetModel) {
        if (StringUtils.isEmpty(elementID)) {
            return
        }

        when (layerSetModel) {
            LayerSetModel.LAYER_TOP -> {
                getCurThumbnailRenderV2()?.onTopElement(elementID!!)
            }
            LayerSetModel.LAYER_BOTTOM -> {
                getCurThumbnailRenderV2()?.onBottomElement(elementID!!)
            }
            LayerSetModel.LAYER_UP -> {
                getCurThumbnailRenderV2()?.moveUpElement(elementID!!)
            }
            LayerSetModel.LAYER_DOWN -> {
                getCurThumbnailRenderV2()?.moveDownElement(elementID!!)
            }
            LayerSetModel.LAYER_DEFAULT -> {
                getCurThumbnailRenderV2()?.refreshSort()
            }
        }
        // Runs for every mode after the reorder, so the current page thumbnail is redrawn and
        // saved to disk.
        updateTopicThumbnail2(null)
    }
}
