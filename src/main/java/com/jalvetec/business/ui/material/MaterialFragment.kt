/*
 * Picks an icon or shape from a paged library, with the type and element_id taken from the
 * launching activity's intent. Paging, refresh and search follow the same view-model state as the
 * image library: refresh resets to page 1, and load-more appends. A chosen item passes the
 * pay-type check, is downloaded into the cache, and its URL, type, element_id and id go back as
 * the activity result.
 */
package com.jalvetec.business.ui.material

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.GridLayoutManager
import com.jalvetec.business.databinding.FragmentMaterialBinding
import com.jalvetec.business.model.ImageLibraryBean
import com.jalvetec.business.ppt.enum_.SourceModel
import com.jalvetec.business.ui.imageSelector.ImageSelectorViewModel
import com.jalvetec.business.ui.mine.vip.dialog.MaterialVipDialog
import com.jalvetec.business.ui.mine.vip.tools.VipTools
import com.jalvetec.laihuacommon.base.BaseVmFragment
import com.jalvetec.laihuacommon.ext.showToast
import com.jalvetec.laihuapublic.ext.changeVisible
import com.jalvetec.laihuapublic.ext.isSvg
import com.jalvetec.laihuapublic.ext.noneDataView
import com.jalvetec.laihuapublic.utils.KeyboardUtils
import com.jalvetec.modulecache.DownloadCallback
import com.jalvetec.modulecache.manager.CacheManager
import java.io.File

/**
 * 素材库：图标(59)、形状(15)、专题形状(60)，类型和要替换的元素(element_id)来自启动的Intent；
 * 选中的素材下载到本地缓存后，把素材地址交回编辑页
 */
class MaterialFragment : BaseVmFragment<FragmentMaterialBinding, ImageSelectorViewModel>() {

    private val materialList = ArrayList<ImageLibraryBean>()
    /**
     * Built at construction on materialList; the positions in the click listener index that same
     * list.
     */
    private val materialAdapter = MaterialAdapter(materialList)
    /**
     * Falls back to 59 (icons) when the intent carries no type.
     */
    private var materialType = 59

    override fun getViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): FragmentMaterialBinding {
        return FragmentMaterialBinding.inflate(inflater, viewGroup, false)
    }

    override fun initViewModelClass(): Class<ImageSelectorViewModel> = ImageSelectorViewModel::class.java

    override fun initView() {
        materialType = requireActivity().intent.getIntExtra("material_type", 59)
        // Every type other than 59, which covers 15 and 60, gets the shape title.
        binding.toolbar.tvTopbarTitle.text = if (materialType == 59) "图标" else "形状"
        binding.toolbar.ivTopbarBack.setOnClickListener {
            activity?.finish()
        }
        // 只有图标可以搜索
        binding.rlSearch.changeVisible(materialType == 59)

        // Sizes the cells before any item is bound.
        materialAdapter.calcSize()
        materialAdapter.setEmptyView(layoutInflater.noneDataView())
        binding.ryImageLibrary.layoutManager = GridLayoutManager(activity, 4)
        binding.ryImageLibrary.adapter = materialAdapter
        materialAdapter.setOnItemClickListener { _, _, position ->
            val item = materialList[position]
            // 收费素材先校验会员
            val from = if (materialType == 59) SourceModel.MATERIAL_ICON.value else SourceModel.MATERIAL_SHAPE.value
            VipTools.payTypePermissionVerify(requireContext(), item.payType, object : VipTools.PayTypePermissionListener {
                override fun onComplete() = selectMaterial(item)
                override fun openBusinessVip() = MaterialVipDialog.showMaterialBusinessDialog(childFragmentManager, from)
                override fun openPersonVip() = MaterialVipDialog.showPayDialog(childFragmentManager, from)
            })
        }

        binding.smartRefreshLayout.setOnRefreshListener {
            refresh()
        }
        binding.smartRefreshLayout.setOnLoadMoreListener {
            // Marks the request as load-more so the observer appends rather than replaces.
            viewModel.isRefresh = false
            viewModel.getImageLibrary(materialType)
        }
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(binding.etSearch.text.toString())
                true
            } else false
        }
        binding.searchIcon.setOnClickListener {
            search(binding.etSearch.text.toString())
        }
        binding.etSearch.doAfterTextChanged {
            binding.deleteIcon.changeVisible(!it.isNullOrEmpty())
            binding.searchHint.changeVisible(it.isNullOrEmpty())
        }
        // Clearing the box also re-runs the query with an empty keyword, which lists everything.
        binding.deleteIcon.setOnClickListener {
            binding.etSearch.setText("")
            search("")
        }
    }

    override fun initData() {
        // 刷新(含搜索)替换列表，加载更多追加在后；取满total后没有更多
        viewModel.libraryList.observe(viewLifecycleOwner) {
            // A refresh or new search replaces the list and closes the header; load-more only
            // appends.
            if (viewModel.isRefresh) {
                materialList.clear()
                binding.smartRefreshLayout.finishRefresh()
            }
            binding.smartRefreshLayout.finishLoadMore()
            materialList.addAll(it)
            materialAdapter.notifyDataSetChanged()
            // Only a non-empty page moves pIndex forward, so an empty reply asks for the same page
            // next time.
            if (it.isNotEmpty()) {
                viewModel.pIndex++
            }
            // No more data once the list holds at least mTotal entries. With mTotal 30 and 28
            // shown, load-more stays on.
            binding.smartRefreshLayout.setNoMoreData(materialList.size >= viewModel.mTotal)
        }
        refresh()
    }

    private fun refresh() {
        // Reset before the request so the first page replaces the list.
        viewModel.pIndex = 1
        viewModel.isRefresh = true
        viewModel.getImageLibrary(materialType)
    }

    private fun search(input: String) {
        KeyboardUtils.hideKeyboard(activity, binding.etSearch)
        viewModel.keyword = input.trim()
        // isSearch is true only when the trimmed keyword is non-empty.
        viewModel.isSearch = viewModel.keyword.isNotEmpty()
        refresh()
    }

    /**
     * 编辑页按素材地址在缓存中找文件，所以先下载，再返回地址(image_path)
     */
    private fun selectMaterial(item: ImageLibraryBean) {
        showLoadingDialog?.show()
        viewModel.downloadSVG(item.url, object : DownloadCallback {
            override fun onLoading(_totalCount: Int, _loadingCount: Int) {}

            override fun onError(msg: String) {}

            override fun onComplete() {
                // A detached fragment drops the result.
                val act = activity ?: return
                // SVG and other files are looked up with different cache type arguments, so the
                // existence check below matches how the file was stored.
                val path = CacheManager.getFileLocalFilePath(act, item.url, if (item.url.isSvg()) "0" else "1")
                act.runOnUiThread {
                    showLoadingDialog?.cancel()
                    // The URL is returned only after its file is confirmed in the cache.
                    if (!File(path).exists()) {
                        "素材下载失败".showToast()
                        return@runOnUiThread
                    }
                    act.setResult(Activity.RESULT_OK, Intent().apply {
                        putExtra("material_type", materialType)
                        // The element_id is passed straight through from the launching intent, so
                        // the editor knows which element to replace.
                        putExtra("element_id", act.intent.getStringExtra("element_id"))
                        // The remote URL is returned, not the local path.
                        putExtra("image_path", item.url)
                        putExtra("sid", item.id)
                    })
                    act.finish()
                }
            }
        })
    }
}
