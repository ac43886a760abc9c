package com.jalvetec.business.ui

import android.content.Intent
import android.os.Bundle
import com.jalvetec.business.databinding.ActivitySplashLayoutBinding
import com.jalvetec.business.ui.guide.GuideBannerActivity
import com.jalvetec.laihuacommon.base.BaseActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuacommon.base.enum_.NaviteColor
import com.jalvetec.laihuacommon.utils.SPUtils
import com.jalvetec.laihuapublic.constants.BundleKey
import com.jalvetec.laihuapublic.constants.CacheKey

/**
 * Launcher: a first start opens the guide, a later one (FIRST_INIT is set when the guide's EULA
 * is accepted) opens home with the version check.
 */
class SplashActivity : BaseActivity<ActivitySplashLayoutBinding>() {

    override fun getNaviteColor() = NaviteColor.TRANSPARENT

    override fun getViewBinding() = ActivitySplashLayoutBinding.inflate(layoutInflater)

    override fun initActivityConfig(activityConfig: ActivityConfig) {
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initData() {
        val intent = if (SPUtils.getBoolean(CacheKey.FIRST_INIT, false)) {
            Intent(this, HomeActivity::class.java).putExtra(BundleKey.HOME_CHECK_VERSION, true)
        } else {
            Intent(this, GuideBannerActivity::class.java)
        }
        startActivity(intent)
        finish()
    }
}
