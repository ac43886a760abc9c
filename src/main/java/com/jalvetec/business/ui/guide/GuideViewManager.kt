/*
 * Builds step-by-step highlight overlays with the NewbieGuide library for the home list, template
 * preview and template edit screens. Each show method measures target views in posted runnables,
 * writes their screen bounds into RectF objects that are passed to GuidePage highlights, and sizes
 * views in the inflated guide layouts from those bounds or from the navigation bar height. The
 * guides lead from one screen to the next. The home guide's next button opens
 * TemplatePreViewActivity, and the preview guide's last step opens TemplateEditActivity, both with
 * key_need_show_guide_page set to true. configScreenOrientation reads that extra in the launched
 * activity.
 */
package com.jalvetec.business.ui.guide

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.RectF
import android.os.Build
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighLight
import com.app.hubert.guide.util.ScreenUtils
import com.jalvetec.business.R
import com.jalvetec.business.ui.adapter.HomeAdapter
import com.jalvetec.business.ui.enum_.DocTypeModel
import com.jalvetec.business.ui.template.TemplateEditActivity
import com.jalvetec.business.ui.template.TemplatePreViewActivity
import com.jalvetec.laihuacommon.base.BaseApplication
import com.jalvetec.laihuapublic.ext.dp2px
import kotlin.math.abs

/**
 * Holds no state of its own; every member is in the companion object, so callers use it as
 * GuideViewManager.showHomeGuideMask(...) and so on.
 */
class GuideViewManager {

