/*
 * Holds order and payment values as nullable properties that all start null; each setter is
 * private, so code outside this class can read these values but cannot assign them.
 */
package com.jalvetec.business.model

class VipOrderInfo {
    var appid: String? = null
        private set
    var info: String? = null
        private set
    var noncestr: String? = null
        private set
    var partnerid: String? = null
        private set
    var payType: Int? = null
        private set
    var prepayid: String? = null
        private set
    var price: String? = null
        private set
    var sign: String? = null
        private set
    var timestamp: String? = null
        private set
    var tradeNo: String? = null
        private set
}
