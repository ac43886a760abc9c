/*
 * A screen built on the shared base activity that inflates its material layout binding and picks
 * the white default navigation color; its view, data and config hooks are all empty, so it adds no
 * behavior of its own.
 */
package com.jalvetec.business.ui.material

import android.os.Bundle
import com.jalvetec.business.databinding.ActivityMaterialBinding
import com.jalvetec.laihuacommon.base.BaseActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuacommon.base.enum_.NaviteColor

class MaterialActivity : BaseActivity<ActivityMaterialBinding>() {
    override fun getNaviteColor(): NaviteColor {
        return NaviteColor.WHITE_DEFAULT
    }

    override fun getViewBinding() = ActivityMaterialBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initData() {
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
    }
}
