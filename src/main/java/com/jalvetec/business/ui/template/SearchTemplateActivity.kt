/*
 * Searches templates by keyword, switching between a saved-keyword history list and a paged
 * two-column result grid. The view model holds the keyword, page index and refresh flag; it posts
 * saved keywords to keywords and result pages to templateList. search saves the keyword and asks
 * for page 1, and load-more asks for the next page. Clearing the box hides the results and brings
 * the history back when there is any.
 */
package com.jalvetec.business.ui.template

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.business.databinding.ActivitySearchTemplateBinding
import com.jalvetec.business.model.HomeTemplateBean
import com.jalvetec.business.model.SearchKeyword
import com.jalvetec.business.ui.adapter.SearchHistoryAdapter
import com.jalvetec.business.ui.adapter.TemplateListAdapter
import com.jalvetec.business.ui.enum_.DocTypeModel
import com.jalvetec.laihuacommon.base.BaseVmActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuacommon.base.enum_.NaviteColor
import com.jalvetec.laihuacommon.ext.getScreenWidth
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.noneDataView
import com.jalvetec.laihuapublic.ext.visible
import com.jalvetec.laihuapublic.utils.ConvertUtils
import com.jalvetec.laihuapublic.utils.KeyboardUtils
import com.jalvetec.laihuapublic.utils.toastS

/**
 * 搜索模板：历史关键词（最多10条）和按关键词分页的搜索结果
 */
class SearchTemplateActivity : BaseVmActivity<ActivitySearchTemplateBinding, TemplateListViewModel>() {
    private val historyList = ArrayList<SearchKeyword>()
    private val templateList = ArrayList<HomeTemplateBean>()
    private lateinit var historyAdapter: SearchHistoryAdapter
    private lateinit var resultAdapter: TemplateListAdapter
    /**
     * Time of the last preview that was opened, used to drop repeated taps.
     */
    private var itemLastClickTime: Long = 0

    override fun getNaviteColor() = NaviteColor.DEEP_BLUE

    override fun getViewBinding() = ActivitySearchTemplateBinding.inflate(layoutInflater)

    override fun initActivityConfig(activityConfig: ActivityConfig) {
    }

    override fun initViewModelClass(): Class<TemplateListViewModel> = TemplateListViewModel::class.java

    override fun initView(savedInstanceState: Bundle?) {
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }
        historyAdapter = SearchHistoryAdapter(historyList)
        binding.rvSearchHistory.layoutManager = LinearLayoutManager(this)
        binding.rvSearchHistory.adapter = historyAdapter
        historyAdapter.setOnItemClickListener { _, _, position ->
            val keyword = historyList[position].keyword
            binding.etSearch.setText(keyword)
            // Puts the cursor at the end of the filled-in keyword before searching it.
            binding.etSearch.setSelection(keyword.length)
            search(keyword)
        }
        binding.deleteIcon.setOnClickListener {
            // Only asks the view model to clear; the list here changes when keywords posts again.
            viewModel.clearHistoryKeyword()
        }

        resultAdapter = TemplateListAdapter(templateList)
        // 与分类列表相同的卡片宽度
        resultAdapter.viewWidth = (getScreenWidth() - ConvertUtils.dp2px(this, 56f)) / 2
        resultAdapter.setEmptyView(layoutInflater.noneDataView())
        binding.rvSearchResult.layoutManager = GridLayoutManager(this, 2)
        // 卡片左右和上方各留12dp，加上列表4dp的内边距，与分类列表一样两边16dp、中间24dp
        val space = ConvertUtils.dp2px(this, 12f)
        binding.rvSearchResult.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // The empty view gets no offset, so it is not shifted inside the grid.
                if (view != resultAdapter.emptyLayout) outRect.set(space, space, space, 0)
            }
        })
        binding.rvSearchResult.adapter = resultAdapter
        resultAdapter.setOnItemClickListener { _, _, position ->
            val item = resultAdapter.getItem(position)
            val clickTime = System.currentTimeMillis()
            // 1秒内重复点击不再打开预览
            if (clickTime - itemLastClickTime > 1000) {
                val intent = Intent(this, TemplatePreViewActivity::class.java)
                intent.putExtra("key_tempId", item.tmpid)
                intent.putExtra("key_tempTitle", item.title)
                intent.putExtra("key_type", DocTypeModel.TEMPLATE)
                intent.putExtra("key_payType", item.payType)
                startActivity(intent)
                itemLastClickTime = clickTime
            }
        }
        // Pull-to-refresh is off; a new page 1 comes only from search.
        binding.smartRefreshLayout.setEnableRefresh(false)
        binding.smartRefreshLayout.setOnLoadMoreListener {
            // Clearing isRefresh makes the observer append the next page.
            viewModel.isRefresh = false
            viewModel.getTemplateByCategory()
        }

        binding.tvSearch.setOnClickListener {
            search(binding.etSearch.text.toString())
        }
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(binding.etSearch.text.toString())
                true
            } else false
        }
        binding.ivClearKeyword.setOnClickListener {
            binding.etSearch.setText("")
        }
        // 关键词清空后回到历史搜索
        binding.etSearch.doAfterTextChanged {
            // An empty box hides the results first, so showHistory can show the history list.
            if (it.isNullOrEmpty()) {
                binding.ivClearKeyword.gone()
                binding.smartRefreshLayout.gone()
                showHistory()
            } else {
                binding.ivClearKeyword.visible()
            }
        }
    }

    override fun initData() {
        viewModel.keywords.observe(this) {
            // Any new keyword list replaces the history and re-evaluates whether it is shown.
            historyList.clear()
            historyList.addAll(it)
            historyAdapter.notifyDataSetChanged()
            showHistory()
        }
        viewModel.templateList.observe(this) {
            // Only a new search clears old results; load-more pages are added after them.
            if (viewModel.isRefresh) {
                templateList.clear()
            }
            binding.smartRefreshLayout.finishLoadMore()
            templateList.addAll(it)
            resultAdapter.notifyDataSetChanged()
            // An empty page leaves pIndex unchanged, so the next load-more requests the same page.
            if (it.isNotEmpty()) {
                viewModel.pIndex++
            }
        }
        viewModel.getHistoryKeywords()
    }

    private fun showHistory() {
        // History appears only when there is at least one keyword and the results area is not
        // visible.
        if (historyList.isNotEmpty() && binding.smartRefreshLayout.visibility != View.VISIBLE) {
            binding.rlHistory.visible()
        } else {
            binding.rlHistory.gone()
        }
    }

    private fun search(input: String) {
        val keyword = input.trim()
        // A blank or whitespace-only input is rejected with a toast and starts no request.
        if (keyword.isEmpty()) {
            toastS("请输入搜索内容")
            return
        }
        KeyboardUtils.hideKeyboard(this, binding.etSearch)
        // Making the results visible first means a later showHistory call keeps the history
        // hidden.
        binding.smartRefreshLayout.visible()
        viewModel.keyword = keyword
        // The keyword is set before saving, so the saved history entry is the trimmed one.
        viewModel.saveHistoryKeyword()
        viewModel.pIndex = 1
        viewModel.isRefresh = true
        viewModel.getTemplateByCategory()
    }
}
