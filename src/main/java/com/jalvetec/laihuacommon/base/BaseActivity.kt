/*
 * Base activity that inflates the subclass's view binding and lets the subclass fill an
 * ActivityConfig. It then runs initView, applies a status bar style chosen by getNaviteColor, and
 * finally runs initData, so the views and the loading dialog already exist in both hooks. An
 * optional empty/error panel comes from a ViewStub with id empty; it is inflated on first use and
 * cached for the show and hide helpers. Resources always come from a default Configuration rather
 * than the device's own.
 */
package com.jalvetec.laihuacommon.base

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.laihuacommon.R
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuacommon.base.enum_.NaviteColor
import com.jalvetec.laihuacommon.base.enum_.NaviteColor.*
import com.jalvetec.laihuacommon.dialog.RoundProcessDialog
import com.jalvetec.laihuacommon.widget.EmptyView

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {
    /**
     * Assigned in onCreate; reading binding earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: VB
    private val activityConfig = ActivityConfig()
    /**
     * Cache for the inflated stub; it stays null when the layout has no ViewStub with id empty.
     */
    private var mEmptyView: EmptyView?=null

    val binding: VB
        get() = viewBinding


    /**
     * 加载对话框
     */
    var showLoadingDialog: RoundProcessDialog? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = getViewBinding()
        setContentView(viewBinding.root)
        // The config must be filled here, before its flags are read on the following lines.
        initActivityConfig(activityConfig)
        if (activityConfig.isHideActionBar()) {
            supportActionBar?.hide()
        }
        activityConfig.isApplyLiveDataBus()
        // Created before initView and initData, so subclasses can show it while setting up or
        // loading data.
        showLoadingDialog = RoundProcessDialog(this, "加载中...")
        initView(savedInstanceState)
        setStatusBar(getNaviteColor())
        initData()
    }


    open fun showError(error: String) {}

    /**
     * Each branch builds a fresh ImmersionBar setup. The branches differ in status bar colour, in
     * whether content is padded clear of the bars (fitsSystemWindows) and in dark status bar text.
     * TRANSPARENT and TRANS_WHITE set no colour, and PREVIEW lets content draw under the status
     * bar.
     */
    private fun setStatusBar(type: NaviteColor) {
        when (type) {
            DEEP_BLUE -> ImmersionBar.with(this)
                    .statusBarColor(R.color.color_171D33)
                    .fitsSystemWindows(true)
                    .transparentNavigationBar()
                    .navigationBarDarkIcon(true)
                    .fullScreen(false)
                    .init()


            TRANSPARENT -> ImmersionBar.with(this)
                    .transparentNavigationBar()
                    .navigationBarDarkIcon(true)
                    .statusBarDarkFont(true)
                    .fullScreen(false)
                    .init()

            TRANS_WHITE -> ImmersionBar.with(this)
                    .transparentNavigationBar()
                    .navigationBarDarkIcon(true)
                    .fullScreen(false)
                    .init()
            BLACK ->

                ImmersionBar.with(this)
                        .statusBarColor(R.color.black)
                        .fitsSystemWindows(true)
                        .transparentNavigationBar()
                        .navigationBarDarkIcon(true)
                        .fullScreen(false)
                        .init()

            WHITE ->
                ImmersionBar.with(this)
                        .statusBarColor(R.color.white)
                        .fitsSystemWindows(true)
                        .transparentNavigationBar()
                        .navigationBarDarkIcon(true)
                        .statusBarDarkFont(true)
                        .fullScreen(false)
                        .init()
            WHITE_DEFAULT ->
                ImmersionBar.with(this)
                        .statusBarColor(R.color.white)
                        .transparentNavigationBar()
                        .navigationBarDarkIcon(true)
                        .statusBarDarkFont(true)
                        .fullScreen(false)
                        .init()
            PREVIEW ->
                ImmersionBar.with(this)
                        .statusBarColor(R.color.white)
                        .fitsSystemWindows(false)
                        .transparentNavigationBar()
                        .navigationBarDarkIcon(true)
                        .statusBarDarkFont(true)
                        .fullScreen(false)
                        .init()

        }
    }

    abstract fun getNaviteColor(): NaviteColor
    abstract fun getViewBinding(): VB
    abstract fun initActivityConfig(activityConfig: ActivityConfig)
    abstract fun initView(savedInstanceState: Bundle?)
    abstract fun initData()

    /**
     * 拿到空白框
     */
    open fun getEmptyView(): EmptyView? {
        // Inflating replaces the ViewStub in the hierarchy, so inflation can happen only once, and
        // the cache keeps the result. If the id resolves to something other than a ViewStub while
        // the cache is empty, null is returned. The cast throws ClassCastException if the stub's
        // layout root is not an EmptyView.
        if (mEmptyView == null) {
            val view = findViewById<View>(R.id.empty)
            if (view is ViewStub) {
                val inflate = view.inflate()
                mEmptyView = inflate as EmptyView;
            }
        }
        return mEmptyView
    }

    open fun showEmpty(iconResId: Int, emptyTextContent: String?, emptyTextTitle: String?) {
        // Each of these helpers silently does nothing when the layout provides no empty view.
        if (getEmptyView() == null)
            return
        getEmptyView()?.showEmpty(iconResId, emptyTextContent, emptyTextTitle)
        getEmptyView()?.visibility = View.VISIBLE
    }

    open fun showError(emptyImageDrawable: Int, errorButtonText: String?, title: String?, msg: String, onClickListener: View.OnClickListener?) {

        if (getEmptyView() == null)
            return
        getEmptyView()?.visibility = View.VISIBLE
        getEmptyView()?.showError(emptyImageDrawable, errorButtonText, onClickListener)
    }

    open fun hideEmpty() {
        if (getEmptyView() == null)
            return
        getEmptyView()?.visibility = View.GONE
        // Removes any click listener set on the panel itself, so a hidden panel keeps no handler.
        getEmptyView()?.setOnClickListener(null)

    }

    /**
     * A fresh default Configuration on every call makes all resources ignore the user's font
     * scale. It also builds a new configuration context each time.
     */
    override fun getResources(): Resources {
        val configuration = Configuration()
        configuration.setToDefaults()
        return createConfigurationContext(configuration).resources
    }
}
