/*
 * Shows the account-cancellation screen in two stages: a notice with the current phone account,
 * then a confirm panel that appears only after VerifyPhoneActivity returns RESULT_OK for
 * REQUEST_CODE_VERIFY_PHONE. The confirm button observes the LiveData from
 * CancelAccountViewModel.cancelAccount. On each emission it shows a toast, clears the stored
 * account info and opens HomeActivity.
 */
package com.jalvetec.business.ui.mine

import android.app.Activity
import android.os.Bundle
import android.content.Intent
import com.jalvetec.business.R
import com.jalvetec.business.account.AccountMgr
import com.jalvetec.business.databinding.ActivityCancelAccountBinding
import com.jalvetec.business.ui.HomeActivity
import com.jalvetec.laihuacommon.base.BaseVmActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuacommon.base.enum_.NaviteColor
import com.jalvetec.laihuacommon.ext.hide
import com.jalvetec.laihuapublic.ext.launchActivity
import com.jalvetec.laihuapublic.ext.launchActivityForResult
import com.jalvetec.laihuacommon.ext.show
import com.jalvetec.laihuacommon.utils.AccountUtils
import com.jalvetec.laihuapublic.utils.toastS

/**
 * Request code that onActivityResult matches to pick out the phone-verification result from any
 * other result.
 */
const val REQUEST_CODE_VERIFY_PHONE = 1001
class CancelAccountActivity: BaseVmActivity<ActivityCancelAccountBinding, CancelAccountViewModel>() {

    override fun getViewBinding(): ActivityCancelAccountBinding {
        return ActivityCancelAccountBinding.inflate(layoutInflater)
    }

    override fun initViewModelClass(): Class<CancelAccountViewModel> {
        return CancelAccountViewModel::class.java
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {

    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.toolbar.apply {
            ivTopbarBack.setOnClickListener {
                finish()
            }
            tvTopbackRight.hide()
            tvTopbarTitle.run {
                text = resources.getString(R.string.cancel_account)
                show()
            }
        }
        // The phone argument is null when AccountMgr has no account info, because of the safe
        // call.
        binding.tvCurrAccount.text = String.format(resources.getString(R.string.current_phone_account_format), AccountMgr.getAccountInfo()?.phone)
        binding.tvKnowRiskAndContinue.setOnClickListener {
            launchActivityForResult<VerifyPhoneActivity>(REQUEST_CODE_VERIFY_PHONE)
        }
        binding.tvConfirmCancelAccount.setOnClickListener {
            cancelAccount()
        }
    }

    override fun getNaviteColor(): NaviteColor {
        return NaviteColor.WHITE_DEFAULT
    }

    override fun initData() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both checks are required, so a cancelled verification leaves the notice showing and the
        // confirm panel hidden.
        if (requestCode == REQUEST_CODE_VERIFY_PHONE && resultCode == Activity.RESULT_OK) {
            binding.llCancelNotice.hide()
            binding.llConfirmCancelAccount.show()
        }
    }

    private fun cancelAccount(){
        // The emitted value is never inspected, so any emission is handled as a successful
        // cancellation.
        viewModel.cancelAccount().observe(this){
            toastS(R.string.cancel_account_success)
            AccountUtils.clearAccountInfo()
            this.launchActivity<HomeActivity>()
        }
    }
}
