/*
 * Acts as a no-argument factory; each invoke builds a new MenuAdapter from the datas list given at
 * construction.
 */
package com.jalvetec.business.ppt

import com.jalvetec.business.model.MenuData
import com.jalvetec.business.ui.adapter.MenuAdapter

internal class MenuAdapterProvider(
    private val datas: MutableList<MenuData>
) : () -> MenuAdapter {

    override fun invoke(): MenuAdapter {
        return MenuAdapter(datas)
    }
}
