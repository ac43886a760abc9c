/*
 * Provides Glide-based helpers that load images into an ImageView and build full resource URLs
 * from relative paths. A relative path gets the base from UrlHelper.getResourceUrl() as a prefix,
 * unless the caller passes isLocal, in which case the string goes to Glide unchanged. The three
 * loadImage overloads differ only in what Glide.with is given, and all share loadInternal, which
 * builds the RequestOptions and reports success through a Boolean callback. The remaining loaders
 * use fixed placeholder and error resource ids, and they add center-crop, rounded corners, a
 * file-timestamp cache key or an aspect-ratio report.
 */
package com.jalvetec.laihuacommon.imageload

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.jalvetec.laihuacommon.R
import com.jalvetec.laihuacommon.base.mApplication
import com.jalvetec.laihuacommon.contants.StorageConstants
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuacommon.ext.getResDrawable
import com.jalvetec.laihuacommon.http.UrlHelper
import java.io.File

fun loadImage(
    context: Context?,
    url: String?,
    imageView: ImageView,
    placeholderId: Int = -1,
    errorId: Int = -1,
    isLocal: Boolean = false,
    option: (RequestOptions) -> Unit = { _ -> },
    callback: (Boolean) -> Unit = { }
) {
    // A null context skips the whole load, so neither the ImageView nor the callback is touched.
    context?.let {
        val requestManager = Glide.with(it)
        loadInternal(
            requestManager,
            url,
            imageView,
            placeholderId,
            errorId,
            isLocal,
            option,
            callback
        )
    }
}

fun loadImage(
    activity: Activity,
    url: String?,
    imageView: ImageView,
    placeholderId: Int = -1,
    errorId: Int = -1,
    isLocal: Boolean = false,
    option: (RequestOptions) -> Unit = { _ -> },
    callback: (Boolean) -> Unit = { }
) {
    val requestManager = Glide.with(activity)
    loadInternal(requestManager, url, imageView, placeholderId, errorId, isLocal, option, callback)
}

fun loadImage(
    fragment: Fragment,
    url: String?,
    imageView: ImageView,
    placeholderId: Int = -1,
    errorId: Int = -1,
    isLocal: Boolean = false,
    option: (RequestOptions) -> Unit = { _ -> },
    callback: (Boolean) -> Unit = { }
) {
    val requestManager = Glide.with(fragment)
    loadInternal(requestManager, url, imageView, placeholderId, errorId, isLocal, option, callback)
}

private fun loadInternal(
    requestManager: RequestManager,
    url: String?,
    imageView: ImageView,
    placeholderId: Int = -1,
    errorId: Int = -1,
    isLocal: Boolean = false,
    option: (RequestOptions) -> Unit = { _ -> },
    callback: (Boolean) -> Unit = { },

    ) {
    // The placeholder and error are set only when getResDrawable returns a drawable for the id.
    val requestOption = RequestOptions()
    placeholderId.getResDrawable()?.apply {
        requestOption.placeholder(this)
    }
    errorId.getResDrawable()?.let {
        requestOption.error(it)
    }
    // The caller's block runs on the same options instance after the placeholder and error are
    // set, so anything it changes replaces those defaults before the options are applied.
    option(requestOption)

    // Without isLocal, "img/a.png" becomes the resource base followed by "img/a.png", and a null
    // or blank url becomes "".
    val VALID_URL = if (isLocal) url else getRealUrl(url)
    requestManager
        .load(VALID_URL)
        .apply(requestOption)
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                callback(false)
                // Returning false leaves Glide's normal handling in place, so the error drawable
                // is still shown after the callback runs.
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false lets Glide set the drawable on the ImageView itself after
                // reporting true.
                callback(true)
                return false
            }
        })
        .into(imageView)
}

/**
 * Returns true only when the path begins with the MAIN_PATH of a StorageConstants built from
 * mApplication. A null or empty path gives false.
 */
fun isLocalPath(path: String?): Boolean {
    if (path.isNullOrEmpty())
        return false
    val mainPath = StorageConstants(mApplication).MAIN_PATH
    return mainPath != null && path.startsWith(mainPath)
}

/**
 * Blank input gives "", and an http or https URL is only trimmed. Anything else is appended to the
 * resource base and the joined string is trimmed, so "a.png " gives base plus "a.png".
 */
fun getRealUrl(url: String?): String {
    if (url.isNullOrBlank()) {
        return ""
    }

    if (isFullUrl(url)) {
        return url.trim()
    }

    return "${UrlHelper.getResourceUrl()}$url".trim()
}


/**
 * Behaves like getRealUrl, but drops one leading slash before joining. Both "/a.png" and "a.png"
 * give base plus "a.png", while "//a.png" keeps one slash.
 */
fun getRealUrl2(url: String?): String {
    var result = url ?: ""
    if (result.isBlank()) {
        return ""
    }

    if (!isFullUrl(url)) {
        var resUrl = UrlHelper.getResourceUrl()
        if (result.startsWith("/")) {
            result = result.replaceFirst("/", "")
        }
        result = "${resUrl}$result"
    }

    return result.trim()
}

