/*
 * Shows and edits the user's nickname, gender, birthday and avatar, using the cached account info
 * from AccountMgr as the source for display. Each edit goes through the view model; on success the
 * same fields are written into the cached account, the rows are redrawn, and a
 * PERSONAL_DATA_UPDATE event is posted. The nickname comes back from NicknameFragment through the
 * saved-state handle. A new avatar, from the camera or the album, returns through one
 * activity-result launcher, is size-checked, uploaded, and saved as headImgUrl.
 */
package com.jalvetec.business.ui.mine

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.jalvetec.business.R
import com.jalvetec.business.account.AccountMgr
import com.jalvetec.business.databinding.FragmentPersonalDataBinding
import com.jalvetec.business.ui.dialog.AvatarDialogFragment
import com.jalvetec.business.ui.dialog.DatePickerDialogFragment
import com.jalvetec.business.ui.dialog.GenderDialogFragment
import com.jalvetec.laihuacommon.base.BaseVmFragment
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.laihuacommon.utils.SPUtils
import com.jalvetec.laihuapublic.constants.LiveEventBusConfig
import com.jalvetec.laihuapublic.ext.loadCircleImg
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zhihu.matisse.internal.entity.IncapableCause
import com.zhihu.matisse.internal.entity.Item
import java.io.File

/**
 * 个人资料：头像、昵称、性别、生日
 */
class PersonalDataFragment : BaseVmFragment<FragmentPersonalDataBinding, PersonalDataViewModel>() {

