/*
 * Shows the user's profile and membership panel and routes to related screens. Setup wires click
 * listeners and LiveEventBus observers, and initData triggers the first load. Every refresh goes
 * through getUserInfo. With no login it resets the views to guest state. Otherwise it observes the
 * view model's result, fills in the name, id, avatar and membership views, and then stores the
 * bean with AccountMgr. The membership click and the avatar long-press read that stored bean, so
 * they see whatever the last successful refresh saved.
 */
package com.jalvetec.business.ui.mine

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalvetec.business.R
import com.jalvetec.business.account.AccountMgr
import com.jalvetec.business.databinding.ActivityMineBinding
import com.jalvetec.business.model.LoginBean
import com.jalvetec.business.ppt.enum_.SourceModel
import com.jalvetec.business.ui.allFiles.AllFilesActivity
import com.jalvetec.business.ui.guide.GuidePageActivity
import com.jalvetec.business.ui.login.LoginActivity
import com.jalvetec.business.ui.mine.tutorial.TutorialActivity
import com.jalvetec.business.ui.mine.vip.VipHomeActivity
import com.jalvetec.business.ui.mine.vip.dialog.BusinessVipDialog
import com.jalvetec.business.ui.mine.vip.enum_.VipType
import com.jalvetec.business.ui.web.WebActivity
import com.jalvetec.laihuacommon.base.BaseVmActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuacommon.base.enum_.NaviteColor
import com.jalvetec.laihuacommon.ext.showToast
import com.jalvetec.laihuacommon.ext.showToastCustom
import com.jalvetec.laihuacommon.ext.hide
import com.jalvetec.laihuacommon.ext.show
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.laihuacommon.utils.AccountUtils
import com.jalvetec.laihuacommon.utils.SPUtils
import com.jalvetec.laihuapublic.constants.LiveEventBusConfig
import com.jalvetec.laihuapublic.ext.getStr
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.loadCircleImg
import com.jalvetec.laihuapublic.ext.requestPermissionX
import com.jalvetec.laihuapublic.ext.visible
import com.jalvetec.laihuapublic.utils.DateUtils
import com.meiqia.meiqiasdk.imageloader.MQGlideImageLoader4
import com.meiqia.meiqiasdk.imageloader.MQImage
import com.meiqia.meiqiasdk.util.MQIntentBuilder

class MineActivity : BaseVmActivity<ActivityMineBinding, MineViewModel>() {

