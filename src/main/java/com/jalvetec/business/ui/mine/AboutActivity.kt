/*
 * Shows the about page: a toolbar with back and title, a version label, contact rows that copy,
 * mail or launch another app, and a hidden developer entry on the logo. The version text is the
 * formatted version name, plus the last two digits of the version code when that code has more
 * than two digits. The logo listener counts taps with mLastTick and mBackdoorClick, and opens
 * DevelopActivity on the seventh tap inside a five-second window.
 */
package com.jalvetec.business.ui.mine

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import com.jalvetec.business.R
import com.jalvetec.business.databinding.ActivityAboutBinding
import com.jalvetec.laihuacommon.base.BaseActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuacommon.base.enum_.NaviteColor
import com.jalvetec.laihuacommon.ext.getVersionCode
import com.jalvetec.laihuacommon.ext.getVersionName
import com.jalvetec.laihuacommon.ext.hide
import com.jalvetec.laihuacommon.ext.show
import com.jalvetec.laihuacommon.ext.showToast
import com.jalvetec.laihuacommon.ext.showToastCustom

class AboutActivity : BaseActivity<ActivityAboutBinding>() {
    private var mLastTick = -1L //上次点击时间，-1L 表示未开始计时；5 秒内连续点击 7 次进入开发者页面
    private var mBackdoorClick = 0

    override fun getViewBinding() = ActivityAboutBinding.inflate(layoutInflater)

    override fun getNaviteColor() = NaviteColor.WHITE_DEFAULT

    override fun initActivityConfig(activityConfig: ActivityConfig) {
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.toolbar.ivTopbarBack.setOnClickListener {
            finish()
        }
        binding.toolbar.tvTopbackRight.hide()
        binding.toolbar.tvTopbarTitle.run {
            text = resources.getString(R.string.about)
            show()
        }

        val mContext = this
        val versionCode = getVersionCode(mContext).toString()
        // For example, version code 1023 gives the formatted name followed by ".23". A code of 99
        // or less shows only the formatted name.
        if (versionCode.length > 2) {
            val lastTwoVersionCode =
                versionCode.substring(versionCode.length - 2, versionCode.length)
            binding.tvVersion.text =
                String.format(
                    resources.getString(R.string.version_name_format),
                    getVersionName(mContext)
                ) + "." + lastTwoVersionCode
        } else {
            binding.tvVersion.text = String.format(
                resources.getString(R.string.version_name_format),
                getVersionName(mContext)
            )
        }

        binding.itemOfficialWechat.setOnClickListener {
            copyWeChat(binding.tvWeChat.text.toString())
            showToastCustom(R.string.already_copy)
        }
        binding.itemOfficialEmail.setOnClickListener {
            openEmail(binding.tvEmail.text.toString())
        }
        binding.itemOfficialQq.setOnClickListener {
            openQQ()
        }
        binding.ivLogo.setOnClickListener {
            val currentTick = SystemClock.uptimeMillis()
            // The first tap of a run stamps the window start and clears the counter. It then falls
            // through and counts itself as 1, because its elapsed time is 0.
            if (mLastTick < 0) {
                mLastTick = currentTick
                mBackdoorClick = 0
            }
            // A tap more than 5000 ms after the window start is not counted and only clears
            // mLastTick, so the next tap starts a new run. Seven taps at 0, 500, …, 3000 ms open
            // the developer page. If the run passes 5000 ms before the seventh tap, it starts
            // over.
            if (currentTick - mLastTick > 5 * 1000) {
                mLastTick = -1L
            } else {
                mBackdoorClick++
                if (mBackdoorClick >= 7) {
                    openDevelop()
                    // Clearing the window start makes the next tap reset the counter, so another
                    // seven taps are needed to open the page again.
                    mLastTick = -1L
                }
            }
        }
    }

    override fun initData() {

    }

    private fun copyWeChat(copyText: String) {
        val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // 将文本内容放到系统剪贴板里。
        cm.setPrimaryClip(ClipData.newPlainText("Label", copyText))
    }

    private fun openEmail(email: String) {
        // The address goes into both the mailto URI and EXTRA_EMAIL, and the chooser lets the user
        // pick the sending app.
        val data = Uri.parse("mailto:$email")
        val intent = Intent(Intent.ACTION_SENDTO, data)
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        startActivity(Intent.createChooser(intent, "请选择发送邮件的应用"))
    }

    private fun openQQ() {
        try {
            val intent = Intent()
            intent.component = ComponentName(
                "com.tencent.mobileqq",
                "com.tencent.mobileqq.activity.SplashActivity"
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            showToast("未安装QQ应用")
            e.printStackTrace()
        }
    }

    private fun openDevelop() {
        startActivity(Intent(this, DevelopActivity::class.java))
    }
}
