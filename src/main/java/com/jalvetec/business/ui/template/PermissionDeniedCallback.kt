/*
 * Adapts an optional callback to a denied-permissions listener, ignoring the list.
 */
package com.jalvetec.business.ui.template

internal class PermissionDeniedCallback(
    private val denied: (() -> Unit)?
) : (List<String>) -> Unit {
    override fun invoke(it: List<String>) {
        denied?.invoke()
    }
}
