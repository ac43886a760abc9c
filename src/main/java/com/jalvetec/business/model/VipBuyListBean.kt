/*
 * Holds one entry of a buy list as a data class; prices are strings except newUserPrice, a Float,
 * and isCheck is the only mutable field, so selection can change in place.
 */
package com.jalvetec.business.model

data class VipBuyListBean(
    var isCheck: Boolean,
    val cloudDocSize: Int,
    val firstAutomaticContractPrice: String,
    val id: String,
    val infiniteCanvas: Int,
    val levelName: String,
    val levelName1: String,
    val levelType: Int,
    val month: Int,
    val mp4duration: Int,
    val originalPrice: String,
    val pdfPages: Int,
    val pptSize: Int,
    val price: String,
    val validDays: Int,
    val newUserPrice: Float,
    val newUserTime: Int
)