    /**
     * Where the camera writes the photo; the album answers with a content uri instead.
     */
    private var mCameraFile: File? = null
    /**
     * Registered as a field initializer so it exists before the fragment starts, as the Activity
     * Result API requires.
     */
    private val mImageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val uri = result.data?.data
                // An album result carries a content uri, which is copied into the cache. A camera
                // result has no data uri and falls back to the file given to the camera.
                val file = if (uri != null) copyToCache(uri) else mCameraFile
                // Camera photos have no uri to query, so image/jpeg is assumed; a null type from
                // the resolver gets the same default.
                val mimeType = uri?.let { requireContext().contentResolver.getType(it) } ?: "image/jpeg"
                // A failed copy yields null, and no upload happens.
                file?.let { uploadAvatar(it, mimeType) }
            }
        }

    override fun getViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): FragmentPersonalDataBinding {
        return FragmentPersonalDataBinding.inflate(inflater)
    }

    override fun initViewModelClass(): Class<PersonalDataViewModel> = PersonalDataViewModel::class.java

    override fun initView() {
        binding.cardBar.tvTopbarTitle.text = "个人资料"
        binding.cardBar.ivTopbarBack.setOnClickListener {
            activity?.finish()
        }
        binding.rlNickname.setOnClickListener {
            findNavController().navigate(
                R.id.action_personal_data_to_nickname,
                bundleOf(NicknameFragment.PARAM_NICKNAME to binding.tvNickname.text.toString())
            )
        }
        binding.rlGender.setOnClickListener {
            GenderDialogFragment().apply {
                itemClickListener = View.OnClickListener {
                    // 1 man, 2 woman, 0 not told
                    val sex = when (it.id) {
                        R.id.tv_gender_man -> 1
                        R.id.tv_gender_woman -> 2
                        else -> 0
                    }
                    editPersonalData(gender = sex)
                }
            }.show(childFragmentManager, "gender")
        }
        binding.rlBirthday.setOnClickListener {
            DatePickerDialogFragment().apply {
                itemClickListener = View.OnClickListener {
                    // The date picker passes the chosen date as a String tag on the clicked view,
                    // keyed by R.id.tv_confirm.
                    editPersonalData(birth = it.getTag(R.id.tv_confirm) as String)
                }
            }.show(childFragmentManager, "birthday")
        }
        binding.rlAvatar.setOnClickListener {
            AvatarDialogFragment().apply {
                itemClickListener = View.OnClickListener {
                    if (it.id == R.id.tv_camera) takePhoto() else pickPhoto()
                }
            }.show(childFragmentManager, "avatar")
        }
        // NicknameFragment hands the new name back through this entry; null means unchanged.
        findNavController().currentBackStackEntry?.savedStateHandle?.apply {
            getLiveData<String?>(NicknameFragment.PARAM_NICKNAME).observe(viewLifecycleOwner) {
                if (it != null) {
                    // Resetting to null before saving stops the same name from being applied again
                    // when this entry is observed later.
                    set<String?>(NicknameFragment.PARAM_NICKNAME, null)
                    editPersonalData(nickname = it)
                }
            }
        }
    }

    override fun initData() {
        showPersonalData()
    }

    /**
     * Fills the rows from the account info the mine page cached.
     */
    private fun showPersonalData() {
        // Without cached account info, the rows keep their current text.
        AccountMgr.getAccountInfo()?.let {
            binding.tvNickname.text = it.nickname
            binding.tvGender.text = when (it.sex) {
                1 -> "男"
                2 -> "女"
                else -> "保密"
            }
            binding.tvBirthday.text = it.birth
            // A stored relative path is expanded to a full resource URL; a null path passes null
            // along with the default avatar resource.
            val headimg = it.headImgUrl?.let { url -> UrlHelper.getResourceUrl(url) }
            binding.ivAvatar.loadCircleImg(headimg, R.mipmap.ic_avatar_default)
        }
    }

    /**
     * Saves the given fields; on success the cached account info takes the same change and the
     * mine page is told to reload.
     */
    private fun editPersonalData(
        nickname: String? = null,
        birth: String? = null,
        gender: Int? = null,
        headImgUrl: String? = null
    ) {
        // Each call observes a new request. Only the fields passed as non-null are sent and copied
        // into the cache, so editPersonalData(gender = 2) changes only sex.
        viewModel.editPersonalData(nickname, birth, gender, headImgUrl) {}.observe(viewLifecycleOwner) {
            if (it.isSuccess()) {
                AccountMgr.getAccountInfo()?.let { bean ->
                    nickname?.let { bean.nickname = it }
                    birth?.let { bean.birth = it }
                    gender?.let { bean.sex = it }
                    headImgUrl?.let { bean.headImgUrl = it }
                    AccountMgr.saveAccountInfo(bean)
                }
                showPersonalData()
                // The Boolean event tells other observers that personal data changed.
                LiveEventBus.get(LiveEventBusConfig.PERSONAL_DATA_UPDATE, Boolean::class.java).post(true)
            }
        }
    }

    private fun takePhoto() {
        val context = requireContext()
        // A time-stamped name keeps each capture in its own file.
        val file = File(context.cacheDir, "avatar_${System.currentTimeMillis()}.jpg")
        mCameraFile = file
        // The authority must match a FileProvider declared for this package, or getUriForFile
        // throws.
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileProvider", file)
        mImageLauncher.launch(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri))
    }

    private fun pickPhoto() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.type = "image/*"
        mImageLauncher.launch(intent)
    }

    private fun copyToCache(uri: Uri): File? {
        val resolver = requireContext().contentResolver
        // The copy has no extension; the mime type is taken separately from the resolver.
        val file = File(requireContext().cacheDir, "avatar_${System.currentTimeMillis()}")
        resolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { input.copyTo(it) }
        } ?: return null
        return file
    }

    /**
     * Images over 10 MB are refused; an uploaded avatar is saved as the new headImgUrl.
     */
    private fun uploadAvatar(file: File, mimeType: String) {
        // The limit is 10 * 1024 * 1024 = 10,485,760 bytes. A non-null cause means the file was
        // refused, and IncapableCause shows why.
        val cause = ImageSizeFilter(10 * 1024 * 1024).filter(requireContext(), Item(mimeType, file.length()))
        if (cause != null) {
            IncapableCause.handleCause(requireContext(), cause)
            return
        }
        viewModel.uploadFile(file).observe(viewLifecycleOwner) {
            // Only a reply with a filename goes on to save the avatar; other replies do nothing
            // here.
            it.data?.filename?.let { filename ->
                // Lets the mine page load the new avatar past Glide's caches
                SPUtils.putBoolean("UPLOAD_USER_AVATAR", true)
                editPersonalData(headImgUrl = filename)
            }
        }
    }
}
