/*
 * Previews one image full screen and hands a scaled copy of it back to the hosting activity.
 * initView reads the image_url, element_id and sid arguments and starts loadImage, which fills
 * selectBitmap off the main thread and shows it over a blurred copy. Tapping select while
 * selectBitmap is set calls handleImage. Once storage permissions are granted, it shrinks the
 * bitmap to 500 px wide, saves it, returns the file path, size and ids as RESULT_OK, and finishes
 * the activity.
 */
package com.jalvetec.business.ui.imageSelector.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.jalvetec.business.R
import com.jalvetec.business.databinding.DialogFragmentImagePreviewBinding
import com.jalvetec.laihuacommon.base.BaseDialogFragment
import com.jalvetec.laihuacommon.contants.StorageConstants
import com.jalvetec.laihuacommon.ext.getScreenHeight
import com.jalvetec.laihuacommon.ext.getScreenWidth
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.requestPermissionX
import com.jalvetec.laihuapublic.ext.visible
import com.jalvetec.laihuapublic.utils.BitmapUtils
import com.jalvetec.laihuapublic.utils.ToastUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ImagePreviewDialogFragment : BaseDialogFragment<DialogFragmentImagePreviewBinding>() {

    /**
     * Read once when the fragment is created, then used as the dialog's size.
     */
    private val screenWidth = getScreenWidth()
    private val screenHeight = getScreenHeight()
    private var selectBitmap: Bitmap? = null

    override fun setLayout(): Int {
        // Only the close button dismisses the dialog, not a tap outside it.
        dialog?.setCanceledOnTouchOutside(false)
        return R.layout.dialog_fragment_image_preview
    }

    override fun setGravity(): Int {
        return Gravity.CENTER
    }

    override fun setHeight(): Int {
        return screenHeight
    }

    override fun setWidth(): Int {
        return screenWidth
    }

    override fun getViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): DialogFragmentImagePreviewBinding {
        return DialogFragmentImagePreviewBinding.inflate(inflater, viewGroup, false)
    }

    override fun initView() {
        dialog?.window?.setLayout(getScreenWidth(), getScreenHeight())
        val imageUrl = arguments?.getString("image_url")
        val elementId = arguments?.getString("element_id")
        val sid = arguments?.getString("sid")

        if (!imageUrl.isNullOrEmpty()) {
            loadImage(imageUrl)
        }
        binding.ivClose.setOnClickListener {
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Does nothing until the load has produced a bitmap, and shows a toast when no URL was
        // passed. Every exit still reports the click to analytics.
        binding.tvSelect.setOnClickListener {
            if (imageUrl.isNullOrEmpty()) {
                ToastUtils.show("图片文件不存在")
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            if (selectBitmap == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            handleImage(imageUrl, elementId, sid)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun loadImage(path: String?) {
        binding.pbLoading.visible()
        // Runs on Dispatchers.Default because get() blocks until Glide finishes, and submit(1000,
        // 1000) bounds the decoded size.
        lifecycleScope.launch(Dispatchers.Default) {
            try {
                selectBitmap = Glide.with(this@ImagePreviewDialogFragment)
                    .asBitmap()
                    .load(path)
                    .submit(1000, 1000)
                    .get()
                // Skipped when the fragment has no context, for instance after it is detached.
                context?.let {
                    val blurBitmap = BitmapUtils.blurBitmap(
                        it,
                        selectBitmap!!,
                        25f,
                        selectBitmap!!.width / 2,
                        selectBitmap!!.height / 2
                    )
                    // Views may only be changed on the main thread.
                    activity?.runOnUiThread {
                        binding.ivBg.setImageDrawable(BitmapDrawable(resources, blurBitmap))
                        binding.ivImagePreview.setImageDrawable(
                            BitmapDrawable(
                                resources,
                                selectBitmap
                            )
                        )
                        binding.pbLoading.gone()
                    }
                }
            } catch (e: Exception) {
                // On failure the spinner stays visible and selectBitmap may remain null, which
                // keeps select inert.
                e.printStackTrace()
            }
        }
    }

    private fun handleImage(path: String, elementId: String?, sid: String?) {
        // If permission is denied, the empty second callback runs and the dialog stays open.
        requestPermissionX({
            binding.pbLoading.visible()
            // Keeps the leading slash, so the name joins IMAGE_RESOURCE_PATH directly.
            val fileName = path.substring(path.lastIndexOf("/"))
            var filePath = StorageConstants(context).IMAGE_RESOURCE_PATH + fileName
            var destHeight = 0f
            // Selection is ignored until the bitmap has loaded, so it is saved here.
            selectBitmap?.let {
                // Keeps the aspect ratio at a 500 px width. For example, a 1000x750 bitmap gives
                // 750 * 0.5 = 375.
                destHeight = it.height * (500f / it.width)
                // selectBitmap now holds the scaled copy, which is written to filePath.
                selectBitmap =
                    Bitmap.createScaledBitmap(it, 500, destHeight.toInt(), false)
                BitmapUtils.saveBitmap(selectBitmap!!, filePath)
                binding.pbLoading.gone()
            }
            // dest_width and dest_height are Float extras matching the saved bitmap.
            activity?.apply {
                val intent = Intent()
                intent.putExtra("image_path", filePath)
                intent.putExtra("element_id", elementId)
                intent.putExtra("dest_width", 500f)
                intent.putExtra("dest_height", destHeight)
                intent.putExtra("sid", sid)
                setResult(Activity.RESULT_OK, intent)
            }
            activity?.finish()
            dismiss()
        }, {
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

}