    companion object {

        /**
         * Returns the navigation bar height only while ScreenUtils reports the bar as shown,
         * otherwise 0. The guide layouts add this to placeholder heights so their content sits
         * above the bar.
         */
        fun getNavigationHeight(act: Activity): Int{
            if (ScreenUtils.isNavigationBarShow(act)) {
                return ScreenUtils.getNavigationBarHeight(act)
            }
            return 0
        }

        /**
         * Reads the flag that the guide intents in this class set. When it is true the activity is
         * locked to portrait before its guide is shown. The flag is returned so the caller can
         * decide whether to start a guide; a missing extra counts as false.
         */
        fun configScreenOrientation(act: Activity): Boolean{
            val needShowGuidePage = act.intent.getBooleanExtra("key_need_show_guide_page", false)

            if (needShowGuidePage) {
                act.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            return needShowGuidePage
        }

        fun showHomeGuideMask(act: Activity, recyclerView: RecyclerView){
            // A captured var because the posted runnable below sets it after this method returns,
            // and the layout-inflated listener reads it later.
            var showNextStepBottom = true
            // the highlight spans the items at positions 1 and 2
            val rectF = RectF()
            // findViewByPosition returns null when the item is not laid out, and then the rect
            // edges from that item stay 0. The posted block runs after the current message, so
            // these coordinates are filled in after the guide page below has been built around the
            // same rectF object.
            recyclerView.layoutManager?.findViewByPosition(1)?.apply {
                post {
                    val location = IntArray(2)
                    this.getLocationOnScreen(location)
                    rectF.left = location[0].toFloat()
                    rectF.top = location[1] - 10.dp2px
                    // place the "next" button below the highlight when it sits in the upper half
                    showNextStepBottom = BaseApplication.mScreenHeight / 2 > rectF.top
                }
            }

            // Item 2 supplies only the right and bottom edges, so the highlight runs from item 1's
            // top-left corner to item 2's bottom-right corner.
            recyclerView.layoutManager?.findViewByPosition(2)?.apply {
                post {
                    val location = IntArray(2)
                    this.getLocationOnScreen(location)

                    rectF.right = location[0] + this.measuredWidth.toFloat()
                    rectF.bottom = location[1] + this.measuredHeight.toFloat()
                }
            }
            val firstGuidePage = GuidePage.newInstance()
                .setBackgroundColor(act.resources.getColor(R.color.col_guide_mask))
                .setEverywhereCancelable(false)
                .addHighLight(
                    rectF,
                    HighLight.Shape.ROUND_RECTANGLE,
                    8.dp2px.toInt()
                )
                .setLayoutRes(
                    R.layout.layout_guide_home1,
                    R.id.ll_go_next,
                    R.id.tv_finish_guide
                )
                .setOnLayoutInflatedListener { view, controller ->
                    val placeHolderView = view.findViewById<View>(R.id.high_light_place_holder)
                    // The cast requires the placeholder's parent in layout_guide_home1 to be a
                    // RelativeLayout. The placeholder is then moved over the highlight rect so
                    // that other views can be positioned against it.
                    val placeHolderLp = placeHolderView.layoutParams as RelativeLayout.LayoutParams
                    // abs keeps the size non-negative if the edges are inverted. Example: a rect
                    // of left 40, top 300, right 680 and bottom 900 gives a width of 640, a height
                    // of 600, and margins of 40 and 300.
                    placeHolderLp.height = abs(rectF.bottom - rectF.top).toInt()
                    placeHolderLp.width = abs(rectF.right- rectF.left).toInt()
                    placeHolderLp.leftMargin = rectF.left.toInt()
                    placeHolderLp.topMargin = rectF.top.toInt()

                    val flHighLightPopLp =
                        view.findViewById<View>(R.id.fl_high_light_pop).layoutParams as RelativeLayout.LayoutParams
                    flHighLightPopLp.addRule(RelativeLayout.CENTER_HORIZONTAL, placeHolderView.id)
                    // Puts the popup 126.dp2px above the highlight's top edge. A top near the
                    // screen top makes this margin negative.
                    flHighLightPopLp.topMargin = (rectF.top - 126.dp2px).toInt()

                    val goNextView = view.findViewById<View>(R.id.ll_go_next)
                    val goNextViewLp = goNextView.layoutParams as RelativeLayout.LayoutParams
                    // For a highlight in the upper half, the button is laid out under the popup.
                    // Otherwise it is pinned to the parent's top at 190.dp2px above the highlight.
                    if (showNextStepBottom) {
                        goNextViewLp.addRule(RelativeLayout.BELOW, R.id.fl_high_light_pop)
                        goNextViewLp.topMargin = 186.dp2px.toInt()
                    }else{
                        goNextViewLp.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                        goNextViewLp.topMargin = (rectF.top - 190.dp2px).toInt()
                    }

                    // The overlay is removed before the adapter check, so an empty list simply
                    // closes the guide without opening the preview.
                    goNextView.setOnClickListener {
                        controller.remove()
                        // The adapter must be a HomeAdapter or this cast throws
                        // ClassCastException.
                        val adapter = recyclerView.adapter as HomeAdapter
                        if (adapter.data.isNullOrEmpty()) {
                            return@setOnClickListener
                        }
                        val intent = Intent(act, TemplatePreViewActivity::class.java).apply {
                            putExtra("key_type", DocTypeModel.GUIDE_TEMP)
                            putExtra("key_filepath", "guide_template.json")
                            putExtra("key_tempTitle", "\u6765\u753b\u6f14\u793a")
                            putExtra("key_need_show_guide_page", true)
                        }
                        // The startActivity overload that takes an options Bundle exists from API
                        // 16. The Bundle passed here is null, so both branches start the same
                        // intent.
                        if (Build.VERSION.SDK_INT >= 16) {
                            act.startActivity(intent, null)
                        } else {
                            act.startActivity(intent)
                        }
                    }
                }
            // alwaysShow(true) shows the page each time it is called, regardless of the label.
            NewbieGuide.with(act)
                .setLabel("home guide mask")
                .alwaysShow(true)
                .addGuidePage(firstGuidePage)
                .show()
        }

        /**
         * Needs at least two views. views[0] and views[1] are indexed immediately, so passing
         * fewer throws ArrayIndexOutOfBoundsException before anything is shown.
         * onSkipGuideCallback runs from either page's finish button, and onGuideDismissCallback
         * runs from the guide's onRemoved.
         */
        fun showTemplatePreGuide(act: Activity,
                                 onGuideDismissCallback: () -> Unit,
                                 onSkipGuideCallback: () -> Unit,
                                 vararg views: View
        ){
            val rectF = RectF()
            // Sets the first highlight from views[0]'s screen position once it has been laid out.
            // The right edge is an absolute x of 80% of the view's measured width and does not add
            // its left offset.
            views[0].post {
                val location = IntArray(2)
                views[0].getLocationOnScreen(location)
                rectF.left = location[0].toFloat()
                rectF.top = location[1].toFloat()
                rectF.bottom = rectF.top + views[0].measuredHeight
                rectF.right = views[0].measuredWidth * 0.8f

            }
            val firstGuidePage = GuidePage.newInstance()
                .setBackgroundColor(act.resources.getColor(R.color.col_guide_mask))
                .addHighLight(
                    rectF,
                    HighLight.Shape.ROUND_RECTANGLE,
                    8.dp2px.toInt()
                )
                .setEverywhereCancelable(false)
                .setLayoutRes(R.layout.layout_guide_template_preview2, R.id.tv_finish_guide, R.id.ll_go_next)
                .setOnLayoutInflatedListener { view, controller ->
                    val placeHolderView = view.findViewById<View>(R.id.place_holder)
                    // Only the navigation bar height is added, on top of the height declared in
                    // layout_guide_template_preview2.
                    placeHolderView!!.layoutParams.height = placeHolderView.layoutParams.height + getNavigationHeight(act)
                    view.findViewById<View>(R.id.tv_finish_guide).setOnClickListener {
                        // The controller is removed before the skip callback, so the callback runs
                        // with the overlay already gone.
                        controller.remove()
                        onSkipGuideCallback()
                    }
                }
            val secondRectF = RectF()
            views[1].post {
                val location = IntArray(2)
                views[1].getLocationOnScreen(location)
                // Pads the second highlight by 16.dp2px on the left, top and bottom, and stretches
                // it to the full screen width on the right.
                secondRectF.left = location[0] - 16.dp2px
                secondRectF.top = location[1] - 16.dp2px
                secondRectF.bottom = location[1] + views[1].measuredHeight + 16.dp2px
                secondRectF.right = BaseApplication.mScreenWidth.toFloat()
            }

            val secondGuidePage = GuidePage.newInstance()
                .setBackgroundColor(act.resources.getColor(R.color.col_guide_mask))
                .addHighLight(
                    secondRectF,
                    HighLight.Shape.ROUND_RECTANGLE,
                    8.dp2px.toInt()
                )
                .setEverywhereCancelable(false)
                .setLayoutRes(R.layout.layout_guide_template_preview3, R.id.tv_finish_guide, R.id.ll_go_next)
                .setOnLayoutInflatedListener { view, controller ->
                    view.findViewById<View>(R.id.tv_finish_guide).setOnClickListener {
                        controller.remove()
                        onSkipGuideCallback()
                    }
                    val nextView = view.findViewById<View>(R.id.ll_go_next)
                    // Finishes the current activity before starting TemplateEditActivity with the
                    // guide flag set, so the edit screen opens its own guide in portrait.
                    nextView.setOnClickListener {
                        controller.remove()
                        act.finish()
                        val intent = Intent(act, TemplateEditActivity::class.java).apply {
                            putExtra("key_need_show_guide_page", true)
                            putExtra("key_filepath", "guide_template.json")
                            putExtra("key_tempTitle", "\u6765\u753b\u6f14\u793a")
                        }
                        if (Build.VERSION.SDK_INT >= 16) {
                            act.startActivity(intent, null)
                        } else {
                            act.startActivity(intent)
                        }
                    }
                }

            // Anchoring to the decor view lets the mask cover the whole window, and the two pages
            // are shown in the order they are added.
            NewbieGuide.with(act)
                .setLabel("template preview guide mask")
                .alwaysShow(true)
                .anchor(act.window.decorView)
                .addGuidePage(firstGuidePage)
                .addGuidePage(secondGuidePage)
                .setOnGuideChangedListener(object : OnGuideChangedListener {
                    // Forwards removal of the guide to the caller. onShowed is left empty.
                    override fun onRemoved(controller: Controller?) {
                        onGuideDismissCallback()
                    }

                    override fun onShowed(controller: Controller?) {
                    }

                })
                .show()
        }


        /**
         * Needs at least three views: views[0], views[1] and views[2] are each indexed right away.
         * This guide registers no callbacks, and finish on any page only removes the overlay.
         */
        fun showTemplateEditGuide(
            act: Activity,
            vararg views: View
        ){
            val rectF = RectF()
            views[0].post {
                val location = IntArray(2)
                views[0].getLocationOnScreen(location)
                rectF.left = location[0].toFloat()
                // The first highlight starts 10.dp2px above views[0] and extends 25.dp2px past its
                // bottom. The placeholder below copies its height.
                rectF.top = location[1] - 10.dp2px
                rectF.bottom = rectF.top + views[0].measuredHeight + 25.dp2px
                rectF.right = views[0].measuredWidth.toFloat()
            }
            val firstGuidePage = GuidePage.newInstance()
                .setBackgroundColor(act.resources.getColor(R.color.col_guide_mask))
                .addHighLight(
                    rectF,
                    HighLight.Shape.ROUND_RECTANGLE,
                    8.dp2px.toInt()
                )
                .setEverywhereCancelable(false)
                .setLayoutRes(R.layout.layout_guide_template_edit4, R.id.tv_finish_guide, R.id.ll_go_next)
                .setOnLayoutInflatedListener { view, controller ->
                    val placeHolderView = view.findViewById<View>(R.id.place_holder)
                    // Example: a rect top of 290 and bottom of 650 with a 100-pixel visible
                    // navigation bar gives a height of 460.
                    placeHolderView.layoutParams.height = (rectF.bottom - rectF.top).toInt() + getNavigationHeight(act)
                    view.findViewById<View>(R.id.tv_finish_guide).setOnClickListener {
                        controller.remove()
                    }
                }

            val secondRectF = RectF()
            views[1].post {
                val location = IntArray(2)
                views[1].getLocationOnScreen(location)
                secondRectF.left = location[0].toFloat()
                secondRectF.top = location[1].toFloat()
                secondRectF.bottom = location[1] + views[1].measuredHeight.toFloat()
                secondRectF.right = BaseApplication.mScreenWidth.toFloat()
            }

            val secondGuidePage = GuidePage.newInstance()
                .setBackgroundColor(act.resources.getColor(R.color.col_guide_mask))
                .addHighLight(
                    secondRectF,
                    HighLight.Shape.ROUND_RECTANGLE,
                    8.dp2px.toInt()
                )
                .setEverywhereCancelable(false)
                .setLayoutRes(R.layout.layout_guide_template_edit5, R.id.tv_finish_guide, R.id.ll_go_next)
                .setOnLayoutInflatedListener { view, controller ->
                    view.findViewById<View>(R.id.place_holder)!!.layoutParams.height =
                        view.findViewById<View>(R.id.place_holder)!!.layoutParams.height + getNavigationHeight(act)
                    view.findViewById<View>(R.id.tv_finish_guide).setOnClickListener {
                        controller.remove()
                    }
                }
            val thirdRectF = RectF()
            views[2].post {
                val location = IntArray(2)
                views[2].getLocationOnScreen(location)
                // The third highlight is fixed to the screen's left edge and spans views[2]'s
                // measured width from there.
                thirdRectF.left = 0f
                thirdRectF.top = location[1].toFloat()
                thirdRectF.right = views[2].measuredWidth.toFloat()
                thirdRectF.bottom = location[1] + views[2].measuredHeight.toFloat()
            }

            val thirdGuidePage = GuidePage.newInstance()
                .setBackgroundColor(act.resources.getColor(R.color.col_guide_mask))
                .addHighLight(
                    thirdRectF,
                    HighLight.Shape.ROUND_RECTANGLE,
                    8.dp2px.toInt()
                )
                .setEverywhereCancelable(false)
                .setLayoutRes(R.layout.layout_guide_template_edit6, R.id.tv_finish_guide, R.id.ll_go_next)
                .setOnLayoutInflatedListener { view, controller ->
                    view.findViewById<View>(R.id.place_holder)?.apply {
                        layoutParams?.let {
                            it.height = it.height + getNavigationHeight(act)
                        }
                    }
                    view.findViewById<View>(R.id.tv_finish_guide).setOnClickListener {
                        controller.remove()
                    }
                }

            // The three pages share one label and one anchor and are stepped through in order with
            // the ll_go_next button that setLayoutRes registers on each.
            NewbieGuide.with(act)
                .setLabel("template edit guide mask")
                .alwaysShow(true)
                .anchor(act.window.decorView)
                .addGuidePage(firstGuidePage)
                .addGuidePage(secondGuidePage)
                .addGuidePage(thirdGuidePage)
                .show()
        }
    }
}
