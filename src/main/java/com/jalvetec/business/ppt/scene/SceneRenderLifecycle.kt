/*
 * Decides which page renders receive onViewCreate and onViewDestroy when a page is entered.
 * executeLifeCycle marks the entered page, up to three parent steps, its direct children, and the
 * next and previous pages as kept. Every render created earlier but not marked in this pass then
 * gets onViewDestroy. allCreateHashMap makes onViewCreate run once per id until that id is
 * destroyed.
 */
package com.jalvetec.business.ppt.scene

import com.jalvetec.business.ppt.bean.TemplateTopicTree
import com.jalvetec.business.ppt.manage.NewTemplateManage

/**
 * 页面化的lifecycle
 *
 */
class SceneRenderLifecycle<Render : BaseSceneRender>(val hashMap: HashMap<String, Render>) {

    companion object {
        /**
         * 当前进入页面，父子节点所能做的生命周期,默认会到达孩子第一层
         */
        const val CACHE_CHILD_PAGE_LIMIT = 1

        /**
         * 当前进入页面，父亲节点所能做的生命周期,默认会到达有主页面
         */
        const val CACHE_PARENT_PAGE_LIMIT = 3

        /**
         * These constants are passed to NewTemplateManage.getPathModelPage to pick a neighbouring
         * page.
         */
        const val PREVIOUS_PAGE = 0
        const val NEXT_PAGE = 1
    }

    //关注缓存
    private val allCreateHashMap = HashMap<String, BaseSceneRender>()
    /**
     * Holds the ids kept during the current pass and is cleared at the start of each
     * executeLifeCycle.
     */
    private val mCurCacheIds = HashMap<String, String>()

    private var mCurPageTopicTree: TemplateTopicTree? = null

    fun executeLifeCycle(page: TemplateTopicTree) {

        // If the entered page has no render, the method returns at once, so nothing is created or
        // destroyed.
        val pageRender = getSceneRender(page.id) ?: return

        mCurPageTopicTree = page
        mCurCacheIds.clear()

        executeViewCreate(page.id, pageRender)

        parentCreate(page)

        childCreate(page, 1)

        //创建横滑页面的
        executePathModelViewCreate(page)

        // This step must run last, after every keep mark, or pages needed now would be destroyed.
        executeDestroy()
    }

    private fun executePathModelViewCreate(page: TemplateTopicTree) {
        //创建一个场景针对一个场景  创建/销毁  一个
        NewTemplateManage.getPathModelPage(NEXT_PAGE)?.run {
            val curRender = getSceneRender(id)
            curRender?.run {
                executeViewCreate(id, this)
            }
        }
        NewTemplateManage.getPathModelPage(PREVIOUS_PAGE)?.run {
            val curRender = getSceneRender(id)
            curRender?.run {
                executeViewCreate(id, this)
            }
        }
    }

    /**
     * 父亲属性
     */
    private fun parentCreate(page: TemplateTopicTree) {
        var parentId = page.parentId
        var next = 0
        // The counter counts loop passes, not successful renders. If a parent has no render,
        // parentId stays the same and that id is retried until the limit.
        while (parentId != null && next < CACHE_PARENT_PAGE_LIMIT) {
            val parentRender = getSceneRender(parentId)
            parentRender?.run {
                executeViewCreate(parentId, this)
                // The next parent comes from the render's own topic tree, not from the page passed
                // in.
                parentId = this.mTopicTree?.parentId
            }
            next++
        }
    }

    /**
     * 子亲属性
     */
    private fun childCreate(page: TemplateTopicTree, nestIndex: Int) {
        page.childTopic?.run {
            // nestIndex starts at 1, so direct children pass this check, but their recursive call
            // with 2 fails, which means grandchildren are never created.
            if (this.isNotEmpty() && nestIndex <= CACHE_CHILD_PAGE_LIMIT) {
                this.forEach {
                    getSceneRender(it.id)?.run {
                        executeViewCreate(it.id, this)
                    }
                    childCreate(it, nestIndex + 1)
                }
            }
        }
    }


    private fun executeViewCreate(id: String, render: BaseSceneRender) {
        if (!allCreateHashMap.containsKey(id)) {
            render.onViewCreate()
            allCreateHashMap[id] = render
        }
        mCurCacheIds[id] = id
    }

    private fun executeDestroy() {

        // Removing through the iterator allows entries to be dropped while looping over the map.
        val iterator = allCreateHashMap.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (!mCurCacheIds.containsKey(entry.key)) {
                entry.value.onViewDestroy()
                iterator.remove()
            }
        }
    }

    /**
     * 进入新的topic前，执行的生命周期
     */
    fun executeViewDestroy(topicId: String?) {
        // onViewDestroy is called whether or not this id was created. Removing it from both maps
        // means the next pass will create it again.
        topicId?.run {
            getSceneRender(this)?.onViewDestroy()
            mCurCacheIds.remove(this)
            allCreateHashMap.remove(this)
        }
    }

    private fun getSceneRender(pageId: String): Render? {
        return hashMap[pageId]
    }

    /**
     * Only the tracking is cleared; renders do not receive onViewDestroy here.
     */
    fun onRelease() {
        allCreateHashMap.clear()
        mCurCacheIds.clear()
    }
}
