/*
 * Gives dialog fragments built on view binding a shared setup. Subclasses supply a layout id, a
 * binding and initView, and may override the set* hooks for size, gravity, background and
 * animation. onStart applies those hooks to the dialog's window, falling back to bottom gravity,
 * full width, wrap-content height and a transparent background. It also caches that window and its
 * display's pixel size, and refreshes the size on each configuration change. Lifecycle and
 * visibility callbacks are forwarded to FragmentTrackHelper.
 */
package com.jalvetec.laihuacommon.base

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper

abstract class BaseDialogFragment<VB : ViewBinding> : DialogFragment() {

    /**
     * Set in onCreateView, so reading binding earlier throws an
     * UninitializedPropertyAccessException.
     */
    private lateinit var _binding: VB

    val binding get() = _binding

    /**
     * Sentinel for every set* hook: a hook returning 0 makes onStart use its own default, so 0
     * itself can never be requested.
     */
    val DEFAULT = 0

    var mWindow: Window? = null

    /**
     * Index 0 holds the display width and index 1 the height, in pixels; null until onStart runs
     * or while the window is null.
     */
    var mWidthAndHeight: Array<Int?>? = null

    abstract fun setLayout(): Int

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reuses the window cached in onStart, so before the first onStart this stays null.
        mWidthAndHeight = getWidthAndHeight(mWindow)
    }

    open fun getWidthAndHeight(window: Window?): Array<Int?>? {
        if (window == null) return null

        val point: Array<Int?> = arrayOfNulls(2)
        val dm = DisplayMetrics()

        // getRealMetrics reports the full display size, not reduced by system bars; older releases
        // fall back to getMetrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.windowManager.defaultDisplay.getRealMetrics(dm)
        } else {
            window.windowManager.defaultDisplay.getMetrics(dm)
        }
        point[0] = dm.widthPixels
        point[1] = dm.heightPixels
        return point
    }

    abstract fun getViewBinding(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
    ): VB

    abstract fun initView()

    open fun setWidth(): Int {
        return DEFAULT
    }

    open fun setHeight(): Int {
        return DEFAULT
    }

    open fun setGravity(): Int {
        return DEFAULT
    }

    open fun setBackgroundDrawable(): Int {
        return DEFAULT
    }

    @StyleRes
    open fun setAnimations(): Int {
        return DEFAULT
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The layout is inflated without a parent and handed to getViewBinding as its viewGroup;
        // the returned binding's root, not this inflated layout, becomes the fragment's view.
        val layout = setLayout()
        val root = inflater.inflate(layout, null) as ViewGroup
        _binding = getViewBinding(inflater, root)
        return _binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the binding is set, so initView can use binding.
        initView()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val window = dialog?.window
        val layoutParams = window?.attributes
        // Each hook is called twice, so it should return the same value both times. Example: a
        // subclass overriding only setHeight to return 600 gets BOTTOM gravity, MATCH_PARENT width
        // and a height of 600 px.
        layoutParams?.gravity =
            if (setGravity() != DEFAULT) setGravity() else Gravity.BOTTOM
        layoutParams?.width = if (setWidth() != DEFAULT) setWidth() else ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams?.height = if (setHeight() != DEFAULT) setHeight() else ViewGroup.LayoutParams.WRAP_CONTENT

        mWindow = dialog?.window
        mWidthAndHeight = getWidthAndHeight(mWindow)

        // The edited attributes are written back so the window applies them.
        window?.attributes = layoutParams
        window?.setBackgroundDrawableResource(if (setBackgroundDrawable() != DEFAULT) setBackgroundDrawable() else android.R.color.transparent)
        // Without a style from setAnimations, the window keeps its existing animations.
        if (setAnimations() != DEFAULT) window?.setWindowAnimations(setAnimations())
        // Removes the decor view's padding so the content is not inset from the window bounds.
        window?.decorView?.setPadding(DEFAULT, DEFAULT, DEFAULT, DEFAULT)
    }

    /**
     * These overrides only forward the event to FragmentTrackHelper after the normal handling.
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
