/*
 * Extension functions on ImageView that build a Glide request from a URL or drawable resource, set
 * a placeholder that also serves as the error image, choose a cache policy and load the result
 * into the view. The variants differ in whether disk and memory caching are used, whether corners
 * are rounded (a dp radius turned into pixels with the system display density), whether the image
 * is circle-cropped with an optional border, whether it is decoded at a fixed size, and whether a
 * signature is part of the cache key. loadSignatureImg first shows a placeholder at once. It then
 * asks GlideOkhttpMgr for a last-modified value off the main thread and reloads through
 * loadSignatureRoundImg or loadNoSignatureRoundImg on the main thread.
 */
package com.jalvetec.laihuapublic.ext

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.lifecycle.LifecycleCoroutineScope

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.signature.ObjectKey
import com.jalvetec.laihuacommon.http.GlideOkhttpMgr
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.utils.transform.GlideCircleTransform

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/*
 * 容纳所有对ImageView的扩展
 */


/**
 * 加载本地图片
 */

fun ImageView.loadImgResId(
    resId: Int,
    holderId: Int? = R.drawable.ic_pit_small
) {
    // centerCrop is set on the builder before the placeholder and error options are added, and a
    // null holderId throws a NullPointerException at the !! before any request starts.
    val request = Glide
        .with(context)
        .load(resId)
        .centerCrop()
    request
        .placeholder(holderId!!)
        .error(holderId)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .into(this)
}

/**
 * 加载普通图片
 *
 * @param url       图片地址
 * @param rId       错误时替代图
 */
fun ImageView.loadImg(url: String?, rId: Int? = R.drawable.ic_pit_small) {
    val request = Glide
        .with(context)
        .load(url)
        .centerCrop()
    request
        .placeholder(rId!!)
        .error(rId)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .into(this)
}

/**
 * 加载大图
 *
 */
fun ImageView.loadBigImg(url: String?) {
    // Uses the same request as loadImg but with the larger ic_pit drawable as placeholder and
    // error image.
    loadImg(url, R.drawable.ic_pit)
}

/**
 * 加载不支持缓存的图片
 *
 * @param url       图片地址
 * @param rId       错误时替代图
 */

fun ImageView.loadImgNoCache(url: String?, rId: Int? = R.drawable.ic_pit_small) {
    // DiskCacheStrategy.NONE together with skipMemoryCache(true) means every call fetches the
    // image from its source again.
    val request = Glide
        .with(context)
        .load(url)
        .centerCrop()
    request
        .placeholder(rId!!)
        .error(rId)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .skipMemoryCache(true)
        .into(this)
}

/**
 * 加载圆角图片
 *
 * @param url       图片地址
 * @param rId       错误时替代图
 * @param roundDp   圆角大小，单位是dp
 */
fun ImageView.loadRoundImg(url: String?, rId: Int? = R.drawable.ic_pit_small, roundDp: Int? = 5) {
    // Uses the system display density, not the view's context. For example, roundDp 5 at density
    // 3.0 gives 15f, and at density 1.5 it gives 7.5f, which toInt truncates to a 7 px radius.
    val density = Resources.getSystem().displayMetrics.density
    val trPix = density * roundDp!!
    val request = Glide
        .with(context)
        .load(url)
        .centerCrop()

    request
        .placeholder(rId!!)
        .error(rId)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .apply(RequestOptions.bitmapTransform(RoundedCorners(trPix.toInt())))
        .into(this)
}

/**
 * 加载不缓存的圆角图片
 *
 * @param url       图片地址
 * @param rId       错误时替代图
 * @param roundDp   圆角大小，单位是dp
 */
fun ImageView.loadNoSignatureRoundImg(url: String?, rId: Int? = R.drawable.ic_pit_small, roundDp: Int? = 5) {
    // Rounds corners the same way as loadRoundImg but turns off both caches.
    val density = Resources.getSystem().displayMetrics.density
    val trPix = density * roundDp!!
    val request = Glide
        .with(context)
        .load(url)
        .centerCrop()

    request
        .placeholder(rId!!)
        .error(rId)
        .skipMemoryCache(true)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .apply(RequestOptions.bitmapTransform(RoundedCorners(trPix.toInt())))
        .into(this)
}

/**
 * 加载带签名的圆角图片（签名变化时强制更新）
 *
 * @param url       图片地址
 * @param rId       错误时替代图
 * @param roundDp   圆角大小，单位是dp
 */
fun ImageView.loadSignatureRoundImg(url: String?,
                                    signature: String,
                                    rId: Int? = R.drawable.ic_pit_small,
                                    roundDp: Int = 5) {
    val density = Resources.getSystem().displayMetrics.density
    val trPix = density * roundDp
    // ObjectKey(signature) becomes part of the cache key, so a new signature for the same url
    // misses earlier cached entries, while a repeated signature can hit them.
    val request = Glide
        .with(context)
        .load(url)
        .centerCrop()
        .signature(ObjectKey(signature))

    request
        .placeholder(rId!!)
        .error(rId)
        .apply(RequestOptions.bitmapTransform(RoundedCorners(trPix.toInt())))
        .into(this)
}

