/*
 * Browses an image library of one material type from the fragment arguments, pages it with
 * pull-to-refresh and load-more, and can filter it by keyword. The view model holds the paging
 * state (pIndex, isRefresh, keyword, mTotal) and posts each page to libraryList; the observer here
 * either replaces or appends, depending on isRefresh. A chosen item first passes the pay-type
 * check. A regular image then opens a preview dialog, while a background image (56) is downloaded
 * and returned to the calling activity as a local file path.
 */
package com.jalvetec.business.ui.imageSelector.fragment

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.GridLayoutManager
import com.jalvetec.business.databinding.FragmentImageLibraryBinding
import com.jalvetec.business.model.ImageLibraryBean
import com.jalvetec.business.ppt.enum_.SourceModel
import com.jalvetec.business.ui.imageSelector.ImageSelectorViewModel
import com.jalvetec.business.ui.imageSelector.adapter.ImageLibraryAdapter
import com.jalvetec.business.ui.mine.vip.dialog.MaterialVipDialog
import com.jalvetec.business.ui.mine.vip.tools.VipTools
import com.jalvetec.laihuacommon.base.BaseVmFragment
import com.jalvetec.laihuacommon.ext.showToast
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.laihuapublic.ext.changeVisible
import com.jalvetec.laihuapublic.ext.noneDataView
import com.jalvetec.laihuapublic.utils.KeyboardUtils
import com.jalvetec.modulecache.DownloadCallback
import com.jalvetec.modulecache.manager.CacheManager
import java.io.File

/**
 * 图库：按素材类型(material_type)分页加载，可按关键词搜索；图片先预览再选用，背景图(56)下载后直接返回
 */
class ImageLibraryFragment : BaseVmFragment<FragmentImageLibraryBinding, ImageSelectorViewModel>() {

    /**
     * Backing list shared with the adapter; it is changed only in the libraryList observer.
     */
    private val imageList = ArrayList<ImageLibraryBean>()
    private lateinit var libraryAdapter: ImageLibraryAdapter
    /**
     * Defaults to 4 when the argument is missing.
     */
    private var materialType = 4

