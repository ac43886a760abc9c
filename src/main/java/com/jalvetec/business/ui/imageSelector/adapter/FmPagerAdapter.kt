/*
 * Serves a fixed fragment list as ViewPager pages, and the behavior flag lets only the shown page
 * reach the resumed state.
 */
package com.jalvetec.business.ui.imageSelector.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class FmPagerAdapter(private var fragmentList: ArrayList<Fragment>, fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){

    override fun getCount(): Int = fragmentList.size

    /**
     * Assumes position is below getCount().
     */
    override fun getItem(position: Int): Fragment = fragmentList[position]
}