/**
 * 先加载圆角图片，子线程获取签名后再次加载
 * @param url       图片地址
 * @param rId       错误时替代图
 * @param roundDp   圆角大小，单位是dp
 */
fun ImageView.loadSignatureImg(url: String?,
                               rId: Int? = R.drawable.ic_pit_small,
                               roundDp: Int = 5,
                               lifecycleScope: LifecycleCoroutineScope) {

    // Shows the small placeholder right away. Here roundDp is passed straight to RoundedCorners as
    // pixels, without density scaling.
    Glide.with(context)
            .load(R.drawable.ic_pit_small)
            .centerCrop()
            .apply(RequestOptions.bitmapTransform(RoundedCorners(roundDp)))
            .into(this)

    // Runs the network lookup on Dispatchers.IO inside the lifecycle scope, so it is cancelled
    // when that lifecycle is destroyed.
    lifecycleScope.launch(Dispatchers.IO) {
        try {
            // A null result skips the second load, leaving the placeholder in place.
            val lastModified = GlideOkhttpMgr.requestLastModified(url)
            lastModified?.run {
                // Glide requests are started on the main thread, so the reload switches to
                // Dispatchers.Main.
                withContext(Dispatchers.Main) {
                    // A non-empty value becomes the cache signature, and an empty one falls back
                    // to loading with no cache at all.
                    if (lastModified.isNotEmpty()) {
                        loadSignatureRoundImg(url, lastModified, rId, roundDp)

                    } else {
                        loadNoSignatureRoundImg(url, rId, roundDp)

                    }

                }
            }

        }catch (e: Exception){
            // Any exception from the lookup or the reload is printed and swallowed, and the view
            // keeps the placeholder.
            e.printStackTrace()
        }

    }

}

/**
 * 加载圆形图片
 *
 * @param url       图片地址
 * @param rId       错误时替代图
 */
fun ImageView.loadCircleImg(url: String?,
                            rId: Int? = R.drawable.ic_pit,
                            borderWidth: Int? = null,
                            borderColorResId: Int? = null,
                            isCache: Boolean = true
) {
    val request = Glide
        .with(context)
        .load(url)
        .centerCrop()
    val partRequest =
        request.placeholder(rId!!)
            .error(rId)

    // The border is drawn only when both borderWidth and borderColorResId are given. The resource
    // id is turned into a color int before it reaches GlideCircleTransform, and otherwise a plain
    // CircleCrop is used.
    if (borderWidth != null && borderColorResId != null) {
        partRequest.transform(GlideCircleTransform(context, borderWidth, context.resources.getColor(borderColorResId)))
    } else {
        partRequest.apply(RequestOptions.bitmapTransform(CircleCrop()))
    }
    // When isCache is false, both the disk cache and the memory cache are bypassed.
    if(isCache){
        partRequest.diskCacheStrategy(DiskCacheStrategy.ALL)
    }else{

        partRequest.diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
    }
    partRequest.into(this)

}


/**
 * 加载超出图片真实大小的图片
 *
 * @param url       图片地址
 * @param width     宽
 * @param height    高
 * @param rId       错误时替代图
 */
fun ImageView.loadExactlyImg(url: String?,
                             width: Int, height: Int,
                             rId: Int? = R.drawable.ic_pit_small) {

    // override makes Glide decode at exactly width by height pixels whatever the source size. It
    // is set again below before into, and the disk cache is off.
    val request = Glide
        .with(context)
        .load(url)
        .override(width, height)
        .centerCrop()
    request
        .placeholder(rId!!)
        .error(rId)
        .override(width, height)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .into(this)
}

/**
 * 加载超出图片真实大小的图片(Fit)
 *
 * @param url       图片地址
 * @param width     宽
 * @param height    高
 * @param rId       错误时替代图
 */
fun ImageView.loadExactlyImg2(url: String?,
                              width: Int, height: Int,
                              rId: Int? = R.drawable.ic_pit_small) {

    // Unlike loadExactlyImg, this uses fitCenter, which keeps the aspect ratio inside the override
    // bounds, and it leaves caching at the default.
    val request = Glide
        .with(context)
        .load(url)
        .override(width, height)
    request
        .placeholder(rId!!)
        .error(rId)
        .fitCenter()
        .override(width, height)
        .into(this)
}

// 不执行任何操作
fun ImageView.loadImgBlur(context: Context, rId: Int, url: String?, simpleTarget: SimpleTarget<Drawable>) {
}
