package com.jalvetec.laihuacommon.base.manager

import android.app.Activity
import java.util.Stack

class ActivityStackManager private constructor() {
    companion object{
        private val sInstance: ActivityStackManager by lazy { ActivityStackManager() }
        fun getInstance() = sInstance
    }
    private val activityStack:Stack<Activity> = Stack<Activity>()
    private var resumedActivityCount = 0
    private var lifecycleListener: ActivityLifecycleListener? = null
    fun addActivity(activity: Activity){
        activityStack.add(activity)
    }
    fun removeActivity(activity: Activity){
        activityStack.remove(activity)
    }
    fun topActivity():Activity{
        // Throws if the stack is empty.
        return  activityStack.lastElement()
    }

    fun onActivityResumed(){
        // Called when an activity starts, so the count pairs with the stops. The listener is told
        // about the switch before the count goes up, so a zero count means the app was coming
        // back from the background.
        lifecycleListener?.onActivityResumed(resumedActivityCount == 0)
        resumedActivityCount++
    }
    fun onActivityStopped(){
        // The count drops on stop, not on pause, so moving between two activities keeps it above
        // zero; an activity paused and resumed without a stop leaves it as it was.
        resumedActivityCount--
    }
    //判断应用是否在前台
    fun isForeground():Boolean{
        return resumedActivityCount > 0
    }
    fun registerLifecycleListener(listener: ActivityLifecycleListener){
        // Only one listener is kept, and each registration replaces the previous one.
        lifecycleListener = listener
    }
}
