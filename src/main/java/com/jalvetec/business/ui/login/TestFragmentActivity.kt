/*
 * Hosts TestFragment. When PermissionUtils.checkPermission passes, it creates the storage
 * directories and adds the fragment. Otherwise the fragment is added from the permission result,
 * whether or not the user granted it. Every "LoginSuccess" string posted on the event bus is
 * logged.
 */
package com.jalvetec.business.ui.login

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalvetec.business.R
import com.jalvetec.business.databinding.ActivityTestLayoutBinding
import com.jalvetec.business.ui.dialog.TextEditDialogFragment
import com.jalvetec.laihuacommon.base.BaseActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuacommon.base.enum_.NaviteColor
import com.jalvetec.laihuacommon.contants.StorageConstants
import com.jalvetec.laihuapublic.utils.PermissionUtils
import com.jalvetec.laihuapublic.utils.ToastUtils
import com.jalvetec.xlog.JalvetecLogger

class TestFragmentActivity : BaseActivity<ActivityTestLayoutBinding>() {
    override fun getNaviteColor(): NaviteColor {
        return NaviteColor.WHITE
    }

    override fun getViewBinding(): ActivityTestLayoutBinding {
        return ActivityTestLayoutBinding.inflate(layoutInflater)
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {

    }

    override fun initView(savedInstanceState: Bundle?) {
        if (PermissionUtils.checkPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                PermissionUtils.REQUESTCODE_WRITE_EXTERNAL_STORAGE
            )
        ) {

                StorageConstants(this).initDir()

            // This runs only on a fresh start: after recreation the fragment manager restores the
            // earlier TestFragment and dialog, so adding them again would stack second copies.
            if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.layout_container, TestFragment())
                .commit()
            Log.d("tester", " initView checkPermission")
            TextEditDialogFragment().show(supportFragmentManager, "TEST")
            }
        }
    }

    override fun initData() {
        // The activity is the lifecycle owner, so posts are received only while it is active.
        LiveEventBus.get("LoginSuccess", String::class.java)
            .observe(this, Observer {
                JalvetecLogger.d("收到登录消息：$it")
            })

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == PermissionUtils.REQUESTCODE_WRITE_EXTERNAL_STORAGE) {
            // grantResults can be empty when the request is interrupted; reading index 0 then
            // throws, and the catch only prints it.
            try {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                   StorageConstants(this).initDir()
                } else {
                    ToastUtils.show("没有许可存储权限，部分功能将不可使用")
                }
                // commitAllowingStateLoss avoids an exception if the result arrives after the
                // activity has saved its state.
                supportFragmentManager.beginTransaction()
                    .add(R.id.layout_container, TestFragment())
                    .commitAllowingStateLoss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
