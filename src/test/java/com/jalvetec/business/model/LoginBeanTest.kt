/*
 * Checks how LoginBean derives its VIP tier. presentLevel 0 gives NORMAL whatever levelType is.
 * With presentLevel 1, levelType 0 gives PERSON_VIP, 1 gives BUSINESS_VIP and -1 falls back to
 * NORMAL.
 */
package com.jalvetec.business.model

import com.jalvetec.business.ui.mine.vip.enum_.VipType
import org.junit.Assert.assertEquals
import org.junit.Test

class LoginBeanTest {

    /**
     * All counts are zero, so only the two levels vary.
     */
    private fun account(presentLevel: Int, levelType: Int) = LoginBean(presentLevel = presentLevel, levelType = levelType,
        videoDuration = 0, videoNumber = 0, saveVideo = 0, maxVideoSize = 0, maxVideoDuration = 0, maxVideoNumber = 0)

    @Test
    fun vipTierFollowsPresentLevelThenLevelType() {
        assertEquals(VipType.NORMAL, account(0, 0).vipType)
        assertEquals(VipType.NORMAL, account(0, 1).vipType)
        assertEquals(VipType.PERSON_VIP, account(1, 0).vipType)
        assertEquals(VipType.BUSINESS_VIP, account(1, 1).vipType)
        assertEquals(VipType.NORMAL, account(1, -1).vipType)
    }
}
