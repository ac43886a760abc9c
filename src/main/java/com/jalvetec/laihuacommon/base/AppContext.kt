package com.jalvetec.laihuacommon.base

import android.content.ContextWrapper

/**
 * Application-wide Context wrapping mApplication; the first access before BaseApplication.onCreate
 * assigns it throws.
 */
object AppContext : ContextWrapper(mApplication){
}
