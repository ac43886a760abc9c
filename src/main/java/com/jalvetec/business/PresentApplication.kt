package com.jalvetec.business

import com.jalvetec.laihuacommon.base.BaseApplication

/**
 * The application class the manifest names; BaseApplication does the start-up work.
 */
class PresentApplication : BaseApplication() {

    override fun initDateTable() {
    }
}