    override fun getViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): FragmentImageLibraryBinding {
        return FragmentImageLibraryBinding.inflate(inflater, viewGroup, false)
    }

    override fun initViewModelClass(): Class<ImageSelectorViewModel> = ImageSelectorViewModel::class.java

    override fun initView() {
        materialType = arguments?.getInt("material_type", 4) ?: 4
        libraryAdapter = ImageLibraryAdapter(imageList)
        // The adapter sizes its items from the material type, so this must run before items are
        // bound.
        libraryAdapter.setItemLayoutParams(requireContext(), materialType)
        libraryAdapter.setEmptyView(layoutInflater.noneDataView())
        // 背景图两列，其它三列
        binding.ryImageLibrary.layoutManager = GridLayoutManager(activity, if (materialType == 56) 2 else 3)
        binding.ryImageLibrary.adapter = libraryAdapter
        // Positions index imageList directly, since the adapter was built on that same list.
        libraryAdapter.setOnItemClickListener { _, _, position ->
            val item = imageList[position]
            // 收费素材先校验会员
            val from = if (materialType == 56) SourceModel.MATERIAL_DOC_BG.value else SourceModel.MATERIAL_IMAGE.value
            // onComplete runs the selection; the other two callbacks open the matching membership
            // dialog, tagged with the background or image source.
            VipTools.payTypePermissionVerify(requireContext(), item.payType, object : VipTools.PayTypePermissionListener {
                override fun onComplete() = selectImage(item)
                override fun openBusinessVip() = MaterialVipDialog.showMaterialBusinessDialog(childFragmentManager, from)
                override fun openPersonVip() = MaterialVipDialog.showPayDialog(childFragmentManager, from)
            })
        }

        binding.smartRefreshLayout.setOnRefreshListener {
            refresh()
        }
        binding.smartRefreshLayout.setOnLoadMoreListener {
            // Clearing isRefresh makes the observer append the next page instead of replacing the
            // list.
            viewModel.isRefresh = false
            viewModel.getImageLibrary(materialType)
        }
        // Returning true consumes the search key; other editor actions pass through.
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(binding.etSearch.text.toString())
                true
            } else false
        }
        binding.searchIcon.setOnClickListener {
            search(binding.etSearch.text.toString())
        }
        // Swaps the delete icon and the hint as text appears or disappears; this does not trigger
        // a search.
        binding.etSearch.doAfterTextChanged {
            binding.deleteIcon.changeVisible(!it.isNullOrEmpty())
            binding.searchHint.changeVisible(it.isNullOrEmpty())
        }
        // 清空关键词回到全部图片
        binding.deleteIcon.setOnClickListener {
            binding.etSearch.setText("")
            // An empty keyword turns isSearch off and reloads from page 1.
            search("")
        }
    }

    override fun initData() {
        // 刷新(含搜索)替换列表，加载更多追加在后；取满total后没有更多
        viewModel.libraryList.observe(viewLifecycleOwner) {
            // Only refreshes clear the list and close the refresh header; finishLoadMore is called
            // for both kinds of request.
            if (viewModel.isRefresh) {
                imageList.clear()
                binding.smartRefreshLayout.finishRefresh()
            }
            binding.smartRefreshLayout.finishLoadMore()
            imageList.addAll(it)
            libraryAdapter.notifyDataSetChanged()
            if (it.isNotEmpty()) {
                // The page index advances only on a non-empty page, so an empty page makes the
                // next load-more ask for the same index again.
                viewModel.pIndex++
            }
            // The footer stops offering more once the list holds at least mTotal items. For
            // example, with mTotal 45 and pages of 20, this happens after the third page.
            binding.smartRefreshLayout.setNoMoreData(imageList.size >= viewModel.mTotal)
        }
        refresh()
    }

    private fun refresh() {
        // These must be set before the request so the observer knows to replace the list.
        viewModel.pIndex = 1
        viewModel.isRefresh = true
        viewModel.getImageLibrary(materialType)
    }

    private fun search(input: String) {
        KeyboardUtils.hideKeyboard(activity, binding.etSearch)
        viewModel.keyword = input.trim()
        // A blank input after trimming sets isSearch false and lists everything.
        viewModel.isSearch = viewModel.keyword.isNotEmpty()
        refresh()
    }

    private fun selectImage(item: ImageLibraryBean) {
        if (materialType != 56) {
            ImagePreviewDialogFragment().apply {
                // The preview gets the full resource URL, the element_id forwarded from this
                // fragment's own arguments, and the item id.
                arguments = bundleOf(
                    "image_url" to UrlHelper.getResourceUrl(item.url),
                    "element_id" to this@ImageLibraryFragment.arguments?.getString("element_id"),
                    "sid" to item.id
                )
            }.show(childFragmentManager, "image_preview")
            return
        }
        // 背景图：下载到本地缓存，返回本地路径
        showLoadingDialog?.show()
        // The loading dialog is closed only in onComplete.
        viewModel.downloadSVG(item.url, object : DownloadCallback {
            override fun onLoading(_totalCount: Int, _loadingCount: Int) {}

            override fun onError(msg: String) {}

            override fun onComplete() {
                // If the fragment is no longer attached to an activity, nothing is returned.
                val act = activity ?: return
                // The expected cache path is derived from the URL; whether the download really
                // produced a file is checked below.
                val path = CacheManager.getFileLocalFilePath(act, item.url, "1")
                // Posts to the UI thread before touching the dialog, the toast and the activity
                // result.
                act.runOnUiThread {
                    showLoadingDialog?.cancel()
                    if (!File(path).exists()) {
                        "图片下载失败".showToast()
                        return@runOnUiThread
                    }
                    // The caller receives the local file path, unlike the icon and shape picker,
                    // which returns the URL.
                    act.setResult(Activity.RESULT_OK, Intent().apply {
                        putExtra("material_type", materialType)
                        putExtra("image_path", path)
                        putExtra("sid", item.id)
                    })
                    act.finish()
                }
            }
        })
    }
}
