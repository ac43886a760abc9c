/*
 * Gives view-binding fragments a fixed setup order and a lazily created empty or error view.
 * onCreateView inflates the subclass binding. onViewCreated then clears the cached empty view,
 * lets the subclass adjust a FragmentConfig, calls initView and then initData, and reports to
 * FragmentTrackHelper. The show and hide helpers inflate an EmptyView from a ViewStub with id
 * R.id.empty on first use and change its state and visibility. Pause, resume and visibility
 * changes are also reported to the tracker.
 */
package com.jalvetec.laihuacommon.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.jalvetec.laihuacommon.R
import com.jalvetec.laihuacommon.base.config.FragmentConfig
import com.jalvetec.laihuacommon.widget.EmptyView
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper

/**
 *  基类Fragment
 */
abstract class BaseFragment<VB: ViewBinding> : Fragment() {
    /**
     * Lateinit, assigned in onCreateView before any other use.
     */
    private lateinit var _binding: VB

    val binding get() = _binding

    /**
     * One instance per fragment object, passed again to initFragmentConfig each time the view is
     * recreated.
     */
    private val fragmentConfig = FragmentConfig()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = getViewBinding(inflater, container)
        return binding.root
    }

    private var mEmptyView: EmptyView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A recreated view has a new hierarchy, so the EmptyView cached from the old one must not
        // be reused.
        mEmptyView = null
        // The config is set first, so initView and initData both see it.
        initFragmentConfig(fragmentConfig)
        initView()
        initData()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    /**
     * 供需inflate binding
     */
    abstract fun getViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): VB

    /**
     * 供初始化View
     */
    abstract fun initView()

    protected open fun initFragmentConfig(config: FragmentConfig) {}

    /**
     * 供子类显示错误信息
     */
    open fun showError(error: String) {

    }

    /**
     * 初始化空View
     */
    open fun getEmptyView(): EmptyView? {
        // The lookup and inflation happen only once per view. If R.id.empty is missing or is not a
        // ViewStub, null is returned. The stub's layout must be an EmptyView, or the cast throws.
        if (mEmptyView == null) {
            val view = findViewById<View>(R.id.empty)
            // 空View以ViewStub占位，首次使用时才inflate
            if (view is ViewStub) {
                mEmptyView = view.inflate() as EmptyView
            }
        }
        return mEmptyView
    }

    open fun <T> findViewById(id: Int): View? {
        // Null before onCreateView or after the view is destroyed.
        return view?.findViewById(id)
    }

    /**
     * 显示错误View
     */
    open fun showError(
        emptyImageDrawable: Int,
        errorButtonText: String?,
        onClickListener: View.OnClickListener?,
    ) {
        // Returns silently when the layout has no empty-view stub.
        if (getEmptyView() == null) {
            return
        }
        getEmptyView()?.visibility = View.VISIBLE
        getEmptyView()?.showError(emptyImageDrawable, errorButtonText, onClickListener)
    }

    /**
     * 显示空View
     */
    open fun showEmpty(iconResId: Int, emptyTextContent: String?, emptyTextTitle: String?) {
        if (getEmptyView() == null) {
            return
        }
        getEmptyView()?.showEmpty(iconResId, emptyTextContent, emptyTextTitle)
        getEmptyView()?.visibility = View.VISIBLE
    }

    /**
     * 关闭空View
     */
    open fun hideEmpty() {
        if (getEmptyView() == null) {
            return
        }
        getEmptyView()?.visibility = View.GONE
        // Also drops any click listener set on the empty view itself.
        getEmptyView()?.setOnClickListener(null)
    }

    /**
     * 供初始化数据
     */
    abstract fun initData()

    /**
     * Forwards the event to FragmentTrackHelper after the normal handling.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
