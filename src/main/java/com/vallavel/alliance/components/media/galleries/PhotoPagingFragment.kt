/*
 * Shows a gallery's photos in a ViewPager2, one page each. After the photos load, the pager jumps
 * to the requested photo. Every page change stores the visible photo in
 * CoreModule.viewStateManager, where the share item finds it. The adapter belongs to the fragment
 * and outlives each view; the pager reference lives only from onCreateView to onDestroyView.
 */
package com.vallavel.alliance.components.media.galleries

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.vallavel.alliance.core.databinding.PagerItemPhotoDetailBinding
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.ui.fragments.AllianceFragment
import com.vallavel.alliance.ui.util.MenuHelper
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * photo_detail: the gallery's photos, one per page, opened at "photo_index". The photo shown is the
 * current photo, which the toolbar's share item shares.
 */
class PhotoPagingFragment : AllianceFragment() {

    /**
     * Null before onCreateView and after onDestroyView, so the load callback only moves a pager
     * that exists.
     */
    private var pager: ViewPager2? = null
    private val adapter = PhotoPagerAdapter()

    companion object {
        /** The id MenuHelper gives the photo's share item. */
        private const val SHARE_ITEM_ID = 573

        @JvmStatic
        fun create(args: Bundle = Bundle()): PhotoPagingFragment {
            val fragment = PhotoPagingFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun handleArguments() {
        super.handleArguments()
        mComponent = ComponentProvider.component(arguments?.getString("component_lookup_key") ?: "photo_detail")
        // Needed for onPrepareOptionsMenu to be called, which adds the share item.
        setHasOptionsMenu(true)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The menu is prepared again and again; this check keeps the share item from being added
        // twice.
        if (menu.findItem(SHARE_ITEM_ID) == null) {
            MenuHelper.createPhotoDetailShareMenuItem(context, menu)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = ViewPager2(inflater.context)
        view.adapter = adapter
        view.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // A position with no item stores null as the current photo.
                CoreModule.viewStateManager.updateCurrentPhotoItem(adapter.items.getOrNull(position)?.photo)
            }
        })
        pager = view
        mRootViewGroup = view
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read before the load starts, while the arguments are in hand.
        val startIndex = GalleryPhotos.photoIndex(arguments)
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                adapter.items = GalleryPhotos.load(GalleryPhotos.galleryId(arguments))
                // Clamps the start index: photo_index 9 with 5 photos opens photo 4. With no
                // photos the upper bound would be -1, and coerceIn(0, -1) throws, so it is raised
                // to 0 first.
                pager?.setCurrentItem(startIndex.coerceIn(0, (adapter.itemCount - 1).coerceAtLeast(0)), false)
            } catch (e: Exception) {
                Timber.e(e, "Gallery photos could not be loaded")
            }
        }
    }

    override fun onDestroyView() {
        // Detaches the long-lived adapter so it no longer refers to the destroyed pager.
        pager?.adapter = null
        pager = null
        super.onDestroyView()
    }

    class PhotoPagerAdapter : RecyclerView.Adapter<PhotoPagerAdapter.PhotoHolder>() {
        var items: List<PhotoDetailItem> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        class PhotoHolder(val binding: PagerItemPhotoDetailBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoHolder {
            val binding = PagerItemPhotoDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            /**
             * ViewPager2 requires every page to fill it, so the inflated layout params are
             * replaced with MATCH_PARENT.
             */
            binding.root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return PhotoHolder(binding)
        }

        override fun onBindViewHolder(holder: PhotoHolder, position: Int) {
            holder.binding.item = items[position]
            holder.binding.executePendingBindings()
        }

        override fun getItemCount(): Int = items.size
    }
}
