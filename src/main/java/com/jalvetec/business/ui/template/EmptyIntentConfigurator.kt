/*
 * Intent configurator that leaves the given intent unchanged.
 */
package com.jalvetec.business.ui.template

import android.content.Intent

internal object EmptyIntentConfigurator : (Intent) -> Unit {
    override fun invoke(intent: Intent) = Unit
}
