/*
 * Holds string keys; only PAY_SUCCESS_MSG is const, while the others are public vars that any
 * caller can reassign at runtime.
 */
package com.jalvetec.laihuapublic.constants

object LiveEventBusConfig {
    const val PAY_SUCCESS_MSG = "pay_success_msg"

    var UPDATE_CLOUD_DOC = "update_cloud_doc"
    var UPDATE_DOC = "update_doc"
    var UPDATE_DOC_BEAN = "update_doc_bean"
    var LOGIN_SUCCESS = "login_success"
    var LOGOUT_SUCCESS = "logout_success"
    var SHOW_GUIDE_PAGE = "SHOW_GUIDE_PAGE"
    var EXPORT_STATUS = "export_status"
    var PERSONAL_DATA_UPDATE = "personal_data_update"
}
