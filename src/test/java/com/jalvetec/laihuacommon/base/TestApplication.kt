package com.jalvetec.laihuacommon.base

/**
 * Test-only concrete BaseApplication: runs BaseApplication's real start-up (database, logger,
 * AccountUtils.init).
 */
class TestApplication : BaseApplication() {
    override fun initDateTable() {}
}
