/*
 * Lists the images on the device in a three-column grid once storage read permission is granted.
 * The view model loads them from the given ContentResolver and posts them to photoList, and the
 * observer here replaces the list each time. Tapping an image opens a preview dialog with its file
 * path and the element_id from this fragment's arguments.
 */
package com.jalvetec.business.ui.imageSelector.fragment

import android.Manifest
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import com.jalvetec.business.databinding.FragmentPhoneAlbumBinding
import com.jalvetec.business.model.PhoneAlbumBean
import com.jalvetec.business.ui.imageSelector.ImageSelectorViewModel
import com.jalvetec.business.ui.imageSelector.adapter.PhoneAlbumAdapter
import com.jalvetec.laihuacommon.base.BaseVmFragment
import com.jalvetec.laihuacommon.ext.getScreenWidth
import com.jalvetec.laihuapublic.ext.noneDataView
import com.jalvetec.laihuapublic.ext.requestPermissionX
import com.jalvetec.laihuapublic.utils.ConvertUtils

/**
 * 手机相册：读取MediaStore中的图片，最新的在前；点击预览后选用
 */
class PhoneAlbumFragment : BaseVmFragment<FragmentPhoneAlbumBinding, ImageSelectorViewModel>() {

    companion object {
        // 第一列为id(也用于排序)，第二列为文件路径
        val IMAGE_PROJECTION = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA)

        // 可选的图片格式
        val SELECT = arrayOf("image/jpeg", "image/jpg", "image/png", "image/webp")
    }

    private val albumList = ArrayList<PhoneAlbumBean>()
    private lateinit var albumAdapter: PhoneAlbumAdapter

    override fun getViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): FragmentPhoneAlbumBinding {
        return FragmentPhoneAlbumBinding.inflate(inflater, viewGroup, false)
    }

    override fun initViewModelClass(): Class<ImageSelectorViewModel> = ImageSelectorViewModel::class.java

    override fun initView() {
        // 三列正方形，与图库同样的边距
        val viewSize = (getScreenWidth() - ConvertUtils.dp2px(activity, 42f)) / 3
        albumAdapter = PhoneAlbumAdapter(albumList, viewSize)
        albumAdapter.setEmptyView(layoutInflater.noneDataView())
        binding.ryPhoneAlbum.layoutManager = GridLayoutManager(activity, 3)
        binding.ryPhoneAlbum.adapter = albumAdapter
        albumAdapter.setOnItemClickListener { _, _, position ->
            ImagePreviewDialogFragment().apply {
                arguments = bundleOf(
                    "image_url" to albumList[position].path,
                    "element_id" to this@PhoneAlbumFragment.arguments?.getString("element_id")
                )
            }.show(childFragmentManager, "image_preview")
        }
    }

    override fun initData() {
        // Each posting replaces the whole list; a repeat load does not duplicate entries.
        viewModel.photoList.observe(viewLifecycleOwner) {
            albumList.clear()
            albumList.addAll(it)
            albumAdapter.notifyDataSetChanged()
        }
        // If permission is denied, nothing is loaded and the empty view stays.
        requestPermissionX({
            viewModel.loadAllPicture(requireContext().contentResolver)
        }, {
        }, Manifest.permission.READ_EXTERNAL_STORAGE)
    }
}
