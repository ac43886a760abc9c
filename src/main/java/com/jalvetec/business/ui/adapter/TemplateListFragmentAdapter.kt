/*
 * Turns each category in categoryList into a TemplateListFragment page for a ViewPager2, passing
 * the category in the arguments Bundle under the "category" key; nothing here notifies the pager
 * when the list changes.
 */
package com.jalvetec.business.ui.adapter

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.jalvetec.business.model.HotCategoryBean
import com.jalvetec.business.ui.template.TemplateListFragment

/**
 *@Description 分类adapter
 */
class TemplateListFragmentAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    var categoryList = arrayListOf<HotCategoryBean>()

    override fun getItemCount(): Int {
        return categoryList.size
    }

    override fun createFragment(position: Int): Fragment {
      return TemplateListFragment.create(Bundle().apply {
          putSerializable("category",categoryList[position])
      })
    }
}
