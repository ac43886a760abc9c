/*
 * Keeps one shared instance that relays element selection and canvas-matrix updates to any number
 * of listeners, and separately routes edit-box changes to at most one sync target. Add, remove and
 * both dispatch methods lock the listener list itself, and each dispatch runs every callback on
 * the caller's thread inside that lock, so callbacks must not change the list.
 */
package com.jalvetec.business.manager

import com.jalvetec.business.ppt.bean.Bounds
import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.bean.Transform
import com.jalvetec.business.ppt.enum_.GestureType
import com.jalvetec.business.ppt.layer.helper.CanvasOperationHelper

class SelTopicManager {
    companion object {
        val mInstance: SelTopicManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { SelTopicManager() }
    }

    private val mSelTopicListener = mutableListOf<SelTopicListener>()

    /**
     * Duplicates are ignored, so a listener receives each event once however often it is added.
     */
    fun addSelTopicChangeListener(listener: SelTopicListener) {
        synchronized(mSelTopicListener) {
            if (!mSelTopicListener.contains(listener))
                mSelTopicListener.add(listener)
        }
    }

    fun removeSelTopicChangeListener(listener: SelTopicListener?) {
        synchronized(mSelTopicListener) {
            if (mSelTopicListener.contains(listener))
                mSelTopicListener.remove(listener)
        }
    }

    fun dispatchSelTopicChanage(data: ElementsData?, type: GestureType) {
        synchronized(mSelTopicListener) {
            mSelTopicListener.forEach {
                it.onTopicSel(data, type)
            }
        }
    }

    fun dispatchOnCanvasMatrixUpdate(canvasOpHelper: CanvasOperationHelper) {
        synchronized(mSelTopicListener) {
            mSelTopicListener.forEach {
                it.onCanvasOperationUpdate(canvasOpHelper)
            }
        }
    }

    /**
     * Holds a single target: adding another replaces the first, and this field is read and written
     * without the list lock.
     */
    private var mIEditBoxSyncCanvas: IEditBoxSyncCanvas? = null
    fun addEditBoxSyncListener(listener: IEditBoxSyncCanvas) {
        mIEditBoxSyncCanvas = listener
    }

    /**
     * Does nothing when no sync target is set, so changes sent before addEditBoxSyncListener or
     * after removeEditBoxSyncListener are dropped.
     */
    fun syncGroupElementChange(groupId: String, elements: List<ElementsData>) {
        mIEditBoxSyncCanvas?.updateGroupElement(groupId, elements)
    }

    fun syncSingleElementChange(refId: String, t: Transform, b: Bounds) {
        mIEditBoxSyncCanvas?.updateSingleElement(refId, t, b)
    }

    fun removeEditBoxSyncListener() {
        mIEditBoxSyncCanvas = null
    }

    interface IEditBoxSyncCanvas {
        fun updateGroupElement(groupId: String, elements: List<ElementsData>)
        fun updateSingleElement(refId: String, t: Transform, b: Bounds)
    }

    interface SelTopicListener {
        fun onTopicSel(data: ElementsData?, type: GestureType)

        fun onCanvasOperationUpdate(canvasOpHelper: CanvasOperationHelper)
    }
}
