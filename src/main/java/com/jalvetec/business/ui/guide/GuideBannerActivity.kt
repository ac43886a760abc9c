/*
 * Shows a five-page onboarding carousel and, on a first launch, holds the app behind a license
 * dialog before anything else is set up. initView fills the page data and sizes the banner, while
 * initData runs the consent check. Accepting the dialog saves the consent flags, creates the
 * storage directories, starts the analytics, sharing, verification and customer-service SDKs, and
 * then asks the view model for a newer version. Each page change goes to onPageSelected, which
 * swaps the title and subtitle and shows the continue button only on the last page; that button
 * opens GuidePageActivity and closes this screen.
 */
package com.jalvetec.business.ui.guide

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import cn.jiguang.verifysdk.api.JVerificationInterface

import com.ToxicBakery.viewpager.transforms.DepthPageTransformer
import com.jalvetec.business.R
import com.jalvetec.business.databinding.ActivityBannerBinding
import com.jalvetec.business.model.Data
import com.jalvetec.business.ui.dialog.getEULADialog
import com.jalvetec.business.ui.template.viewmodel.TemplateLoadViewModel
import com.jalvetec.business.utils.UpgradeAppUtils
import com.jalvetec.laihuacommon.base.BaseApplication
import com.jalvetec.laihuacommon.base.BaseVmActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuacommon.base.enum_.NaviteColor
import com.jalvetec.laihuacommon.contants.StorageConstants
import com.jalvetec.laihuacommon.ext.getVersionCode
import com.jalvetec.laihuacommon.utils.SPUtils
import com.jalvetec.laihuapublic.constants.CacheKey
import com.jalvetec.laihuapublic.ext.visible
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.utils.ViewUtils
import com.jalvetec.laihuapublic.view.autoviewpager.ConvenientBanner
import com.jalvetec.xlog.JalvetecLogger
import com.meiqia.core.callback.OnInitCallback
import com.meiqia.meiqiasdk.util.MQConfig
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.umeng.analytics.AnalyticsConfig
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.UMShareAPI

import org.json.JSONObject

class GuideBannerActivity : BaseVmActivity<ActivityBannerBinding, TemplateLoadViewModel>(), ViewPager.OnPageChangeListener {
    /**
     * Page order here must match the index branches in onPageSelected, and any index above 3 falls
     * into the final-page case, so adding a page also needs a new branch.
     */
    private val mDatas = mutableListOf<Data>()
    var img = 0
    override fun initActivityConfig(activityConfig: ActivityConfig) {
    }

    override fun initViewModelClass(): Class<TemplateLoadViewModel> {
        return TemplateLoadViewModel::class.java
    }

    override fun getViewBinding() = ActivityBannerBinding.inflate(layoutInflater)

    override fun getNaviteColor() = NaviteColor.WHITE_DEFAULT

    override fun initView(savedInstanceState: Bundle?) {
        setLayoutData()

        // The banner is full screen width, and its height is 7/5 of that width; a 1080 px screen
        // gives 1080 * 7 / 5 = 1512 px, with the multiplication done first so the integer division
        // loses nothing.
        ViewUtils.setLayoutParams(binding.banner, BaseApplication.mScreenWidth, BaseApplication.mScreenWidth * 7 / 5)
        initBanner()
    }

    private fun setLayoutData() {
        mDatas.clear()
        mDatas.add(Data(R.mipmap.ic_canvas))
        mDatas.add(Data(R.mipmap.ic_scene))
        mDatas.add(Data(R.mipmap.ic_temp))
        mDatas.add(Data(R.mipmap.ic_cloud))
        mDatas.add(Data(R.mipmap.ic_easy))

        binding.btn.setOnClickListener {
            val intent = Intent(this@GuideBannerActivity, GuidePageActivity::class.java)
            intent.putExtra("key_from", CacheKey.FIRST_INIT)
            startActivity(intent)
            // Finishing removes the guide from the back stack, so pressing back on the next screen
            // does not return here.
            finish()

        }
    }

