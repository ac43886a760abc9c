/*
 * Application subclass that fills in two start-up steps of the base application. It leaves the
 * table step empty and starts the analytics SDK in basicConfiguration.
 */
package com.jalvetec.business

import com.jalvetec.laihuacommon.base.BaseApplication
import com.jalvetec.laihuacommon.http.UrlConstants
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.laihuacommon.utils.SPUtils
import com.jalvetec.laihuapublic.constants.BundleKey
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

/**
 * The application class the manifest names; BaseApplication does the start-up work.
 */
class PresentApplication : BaseApplication() {

    override fun initDateTable() {
    }

    /**
     * The server URL follows UrlHelper.isRelease: the release endpoint when it is true, the QA
     * endpoint otherwise.
     */
    override fun basicConfiguration() {
        // 神策: collects nothing until the EULA is accepted, when GuideBannerActivity calls enableDataCollect.
        val options = SAConfigOptions(
            if (UrlHelper.isRelease) UrlConstants.SENSORDATA_URL.RELEASE_URL else UrlConstants.SENSORDATA_URL.QA_URL
        )
        // The flag defaults to false when it was never stored, so a first launch starts the SDK
        // with collection switched off.
        if (!SPUtils.getBoolean(BundleKey.SP_EULA_STATUS, false)) {
            options.disableDataCollect()
        }
        SensorsDataAPI.startWithConfigOptions(this, options)
    }
}
