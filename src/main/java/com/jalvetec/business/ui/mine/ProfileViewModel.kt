/*
 * Holds no state or requests; it only gives ProfileActivity a view model type to bind.
 */
package com.jalvetec.business.ui.mine

import com.jalvetec.laihuacommon.base.BaseViewModel

class ProfileViewModel : BaseViewModel() {

}
