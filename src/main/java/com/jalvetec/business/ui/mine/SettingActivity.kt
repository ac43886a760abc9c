/*
 * Builds the settings screen: initView wires the toolbar and each row of the binding to its
 * action, while the other BaseActivity hooks are empty or return a fixed color. Cache clearing and
 * logout both go through a ConfirmDialogFragment whose first lambda runs on confirm and second on
 * cancel. Login state from AccountUtils decides where the account row leads and whether the logout
 * button shows. Logout clears the stored account, leaves the screen, then posts LOGOUT_SUCCESS on
 * LiveEventBus.
 */
package com.jalvetec.business.ui.mine

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.jalvetec.business.R
import com.jalvetec.business.databinding.ActivitySettingBinding
import com.jalvetec.business.ui.dialog.ConfirmDialogFragment
import com.jalvetec.business.ui.login.LoginActivity
import com.jalvetec.business.ui.web.WebActivity
import com.jalvetec.laihuacommon.base.BaseActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuacommon.base.enum_.NaviteColor
import com.jalvetec.laihuacommon.ext.showToast
import com.jalvetec.laihuacommon.ext.show
import com.jalvetec.laihuacommon.utils.AccountUtils
import com.jalvetec.laihuapublic.ext.invisible
import com.jalvetec.laihuapublic.ext.getStr
import com.jalvetec.laihuapublic.utils.CacheUtils
import com.jalvetec.laihuapublic.constants.LiveEventBusConfig
import com.jeremyliao.liveeventbus.LiveEventBus

class SettingActivity : BaseActivity<ActivitySettingBinding>() {
    /**
     * Tag under which both confirm dialogs are shown in supportFragmentManager.
     */
    private val TAG_LOGOUT_DIALOG = "TAG_LOGOUT_DIALOG"
    override fun getViewBinding(): ActivitySettingBinding {
        return ActivitySettingBinding.inflate(layoutInflater)
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {

    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.toolbar.        ivTopbarBack.setOnClickListener {
            finish()
        }
        // Made invisible rather than gone, so it keeps its space in the toolbar layout.
        binding.toolbar.tvTopbackRight.invisible()
        binding.toolbar.tvTopbarTitle.apply {
            text = resources.getString(R.string.setting)
            show()
        }
        // Size is read once when the view is built; after clearing, the confirm lambda sets the
        // text directly instead of reading it again.
        binding.tvCacheSize.text = CacheUtils.getTotalCacheSize()
        binding.itemClearCache.setOnClickListener {
            ConfirmDialogFragment(
                ConfirmDialogFragment.ConfirmDialogType.CONFIRM_CLEAR_CACHE_DIALOG,
                { //确认清除缓存
                    CacheUtils.clearAllCache()
                    binding.tvCacheSize.text = "0.0KB"
                    val clearSuccess = resources.getString(R.string.clear_cache_success)
                    showToast(clearSuccess)
                }, {//取消，什么都不做
                }).show(supportFragmentManager, TAG_LOGOUT_DIALOG)
        }
        binding.itemAccountSecurity.setOnClickListener {
            // Login state is checked on each click, so a login made elsewhere changes where this
            // row leads next time.
            if (AccountUtils.hasLogin()){
                startActivity(Intent(this,AccountSecurityActivity::class.java))
            }else{
                startActivity(Intent(this, LoginActivity::class.java))
            }
        }
        binding.itemAbout.setOnClickListener {
            startActivity(Intent(this,AboutActivity::class.java))
        }
        binding.itemJalvetecUserAgreement.setOnClickListener {
            // WebActivity gets the page and its toolbar title through the extra_web_url and
            // extra_web_title extras; the privacy row uses the same keys.
            val intent = Intent(this, WebActivity::class.java).apply {
                putExtra("extra_web_url", "https://www.studio.example/mobile/agreements/user")
                putExtra("extra_web_title", getStr(this@SettingActivity,R.string.jalvetec_user_agreement))
            }
            startActivity(intent)
        }
        binding.itemPrivacyPolicy.setOnClickListener {
            val intent = Intent(this, WebActivity::class.java).apply {
                putExtra("extra_web_url", "https://www.studio.example/mobile/agreements/present-privacy")
                putExtra("extra_web_title", getStr(this@SettingActivity,R.string.privacy_policy))
            }
            startActivity(intent)
        }
        // Read once in initView; INVISIBLE keeps the button's space so the layout does not shift.
        binding.tvLogout.visibility = if(AccountUtils.hasLogin()) View.VISIBLE else View.INVISIBLE
        binding.tvLogout.setOnClickListener {

            ConfirmDialogFragment(ConfirmDialogFragment.ConfirmDialogType.CONFIRM_LOGOUT_DIALOG,
                {
                    // Account info is cleared before the screen closes and the event is posted
                    // last, so listeners run after the account is already cleared.
                    onLoginOut()
                    onBackPressed()
                    //通知刷新
                    LiveEventBus.get(LiveEventBusConfig.LOGOUT_SUCCESS, Boolean::class.java).post(false)
                },{
                    //不退出什么都不做

                }).show(supportFragmentManager, TAG_LOGOUT_DIALOG)

        }
    }

    /**
     * 退出登录
     */
    private fun onLoginOut() {
        val logoutSuccess = "退出登录成功"
        showToast(logoutSuccess)
        AccountUtils.clearAccountInfo()
    }

    override fun initData() {

    }

    /**
     * Tells BaseActivity which NaviteColor this screen uses.
     */
    override fun getNaviteColor(): NaviteColor {
      return NaviteColor.WHITE_DEFAULT
    }
}
