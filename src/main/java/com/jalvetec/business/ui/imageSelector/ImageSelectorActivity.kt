/*
 * Hosts two pages, an image library and the phone album, in a ViewPager, and hands both fragments
 * the same launch extras. A selection underline slides between the two title TextViews as the
 * pager scrolls, and the active title is restyled. The titles are measured up front so their
 * widths exist before layout, and the underline can be centred under them. onPageSelected records
 * the settled page in mCurrentIndex, and that value picks which position formula onPageScrolled
 * uses. Tapping a title or the exit view moves the pager or closes the screen.
 */
package com.jalvetec.business.ui.imageSelector

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.jalvetec.business.R
import com.jalvetec.business.databinding.ActivityImageSelectorBinding
import com.jalvetec.business.ui.imageSelector.adapter.FmPagerAdapter
import com.jalvetec.business.ui.imageSelector.fragment.ImageLibraryFragment
import com.jalvetec.business.ui.imageSelector.fragment.PhoneAlbumFragment
import com.jalvetec.laihuacommon.base.BaseActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuacommon.base.enum_.NaviteColor
import com.jalvetec.laihuapublic.utils.ConvertUtils

class ImageSelectorActivity : BaseActivity<ActivityImageSelectorBinding>() {

    companion object {
        private const val IMAGE_LIBRARY_FRAGMENT = 0
        private const val PHONE_ALBUM_FRAGMENT = 1

        /**
         * Builds the launch intent; these extras become the arguments of both fragments in
         * initView.
         */
        fun buildIntent(
            ctx: Activity,
            materialType: Int,
            elementId: String? = null,
            isAdvanceEditMode :Boolean? = false
        ): Intent {
            return Intent(ctx, ImageSelectorActivity::class.java).apply {
                putExtra("material_type", materialType)
                putExtra("element_id", elementId)
                putExtra("is_advance_edit_mode", isAdvanceEditMode)
            }
        }
    }

    /**
     * Created with the activity; their order in fragmentList must match IMAGE_LIBRARY_FRAGMENT (0)
     * and PHONE_ALBUM_FRAGMENT (1).
     */
    private val imageLibraryFragment = ImageLibraryFragment()
    private val phoneAlbumFragment = PhoneAlbumFragment()
    private lateinit var fragmentAdapter: FmPagerAdapter
    private var fragmentList = arrayListOf<Fragment>()

    /**
     * Last settled page, updated only in onPageSelected; it chooses the interpolation branch while
     * scrolling.
     */
    private var mCurrentIndex=0

    override fun getNaviteColor():NaviteColor {
        return NaviteColor.WHITE
    }

    override fun getViewBinding():ActivityImageSelectorBinding = ActivityImageSelectorBinding.inflate(layoutInflater)

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        activityConfig.apply {
            applyLiveDataBus = true
        }
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Both fragments receive the same extras Bundle instance.
        imageLibraryFragment.arguments = this@ImageSelectorActivity.intent.extras
        phoneAlbumFragment.arguments = this@ImageSelectorActivity.intent.extras
        fragmentList.add(imageLibraryFragment)
        fragmentList.add(phoneAlbumFragment)
        fragmentAdapter = FmPagerAdapter(fragmentList, supportFragmentManager)

        binding.viewpager.adapter = fragmentAdapter
        var mTextStartPosition = 0F
        var mTextEndPosition = 0F
        val imageLibraryTitle = binding.imageLibraryTitle
        val phoneAlbumTitle = binding.phoneAlbumTitle
        // Measured with an UNSPECIFIED spec so measuredWidth is available for centring the
        // underline before the first layout pass.
        imageLibraryTitle.measure(
            makeTitleMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT),
            makeTitleMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        phoneAlbumTitle.measure(
            makeTitleMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT),
            makeTitleMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        binding.viewpager.currentItem = IMAGE_LIBRARY_FRAGMENT
        binding.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(state: Int) {

            }

            // Slides the indicator line between the two titles while paging
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // The cast requires the underline's parent to be a LinearLayout.
                val params=binding.selectedLine.layoutParams as LinearLayout.LayoutParams
                // Read on each callback because x is only meaningful after layout.
                mTextStartPosition = imageLibraryTitle.x
                mTextEndPosition = phoneAlbumTitle.x

                // Scrolling from page 0 toward page 1: with start x 100, end x 300 and offset 0.5,
                // leftMargin = 0.5*200 + 0 + 100 = 200.
                if (mCurrentIndex == 0 && position == 0) {
                    val leftMargin = (positionOffset * (mTextEndPosition - mTextStartPosition)+mCurrentIndex*(mTextEndPosition - mTextStartPosition) + mTextStartPosition).toInt()
                    var width=ConvertUtils.dp2px(this@ImageSelectorActivity,38f)
                    // Adds half the gap between the title's measured width and the 38dp line width
                    // to centre the line under the title.
                    params.leftMargin=leftMargin+Math.abs(imageLibraryTitle.measuredWidth-width)/2
                    params.width=width
                    isTitleSelected(imageLibraryTitle, phoneAlbumTitle)
                }
                else if (mCurrentIndex == 1 && position == 0) {
                    // Dragging back from page 1 toward page 0: with the same positions and offset
                    // 0.25, leftMargin = -(0.75*200) + 200 + 100 = 150; offset near 1 gives about
                    // 300.
                    val leftMargin = (-(1 - positionOffset) * (mTextEndPosition - mTextStartPosition)+mCurrentIndex*(mTextEndPosition - mTextStartPosition) + mTextStartPosition).toInt()
                    var width=ConvertUtils.dp2px(this@ImageSelectorActivity,38f)
                    params.leftMargin=leftMargin+Math.abs(phoneAlbumTitle.measuredWidth-width)/2
                    params.width=width
                    // The album title stays styled as selected throughout this drag, until the
                    // page settles on 0 and the first branch runs.
                    isTitleSelected(phoneAlbumTitle, imageLibraryTitle)
                }
                // Reassigning the params makes the updated margin and width take effect; when
                // position is 1 neither branch runs and the line keeps its last params.
                binding.selectedLine.layoutParams = params
            }

            override fun onPageSelected(position: Int) {
                mCurrentIndex=position
            }

        })

        binding.exit.setOnClickListener {
            finish()
        }
        imageLibraryTitle.setOnClickListener {
            binding.viewpager.currentItem = IMAGE_LIBRARY_FRAGMENT
        }
        phoneAlbumTitle.setOnClickListener {
            binding.viewpager.currentItem = PHONE_ALBUM_FRAGMENT
        }
    }

    /**
     * Selected title becomes 16sp, blue and bold; the other becomes 14sp, title colour and normal
     * weight.
     */
    fun isTitleSelected(selectedView: TextView, unSelectedView: TextView) {
        selectedView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
        selectedView.setTextColor(ContextCompat.getColor(this, R.color.common_tv_blue))
        selectedView.setTypeface(selectedView.typeface, Typeface.BOLD)
        unSelectedView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
        unSelectedView.setTextColor(ContextCompat.getColor(this, R.color.common_tv_title))
        unSelectedView.setTypeface(unSelectedView.typeface, Typeface.NORMAL)
    }

    /**
     * WRAP_CONTENT maps to UNSPECIFIED, so the view sizes to its content and the size carried
     * along is only a hint; any other value is treated as an exact pixel size with EXACTLY.
     */
    fun makeTitleMeasureSpec(measureSpec: Int): Int {
        val mode =
            if (measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) View.MeasureSpec.UNSPECIFIED else View.MeasureSpec.EXACTLY
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec), mode)
    }

}
