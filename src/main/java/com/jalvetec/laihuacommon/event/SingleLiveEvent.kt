/*
 * Wraps each observer so that delivery depends on one shared pending flag, which setValue raises
 * and the first wrapped observer to run clears.
 */
package com.jalvetec.laihuacommon.event

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 只分发一次的 LiveData：每次 setValue 后只有一个观察者收到一次，
 * 页面重建后重新订阅不会再次收到旧事件（用于弹窗、提示等一次性事件）
 */
open class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val mPending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { t ->
            // 只有待分发的事件才交给观察者，分发后清除标记
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
    }

    @MainThread
    override fun setValue(t: T?) {
        mPending.set(true)
        super.setValue(t)
    }

    /**
     * 无数据的事件，直接触发观察者
     */
    @MainThread
    fun call() {
        // Goes through setValue, so it raises the pending flag, and the observer receives null.
        value = null
    }
}
