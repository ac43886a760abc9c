/*
 * Shows one category's templates in a two-column grid with pull-to-refresh and paged loading,
 * driven by the view model's templateList. The category, and whether a "create blank" cell is
 * offered, come from the fragment arguments. The first onResume sends the initial request. Each
 * emitted page is appended to templateList, or replaces it on refresh, and then the adapter is
 * notified. Tapping the blank cell writes a new empty template file from assets and opens the
 * editor on it, while any other cell opens the template preview; isQuickClickItem blocks further
 * taps until the fragment resumes or stops.
 */
package com.jalvetec.business.ui.template

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.business.databinding.FragmentTemplateListBinding
import com.jalvetec.business.model.HomeTemplateBean
import com.jalvetec.business.model.HotCategoryBean
import com.jalvetec.business.model.UserInfo
import com.jalvetec.business.ui.adapter.TemplateListAdapter
import com.jalvetec.business.ui.enum_.DocTypeModel
import com.jalvetec.laihuacommon.base.BaseVmFragment
import com.jalvetec.laihuacommon.contants.StorageConstants
import com.jalvetec.laihuacommon.ext.getScreenWidth
import com.jalvetec.laihuacommon.utils.FUtils
import com.jalvetec.laihuapublic.ext.noneDataView
import com.jalvetec.laihuapublic.utils.ConvertUtils
import com.jalvetec.laihuapublic.utils.FileUtils
import com.jalvetec.laihuapublic.utils.StringUtils
import org.json.JSONObject
import java.util.UUID

class TemplateListFragment : BaseVmFragment<FragmentTemplateListBinding, TemplateListViewModel>() {
    companion object {
        fun create(bundle: Bundle) =
            TemplateListFragment().apply {
                arguments = bundle
            }
    }

    var templateListAdapter: TemplateListAdapter? = null
    /**
     * Column count for both the layout manager and the decoration's left/right test. initAdapter's
     * cell width divides by 2 on its own, so changing this value alone leaves the widths wrong.
     */
    val spanCount = 2
    val templateList = ArrayList<HomeTemplateBean>()
    var isOpenCreate = false
    private var itemLastClickTime: Long = 0