    override fun getViewBinding() = ActivityMineBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        initListener()
        initObserver()
    }

    /**
     * Login, logout, payment success and profile update events each rerun getUserInfo, so the
     * panel is rebuilt after any of them; the observers are bound to this activity's lifecycle.
     */
    private fun initObserver() {
        LiveEventBus.get(LiveEventBusConfig.LOGIN_SUCCESS, String::class.java).observe(this) {
            getUserInfo()
        }
        LiveEventBus.get(LiveEventBusConfig.LOGOUT_SUCCESS, Boolean::class.java).observe(this) {
            getUserInfo()
        }
        LiveEventBus.get("pay_success_msg", String::class.java).observe(this) {
            getUserInfo()
        }
        LiveEventBus.get(LiveEventBusConfig.PERSONAL_DATA_UPDATE, Boolean::class.java)
            .observe(this) {
                getUserInfo()
            }
    }

    private fun initListener() {
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }
        binding.tvCopyId.setOnClickListener {
            copyUserIdToClipBoard()
        }

        binding.tvEditProfile.setOnClickListener {
            startActivity(Intent(this,PersonalDataActivity::class.java))
        }

        binding.tvLoginRegister.setOnClickListener {
            startActivity(Intent(this, LoginActivity::class.java))
        }
        binding.itemNewGuide.setOnClickListener {
            startActivity(Intent(this,GuidePageActivity::class.java))
        }
        binding.itemMyDoc.setOnClickListener {
            startActivity(Intent(this,AllFilesActivity::class.java))
        }
        binding.itemUsingTutorial.setOnClickListener {
            startActivity(Intent(this,TutorialActivity::class.java))
        }
        binding.itemContactService.setOnClickListener {
            startMQActivity(this, AccountUtils.getUserId())
        }
        binding.itemFeedback.setOnClickListener {
            startActivity(Intent(this, WebActivity::class.java).apply {
                putExtra("extra_web_title", getStr(R.string.feedback))
                putExtra("extra_web_url", UrlHelper.feedbackUrl)
                putExtra("extra_screen_orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            })
        }

        // Guests are sent to login. A logged-in business VIP gets the pay dialog, and any other
        // type opens the VIP home page tagged with source MINA. If AccountMgr holds no saved info
        // yet, the click does nothing.
        binding.csVipLayout.setOnClickListener {
            if (AccountUtils.hasLogin()) {
                AccountMgr.getAccountInfo()?.let {
                    if (it.vipType == VipType.BUSINESS_VIP) {
                        BusinessVipDialog.showPayDialog(supportFragmentManager)
                    } else {
                        val intent = Intent(this, VipHomeActivity::class.java).apply {
                            putExtra("key_from", SourceModel.MINA.value)
                        }
                        startActivity(intent)
                    }
                }
            } else {
                startActivity(Intent(this, LoginActivity::class.java))
            }
        }
        binding.itemSetting.setOnClickListener {
            startActivity(Intent(this,SettingActivity::class.java))
        }
        // This only works when UrlHelper.isRelease is false: the toast shows total, used and
        // remaining cloud space, where remaining is cloudDocSize minus curCloudSize (e.g. 100 and
        // 30 give 70). Returning false in release leaves the long press unconsumed.
        binding.ivAvatar.setOnLongClickListener {
            if (UrlHelper.isRelease){
                return@setOnLongClickListener false
            }else{
                AccountMgr.getAccountInfo()?.apply {
                    showToast("总空间${this.cloudDocSize},已使用${this.curCloudSize}，剩余${this.cloudDocSize - this.curCloudSize}")
                }
                return@setOnLongClickListener true
            }
        }
    }

    override fun initData() {
        getUserInfo()
    }

    /**
     * Checking login first means guests never trigger a request and go straight to guest state.
     */
    private fun getUserInfo() {
        if (!AccountUtils.hasLogin()){
            setLoginViewState(false)
            return
        }
        viewModel.getUserInfo().observe(this, {
            // A failed result falls back to guest state, while a success whose data is null leaves
            // the views unchanged.
            if (it.isSuccess()) {
                it.data?.apply {
                    binding.tvHelloUser.text = String.format(resources.getString(R.string.hello_user_format), this.nickname)
                    binding.tvUserId.text = String.format(resources.getString(R.string.user_id_format), AccountUtils.getUserId())
                    // The flag is read with a default of false and passed negated as the last
                    // loadCircleImg argument.
                    val isNeedUpdateAvatar = SPUtils.getBoolean("UPLOAD_USER_AVATAR", false)
                    // A null headImgUrl is passed on as null; otherwise the path is resolved
                    // through UrlHelper.getResourceUrl.
                    val headimg = this.headImgUrl?.let { url -> UrlHelper.getResourceUrl(url) }
                    binding.ivAvatar.loadCircleImg(headimg, R.mipmap.ic_avatar_default, 2, R.color.white, !isNeedUpdateAvatar)
                    setLoginViewState(true)
                    showVipInfo(this)
                    // The bean is saved after the views are set; the VIP click handler and avatar
                    // long-press read this stored copy.
                    AccountMgr.saveAccountInfo(this)
                }
            } else {
                setLoginViewState(false)
            }
        })
    }

    /**
     * NORMAL shows the unlock prompt and the personal badge. Both paid types show the expiry date
     * and choose a badge by levelType: 2, 3 and 4 have their own images, and any other level uses
     * the personal badge. Any other vipType leaves the views as they were.
     */
    private fun showVipInfo(bean: LoginBean) {
        when (bean.vipType) {
            VipType.NORMAL -> {
                binding.tvVipDesc.text = "解锁超多会员专属权益"
                binding.tvMineVipLevel.setImageResource(R.mipmap.ic_mine_personal_vip_text)
            }
            VipType.PERSON_VIP,VipType.BUSINESS_VIP ->{
                binding.tvOpenVip.text = "查看权益"
                showExpireTime(bean.presentEndDay)
                binding.tvMineVipLevel.setImageResource(when(bean.levelType){
                    2 -> R.mipmap.ic_mine_ry_vip_text
                    3 -> R.mipmap.ic_mine_zz_vip_text
                    4 -> R.mipmap.ic_mine_qj_vip_text
                    else -> {R.mipmap.ic_mine_personal_vip_text}
                })
            }
            else -> {}
        }
    }

    /**
     * presentEndDay is multiplied by 1000 before formatting, so 1700000000 is formatted as
     * 1700000000000. A formatting exception is caught and printed, and the previous text stays.
     */
    private fun showExpireTime(presentEndDay: Long) {
        try {
            binding.tvVipDesc.text = DateUtils.DATE_YEAR_MONTH_DAY.format(presentEndDay*1000) + " 到期"
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * The logged-in branch only switches visibility, because the texts and images are filled in by
     * getUserInfo. The guest branch resets the avatar, greeting, VIP texts and badge, so nothing
     * from a previous account remains after logout or a failed load.
     */
    private fun setLoginViewState(hasLogin: Boolean) {
        if (hasLogin) {
            binding.llUserId.visibility = View.VISIBLE
            binding.tvLoginRegister.hide()
            binding.tvEditProfile.visible()
        } else {
            binding.ivAvatar.setImageResource(R.mipmap.ic_avatar_default)
            binding.llUserId.visibility = View.GONE
            binding.tvLoginRegister.show()
            binding.tvEditProfile.gone()
            binding.tvHelloUser.text =
                String.format(resources.getString(R.string.hello_user_format), resources.getString(R.string.tourist))
            binding.tvOpenVip.text = "立即开通"
            binding.tvVipDesc.text = "解锁超多会员专属权益"
            binding.tvMineVipLevel.setImageResource(R.mipmap.ic_mine_personal_vip_text)
        }
    }

    /**
     * Left empty, so this activity changes nothing in ActivityConfig.
     */
    override fun initActivityConfig(activityConfig: ActivityConfig) {
    }

    /**
     * The base class uses this class to create the viewModel that getUserInfo calls.
     */
    override fun initViewModelClass(): Class<MineViewModel> = MineViewModel::class.java

    override fun getNaviteColor(): NaviteColor {
       return NaviteColor.TRANS_WHITE
    }

    /**
     * 复制UserID到剪切板
     */
    private fun copyUserIdToClipBoard() {
        // The numeric user id is converted to a string and placed on the clipboard as plain text,
        // and a custom toast confirms the copy.
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Label", AccountUtils.getUserId().toString())
        clipboard.setPrimaryClip(clip)
        showToastCustom(R.string.already_copy)
    }

    /**
     * 启动美洽客服界面
     * @param context
     * @param userId
     */
    fun startMQActivity(context: Context, userId: Long = 0) {
        // The chat only opens once requestPermissionX runs the first callback for
        // WRITE_EXTERNAL_STORAGE; the second callback is empty, so nothing else happens from this
        // method.
        requestPermissionX(this,{
            MQImage.setImageLoader(MQGlideImageLoader4())
            // The intent is built from the given context rather than this activity, and that
            // context also starts it.
            val intentBuilder = MQIntentBuilder(context)
            var clientInfo = HashMap<String, String>()
            // The user id is sent under the name key, so the conversation is labelled with it;
            // when userId is not given it defaults to 0.
            clientInfo["name"] = "用户ID: ${userId}"

            val intent = intentBuilder.setClientInfo(clientInfo).build()
            context.startActivity(intent)
        },{},Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
}
