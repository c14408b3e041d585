/*
 * Serves pager fragments straight from mFragmentList, which callers fill. The page count always
 * equals the list size, and the FragmentManager passed in must not be null.
 */
package com.dalrerio.travel.main.road.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.dalrerio.travel.base.fragment.BaseFragment
import java.util.ArrayList

class ContentPagerAdapter(fm: FragmentManager?, behavior: Int) : FragmentStatePagerAdapter(fm!!, behavior) {
    val mFragmentList = ArrayList<BaseFragment>()

    override fun getItem(position: Int): Fragment {
        return mFragmentList[position]
    }

    override fun getCount(): Int {
        return mFragmentList.size
    }
}
