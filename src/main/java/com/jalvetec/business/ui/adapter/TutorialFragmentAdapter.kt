/*
 * Provides one TutorialFragment page per category in mData for a ViewPager2.
 */
package com.jalvetec.business.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.jalvetec.business.model.TeachCategoryBean
import com.jalvetec.business.ui.mine.tutorial.TutorialFragment

class TutorialFragmentAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    var mData = arrayListOf<TeachCategoryBean>()

    override fun getItemCount(): Int {
       return mData.size
    }

    override fun createFragment(position: Int): Fragment {
        return TutorialFragment.newInstance(mData[position])
    }

    /**
     * Replaces the contents in place, keeping the same mData object, then notifies so the pager
     * rebuilds its pages; an empty list leaves zero pages.
     */
    fun setDataAndNotify(list: List<TeachCategoryBean>){
        mData.clear()
        mData.addAll(list)
        notifyDataSetChanged()
    }
}
