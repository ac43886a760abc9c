/*
 * Holds the key strings for developer status and server type under DevelopSpKey.
 */
package com.jalvetec.laihuacommon.contants

interface ConstantsOf {
    object DevelopSpKey {
        const val SP_KEY_STATUS = "develop_status"
        const val SP_KEY_SERVER_TYPE = "develop_server_type"
    }
}
