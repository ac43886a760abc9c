/*
 * Hosts a two-page ViewPager with local files at page 0 and cloud files at page 1, switched by
 * swiping or by tapping the two title TextViews. initView builds the fragment list before the
 * pager, because the adapter is created from that list. A page-change listener keeps mCurrentIndex
 * in step with the selected page and restyles the titles through isTitleSelected, enlarging and
 * bolding the active one.
 */
package com.jalvetec.business.ui.allFiles

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.jalvetec.business.R
import com.jalvetec.business.databinding.ActivityAllFilesBinding
import com.jalvetec.business.ui.allFiles.adapter.ViewPagerFragmentAdapter
import com.jalvetec.business.ui.allFiles.fragment.CloudFilesFragment
import com.jalvetec.business.ui.allFiles.fragment.LocalFilesFragment
import com.jalvetec.laihuacommon.base.BaseActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuacommon.base.enum_.NaviteColor

class AllFilesActivity : BaseActivity<ActivityAllFilesBinding>() {

    /**
     * Page order follows insertion order in initFragmetList, so index 0 is local and index 1 is
     * cloud, matching LOCALFILES and CLOUDFILES.
     */
    private var fragmentList = arrayListOf<Fragment>()

    private lateinit var localFilesFragment : LocalFilesFragment
    private lateinit var cloudFilesFragment : CloudFilesFragment

    private lateinit var mViewPagerFragmentAdapter: ViewPagerFragmentAdapter
    private var mCurrentIndex = 0
    private var LOCALFILES = 0
    private val CLOUDFILES = 1
    private var notDataView: View? = null

    override fun getNaviteColor(): NaviteColor {
        return NaviteColor.DEEP_BLUE
    }

    override fun getViewBinding(): ActivityAllFilesBinding {
        return ActivityAllFilesBinding.inflate(layoutInflater)
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        initFragmetList()
        initViewPager()
        //本地文件
        binding.LocalFiles.setOnClickListener {
            // Moving the pager to another page fires the page listener, which then restyles the
            // titles.
            binding.viewpager.currentItem = LOCALFILES
        }
        //云端文件
        binding.cloudFiles.setOnClickListener {
            binding.viewpager.currentItem = CLOUDFILES
        }

        binding.ivBack.setOnClickListener {
            finish()
        }

    }

    private fun initViewPager(){
        binding.viewpager.run {
            mViewPagerFragmentAdapter = ViewPagerFragmentAdapter(fragmentList,supportFragmentManager)
            //设置适配器
            adapter = mViewPagerFragmentAdapter
            //设置默认显示页面
            currentItem = LOCALFILES
        }
        binding.LocalFiles.run {
            measure(makeTitleMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT), makeTitleMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        binding.cloudFiles.run {
            measure(makeTitleMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT), makeTitleMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        //viewpager翻页监听
        binding.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                // With only two pages, any scroll between them reports position 0, so the
                // highlight follows mCurrentIndex; once onPageSelected records 1 mid-scroll, later
                // callbacks make the cloud title active.
                if (mCurrentIndex == 0 && position == 0) {
                    isTitleSelected(binding.LocalFiles, binding.cloudFiles)
                } else if (mCurrentIndex == 1 && position == 0) {
                    isTitleSelected(binding.cloudFiles, binding.LocalFiles)
                }


            }

            override fun onPageSelected(position: Int) {
                mCurrentIndex = position
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    /**
     * 初始化fragment列表
     */
    private fun initFragmetList() {
        localFilesFragment = LocalFilesFragment().newInstance()
        cloudFilesFragment = CloudFilesFragment().newInstance()
        fragmentList.add(localFilesFragment)
        fragmentList.add(cloudFilesFragment)
    }


    override fun initActivityConfig(activityConfig: ActivityConfig) {
        activityConfig.isApplyLiveDataBus = true
    }

    /**
     * Example: WRAP_CONTENT gives an UNSPECIFIED spec, so the title measures at its natural size;
     * any other value, such as 100, gives an EXACTLY spec of that size.
     */
    fun makeTitleMeasureSpec(measureSpec: Int): Int {
        var mode = View.MeasureSpec.UNSPECIFIED
        if (measureSpec != ViewGroup.LayoutParams.WRAP_CONTENT) {
            mode = View.MeasureSpec.EXACTLY
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec), mode)
    }


    /**
     * textSize is set in scaled pixels, and the current typeface is kept as the base so only the
     * bold or normal style changes.
     */
    fun isTitleSelected(selectedView: TextView, unSelectedView: TextView) {

        selectedView.run {
            textSize = 18f
            setTextColor(ContextCompat.getColor(this@AllFilesActivity, R.color.white))
            setTypeface(typeface, Typeface.BOLD)
        }

        unSelectedView.run {
            textSize = 14f
            setTextColor(ContextCompat.getColor(this@AllFilesActivity, R.color.color_868998))
            setTypeface(typeface, Typeface.NORMAL)
        }
    }
}
