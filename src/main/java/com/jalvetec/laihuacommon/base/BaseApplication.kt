/*
 * Application base that publishes itself through mApplication and the companion instance. Only in
 * the main process, it then opens the greenDAO database, starts the logger, hooks activity
 * lifecycle events into ActivityStackManager, runs the basicConfiguration hook, records the screen
 * size and initialises AccountUtils, in that order. The DAO getters reopen the database on demand
 * when no session exists, which also covers other processes.
 */
package com.jalvetec.laihuacommon.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import com.greendao.gen.DaoMaster
import com.greendao.gen.DaoSession
import com.greendao.gen.DbFileSaveDao
import com.greendao.gen.DocLocalBeanDao
import com.jalvetec.laihuacommon.base.manager.ActivityStackManager
import com.jalvetec.laihuacommon.base.manager.SQLiteOpenHelper
import com.jalvetec.laihuacommon.ext.AppUtils
import com.jalvetec.laihuacommon.utils.AccountUtils
import com.jalvetec.xlog.JalvetecLogger
import kotlin.properties.Delegates
import org.greenrobot.greendao.database.Database

abstract class BaseApplication : Application() {

    /**
     * Null until initUpDatabase runs; getDaoSession fills it lazily.
     */
    var mDaoSession: DaoSession? = null
    /**
     * Initialize sdk component, call this function
     * when app is created
     */
    override fun onCreate() {
        super.onCreate()
        // Set before initApp, so anything initialised there can already use mApplication and
        // AppContext.
        mApplication = this
        instance = this
        initApp()
    }

    private fun initApp() {
        if (AppUtils.isMainProcess()) {
            Log.d(BaseApplication::class.java.name, "initApp MainProcess app:")
            initUpDatabase()
            JalvetecLogger.initLogger(this, false, false)
            this.registerActivityLifecycleCallbacks()
            basicConfiguration()
            initScreen()
            AccountUtils.init()
        } else {
            Log.d(BaseApplication::class.java.name, "initApp MainProcess app:")
        }

    }

    private fun registerActivityLifecycleCallbacks() {
        this.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStopped(activity: Activity) {
                ActivityStackManager.getInstance().onActivityStopped()
            }

            // Start and stop, not resume and pause, drive the manager's handlers;
            // onActivityResumed is called on each start.
            override fun onActivityStarted(activity: Activity) {
                ActivityStackManager.getInstance().onActivityResumed()
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                ActivityStackManager.getInstance().addActivity(activity)
            }

            override fun onActivityResumed(activity: Activity) {}

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityDestroyed(activity: Activity) {
                ActivityStackManager.getInstance().removeActivity(activity)
            }


            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }
    private fun initScreen() {
        // Width and height in pixels of the default display, read once at startup and not updated
        // on rotation.
        val wm = mApplication.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val disp = wm.defaultDisplay
        mScreenWidth = disp.width
        mScreenHeight = disp.height
        val dm = mApplication.resources?.displayMetrics
    }

    /**
     * 初始化数据库
     */
    open fun initUpDatabase() {
        // Opens a writable database named historySearch with no cursor factory; each call replaces
        // mDaoSession with a new session.
        val db = SQLiteOpenHelper(
            this,
            "historySearch", null
        ).writableDatabase
        mDaoSession = DaoMaster(db).newSession()
    }


    open fun getDaoSession(): DaoSession? {
        if (mDaoSession == null) {
            initUpDatabase()
        }
        return mDaoSession
    }

    open fun getDocDao(): DocLocalBeanDao? {
        val daoSession = this.getDaoSession()
        return daoSession?.docLocalBeanDao
    }

    open fun getHistoryDao(): DbFileSaveDao? {
        val daoSession = this.getDaoSession()
        return daoSession?.dbFileSaveDao
    }

    open fun getDatabase(): Database? {
        val daoSession = this.getDaoSession()
        return daoSession?.database
    }


    override fun onTerminate() {
        super.onTerminate()
        // Android does not call onTerminate on real devices, so this close runs only under
        // emulation.
        if (getDatabase() != null) {
            getDatabase()?.close()
        }
    }

    abstract fun initDateTable()

    open fun basicConfiguration() {

    }
    open fun removeUserInfo() {

    }
    companion object {
        /**
         * Reading instance before onCreate assigns it throws IllegalStateException.
         */
        var instance by Delegates.notNull<BaseApplication>()
        /**
         * Both stay 0 in non-main processes, since initScreen runs only in the main one.
         */
        var mScreenWidth = 0
        var mScreenHeight = 0
    }
}
