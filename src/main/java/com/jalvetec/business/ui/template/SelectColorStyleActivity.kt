/*
 * Shows library items of the fixed type COLOR_STYLE_TYPE in a two-column grid, pages through them
 * with pull-to-refresh and load-more, and returns the tapped item to the caller. Paging state
 * lives in ImageSelectorViewModel. refresh resets pIndex to 1 and sets isRefresh, and load-more
 * clears isRefresh. The libraryList observer reads both to decide whether to replace or append,
 * then moves pIndex on. styleList is the same list the adapter holds, so it is changed in place
 * and followed by notifyDataSetChanged.
 */
package com.jalvetec.business.ui.template

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.jalvetec.business.databinding.ActivitySelectColorStyleLayoutBinding
import com.jalvetec.business.model.ImageLibraryBean
import com.jalvetec.business.ui.adapter.ColorStyleAdapter
import com.jalvetec.business.ui.imageSelector.ImageSelectorViewModel
import com.jalvetec.laihuacommon.base.BaseVmActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuacommon.base.enum_.NaviteColor
import com.jalvetec.laihuapublic.ext.noneDataView

/**
 * 选择配色方案：列出带配色的背景素材(56)，当前方案(sid)标出；结果以"sid"和"colorInfo"(bgColor、themeColor、subThemeColor、borderColor、textColor的json)返回
 */
class SelectColorStyleActivity : BaseVmActivity<ActivitySelectColorStyleLayoutBinding, ImageSelectorViewModel>() {

    companion object {
        private const val COLOR_STYLE_TYPE = 56

        /**
         * The sid is handed unchanged to ColorStyleAdapter in initView; a null sid is passed on as
         * null.
         */
        fun buildIntent(context: Context, sid: String?): Intent {
            return Intent(context, SelectColorStyleActivity::class.java).putExtra("sid", sid)
        }
    }

    private val styleList = ArrayList<ImageLibraryBean>()
    private lateinit var styleAdapter: ColorStyleAdapter

    override fun getNaviteColor() = NaviteColor.WHITE

    override fun getViewBinding() = ActivitySelectColorStyleLayoutBinding.inflate(layoutInflater)

    override fun initActivityConfig(activityConfig: ActivityConfig) {
    }

    override fun initViewModelClass(): Class<ImageSelectorViewModel> = ImageSelectorViewModel::class.java

    override fun initView(savedInstanceState: Bundle?) {
        binding.include.tvTopbarTitle.text = "配色"
        binding.include.ivTopbarBack.setOnClickListener { onBackPressed() }
        styleAdapter = ColorStyleAdapter(styleList, intent.getStringExtra("sid"))
        styleAdapter.setEmptyView(layoutInflater.noneDataView())
        binding.rvColorList.layoutManager = GridLayoutManager(this, 2)
        binding.rvColorList.adapter = styleAdapter
        // position indexes styleList directly, since the adapter shows that same list in the same
        // order; the returned sid is the tapped item's id, not the one passed in.
        styleAdapter.setOnItemClickListener { _, _, position ->
            val item = styleList[position]
            setResult(Activity.RESULT_OK, Intent().putExtra("sid", item.id).putExtra("colorInfo", item.colorInfo))
            finish()
        }
        binding.smartRefreshLayout.setOnRefreshListener {
            refresh()
        }
        binding.smartRefreshLayout.setOnLoadMoreListener {
            // isRefresh must be false before the request so the observer appends instead of
            // clearing; pIndex already points one past the last loaded page.
            viewModel.isRefresh = false
            viewModel.getImageLibrary(COLOR_STYLE_TYPE)
        }
    }

    override fun initData() {
        // 刷新替换列表，加载更多追加在后，不满一页即没有更多；没有配色数据的素材不列出
        viewModel.libraryList.observe(this) {
            if (viewModel.isRefresh) {
                styleList.clear()
                binding.smartRefreshLayout.finishRefresh()
            }
            binding.smartRefreshLayout.finishLoadMore()
            styleList.addAll(it.filter { item -> item.colorInfoData != null && !item.colorInfo.isNullOrEmpty() })
            styleAdapter.notifyDataSetChanged()
            // pIndex advances only on a non-empty page and counts raw items before the filter, so
            // a page whose items are all filtered out still moves paging on.
            if (it.isNotEmpty()) {
                viewModel.pIndex++
            }
            // Compares the unfiltered page size: with sOfPage 20, a page of 20 keeps load-more on
            // and a page of 7 ends it.
            binding.smartRefreshLayout.setNoMoreData(it.size < viewModel.sOfPage)
        }
        refresh()
    }

    private fun refresh() {
        viewModel.pIndex = 1
        viewModel.isRefresh = true
        viewModel.getImageLibrary(COLOR_STYLE_TYPE)
    }
}