/**
 * Has no blank check, so an empty receiver returns the trimmed resource base itself.
 */
fun String.realUrl(): String {
    if (isFullUrl(this)) {
        return trim()
    }

    return "${UrlHelper.getResourceUrl()}$this".trim()
}

fun isFullUrl(url:String?):Boolean{
   return url?.lowercase()?.startsWith("http")?:false
}

/**
 * Device paths under /storage or /mnt are parsed as they are, and null gives an empty Uri. Any
 * other string is first resolved through getRealUrl.
 */
fun parseUri(uri: String?): Uri {
    when {
        uri == null -> {
            return Uri.parse("")
        }
        uri.startsWith("/storage") -> {
            return Uri.parse(uri)
        }
        uri.startsWith("/mnt") -> {
            return Uri.parse(uri)
        }
        else -> {
            return Uri.parse(getRealUrl(uri))
        }
    }
}

fun loadCommonImgReturnDimensionRatio(
    context: Context,
    url: String?,
    iv: ImageView,
    placeResId: Int = R.color.light_gray,
    errorResId: Int = R.color.light_gray,
    isLocal: Boolean = false,
    dimensionRatioListener: ((Boolean, Float) -> Unit)?
) {
    val VALID_URL = if (isLocal) url else getRealUrl(url)
    // The placeholder and error ids go straight to RequestOptions without the getResDrawable check
    // that loadInternal uses.
    Glide.with(context).load(VALID_URL)
        .apply(RequestOptions.placeholderOf(placeResId).error(errorResId))
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                // On failure the listener receives (false, 0f), so a ratio of 0 signals that there
                // is no image.
                dimensionRatioListener?.invoke(false, 0f)
                return false
            }


            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                // If the drawable is null, the listener is not called at all.
                resource?.apply {
                    // The value is the intrinsic width divided by the intrinsic height, because the
                    // bounds of a freshly decoded drawable are not set yet. A 200x100 image gives 2.0.
                    dimensionRatioListener?.invoke(true, intrinsicWidth.toFloat() / intrinsicHeight)
                }
                return false
            }
        })
        .into(iv)
}

/**
 * Loads with no transformation or listener, and shows light gray while loading and on error by
 * default.
 */
fun loadCommonImg(context: Context, url: String?, iv: ImageView, placeResId: Int = R.color.light_gray, errorResId: Int = R.color.light_gray, isLocal: Boolean = false) {
    val VALID_URL = if (isLocal) url else getRealUrl(url)
    Glide.with(context).load(VALID_URL).apply(RequestOptions.placeholderOf(placeResId).error(errorResId)).into(iv)
}

fun loadCommonCenterCropImg(context: Context, url: String?, iv: ImageView, placeResId: Int = R.color.light_gray, errorResId: Int = R.color.light_gray, isLocal: Boolean = false) {
    // Wraps a single CenterCrop in a MultiTransformation so the image fills the view and the
    // overflow is cropped.
    val requestOptions = RequestOptions.bitmapTransform(MultiTransformation(CenterCrop()))
        .placeholder(placeResId)
        .error(errorResId)
    val VALID_URL = if (isLocal) url else getRealUrl(url)
    Glide.with(context).load(VALID_URL).apply(requestOptions).into(iv)
}


fun loadRoundImgCenterCrop(context: Context,
                           url: String?,
                           iv: ImageView,
                           radius: Float = 5f,
                           placeResId: Int = R.color.light_gray,
                           errorResId: Int = R.color.light_gray,
                           isLocal: Boolean = false,
                           callBack: ((Boolean) -> Unit)? = null
) {
    // The radius is in dp and is truncated before conversion, so 5.7f becomes 5 dp, which dp2px
    // then turns into pixels.
    val requestOptions = RequestOptions.bitmapTransform(MultiTransformation(CenterCrop(), RoundedCorners(radius.toInt().dp2px())))
        .placeholder(placeResId)
        .error(errorResId)

    // Local files are keyed by their modification time so a changed file is reloaded
    var key: Long = 0
    // For remote URLs and missing files the key stays 0, so all of them share the same signature.
    if (isLocal && !url.isNullOrEmpty()) {
        val file = File(url)
        if(file.exists()) {
            key = file.lastModified()
        }
    }
    val VALID_URL = if (isLocal) url else getRealUrl(url)
    Glide.with(context).load(VALID_URL)
        .diskCacheStrategy(if (isLocal) DiskCacheStrategy.NONE else DiskCacheStrategy.ALL)
        .signature(ObjectKey(key))
        .apply(requestOptions)
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                callBack?.invoke(false)
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                // The callback is optional, and Glide still displays the image because false is
                // returned.
                callBack?.invoke(true)
                return false
            }
        })
        .into(iv)
}
