/*
 * Hosts the password screens in fl_container. It starts with ChangePwdFragment and swaps to
 * ResetPwdFragment when addResetFragment is called. A back press while the reset fragment is added
 * swaps back to the change fragment instead of closing the activity.
 */
package com.jalvetec.business.ui.mine

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.jalvetec.business.R
import com.jalvetec.business.databinding.ActivityChangePwdBinding
import com.jalvetec.laihuacommon.base.BaseActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuacommon.base.enum_.NaviteColor
import com.jalvetec.laihuapublic.ext.addFragment
import com.jalvetec.laihuapublic.ext.replaceFragment

class ChangePwdActivity: BaseActivity<ActivityChangePwdBinding>() {
    /**
     * Both fragments are created lazily once and reused, so every swap shows the same fragment
     * instances.
     */
    private val mChangePwdFragment:Fragment by lazy { ChangePwdFragment() }
    private val mResetPwdFragment:Fragment by lazy { ResetPwdFragment() }

    override fun getViewBinding(): ActivityChangePwdBinding {
        return ActivityChangePwdBinding.inflate(layoutInflater)
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {

    }

    override fun initView(savedInstanceState: Bundle?) {
        addFragment(mChangePwdFragment, R.id.fl_container)
    }

    override fun getNaviteColor(): NaviteColor {
        return NaviteColor.WHITE_DEFAULT
    }

    override fun initData() {

    }

    /**
     * Public entry point for switching the container from the change screen to the reset screen.
     */
    fun addResetFragment(){
        replaceFragment(mResetPwdFragment, R.id.fl_container)
    }

    override fun onBackPressed() {
        // After the swap back, the reset fragment is no longer added, so the next back press
        // reaches super and closes the activity.
        if (mResetPwdFragment.isAdded){
            replaceFragment(mChangePwdFragment, R.id.fl_container)
            return
        }
        super.onBackPressed()
    }
}
