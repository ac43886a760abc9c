/*
 * Shows the account security screen: a toolbar whose back button goes through onBackPressed, a
 * hidden right-hand action and a titled header, plus two rows that open ChangePwdActivity and
 * CancelAccountActivity. Each tap starts a new activity on top of this one and keeps this screen
 * in the back stack. initData and initActivityConfig do nothing.
 */
package com.jalvetec.business.ui.mine

import android.content.Intent
import android.os.Bundle
import com.jalvetec.business.R
import com.jalvetec.business.databinding.ActivityAccountSecurityBinding
import com.jalvetec.laihuacommon.base.BaseActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuacommon.base.enum_.NaviteColor
import com.jalvetec.laihuacommon.ext.show
import com.jalvetec.laihuapublic.ext.invisible

class AccountSecurityActivity : BaseActivity<ActivityAccountSecurityBinding>() {
    override fun getViewBinding() = ActivityAccountSecurityBinding.inflate(layoutInflater)

    override fun getNaviteColor() = NaviteColor.WHITE_DEFAULT

    override fun initActivityConfig(activityConfig: ActivityConfig) {
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.toolbar.ivTopbarBack.setOnClickListener {
            onBackPressed()
        }
        // Uses the invisible extension here, while the about screen calls hide on the same toolbar
        // view.
        binding.toolbar.tvTopbackRight.invisible()
        binding.toolbar.tvTopbarTitle.run {
            text = resources.getString(R.string.account_security)
            show()
        }
        binding.tvUpdatePassword.setOnClickListener {
            val intent = Intent(this, ChangePwdActivity::class.java)
            startActivity(intent)
        }
        binding.tvCancelAccount.setOnClickListener {
            val intent = Intent(this, CancelAccountActivity::class.java)
            startActivity(intent)
        }
    }

    override fun initData() {

    }


}
