/*
 * Shows a media list whose type and filter come from the fragment arguments. handleArguments must
 * run before setupViewModel, which copies those values into the MediaViewModel. Each result the
 * view model posts replaces the adapter list and ends the loading state.
 */
package com.vallavel.alliance.components.media

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.ui.adapters.ContentRecyclerAdapter
import com.vallavel.alliance.ui.fragments.base.AllianceListFragment

/**
 * Media listing (articles, videos, audio, galleries or all of them), filtered by the
 * "article_filter_type" FragmentProvider puts in the arguments.
 */
class MediaListingFragment : AllianceListFragment() {

    lateinit var mViewModel: MediaViewModel
    /**
     * Stays ALL when the argument is missing or is not an ArticleType.
     */
    var mArticleType: ArticleType = ArticleType.ALL
    var mFilterKey: String? = null

    companion object {
        @JvmStatic
        fun create(args: Bundle = Bundle()): MediaListingFragment {
            val fragment = MediaListingFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun handleArguments() {
        super.handleArguments()
        arguments?.let {
            (it.getSerializable("article_filter_type") as? ArticleType)?.let { type -> mArticleType = type }
            mFilterKey = it.getString("filter_key")
            it.getString("component_lookup_key")?.let { key -> mComponent = ComponentProvider.component(key) }
        }
    }

    override fun setupViewModel() {
        mViewModel = ViewModelProvider(this).get(MediaViewModel::class.java)
        mViewModel.mSubscriptionName = mArticleType.mediaType?.name
        // A filter_key passed in the arguments overrides the one configured on the component.
        mViewModel.mFilterKey = mFilterKey ?: mComponent?.getStringConfigurationOrNull("filter_key")
    }

    override fun setupAdapter() {
        mAdapter = ContentRecyclerAdapter(mViewModel)
    }

    override fun setupViewModelListeners() {
        // Bound to the view's lifecycle, so updates stop when the view is destroyed.
        mViewModel.results.observe(viewLifecycleOwner) {
            mAdapter.submitList(it)
            binding.isLoading = false
            // A null or empty list switches the screen to its empty state.
            binding.isEmpty = it.isNullOrEmpty()
        }
    }

    override fun loadData() {
        mViewModel.loadData()
    }
}
