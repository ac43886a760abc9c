/*
 * Hosts one web page inside the app: the launching intent gives the URL, an optional title and a
 * screen orientation. initView applies the orientation, builds a WebView, copies the account
 * cookies into the shared CookieManager and then loads the URL. The WebViewClient shows the
 * inherited loading dialog while a page loads and hides it when the page finishes. The
 * WebChromeClient fills in the title, shows JS alerts as native dialogs and opens an image picker,
 * whose answer onActivityResult returns through the stored callback. Scripts can close the page
 * through the "android" interface, and the back key walks WebView history first.
 */
package com.jalvetec.business.ui.web

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.KeyEvent
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import com.jalvetec.business.R
import com.jalvetec.business.databinding.ActivityWebBinding
import com.jalvetec.laihuacommon.base.BaseActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuacommon.base.enum_.NaviteColor
import com.jalvetec.laihuacommon.ext.AppUtils
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.laihuacommon.utils.AccountUtils
import com.jalvetec.laihuapublic.ext.addWebView
import com.jalvetec.laihuapublic.ext.getStr
import com.jalvetec.laihuapublic.ext.release
import com.jalvetec.laihuapublic.utils.StringUtils
import com.jalvetec.xlog.JalvetecLogger
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

const val EXTRA_WEB_TITLE = "extra_web_title"
const val EXTRA_WEB_URL = "extra_web_url"
// 屏幕方向 详情 @ActivityInfo
const val EXTRA_SCREEN_ORIENTATION = "extra_screen_orientation"

