/*
 * Shows a profile screen: the shared toolbar gets a back button, a title from resources and no
 * right-hand text, and four rows that each only pop a fixed toast. It binds to ProfileViewModel
 * but loads no data and sets no activity config.
 */
package com.jalvetec.business.ui.mine

import android.os.Bundle
import com.jalvetec.business.R
import com.jalvetec.business.databinding.ActivityProfileBinding
import com.jalvetec.laihuacommon.base.BaseVmActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuacommon.base.enum_.NaviteColor
import com.jalvetec.laihuacommon.ext.hide
import com.jalvetec.laihuacommon.ext.show
import com.jalvetec.laihuacommon.ext.showToast

class ProfileActivity : BaseVmActivity<ActivityProfileBinding, ProfileViewModel>() {
    override fun initViewModelClass(): Class<ProfileViewModel> {
        return ProfileViewModel::class.java
    }

    override fun getViewBinding(): ActivityProfileBinding {
        return ActivityProfileBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Back goes through onBackPressed, so the normal back handling runs rather than a direct
        // finish.
        binding.toolbar.ivTopbarBack.setOnClickListener { onBackPressed() }
        binding.toolbar.tvTopbackRight.hide()
        binding.toolbar.tvTopbarTitle.apply {
            text = this.resources.getString(R.string.profile)
            show()
        }
        // Each row only shows a fixed toast; none opens a screen or changes data.
        binding.itemAvatar.setOnClickListener { showToast("清理缓存") }
        binding.itemNickName.setOnClickListener { showToast("账号安全") }
        binding.itemChooseSex.setOnClickListener { showToast("关于") }
        binding.itemMyBirthday.setOnClickListener { showToast("来画用户协议") }
    }

    override fun getNaviteColor(): NaviteColor {
        return NaviteColor.WHITE_DEFAULT
    }

    override fun initData() {

    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {

    }
}
