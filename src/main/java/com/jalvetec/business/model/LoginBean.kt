/*
 * Holds one user's account, profile, membership-limit and video-quota data, and derives a
 * membership tier from two of those fields. The fields declared with var can be changed after
 * construction; all others are fixed.
 */
package com.jalvetec.business.model

import com.jalvetec.business.ui.mine.vip.enum_.VipType

/**
 * Equality, hashing and copy cover only the constructor parameters. vipType is recomputed on every
 * read and is not part of equality. The last six video parameters have no defaults, so every
 * construction must supply them.
 */
data class LoginBean(
    val id: Long = 0L,
    var msg: String? = null,
    val acc: String? = null,
    var phone: String? = null,
    val type: Int = 0,
    val appLevel: Int = 0,
    val appStartDay: Int = 0,
    val appEndDay: Long = 0,
    val userClass: Long = 0,
    val mailAddr: String? = null,
    val regtime: Long = 0,
    var nickname: String? = null,
    var sex: Int = 0,
    var headImgUrl: String? = null,
    val money: String? = null,
    val age: Int = 0,
    var birth: String? = "",//生日
    val userType: Int = 0,
    var sign: String? = null,
    val qqId: Int = 0,
    val profession: String? = null,
    val proDetailId: Int = 0,
    val levelType: Int = 0,// 普通人: levelType = 0, 企业账号: levelType<>0 即 levelType=1。
    val payForMusic: Int = 0,
    val payForFont: Int = 0,
    val individuationShare: Int = 0,
    val transferAnimation: Int = 0,
    val nonWatermark: Int = 0,
    val nonTrailer: Int = 0,//0:会有片尾标识
    val iosProductId: String? = null,
    val payForMaterial: Int = 0,
    val payForTemplate: Int = 0,
    val transformRemain: String? = null,
    val vipApplyState: Int = 0,
    val applyVip: Int = 0,
    val designerApplyState: Int = 0,
    val withdrawalApplyState: Int = 0,
    val loginType: String? = null,
    val levelName: String? = null,
    val pptSize: Int = 0,//限制
    val pdfPages: Int = 0,
    var mp4duration: Int = 0,//mp4视频时长上限
    val cloudDocSize: Double = 0.0,
    val presentEndDay: Long = 0,
    val presentStartDay: Long = 0,
    val presentLevel: Int = 0,
    var appNewVipTime: Long = 0,
    val curCloudSize: Double = 0.0,
    val videoDuration: Int,//视频时长
    val videoNumber: Int,
    val saveVideo: Int,
    val maxVideoSize : Int,
    val maxVideoDuration : Int,
    val maxVideoNumber : Int
) {
    //是否vip 是否者专业版是VIP,这两者之外就是普通用户
    val vipType get() =
        if (presentLevel > 0 && levelType == 0){
            // Example: presentLevel=2 and levelType=0 give PERSON_VIP. Any presentLevel of 0 or
            // below skips both branches and gives NORMAL.
            VipType.PERSON_VIP//个人VIP
        }else if (presentLevel > 0 && levelType > 0){
            // Example: presentLevel=1 and levelType=1 give BUSINESS_VIP. A negative levelType
            // matches neither branch and falls to NORMAL.
            VipType.BUSINESS_VIP//商业VIP
        } else VipType.NORMAL


}