class WebActivity : BaseActivity<ActivityWebBinding>() {
    private val TAG = javaClass.name
    private var mWebView: WebView? = null
    private var OPEN_IMG: Int = 0
    private val mTitle by lazy { intent.getStringExtra(EXTRA_WEB_TITLE) }
    private val mUrl by lazy { intent.getStringExtra(EXTRA_WEB_URL) }
    /**
     * When the extra is absent this is -1, the value Android uses for an unspecified orientation.
     */
    private val mScreenOrientation by lazy { intent.getIntExtra(EXTRA_SCREEN_ORIENTATION, -1) }
    /**
     * Kept between onShowFileChooser and onActivityResult, and cleared after each answer so every
     * chooser request is answered at most once.
     */
    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null
    private val mWebViewClient: WebViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            showLoadingDialog?.show()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            showLoadingDialog?.cancel()
        }
    }
    private val mWebChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView, title: String) {
            // initView sets the intent title at its end, before this callback can arrive, so a
            // given title is kept and the page title shows only when none was passed.
            if (TextUtils.isEmpty(binding.tvTitle.text)) {
                binding.tvTitle.text = title
            }
        }

        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            JalvetecLogger.d("onShowFileChooser : ")
            mFilePathCallback = filePathCallback
            val i = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            i.type = "image/*"
            // OPEN_IMG is the request code that onActivityResult matches to route the picked image
            // back to the page.
            startActivityForResult(i, OPEN_IMG)
            // Returning true tells the WebView that this code will answer filePathCallback itself.
            return true
        }

        override fun onJsAlert(
            view: WebView,
            url: String,
            message: String,
            result: JsResult
        ): Boolean {
            val builder: AlertDialog.Builder = AlertDialog.Builder(this@WebActivity)
            builder.setMessage(message)
                .setPositiveButton(getStr(R.string.confirm_text), null)
            builder.setCancelable(false)
            val dialog: AlertDialog = builder.create()
            dialog.show()
            // The alert is confirmed at once, so the script continues without waiting for the user
            // to tap the dialog button.
            result.confirm()
            return true
        }
    }

    override fun getNaviteColor(): NaviteColor = NaviteColor.WHITE

    override fun getViewBinding() =  ActivityWebBinding.inflate(layoutInflater)

    override fun initActivityConfig(activityConfig: ActivityConfig) {

    }

    override fun initView(savedInstanceState: Bundle?) {
        if (requestedOrientation != mScreenOrientation) {
            setRequestedOrientation(mScreenOrientation)
        }
        JalvetecLogger.d("WebView.loadUrl : $mUrl")
        initWebView()
        // loadURL does nothing while mWebView is null, so initWebView has to run first.
        loadURL(mUrl)
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }
        mTitle?.let {
            binding.tvTitle.text = it
        }
    }

    override fun initData() {}

    private fun initWebView() {
        mWebView = WebView(applicationContext).apply {
            requestFocusFromTouch()
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            webChromeClient = mWebChromeClient
            webViewClient = mWebViewClient
            // Exposes JsInterface to page scripts as window.android, so a page can call
            // android.closePage().
            addJavascriptInterface(JsInterface(), "android")
            val settings = settings
            settings.textZoom = 100
            settings.javaScriptEnabled = true
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            settings.allowFileAccess = true
            settings.setAppCacheEnabled(true)
            // LOAD_NO_CACHE makes every load fetch from the network even though the app cache is
            // switched on.
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            settings.databaseEnabled = true
            settings.domStorageEnabled = true
            settings.setDisplayZoomControls(false)
            settings.defaultTextEncodingName = "utf-8"
            // Replaces the whole default user agent with a semicolon-separated string of OS SDK
            // level, app version and device name.
            settings.userAgentString = "os=Android${AppUtils.getSdkVersion()};appVersion=${AppUtils.getAppVersionName()};device=${AppUtils.getDeviceName()}"
        }
        // The WebView is created in code and added to the layout's container rather than declared
        // in XML.
        binding.webContainer.addWebView(mWebView)
    }

    override fun onDestroy() {
        // Released and the reference cleared before super.onDestroy, so later calls such as
        // loadURL or onKeyDown find null.
        mWebView?.release()
        mWebView = null
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == OPEN_IMG) {
            if (resultCode == RESULT_OK && data != null) {
                if (null != mFilePathCallback) {
                    // Takes the single picked URI from the result intent and hands it to the
                    // page's file input as a one-element array.
                    val results: Array<Uri> = arrayOf(data.data!!)
                    mFilePathCallback?.onReceiveValue(results)
                    mFilePathCallback = null
                }
            } else {
                // On cancel or empty data the callback gets null, which resets the page's file
                // input so another chooser can be opened later.
                mFilePathCallback?.apply {
                    onReceiveValue(null)
                    mFilePathCallback = null
                }
            }
        }
    }

    /**
     * js通信接口
     */
    inner class JsInterface {
        @JavascriptInterface
        fun closePage() {
            // Methods called from JavaScript need the @JavascriptInterface annotation to be
            // visible to scripts; this one ends the activity.
            finish()
        }
    }

    private fun loadURL(url: String?) {
        JalvetecLogger.d("WebView.loadUrl : $url")
        mWebView?.let {
            var url = url
            url = StringUtils.remedyUrlHttp(url)
            // Cookies are synced before loadUrl so that the first request already carries them.
            syncCookie()
            it.loadUrl(url)
            SensorsDataAutoTrackHelper.loadUrl2(it, url)
        }
    }

    private fun syncCookie() {
        val instance = CookieManager.getInstance()
        //1、允许保存cookie
        instance.setAcceptCookie(true)
        //2、移除旧的
        // The forms without a callback finish before they return, so the cookies set below
        // can't be removed after they are set.
        instance.removeSessionCookie()
        instance.removeAllCookie()
        //3、获取要同步的cookie
        instance.setCookie(".jalvetec.com", "Domain=${UrlHelper.feedbackDomain}")
        val cookieMap = AccountUtils.getCookieMapClone()
        // The check for a path key ignores case; if no such key exists, a root path entry is set
        // first.
        val hasPath = cookieMap.keys.map { it.lowercase() }.contains("path")
        if (!hasPath) {
            instance.setCookie(".jalvetec.com", "Path= /")
        }
        for (mutableEntry in cookieMap) {
            JalvetecLogger.d(""" key: ${mutableEntry.key}""")
            // Each account cookie is written as "key=value" for the same domain as the entries
            // above.
            instance.setCookie(".jalvetec.com", TextUtils.concat(mutableEntry.key, "=", mutableEntry.value).toString())
        }

        // flush writes the cookies to persistent storage; the log line then only reports whether
        // any cookie exists for the feedback domain.
        instance.flush()
        JalvetecLogger.d("loadCookie : ${instance.getCookie(UrlHelper.feedbackDomain) != null}")
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (mWebView != null) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // The back key steps back in page history while there is any, and only then falls
                // through to the default handling, which leaves the activity. The on-screen back
                // button calls onBackPressed directly and so leaves at once.
                if (mWebView!!.canGoBack()) {
                    mWebView!!.goBack()
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