    override fun initView() {
        val layoutManager = GridLayoutManager(activity, spanCount)
        binding.rvTemplateList.layoutManager = layoutManager
        val space = ConvertUtils.dp2px(activity, 16f)
        val spaceCenter = ConvertUtils.dp2px(activity, 12f)
        binding.rvTemplateList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // The empty-data view spans the list and gets no spacing.
                if (view == templateListAdapter?.emptyLayout) {
                    return
                }
                outRect.top = space
                // Even positions form the left column, with 16dp on the outer left edge and 12dp
                // toward the gap; odd positions mirror this. The blank cell at position 0
                // therefore sits in the left column.
                if ((parent.getChildLayoutPosition(view) % spanCount) == 0) {
                    outRect.left = space
                    outRect.right = spaceCenter
                } else {
                    outRect.left = spaceCenter
                    outRect.right = space
                }
            }
        })

        binding.smartRefreshLayout.setOnRefreshListener {
            // A refresh restarts at page 1 and marks the result as replacing the current list.
            viewModel.pIndex = 1
            viewModel.isRefresh = true
            viewModel.getTemplateByCategory()
        }
        binding.smartRefreshLayout.setOnLoadMoreListener {
            if (viewModel.pIndex == 1) { // first page not loaded yet
                it.finishLoadMore()
                return@setOnLoadMoreListener
            }
            viewModel.isRefresh = false
            viewModel.getTemplateByCategory()
        }
    }

    override fun initData() {
        (arguments?.getSerializable("category") as? HotCategoryBean)?.apply {
            // Without a category argument, categoryID keeps the view model's default and
            // isOpenCreate stays false.
            viewModel.categoryID = this.id
            this@TemplateListFragment.isOpenCreate = this.isOpenCreate
        }
        viewModel.templateList.observe(this) {
            initAdapter()
            // On refresh the list is cleared, and when blank creation is enabled the placeholder
            // is added first, so it stays at position 0.
            if (viewModel.isRefresh) {
                templateList.clear()
                binding.smartRefreshLayout.finishRefresh()
                if (isOpenCreate) {
                    templateList.add(getEmptyBean())
                }
            }
            binding.smartRefreshLayout.finishLoadMore()
            templateList.addAll(it)
            templateListAdapter?.notifyDataSetChanged()
            // The page index advances only when the page returned items, so an empty page is
            // requested again on the next load-more.
            if (it.isNotEmpty()) {
                viewModel.pIndex++
            }
        }
    }

    private fun initAdapter() {
        if (templateListAdapter == null) {
            templateListAdapter = TemplateListAdapter(templateList)
            // The decoration's 16 + 12 + 12 + 16 dp are subtracted before halving. For example, a
            // 1080 px screen at 3x density loses 168 px, giving 456 px per cell.
            val viewWidth = (getScreenWidth() - ConvertUtils.dp2px(activity, 56f)) / 2
            templateListAdapter?.viewWidth = viewWidth
            templateListAdapter?.isOpenCreate = isOpenCreate
            templateListAdapter?.setEmptyView(layoutInflater.noneDataView())
            binding.rvTemplateList.adapter = templateListAdapter
            // isQuickClickItem is set by both tap branches and cleared in onResume and onStop, so
            // once another screen is launched no second tap is handled until the user comes back.
            templateListAdapter?.setOnItemClickListener { _, _, position ->
                if (viewModel.isQuickClickItem) {
                    return@setOnItemClickListener
                }
                if (templateListAdapter?.isOpenCreate == true && position == 0) {
                    viewModel.isQuickClickItem = true
                    val newTempsJsonPath = createEmptyTemplate()
                    val intent = Intent(activity, TemplateEditActivity::class.java)
                    intent.putExtra("key_filepath", newTempsJsonPath)
                    intent.putExtra("key_type", DocTypeModel.LOCAL)
                    startActivity(intent)
                    return@setOnItemClickListener
                }
                templateListAdapter?.getItem(position)?.apply {
                    viewModel.isQuickClickItem = true
                    val clickTime = System.currentTimeMillis()
                    // Taps within 1000 ms of the last preview launch open nothing.
                    if (clickTime - itemLastClickTime > 1000) {
                        val intent = Intent(activity, TemplatePreViewActivity::class.java)
                        intent.putExtra("key_tempId", this.tmpid)
                        intent.putExtra("key_tempTitle", this.title)
                        intent.putExtra("key_type", DocTypeModel.TEMPLATE)
                        intent.putExtra("key_payType", this.payType)
                        startActivity(intent)
                        itemLastClickTime = clickTime
                    }
                }
            }
        }
    }

    /**
     * Placeholder for the blank-creation cell at position 0, with zeroed or empty fields and the
     * same title that createEmptyTemplate writes as the name.
     */
    private fun getEmptyBean(): HomeTemplateBean =
        HomeTemplateBean(
            maxPathSteps = 0,
            id = "0",
            templateType = 0,
            title = "新建空白演示",
            updateTime = "",
            userId = "0",
            thumbnailUrl = "",
            currency = 0,
            price = "0",
            direction = 0,
            timesOfGreat = 0,
            timesOfFavorite = 0,
            timesOfBrowse = 0,
            payType = 0,
            timesOFUse = 0,
            timesOfSold = 0,
            checkId = "0",
            isPrivate = 0,
            videoUrl = null,
            createTime = "",
            userInfo = UserInfo(
                sex = 0,
                headImgUrl = "",
                nickname = "",
                sign = null,
                company = null
            ),
            templateTag = null,
            templateStyle = null,
            f = "0",
            pages = "0"
        )

    /**
     * Reads the empty.json asset, stamps it with a random UUID refId and the blank title, and
     * saves it as <refId>.json under the storage JSON path, returning that path. If the asset
     * can't be read, it returns an empty string and writes nothing.
     */
    private fun createEmptyTemplate(): String {
        val json = FileUtils.getAssetsJson(activity, "empty.json") ?: return ""
        val emptyObjROOT = JSONObject(json)
        emptyObjROOT.putOpt("refId", UUID.randomUUID().toString())
        emptyObjROOT.put("name", "新建空白演示")
        val saveFilePath =
            StorageConstants(activity).JSON_PATH + "/" + emptyObjROOT.get("refId") + ".json"
        FUtils.saveToFile(
            StringUtils.StringToIs(emptyObjROOT.toString()),
            saveFilePath
        )
        return saveFilePath
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): FragmentTemplateListBinding = FragmentTemplateListBinding.inflate(layoutInflater)

    override fun initViewModelClass(): Class<TemplateListViewModel> =
        TemplateListViewModel::class.java

    override fun onResume() {
        super.onResume()
        // isFirstLoad makes the initial request happen once instead of on every resume.
        if (viewModel.isFirstLoad) {
            viewModel.getTemplateByCategory()
            viewModel.isFirstLoad = false
        }
        viewModel.isQuickClickItem = false
    }

    override fun onStop() {
        super.onStop()
        viewModel.isQuickClickItem = false
    }

    /**
     * After the base error handling, both spinners are stopped and the cached templates are
     * requested instead, unless the fragment is detached.
     */
    override fun showError(error: String) {
        super.showError(error)
        if (isDetached) {
            return
        }
        binding.smartRefreshLayout.finishRefresh()
        binding.smartRefreshLayout.finishLoadMore()
        viewModel.getTemplateByCache()
    }
}
