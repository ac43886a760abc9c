/*
 * Small Android view helpers: visibility switching, running work after layout, drawing a view into
 * a bitmap, tap counting and throttling, linear RecyclerView setup with dividers, a whitespace
 * filter for EditText, an empty-state view and WebView teardown. The visibility helpers build on
 * visible, invisible and gone, and the isVisible setter hides with GONE. clickN keeps its tap
 * count in two top-level variables that every clickN listener shares, while clickRepeatN keeps a
 * separate timestamp for each call.
 */
package com.jalvetec.laihuapublic.ext

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.text.InputFilter
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.view.divider.FlexibleDividerDecoration
import com.jalvetec.laihuapublic.view.divider.HorizontalDividerItemDecoration
import com.jalvetec.laihuapublic.view.divider.VerticalDividerItemDecoration
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * View
 */

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * 根据View当前的可见性切换可见性，
 * 注意：View不可见包括INVISIBLE和GONE两种状态
 * @param needGone 可见变不可见时是否需要GONE
 */
fun View.reverseVisibility(needGone: Boolean = true){
    // isVisible is true only for VISIBLE, so an INVISIBLE or a GONE view becomes VISIBLE, and a
    // VISIBLE view becomes GONE, or INVISIBLE when needGone is false.
    if (this.isVisible){
        if (needGone){
            this.gone()
        }else{
            this.invisible()
        }
    }else{
        this.visible()
    }
}


/**
 * 根据传进来的Boolean来更新View的可见性，
 * @param visible 新的可见性
 * @param needGone 可见变不可见时是否需要GONE
 */
fun View.changeVisible(visible:Boolean, needGone: Boolean = true){
    if (visible){
        this?.visible()
    }else{
        if (needGone){
            this?.gone()
        }else{
            this?.invisible()
        }
    }
}


/**
 * Setting false picks GONE rather than INVISIBLE, so the view gives up its layout space.
 */
var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        if (value)
            visible()
        else
            gone()
    }

/**
 * The call form of isVisible's setter; the JVM name differs because that setter is also
 * setVisible.
 */
@JvmName("setVisibleOrGone")
fun View.setVisible(visible: Boolean) {
    isVisible = visible
}

/**
 * Setting false makes the view VISIBLE, even if it was GONE before; isGone behaves the same way.
 */
var View.isInvisible
    get() = visibility == View.INVISIBLE
    set(value) {
        if (value)
            invisible()
        else
            visible()
    }

var View.isGone
    get() = visibility == View.GONE
    set(value) {
        if (value)
            gone()
        else
            visible()
    }

inline fun View.setPadding(size: Int) {
    setPadding(size, size, size, size)
}

/**
 * The lambda is wrapped, so the returned Runnable is the only handle that removeCallbacks can use
 * to cancel the pending action.
 */
fun View.postDelayed(delayInMillis: Long, action: () -> Unit): Runnable {
    val r = Runnable { action() }
    postDelayed(r, delayInMillis)
    return r
}

/**
 * 给view设置旋转锚点
 * @param pvX 0f~1f
 * @param pvY 0f~1f
 */
fun View.setViewPivotRatio(v: View?, pvX: Float, pvY: Float){
    // The pivot is set on v, not on the receiver, and the post defers the work until v has a size:
    // a width of 200 with pvX 0.5 gives pivotX 100.
    if(v == null) return
    v.post {
        v.pivotX = v.width*pvX
        v.pivotY = v.height*pvY
    }
}

/**
 * 判断View是否在屏幕范围内
 */
fun View.isScreen():Boolean{
    // Without a context the screen rect is 0x0, and intersect then returns false.
    val display = context?.resources?.displayMetrics
    val screenWidth = display?.widthPixels ?: 0
    val screenHeight = display?.heightPixels ?: 0
    // Rect.intersect is true only when the two rects overlap; a view at x -300 with width 200 ends
    // at -100 and gives false.
    val selfRect = Rect(0,0,screenWidth,screenHeight)
    val location = IntArray(2)
    getLocationOnScreen(location)
    val viewRect = Rect(location[0],location[1],location[0]+width,location[1]+height)
    return selfRect.intersect(viewRect) //selfRect跟viewRect相交
}

