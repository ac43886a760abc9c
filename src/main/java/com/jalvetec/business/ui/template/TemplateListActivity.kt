/*
 * Hosts swipeable template category pages with a tab strip of category titles above them. initData
 * asks the view model for the hot categories. The observer in initViewPage turns each emitted list
 * into tab titles for the MagicIndicator and into the pager adapter's category list. The pager and
 * the tab strip are kept in step in both directions: pager callbacks drive the indicator, and
 * tapping a title moves the pager.
 */
package com.jalvetec.business.ui.template

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import com.jalvetec.business.databinding.ActivityTemplateListBinding
import com.jalvetec.business.ui.adapter.TemplateListFragmentAdapter
import com.jalvetec.laihuacommon.base.BaseVmActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuacommon.base.enum_.NaviteColor
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.visible
import com.jalvetec.laihuapublic.utils.ConvertUtils
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView

class TemplateListActivity: BaseVmActivity<ActivityTemplateListBinding, TemplateListViewModel>() {
    override fun initActivityConfig(activityConfig: ActivityConfig) {

    }

    override fun getNaviteColor() = NaviteColor.DEEP_BLUE

    override fun getViewBinding() = ActivityTemplateListBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        initViewPage()
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }
        binding.llSearch.setOnClickListener {
            startActivity(Intent(this, SearchTemplateActivity::class.java))
        }
        // Forwards every scroll, selection and scroll-state event to the indicator, which has no
        // other link to the pager, so the title highlight follows swipes.
        binding.viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                binding.magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.magicIndicator.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                binding.magicIndicator.onPageScrollStateChanged(state)
            }
        })
    }

    override fun initData() {
        viewModel.getHotCategory()
    }

    override fun initViewModelClass(): Class<TemplateListViewModel> = TemplateListViewModel::class.java

    /**
     * The adapter is attached before any categories exist; pages appear only once the category
     * observer fills categoryList and calls notifyDataSetChanged.
     */
    private fun initViewPage() {
        val adapter = TemplateListFragmentAdapter(this)
        binding.viewPager2.adapter = adapter
        val tabTitles = ArrayList<String>()
        // Each category contributes one title, with an empty string for a null name, so title
        // index i lines up with category index i in the pager adapter.
        viewModel.category.observe(this) { list ->
            list.forEach {
                tabTitles.add(it.name ?: "")
            }
            // With zero or one category the strip is hidden, and with two or more it is shown.
            if (tabTitles.size <= 1) {
                binding.magicIndicator.gone()
            } else {
                binding.magicIndicator.visible()
            }
            initMagicIndicator(tabTitles)
            adapter.categoryList.addAll(list)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Builds a fresh navigator from the given titles and replaces the indicator's navigator, so
     * the tab strip is rebuilt each time the category observer runs.
     */
    private fun initMagicIndicator(tabTitles: ArrayList<String>) {
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter(){
            override fun getCount(): Int {
                return tabTitles.size
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val titleView = ClipPagerTitleView(context)
                titleView.text = tabTitles[index]
                // Unselected titles use a translucent white, and the clipped part is painted in
                // clipColor, so the selected tab turns solid white as the pager scrolls.
                titleView.setTextColor(Color.parseColor("#66FFFFFF"))
                titleView.clipColor = Color.parseColor("#FFFFFF")
                titleView.textSize = ConvertUtils.sp2px(context, 14f).toFloat()
                // Tapping a title selects the matching page, and the pager callback then reports
                // the change back to the indicator.
                titleView.setOnClickListener {
                    binding.viewPager2.setCurrentItem(index)
                }
                return titleView
            }

            // No underline or other indicator shape is drawn; selection shows only through the
            // title colors.
            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }

        }

        binding.magicIndicator.navigator = commonNavigator
    }
}
