/*
 * Shows a share poster built from the dialog's arguments and the signed-in user's profile, then
 * turns that poster into an image when one of five buttons is tapped. initView first calls
 * initData, which fills the thumbnail, title, QR code, nickname and avatar. It then wires the
 * buttons. Each tap screenshots the poster layout and either hands the bitmap to ShareHelper for
 * the chosen platform or saves it under DCIM/JalveTecPresent. Every tap also reports the chosen
 * SHARE_MEDIA to the callback registered through setCallBack. The save path uses MediaStore with a
 * pending flag on API 29 and later, and a direct file write plus a media scan broadcast on older
 * versions.
 */
package com.jalvetec.business.ui.dialog

import android.Manifest
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jalvetec.business.R
import com.jalvetec.business.account.AccountMgr
import com.jalvetec.business.callback.CallBack
import com.jalvetec.business.databinding.DialogFragmentPosterBinding
import com.jalvetec.business.ui.imageSelector.RoundTransformation
import com.jalvetec.laihuacommon.base.BaseDialogFragment
import com.jalvetec.laihuacommon.ext.getScreenHeight
import com.jalvetec.laihuacommon.ext.getScreenWidth
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.laihuacommon.zxing.QRcode
import com.jalvetec.laihuapublic.ext.requestPermissionX
import com.jalvetec.laihuapublic.utils.BitmapUtils
import com.jalvetec.laihuapublic.utils.ConvertUtils
import com.jalvetec.laihuapublic.utils.FileUtils
import com.jalvetec.laihuapublic.utils.ShareHelper
import com.jalvetec.laihuapublic.utils.ToastUtils
import com.umeng.socialize.bean.SHARE_MEDIA
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PosterDialogFragment : BaseDialogFragment<DialogFragmentPosterBinding>() {

    /**
     * initData runs before the listeners are attached, so the poster views are already populated,
     * though Glide may still be loading images when the user first taps.
     */
    override fun initView() {
        initData()
        binding.ivClose.setOnClickListener { dismissAllowingStateLoss() }
        arrayOf<View>(
            binding.tvWeChat,
            binding.tvWeCircle,
            binding.tvQq,
            binding.tvQqZone,
            binding.tvSaveLocal,
        ).forEach {
            // Inside this listener, it is the tapped view, and its id chooses the branch. The
            // screenshot is taken at tap time, so it captures whatever images have finished
            // loading by then.
            it.setOnClickListener {
                (activity)?.let { activity ->
                    val posterBitmap = BitmapUtils.viewScreenShot(binding.clPoster)
                    // This stays null for the save button, which skips the share step below and
                    // sends null to the callback.
                    var shareType: SHARE_MEDIA? = null
                    when (it.id) {
                        R.id.tv_we_chat -> shareType = SHARE_MEDIA.WEIXIN
                        R.id.tv_we_circle -> shareType = SHARE_MEDIA.WEIXIN_CIRCLE
                        R.id.tv_qq -> shareType = SHARE_MEDIA.QQ
                        R.id.tv_qq_zone -> shareType = SHARE_MEDIA.QZONE
                        R.id.tv_save_local -> {
                            // The save work sits in the first lambda, passed together with the two
                            // storage permissions. The second lambda is empty, so nothing is shown
                            // if that path is taken.
                            activity.requestPermissionX({
                                // The name is the current epoch milliseconds plus .jpg, so two
                                // saves in the same millisecond would produce the same name.
                                val fileName = "${System.currentTimeMillis()}.jpg"
                                CoroutineScope(Dispatchers.IO).launch {
                                    // This flag flips to false on any caught exception, or when
                                    // the legacy directory cannot be created, and it picks the
                                    // toast at the end.
                                    var isSaveSuccess = true
                                    // On API 29+ the image goes through MediaStore under
                                    // DCIM/JalveTecPresent; older versions write the file directly
                                    // and need the storage permissions requested above.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        try {
                                            val contentValues = ContentValues().apply {
                                                put(
                                                    MediaStore.Images.Media.RELATIVE_PATH,
                                                    Environment.DIRECTORY_DCIM + File.separator + "JalveTecPresent"
                                                )
                                                put(MediaStore.Images.Media.TITLE, fileName)
                                                put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                                                put(MediaStore.Images.Media.MIME_TYPE, "image/jpg")
                                                // DATE_ADDED is stored in seconds, which is why the
                                                // milliseconds value is divided by 1000.
                                                put(
                                                    MediaStore.Images.Media.DATE_ADDED,
                                                    System.currentTimeMillis() / 1000
                                                )
                                                // IS_PENDING set to 1 keeps the new row hidden from
                                                // other apps until the bytes are written and the
                                                // flag is cleared below.
                                                put(MediaStore.Images.Media.IS_PENDING, 1)
                                            }
                                            val external =
                                                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                                            // A null insert result throws here, and the catch
                                            // block reports it as a failed save.
                                            val insert =
                                                activity.contentResolver.insert(
                                                    external,
                                                    contentValues
                                                )!!
                                            // The bitmap is written only when a stream opens. The
                                            // row is still marked non-pending afterwards either
                                            // way.
                                            val os = activity.contentResolver.openOutputStream(insert)
                                            if (os != null) {
                                                // The image is written as JPEG at quality 100, which
                                                // matches the .jpg name and the MIME type above.
                                                posterBitmap.compress(
                                                    Bitmap.CompressFormat.JPEG,
                                                    100,
                                                    os
                                                )
                                                os.flush()
                                            }
                                            FileUtils.closeIO(os)
                                            // Clearing first means the update writes only
                                            // IS_PENDING 0 and a null DATE_EXPIRES, which
                                            // publishes the row without rewriting its other
                                            // columns.
                                            contentValues.clear()
                                            contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                                            contentValues.putNull(MediaStore.Images.Media.DATE_EXPIRES)
                                            activity.contentResolver.update(
                                                insert,
                                                contentValues,
                                                null,
                                                null
                                            )
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            isSaveSuccess = false
                                        }
                                    } else {
                                        try {
                                            val storePath =
                                                Environment.DIRECTORY_DCIM + File.separator + "JalveTecPresent"
                                            // The DCIM/JalveTecPresent folder is built under the
                                            // root of external storage. This needs the storage
                                            // permissions requested above.
                                            val appDir = File(Environment.getExternalStorageDirectory(), storePath)
                                            // When the directory cannot be created, no exception
                                            // is raised, so the failure is recorded here
                                            // explicitly.
                                            if (!FileUtils.createOrExistsDir(appDir)) {
                                                isSaveSuccess = false
                                            } else {
                                                val file = File(appDir, fileName)
                                                val fos = FileOutputStream(file)
                                                //通过io流的方式来压缩保存图片
                                                posterBitmap.compress(
                                                    Bitmap.CompressFormat.PNG,
                                                    100,
                                                    fos
                                                )
                                                fos.flush()
                                                FileUtils.closeIO(fos)

                                                // This registers the written file in the MediaStore
                                                // images table, using fileName as the title.
                                                MediaStore.Images.Media.insertImage(
                                                    activity.contentResolver,
                                                    file.absolutePath,
                                                    fileName,
                                                    null
                                                )
                                                //通知相册更新
                                                val uri = FileProvider.getUriForFile(
                                                    activity,
                                                    activity.packageName + ".fileProvider",
                                                    file
                                                )
                                                // The scan broadcast uses a FileProvider URI whose
                                                // authority is packageName plus ".fileProvider", so
                                                // the manifest's provider must declare that same
                                                // authority or getUriForFile throws and the save is
                                                // reported as failed.
                                                val intent =
                                                    Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
                                                activity.sendBroadcast(intent)
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            isSaveSuccess = false
                                        }
                                    }
                                    // The toast reflects only the flag. It is shown from the IO
                                    // coroutine once the chosen branch finishes.
                                    if (isSaveSuccess) {
                                        ToastUtils.show("保存成功")
                                    } else {
                                        ToastUtils.show("保存失败")
                                    }
                                }

                            }, {

                            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                        }
                    }
                    // Only the four platform buttons set a type, so only they reach ShareHelper.
                    shareType?.let { type ->
                        val shareHelper = ShareHelper(activity)
                        shareHelper.shareImageByBitmap(posterBitmap, type)
                    }
                    // The callback fires for every button, right after the tap. For saving it
                    // receives null before the background write has finished, so it cannot signal
                    // save success.
                    mCallBack?.onBackData(ACTION_POSTER_TYPE, shareType)
                }
            }
        }

    }

    /**
     * The inflater and container parameters are ignored, and the fragment's own layoutInflater is
     * used instead.
     */
    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogFragmentPosterBinding {
        return DialogFragmentPosterBinding.inflate(layoutInflater)
    }

    override fun setLayout(): Int {
        return R.layout.dialog_fragment_share
    }

    /**
     * The dialog is as wide as the parent and as tall as the screen, over a transparent
     * background, so the poster layout controls what is visible.
     */
    override fun setWidth() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun setHeight() = getScreenHeight()

    override fun setBackgroundDrawable() = android.R.color.transparent

    /**
     * This reads key_thumbnail_url, key_title_doc and key_share_url from the arguments. Any
     * missing key leaves its view untouched, and with no arguments at all only the user info is
     * applied.
     */
    fun initData() {
        // The thumbnail is decoded at the screen width minus 56dp by 180dp. For example, on a
        // 1080px-wide screen at density 3, that is 1080-168=912 by 540 pixels.
        val width = getScreenWidth() - ConvertUtils.dp2px(activity, 56f)
        val height = ConvertUtils.dp2px(activity, 180f)
        arguments?.apply {
            getString("key_thumbnail_url")?.let { url ->
                val suffix = when {
                    FileUtils.isFileExists(url) -> url
                    url.startsWith("http") -> url
                    url == "plan" -> R.mipmap.ic_bg_plan
                    url == "business" -> R.mipmap.ic_bg_business
                    else -> "${UrlHelper.getResourceUrl()}$url"
                }
                // The same small drawable covers loading, failure and a null model, and corners
                // are rounded by 12dp converted to pixels.
                Glide.with(this@PosterDialogFragment)
                    .load(suffix)
                    .placeholder(R.drawable.ic_pit_small)
                    .error(R.drawable.ic_pit_small)
                    .fallback(R.drawable.ic_pit_small)
                    .apply(
                        RequestOptions()
                            .transform(
                                RoundTransformation(
                                    ConvertUtils.dp2px(activity, 12f)
                                )
                            )
                    )
                    .override(width, height)
                    .into(binding.ivPoster)
            }
            getString("key_title_doc")?.let {
                binding.tvTemplateName.text = it
            }
            getString("key_share_url")?.let {
                // The share URL is encoded as a QR bitmap and wrapped in a drawable with the
                // fragment's resources.
                val qrCodeBit = QRcode().qrcode(it)
                binding.ivCode.setImageDrawable(BitmapDrawable(resources, qrCodeBit))
            }
        }

        // With no stored user, the nickname and avatar keep their layout defaults. An empty
        // headImgUrl likewise leaves the avatar view as it is.
        val accountInfo = AccountMgr.getUserInfo()
        accountInfo?.apply {
            binding.tvNickName.text = nickname
            if (!headImgUrl.isNullOrEmpty()) {
                Glide.with(this@PosterDialogFragment)
                    .load(headImgUrl)
                    .apply(
                        RequestOptions()
                            .fallback(R.mipmap.icon_poster_avatar)
                            .error(R.mipmap.icon_poster_avatar)
                    )
                    .into(binding.ivAvatar)
            }
        }
    }

    companion object {
        /**
         * This action code is passed to onBackData on every button tap, so receivers can tell
         * poster results apart from other callback data.
         */
        const val ACTION_POSTER_TYPE = 2450
    }

    lateinit var outerClickListener: View.OnClickListener

    private var mCallBack: CallBack? = null
    /**
     * This must be set before the user taps a button. Otherwise mCallBack is null and the tap is
     * not reported.
     */
    fun setCallBack(callback: CallBack) {
        mCallBack = callback
    }
}
