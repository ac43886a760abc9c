/*
 * Decides whether the user may open paid content. It reports the outcome through a
 * PayTypePermissionListener callback. Free content (pay type 0) passes straight through. For other
 * pay types, a logged-in user's AccountMgr.vipType chooses between proceeding and asking for a
 * business or personal VIP upgrade. A logged-out user is sent to the login screen instead.
 */
package com.jalvetec.business.ui.mine.vip.tools

import android.content.Context
import android.content.Intent

import com.jalvetec.business.account.AccountMgr
import com.jalvetec.business.ui.login.LoginActivity
import com.jalvetec.business.ui.mine.vip.enum_.VipType
import com.jalvetec.laihuacommon.utils.AccountUtils

class VipTools {

    companion object {
        /*
        * 是否有付费权限
        * */
        fun payTypePermissionVerify(context: Context, payType: Int, listener: PayTypePermissionListener) {
            // 0：免费类型，无需校验
            if (payType != 0) {
                if (AccountUtils.hasLogin()) {
                    // A business VIP passes every check, and a personal VIP is blocked only on
                    // business pay types. A normal user is always sent to one of the two upgrade
                    // offers, never to onComplete.
                    when (AccountMgr.vipType) {
                        //企业vip 什么作品类型都可以打开
                        VipType.BUSINESS_VIP -> listener.onComplete()
                        //个人vip 只能打开个人类型，打开企业类型 打开企业vip洋气
                        VipType.PERSON_VIP -> {
                            if (isBusinessPayType(payType)) {
                                listener.openBusinessVip()
                            } else {
                                listener.onComplete()
                            }
                        }
                        //普通用户，打开什么类型显示什么类型
                        VipType.NORMAL -> {
                            if(isBusinessPayType(payType)){
                                listener.openBusinessVip()
                            }else{
                                listener.openPersonVip()
                            }
                        }
                    }
                } else {
                    // No listener method is called on this path, so the caller gets no result from
                    // this call.
                    context.startActivity(Intent(context, LoginActivity::class.java))
                }
            } else {
                listener.onComplete()
            }
        }

        private fun isBusinessPayType(payType: Int): Boolean {
            // Pay types 1, 3 and 6 count as business content, and every other non-zero value is
            // treated as personal. For example, payType 2 for a NORMAL user leads to
            // openPersonVip, while payType 3 leads to openBusinessVip.
            return  payType == 1 || payType == 3 || payType==6
        }
    }

    /**
     * Exactly one of these methods is called per check, except when the user is not logged in.
     */
    interface PayTypePermissionListener {
        fun onComplete()
        fun openBusinessVip() //打开企业VIP
        fun openPersonVip()
    }



}