////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

/**
 * ViewGroup
 */
fun ViewGroup.addWebView(webView: WebView?) {
    // A null webView is ignored; otherwise it is added to fill this group.
    webView?.run {
        this@addWebView.addView(
            webView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }
}

////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

/**
 * WebView
 */
fun WebView.release() {
    // The page is blanked and its history cleared first, and the WebView is removed from its
    // parent before destroy.
    loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
    SensorsDataAutoTrackHelper.loadDataWithBaseURL2(
        this,
        null,
        "",
        "text/html",
        "utf-8",
        null
    )
    clearHistory()
    if (this.parent != null) {
        // The cast assumes the parent is a ViewGroup and throws otherwise.
        val parent = (this.parent as ViewGroup)
        parent.removeView(this)
    }
    this.destroy()
}

///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

@Suppress("DEPRECATION")
@Deprecated(message = "use View.drawToBitmap()")
fun View.toBitmap(scale: Float = 1.0f, config: Bitmap.Config = Bitmap.Config.ARGB_8888): Bitmap? {
    return when {
        // This returns the same Bitmap the drawable holds, ignoring scale and config.
        this is ImageView && drawable is BitmapDrawable -> (drawable as BitmapDrawable).bitmap
        else -> {
            clearFocus()
            // A 400x300 view with scale 0.5 gives a 200x150 bitmap; with retryCount 1 creation is
            // tried at most twice.
            createBitmapSafely((width * scale).toInt(), (height * scale).toInt(), config, 1)?.also { bitmap ->
                Canvas().run {
                    setBitmap(bitmap)
                    save()
                    // White is painted first, so transparent parts of the view come out white in
                    // the bitmap.
                    drawColor(Color.WHITE)
                    this.scale(scale, scale)
                    // Inside run, this is the Canvas, so View.draw renders the view through the
                    // scaled canvas.
                    draw(this)
                    restore()
                    // This detaches the bitmap from the temporary canvas.
                    setBitmap(null)
                }
            }
        }
    }
}

/**
 * On OutOfMemoryError it calls System.gc and retries until retryCount reaches 0, then returns
 * null. Other failures, such as a zero width, are not caught.
 */
fun createBitmapSafely(width: Int, height: Int, config: Bitmap.Config, retryCount: Int): Bitmap? {
    try {
        return Bitmap.createBitmap(width, height, config)
    } catch (e: OutOfMemoryError) {
        e.printStackTrace()
        if (retryCount > 0) {
            System.gc()
            return createBitmapSafely(width, height, config, retryCount - 1)
        }
        return null
    }
}

/**
 * This fires once, on the next global layout pass, then unregisters itself.
 */
fun View.onGlobalLayout(callback:()->Unit){
    val vto = viewTreeObserver
    vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            callback.invoke()
        }
    })
}

fun View.afterMeasured(callback: (View) -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener stays registered through layout passes until both measured sizes are
            // positive, so a view first laid out at 0x0 keeps waiting.
            if (measuredWidth > 0 && measuredHeight > 0) {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                callback(this@afterMeasured)
            }
        }
    })
}

/**
 * These are shared by every clickN view, so taps on two such views add to one count.
 */
var clickCount = 0
var lastClickTime: Long = 0

/**
 * @param count 开发者自定义隐藏彩蛋的次数
 * @param interval 开发者两次点击的间隔时间
 * @param action 隐藏彩蛋的函数入口
 */
