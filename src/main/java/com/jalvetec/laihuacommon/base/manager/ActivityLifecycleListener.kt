/*
 * Callback told on each activity resume whether the app just came to the foreground.
 */
package com.jalvetec.laihuacommon.base.manager

interface ActivityLifecycleListener {
    /**
     * @param isSwitchForeground true：后台切换到前台
     */
    fun onActivityResumed(isSwitchForeground: Boolean)
}
