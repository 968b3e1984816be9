/*
 * Lays out a gallery's photos in a three-column grid; tapping a cell sends an internal
 * photo_detail deep link with the gallery id and the tapped index. handleArguments reads the
 * gallery id before the view exists. onViewCreated then loads the photos through GalleryPhotos and
 * hands them to the adapter. The grid view is built in code. The adapter is owned by the fragment,
 * and its click callback reports a position that openPhoto turns into the link.
 */
package com.vallavel.alliance.components.media.galleries

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.providers.UriProvider
import com.vallavel.alliance.sys.util.android.PackageUtils
import com.vallavel.alliance.ui.fragments.AllianceFragment
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * gallery_detail_grid: the gallery's photos as a grid; a tap opens photo_detail at that photo.
 */
class GalleryDetailFragment : AllianceFragment() {

    /**
     * Created together with the fragment, so one adapter instance serves every view the fragment
     * creates.
     */
    private val adapter = GridAdapter { index -> openPhoto(index) }
    private var galleryId: String? = null

    companion object {
        /**
         * Sets both the column count of the grid and the cell height, so cells stay square.
         */
        private const val COLUMNS = 3

        @JvmStatic
        fun create(args: Bundle = Bundle()): GalleryDetailFragment {
            val fragment = GalleryDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun handleArguments() {
        super.handleArguments()
        galleryId = GalleryPhotos.galleryId(arguments)
        // Falls back to the "gallery_detail_grid" component when no lookup key is given.
        mComponent = ComponentProvider.component(arguments?.getString("component_lookup_key") ?: "gallery_detail_grid")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(inflater.context)
        list.layoutManager = GridLayoutManager(inflater.context, COLUMNS)
        list.adapter = adapter
        mRootViewGroup = list
        return list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The load is cancelled with the view; if it fails, the grid stays empty.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                adapter.items = GalleryPhotos.load(galleryId)
            } catch (e: Exception) {
                Timber.e(e, "Gallery photos could not be loaded")
            }
        }
    }

    private fun openPhoto(index: Int) {
        // Without a gallery id, a tap does nothing.
        val id = galleryId ?: return
        val uri = UriProvider.addQueryParameters(
            UriProvider.generateInternalDeeplink("photo_detail"),
            mutableMapOf("media_id" to id, "photo_index" to index.toString())
        )
        PackageUtils.safeLaunchIntent(context, Intent(Intent.ACTION_VIEW, uri))
    }

    class GridAdapter(private val onClick: (Int) -> Unit) : RecyclerView.Adapter<GridAdapter.Holder>() {
        var items: List<PhotoDetailItem> = emptyList()
            set(value) {
                field = value
                // Each new list replaces the old one wholesale, so every cell is rebound.
                notifyDataSetChanged()
            }

        class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            /**
             * Example: a grid 1080 px wide gives 360 px cells. Before layout the parent width is
             * 0, so the cell wraps its content instead.
             */
            val size = parent.width / COLUMNS
            val image = ImageView(parent.context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, if (size > 0) size else ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            return Holder(image)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            // Uses the caption for accessibility, or the title when there is no caption.
            holder.image.contentDescription = item.caption ?: item.title
            item.url?.takeIf { it.isNotBlank() }?.let { Picasso.get().load(it).into(holder.image) }
            // The position is read when the tap happens, so it is still correct after items move.
            holder.image.setOnClickListener { onClick(holder.bindingAdapterPosition) }
        }

        override fun getItemCount(): Int = items.size
    }
}
