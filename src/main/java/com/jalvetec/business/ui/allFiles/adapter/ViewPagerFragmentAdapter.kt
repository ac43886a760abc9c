/*
 * Serves a fixed fragment list to a ViewPager, one page per index.
 */
package com.jalvetec.business.ui.allFiles.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Behavior 1 resumes only the currently visible fragment.
 */
class ViewPagerFragmentAdapter(private val fragmentList: ArrayList<Fragment>, fm:FragmentManager):
    FragmentPagerAdapter(fm,1){

    override fun getItem(position: Int): Fragment = fragmentList[position]

    override fun getCount(): Int  =fragmentList.size
}
