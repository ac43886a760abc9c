/*
 * Maps each page id to its own undo and redo lists, which are created empty on first request.
 */
package com.jalvetec.business.ppt.manage.undo

import java.util.HashMap
import java.util.LinkedList

class PageListCache<T> {
    private val unDoMapList = HashMap<String, LinkedList<T>>()
    private val reDoMapList = HashMap<String, LinkedList<T>>()

    /**
     * Returns the stored list itself, so changes made through it persist, and a repeated id yields
     * the same list.
     */
    fun getUndoList(pageID: String): LinkedList<T> {
        return unDoMapList.getOrPut(pageID) { LinkedList() }
    }

    fun getRedoList(pageID: String): LinkedList<T> {
        return reDoMapList.getOrPut(pageID) { LinkedList() }
    }

    fun putUndoList(pageID: String, undoList: LinkedList<T>) {
        unDoMapList[pageID] = undoList
    }

    fun putRedoList(pageID: String, redoList: LinkedList<T>) {
        reDoMapList[pageID] = redoList
    }

    /**
     * Drops the maps only, so lists already handed out keep their contents.
     */
    fun clearAllList() {
        unDoMapList.clear()
        reDoMapList.clear()
    }
}
