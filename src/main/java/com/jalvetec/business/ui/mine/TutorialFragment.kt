/*
 * Lists tutorial videos in a vertical recycler. The first time the fragment resumes, it requests
 * one fixed category at page 1 and fills the adapter with the result. The mHasLoaded flag keeps
 * later resumes from asking again.
 */
package com.jalvetec.business.ui.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.jalvetec.business.R
import com.jalvetec.business.databinding.FragmentTutorialBinding
import com.jalvetec.business.model.TeachVideoBean
import com.jalvetec.business.ui.adapter.TutorialArticleAdapter
import com.jalvetec.laihuacommon.base.BaseVmFragment
import com.jalvetec.laihuapublic.ext.configLinearRecyclerView
import com.jalvetec.xlog.JalvetecLogger

class TutorialFragment : BaseVmFragment<FragmentTutorialBinding, TutorialFragmentViewModel>() {

    /**
     * Becomes true as soon as the request is started, before any result comes back; only a new
     * fragment instance asks again.
     */
    private var mHasLoaded = false
    /**
     * One adapter per fragment, attached in initView and filled when the video list arrives.
     */
    private var mAdapter = TutorialArticleAdapter()

    override fun initViewModelClass(): Class<TutorialFragmentViewModel> =
        TutorialFragmentViewModel::class.java

    override fun getViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): FragmentTutorialBinding {
        return FragmentTutorialBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.recyclerView.configLinearRecyclerView(R.color.transparent)
        binding.recyclerView.adapter = mAdapter
    }

    override fun initData() {
        JalvetecLogger.d("initData>>>>>>>>>>")
    }

    override fun onResume() {
        super.onResume()
        if (!mHasLoaded) {
            // The observer is tied to the fragment's lifecycle, so it stops receiving updates once
            // the fragment is destroyed.
            viewModel.getTeachVideo(142661, 1).observe(this, Observer {
                val data = mutableListOf<TeachVideoBean>()
                // A response with no data list adds nothing; each video is one row.
                data.addAll(it.data.orEmpty())
                mAdapter.setList(data)
                JalvetecLogger.d("getTeachVideo>>>>>>>>>>:${it.data?.size}")
            })
            mHasLoaded = true
        }

    }

    companion object {
        /**
         * Arguments start as an empty Bundle, so every instance made here has the same setup.
         */
        fun newInstance(): TutorialFragment {
            val args = Bundle()
            val fragment = TutorialFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
