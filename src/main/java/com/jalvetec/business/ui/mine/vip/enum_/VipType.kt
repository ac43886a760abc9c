/*
 * Membership levels that decide which paid content a user may open.
 */
package com.jalvetec.business.ui.mine.vip.enum_

/**
 * 人员身份（0：普通，1：个人vip2：企业vip）
 */
enum class VipType {
    NORMAL, PERSON_VIP, BUSINESS_VIP
}