fun View.clickN(count: Int = 1, interval: Long = 1000, action: () -> Unit) {
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        // With count 3 and interval 1000, taps at 0, 500 and 900 ms raise the count to 3, run
        // action and reset; with count 1 every tap runs action.
        if (lastClickTime == 0L || currentTimeMillis - lastClickTime <= interval) {
            clickCount++
            lastClickTime = currentTimeMillis
            if (clickCount == count) {
                clickCount = 0
                lastClickTime = 0L
                action()
            }
        } else {
            // The gap was longer than interval, so counting starts again with this tap as the
            // first.
            clickCount = 1
            lastClickTime = currentTimeMillis
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
}

fun View.clickRepeatN(interval: Long = 200, message: String? = "", action: () -> Unit) {
    // Each call captures its own timestamp. A tap within interval ms of the last accepted tap is
    // dropped and does not extend the window.
    var lastOnClickTime: Long = 0
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastOnClickTime > interval) {
            lastOnClickTime = currentTimeMillis
            action()
        } else {
            // When message is not blank, a dropped tap shows it as a centered short toast.
            if (!message.isNullOrBlank()) {
                val toast = Toast.makeText(it.context, message, Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
}

/**
 * 配置线性管理recyclerView的默认样式
 * @param colorResId 分割线颜色
 * @param sizeResId 分割线厚度
 * @param marginLeftOrTopResId 分隔线起始margin
 * @param marginRightOrBottomResId 分隔线末尾margin
 * @param drawLastItem 是否分割最后一项
 * @param isVertical 是否垂直布局展示分割线
 */
fun RecyclerView.configLinearRecyclerView(
    colorResId: Int = R.color.divider_color,
    sizeResId: Int = R.dimen.dp_1,
    marginLeftOrTopResId: Int = R.dimen.dp_0,
    marginRightOrBottomResId: Int = R.dimen.dp_0,
    drawLastItem: Boolean = true,
    isVertical: Boolean = true
) {

    var builder: FlexibleDividerDecoration.Builder? = null

    // A vertical list gets a horizontal divider decoration and a horizontal list a vertical one,
    // each with the same color, size and margins.
    if (isVertical) {//垂直样式
        layoutManager = LinearLayoutManager(
            context, LinearLayoutManager.VERTICAL,
            false
        )
        builder = HorizontalDividerItemDecoration.Builder(context).apply {
            colorResId(colorResId)
            sizeResId(sizeResId)
            marginResId(marginLeftOrTopResId, marginRightOrBottomResId)
        }
    } else {
        layoutManager = LinearLayoutManager(
            context, LinearLayoutManager.HORIZONTAL,
            false
        )
        builder = VerticalDividerItemDecoration.Builder(context).apply {
            colorResId(colorResId)
            sizeResId(sizeResId)
            marginResId(marginLeftOrTopResId, marginRightOrBottomResId)
        }
    }

    // addItemDecoration adds to any existing decorations, so calling this twice on one
    // RecyclerView stacks two sets of dividers.
    if (drawLastItem) {
        builder.showLastDivider()
    }
    if (builder is HorizontalDividerItemDecoration.Builder) {
        addItemDecoration(builder.build())
    } else if (builder is VerticalDividerItemDecoration.Builder) {
        addItemDecoration(builder.build())
    }
}

/**
 * EditText
 */
fun EditText.filterSpace(){
    // This replaces every existing filter, such as a length limit. Returning a String replaces the
    // inserted text, so pasting "a b" inserts "ab", while text already in the field is left
    // unchanged.
    filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
        source.toString().filterNot { it.isWhitespace() }
    })
}

/**
 * 默认无数据样式
 * @param titleRes 标题文案
 * @param msgRes 标题下边文案
 * @param imgRes 图标
 */
fun LayoutInflater.noneDataView(
    titleRes:Int = R.string.empty_nodata,
    msgRes: Int = R.string.empty_nodata_msg,
    imgRes:Int = R.mipmap.empty_nodata
) :View {
    // With a null root, the layout params of the XML root are not applied until the view is added
    // to a parent; the button is hidden.
    val view = this.inflate(R.layout.base_layout_error,null,false)
    val btnView = view.findViewById<TextView>(R.id.btn)
    val titleView = view.findViewById<TextView>(R.id.title)
    val msgView = view.findViewById<TextView>(R.id.msg)
    val iconView = view.findViewById<ImageView>(R.id.icon)

    titleView.text = view.resources.getString(titleRes)
    msgView.text = view.resources.getString(msgRes)
    iconView.setImageResource(imgRes)
    btnView.gone()
    return view
}

/**
 * A plain function form that uses the default title, message and icon.
 */
fun noneDataView(inflater: LayoutInflater): View = inflater.noneDataView()
