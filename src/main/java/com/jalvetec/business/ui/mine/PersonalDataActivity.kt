/*
 * Hosts the personal data screen by inflating its binding and choosing the WHITE_DEFAULT
 * navigation color. Its config, view and data hooks do nothing here.
 */
package com.jalvetec.business.ui.mine

import android.os.Bundle
import com.jalvetec.business.databinding.ActivityPersonalDataBinding
import com.jalvetec.laihuacommon.base.BaseActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuacommon.base.enum_.NaviteColor

class PersonalDataActivity : BaseActivity<ActivityPersonalDataBinding>() {

    override fun getViewBinding(): ActivityPersonalDataBinding {
        return ActivityPersonalDataBinding.inflate(layoutInflater)
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
    }

    override fun getNaviteColor(): NaviteColor {
        return NaviteColor.WHITE_DEFAULT
    }



    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initData() {
    }
}