    private fun initBanner() {
        // The factory lambda creates the holder on its first call and returns that same instance
        // on every later call.
        var bannerHolder: BannerHolder? = null
        // With looping off, the last page is an end point, which is where the continue button
        // appears.
        binding.banner.setCanLoop(false)
        binding.banner.setPointViewVisible(true)
            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
            .setIndicatorPadding(8)
        binding.banner.setPageIndicator(
            intArrayOf(
                R.mipmap.ic_unselected_circle,
                R.mipmap.ic_selected_circle
            )
        )
        // This activity receives the page callbacks, but only onPageSelected does any work.
        binding.banner.setOnPageChangeListener(this)
        binding.banner.setPageTransformer(DepthPageTransformer())
            .setPages({
                if (bannerHolder == null) {
                    bannerHolder = BannerHolder()
                }
                bannerHolder
            }, mDatas)
    }

    override fun initData() {
        checkEULA()
    }

    /**
     * Characters at indices 2 and 3 get the blue, non-underlined clickable style (the end index 4
     * is exclusive), so a four-character title colours its last two characters. A string shorter
     * than 4 makes setSpan throw. The lazy block is read at once through value, so each call
     * builds a new span.
     */
    private fun getTitle(str: String): SpannableString {
        return lazy {
            val spannableString = SpannableString(str)
            val clickableSpan = object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                    ds.color = ContextCompat.getColor(
                        this@GuideBannerActivity, R.color.color_2F58FE
                    )
                }

                // A click is only reported to the auto-tracker; it does not navigate anywhere.
                override fun onClick(widget: View) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                }

            }
            spannableString.setSpan(
                clickableSpan, 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString
        }.value
    }

    override fun onPageSelected(position: Int) {
        when (position) {
            0 -> {
                binding.tvTitle.text = getTitle("无限画布")
                binding.tvSubTitle.text = getString(R.string.text_canvas)
                binding.banner.setPointViewVisible(true)
                binding.btn.gone()
            }
            1 -> {
                binding.tvTitle.text = getTitle("镜头效果")
                binding.tvSubTitle.text = getString(R.string.text_scene)
                binding.banner.setPointViewVisible(true)
                binding.btn.gone()
            }
            2 -> {
                binding.tvTitle.text = getTitle("酷炫模板")
                binding.tvSubTitle.text = getString(R.string.text_temp)
                binding.banner.setPointViewVisible(true)
                binding.btn.gone()
            }
            3 -> {
                binding.tvTitle.text = getTitle("云端同步")
                binding.tvSubTitle.text = getString(R.string.text_cloud)
                binding.banner.setPointViewVisible(true)
                binding.btn.gone()
            }
            else -> {
                // Any position of 4 or more lands here, which hides the indicator dots and shows
                // the continue button.
                binding.tvTitle.text = getTitle("化繁为简")
                binding.tvSubTitle.text = getString(R.string.text_easy)
                binding.banner.setPointViewVisible(false)
                binding.btn.visible()
            }
        }
        // Without LinkMovementMethod the ClickableSpan gets no touches, and the transparent
        // highlight stops a coloured background from showing on press.
        binding.tvTitle.movementMethod = LinkMovementMethod.getInstance()
        binding.tvTitle.highlightColor = ContextCompat.getColor(
            this, android.R.color.transparent
        )
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A non-null new intent is passed to the upgrade helper's install handling, and a null one
        // is ignored.
        intent?.apply {
            UpgradeAppUtils.getInstance().handleInstallIntent(this)

        }
    }

    fun checkEULA() {
        // Consent has its own key with a false default, so a fresh install always sees the dialog.
        val eulaStatus: Boolean = SPUtils.getBoolean("jalvetec_eula_status", false)
        if (!eulaStatus) {
            val eulaDialog = getEULADialog()
            // On accept, both flags are saved before any setup runs, and the version check comes
            // last, after the SDKs are started.
            eulaDialog.okClick = {
                SPUtils.putBoolean(CacheKey.FIRST_INIT, true)
                SPUtils.putBoolean("jalvetec_eula_status", true)
                StorageConstants(this).initDir()
                initSDK()
                checkVersion()
            }
            // Declining closes the activity without saving any flag or starting any SDK, so the
            // dialog appears again on the next launch.
            eulaDialog.cancelClick = {
                //关闭按钮
                finish()
            }
            eulaDialog.show(supportFragmentManager, "")
        } else {
            // Returning users only get their directories created here; the SDK setup in initSDK is
            // not run from this path.
            StorageConstants(this).initDir()
        }
    }

    private fun checkVersion() {
        // The result is observed with this activity as the lifecycle owner, and the callback
        // passed to checkVersion is empty.
        viewModel.checkVersion {

        }.observe(this@GuideBannerActivity) { res ->
            if (res.isSuccess()) {
                val netVersion = res.data

                netVersion?.run {
                    // The server version is compared against the installed version code converted
                    // to Int.
                    if (UpgradeAppUtils.checkNeedUpdate(netVersion, getVersionCode().toInt())) {
                        // Inside run, window resolves to the returned version's own field, so the
                        // update flow runs only when that field equals 1; initReceive is called
                        // before update.
                        if (window != null && 1 == window) {
                            UpgradeAppUtils.getInstance().initReceive()
                            UpgradeAppUtils.getInstance().update(supportFragmentManager, netVersion) {
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Each of the four SDK setups runs once each time the license is accepted.
     */
    private fun initSDK() {
        initUM()
        initJPush()
        initMeiQia()
        initSensors()
    }

    private fun initUM() {
        //友盟组件初始化
        UMConfigure.init(
            this,
            "YOUR_UMENG_APP_KEY",
            "ZHCX",
            UMConfigure.DEVICE_TYPE_PHONE,
            null
        )
        //设置友盟统计页面方式为自动采集
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        //微信分享配置
        PlatformConfig.setWeixin("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET")
        // The file provider authority is built from the package name, so a package a.b gives
        // a.b.fileProvider. The same authority is used for all three share platforms.
        PlatformConfig.setWXFileProvider("$packageName.fileProvider")
        //QQ分享配置
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY")
        PlatformConfig.setQQFileProvider("$packageName.fileProvider")

        //微博分享配置
        PlatformConfig.setSinaWeibo(
            "",
            "",
            "https://api.weibo.com/oauth2/default.html"
        )
        PlatformConfig.setSinaFileProvider("$packageName.fileProvider")
        UMShareAPI.get(this)
    }

    private fun initJPush() {
        // Debug logging for the verification SDK is turned off before init.
        JVerificationInterface.setDebugMode(false)
        JVerificationInterface.init(this)
    }

    private fun initMeiQia() {
        MQConfig.isVoiceSwitchOpen = false
        // Voice is switched off before init. Success does nothing, and failure is only logged with
        // its code and message, so onboarding continues either way.
        MQConfig.init(this, "YOUR_MEIQIA_APP_KEY", object : OnInitCallback {
            override fun onSuccess(clientId: String) {

            }

            override fun onFailure(code: Int, message: String) {
                JalvetecLogger.e("初始化美洽SDK失败,code : $code,msg : $message")
            }

        })
    }
    private fun initSensors() {
        // Data collection is enabled before trackAppInstall so that the install event is recorded.
        SensorsDataAPI.sharedInstance().enableDataCollect()

            trackAppInstall()

    }

    /**
     * 追踪渠道包下载
     */
    private fun trackAppInstall() {
        // Any exception is printed and swallowed, so a channel lookup or JSON error never stops
        // onboarding. If the channel is null, JSONObject.put removes the key, and the event is
        // sent without a channel.
        try {
            //获取渠道包信息
            val channel = AnalyticsConfig.getChannel(this)
            val properties = JSONObject()
            //DownloadChannel 属性用来表示渠道包下载渠道
            properties.put("DownloadChannel", channel)
            //trackAppInstall 方法用于追踪渠道
            SensorsDataAPI.sharedInstance().trackAppInstall(properties)
        } catch (e: Exception) {
            // The failure is only printed; there is no retry and no fallback event.
            e.printStackTrace()
        }

    }
}
