/*
 * Shows the tutorial screen: a toolbar, a tab strip and a ViewPager2 with one page per teaching
 * category. initView sets up the toolbar and the pager with its adapter, and initData observes the
 * category list from the view model. When a non-empty list arrives, it builds the tab navigator
 * from the category names, hands the categories to the adapter and jumps to the remembered page.
 * The pager's page-change callback forwards scroll and selection events to the tab indicator and
 * records the selected page in mCurrentIndex. That index is saved to and read back from the
 * instance state under the key "position", so the selected tab can come back.
 */
package com.jalvetec.business.ui.mine.tutorial

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import com.jalvetec.business.R
import com.jalvetec.business.databinding.ActivityTutorialBinding
import com.jalvetec.business.model.TeachCategoryBean
import com.jalvetec.business.model.TurtorBannerBean
import com.jalvetec.business.ui.adapter.TutorialFragmentAdapter
import com.jalvetec.business.ui.template.TemplateTabIndicator
import com.jalvetec.business.ui.weight.TextSizeClipPagerTitleView
import com.jalvetec.laihuacommon.base.BaseVmActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuacommon.base.enum_.NaviteColor
import com.jalvetec.laihuapublic.utils.ConvertUtils
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import androidx.viewpager2.widget.ViewPager2

class TutorialActivity : BaseVmActivity<ActivityTutorialBinding, TutorialViewModel>() {

    /**
     * Set in initViewPager and filled by initData once categories arrive; both reach it through
     * safe calls.
     */
    var mViewPagerAdapter: TutorialFragmentAdapter? = null
    /**
     * Page to show once categories load; it is updated on every page selection and persisted under
     * "position".
     */
    private var mCurrentIndex = 0


    override fun getViewBinding(): ActivityTutorialBinding = ActivityTutorialBinding.inflate(layoutInflater)


    override fun getNaviteColor(): NaviteColor {
        return NaviteColor.DEEP_BLUE
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (null != savedInstanceState) {
            // If the saved state has no "position" entry, this falls back to 5; without any saved
            // state the index stays 0.
            mCurrentIndex = savedInstanceState.getInt("position", 5)
        }
        initTitle()
        initViewPager()
    }

    private fun initTitle() {
        binding.toolbar.ivTopbarBack.setOnClickListener {
            finish()
        }

        binding.toolbar.tvTopbarTitle.textSize = 16f
        binding.toolbar.tvTopbarTitle.text = resources.getString(R.string.using_tutorial)
    }

    private fun initBanner(bannerList: List<TurtorBannerBean>) {
    }

    override fun initData() {
        // Each emission rebuilds the navigator and replaces the adapter's data; a null or empty
        // list leaves the current tabs and pages as they are.
        viewModel.getTeachCategory().observe(this) {
            if (!it.data.isNullOrEmpty()) {
                // A new list holding the categories, handed to the adapter below.
                val fragments = ArrayList<TeachCategoryBean>()
                fragments.addAll(it.data!!)
                // Titles are the category names in the same order as the categories, so tab index
                // i matches page i.
                val tabTitles = ArrayList<String>()
                it.data?.let {
                    for (bean in it) {
                        tabTitles.add(bean.name)
                    }
                }
                initMagicIndicator(tabTitles)
                mViewPagerAdapter?.setDataAndNotify(fragments)
                // Scrolls smoothly to the remembered page, which is page 0 on a fresh start.
                binding.viewPager.setCurrentItem(mCurrentIndex, true)
            }
        }
    }

    private fun initViewPager() {
        mViewPagerAdapter = TutorialFragmentAdapter(this)
        binding.viewPager.adapter = mViewPagerAdapter
        // These forwards keep the tab indicator in step with swipes, and onPageSelected keeps
        // mCurrentIndex current for saving.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                binding.tabIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.tabIndicator.onPageSelected(position)
                mCurrentIndex = position
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                binding.tabIndicator.onPageScrollStateChanged(state)
            }
        })
    }

    private fun initMagicIndicator(tabTitles: List<String>) {
        // Right padding is half the screen width, e.g. 540 px on a 1080 px wide screen, while the
        // left padding is a fixed 20.
        val rightPadding = UIUtil.getScreenWidth(this) / 2
        val commonNavigator = CommonNavigator(this).apply {
            this.rightPadding = rightPadding
            leftPadding = 20
            adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return tabTitles.size
                }

                // Each title uses grey text with #373C50 as the clip color, at 18 sp converted to
                // pixels. Tapping a title moves the pager to the same index, which then updates
                // the indicator through the page callback.
                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val clip = TextSizeClipPagerTitleView(context)
                    clip.text = tabTitles[index]
                    clip.setTextColor(Color.parseColor("#8F919B"))
                    clip.clipColor = Color.parseColor("#373C50")
                    clip.setTextSize(ConvertUtils.sp2px(context, 18f).toFloat())
                    clip.setOnClickListener {
                        binding.viewPager.currentItem = index
                    }
                    return clip
                }

                override fun getIndicator(context: Context): IPagerIndicator {
                    return TemplateTabIndicator(context)
                }
            }
        }
        binding.tabIndicator.navigator = commonNavigator
    }

    /**
     * Reads the same key as initView but without a default, so a missing entry gives 0 here rather
     * than 5.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        mCurrentIndex = savedInstanceState.getInt("position")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the last selected page so it can be restored later.
        outState.putInt("position", mCurrentIndex)
    }

    override fun initViewModelClass(): Class<TutorialViewModel> = TutorialViewModel::class.java
}
