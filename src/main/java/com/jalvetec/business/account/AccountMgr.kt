/*
 * Holds the signed-in account as a LoginBean cached in memory, with a Gson JSON copy in shared
 * preferences under one key. saveAccountInfo updates both copies and then registers analytics
 * super properties, and clearAccountInfo wipes both. Each getter reads through getAccountInfo,
 * which parses the stored JSON only while the cache is null. When no account exists, the getters
 * fall back to null, empty strings, false, zero or NORMAL.
 */
package com.jalvetec.business.account

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.jalvetec.business.model.LoginBean
import com.jalvetec.business.ui.mine.vip.enum_.VipType
import com.jalvetec.framework.utils.dataValidation.FormatValidationTools
import com.jalvetec.laihuacommon.base.mApplication
import com.jalvetec.laihuacommon.utils.AccountUtils
import com.jalvetec.laihuacommon.utils.SPUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.umeng.analytics.AnalyticsConfig
import org.json.JSONObject

object AccountMgr {
    private val mGson = Gson()
    private const val ACCOUNT_ALL_INFO = "account_all_info"
    /**
     * A null value means the account is not yet parsed, was cleared, or its stored JSON failed to
     * parse.
     */
    private var mLoginBean: LoginBean? = null

    /**
     * Removes the persisted JSON and resets mLoginBean, so getAccountInfo returns null until
     * saveAccountInfo stores a new account.
     */
    fun clearAccountInfo() {
        SPUtils.remove(ACCOUNT_ALL_INFO)
        mLoginBean = null
    }

    fun saveAccountInfo(entity: LoginBean) {
        // The cache is assigned before the analytics block, so getLevelName below reads this
        // entity's level.
        mLoginBean = entity
        val json = mGson.toJson(entity)
        SPUtils.putString(ACCOUNT_ALL_INFO, json)
        val sensorsAPI: SensorsDataAPI = SensorsDataAPI.sharedInstance()
        val superProperties = JSONObject()
        superProperties.put("platform_type", "Android演示")
        superProperties.put("vip_type", getLevelName())
        superProperties.put("is_login", AccountUtils.hasLogin())
        superProperties.put("area_type", "国内")
        superProperties.put("promote_channel_id", AnalyticsConfig.getChannel(mApplication))
        sensorsAPI.registerSuperProperties(superProperties)
    }

    fun getAccountInfo(): LoginBean? {
        val allLoginInfo = SPUtils.getString(ACCOUNT_ALL_INFO)
        if (mLoginBean == null) {
            try {
                // Gson returns null for a missing or empty string. A JsonSyntaxException leaves
                // the cache null, so the next call parses again.
                mLoginBean = mGson.fromJson(allLoginInfo, LoginBean::class.java)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            }
        }
        return mLoginBean
    }

    val accountInfo: LoginBean?
        @JvmName("accountInfo") get() = getAccountInfo()

    /**
     * Returns a new UserInfo each time. Without an account, its fields keep their empty defaults,
     * and userId is never filled in here.
     */
    fun getUserInfo(): UserInfo {
        return UserInfo().apply {
            val accountInfo = getAccountInfo()
            accountInfo?.let {
                headImgUrl = it.headImgUrl
                nickname = it.nickname
            }
        }
    }

    fun isBindPhone(): Boolean {
        val accountInfo = getAccountInfo()
        return accountInfo?.let {
            // Returns true only for a non-empty phone of exactly 11 characters, so a 10- or
            // 12-character value gives false.
            if (!FormatValidationTools.isEmpty(accountInfo.phone)) {
                if (accountInfo.phone?.length == 11) {
                    true
                } else false
            } else {
                false
            }
        } ?: false
    }

    fun getAppNewVipTime(): Long {
        val accountInfo: LoginBean = getAccountInfo() ?: return 0
        // The value is converted to Long before multiplying by 1000, so 5 becomes 5000 in Long
        // arithmetic.
        return accountInfo.appNewVipTime.toLong() * 1000
    }

    val vipType: VipType get() {
        val accountInfo: LoginBean = getAccountInfo() ?: return VipType.NORMAL
        return accountInfo.vipType
    }

    fun getLevelName(): String? = getAccountInfo()?.levelName

}
