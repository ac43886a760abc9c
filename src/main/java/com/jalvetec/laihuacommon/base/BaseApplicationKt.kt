/*
 * Process-wide Application, set in BaseApplication.onCreate; reading it earlier throws.
 */
package com.jalvetec.laihuacommon.base

import android.app.Application

lateinit var mApplication: Application
