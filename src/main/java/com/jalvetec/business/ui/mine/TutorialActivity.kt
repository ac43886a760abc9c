/*
 * Shows tutorial categories as swipeable pages with a matching tab strip. initView attaches a
 * TutorialFragmentAdapter to the ViewPager2 and forwards every page scroll event to the tab
 * indicator. initData asks the view model for categories and, once a non-empty list arrives, hands
 * it to the adapter and builds one tab title per category. Tapping a tab sets the pager's current
 * item, so pager and tabs drive each other both ways.
 */
package com.jalvetec.business.ui.mine

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.jalvetec.business.R
import com.jalvetec.business.databinding.ActivityTutorialBinding
import com.jalvetec.business.model.TeachCategoryBean
import com.jalvetec.business.ui.adapter.TutorialFragmentAdapter
import com.jalvetec.business.ui.template.TemplateTabIndicator
import com.jalvetec.laihuacommon.base.BaseVmActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuacommon.base.enum_.NaviteColor
import com.jalvetec.laihuacommon.ext.hide
import com.jalvetec.laihuacommon.ext.show
import com.jalvetec.laihuapublic.utils.ConvertUtils
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView

class TutorialActivity : BaseVmActivity<ActivityTutorialBinding, TutorialViewModel>() {

    /**
     * Created in initViewPager; until then the null-safe call in initData skips the page update.
     */
    var mViewPagerAdapter: TutorialFragmentAdapter? = null
    override fun initViewModelClass(): Class<TutorialViewModel> = TutorialViewModel::class.java

    override fun getViewBinding() = ActivityTutorialBinding.inflate(layoutInflater)
    override fun getNaviteColor(): NaviteColor? = NaviteColor.WHITE_DEFAULT

    override fun initView(savedInstanceState: Bundle?) {
        binding.toolbar.ivTopbarBack.setOnClickListener { finish() }
        binding.toolbar.tvTopbackRight.hide()
        binding.toolbar.tvTopbarTitle.apply {
            text = this.resources.getString(R.string.using_tutorial)
            show()
        }
        initViewPager()
    }

    override fun initData() {
        // The observer uses this activity as lifecycle owner, so results are delivered only while
        // it is started and it is removed once the activity is destroyed.
        viewModel.getTeachCategory().observe(this, Observer {
            val data = it.data
            // A null or empty list leaves pages and tabs untouched, so no tab strip is built at
            // all.
            if (!data.isNullOrEmpty()) {
                val tabTitles = mutableListOf<String>()
                // Titles are taken in list order, e.g. three categories give titles at indexes 0,
                // 1 and 2 for pages 0, 1 and 2.
                data.forEach {
                    tabTitles.add(it.name)
                }
                // One page a category.
                val list = mutableListOf<TeachCategoryBean>()
                list.addAll(data)
                mViewPagerAdapter?.setDataAndNotify(list)
                // One title a page, so tab index i matches page i; both lists must keep the same
                // order and length.
                val headerTabs = mutableListOf<String>()
                headerTabs.addAll(tabTitles)
                initMagicIndicator(headerTabs)
            }
        })
    }

    override fun initActivityConfig(activityConfig: ActivityConfig?) {

    }

    private fun initViewPager() {
        mViewPagerAdapter = TutorialFragmentAdapter(this)
        binding.viewPager.adapter = mViewPagerAdapter
        // Forwarding all three callbacks lets the indicator slide along with a drag instead of
        // only jumping when a page settles.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                binding.tabIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.tabIndicator.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                binding.tabIndicator.onPageScrollStateChanged(state)
            }
        })

    }

    private fun initMagicIndicator(tabTitles: MutableList<String>) {
        val indicator = binding.tabIndicator
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            // The count comes from the list passed in, so it matches the page count only while
            // both were built from the same response.
            override fun getCount() = tabTitles.size
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ClipPagerTitleView(context)
                simplePagerTitleView.text = tabTitles[index]
                simplePagerTitleView.setTextColor(Color.parseColor("#666666"))
                simplePagerTitleView.clipColor = Color.parseColor("#2F58FE")
                // sp2px turns 14sp into pixels before it is set as the title's text size.
                simplePagerTitleView.textSize = ConvertUtils.sp2px(context, 14f)
                // index is captured per title, so tapping the third title (index 2) moves the
                // pager to page 2, which then moves the indicator through the page callbacks.
                simplePagerTitleView.setOnClickListener { binding.viewPager.currentItem = index }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = TemplateTabIndicator(context)
                return indicator
            }
        }
        // Assigning the navigator attaches the titles and indicator built above to the tab view.
        indicator.navigator = commonNavigator
    }
}
