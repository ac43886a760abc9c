/*
 * Runs the optional granted callback; a null callback does nothing.
 */
package com.jalvetec.business.ui.template

internal class PermissionGrantedCallback(
    private val granted: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        granted?.invoke()
    }
}
