package com.jalvetec.business.ui

/**
 * Intent extra key telling HomeActivity whether to show the guide.
 */
const val EXTRA_NEED_SHOW_GUIDE = "EXTRA_NEED_SHOW_GUIDE"
