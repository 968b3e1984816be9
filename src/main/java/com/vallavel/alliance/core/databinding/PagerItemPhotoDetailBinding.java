/*
 * Binds one page of a photo pager: a ProgressBar, a PhotoView, a title TextView and its
 * FrameLayout container, with a PhotoDetailItem as the page's variable. setItem is left to the
 * concrete class, which records the item and schedules the view updates. getItem returns whatever
 * was last stored. The factories load R.layout.pager_item_photo_detail either fresh through
 * inflate or from an existing view through bind.
 */
package com.vallavel.alliance.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallavel.alliance.core.R;

/**
 * Base type for pager_item_photo_detail: the views with ids and the layout's variables.
 */
public abstract class PagerItemPhotoDetailBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ProgressBar loadingSpinnerImage;

    /**
     * PhotoView extends ImageView, so it accepts images the same way, with pinch zoom handled
     * inside the view.
     */
    @NonNull
    public final com.github.chrisbanes.photoview.PhotoView pagerPhotosImage;

    @NonNull
    public final android.widget.TextView pagerPhotosTitle;

    @NonNull
    public final android.widget.FrameLayout pagerTextContainer;

    /**
     * Null until setItem runs; each page binding holds one item at a time.
     */
    @Bindable
    protected com.vallavel.alliance.components.media.galleries.PhotoDetailItem mItem;

    /**
     * The constructor only keeps references; nothing in the views changes until the subclass runs
     * its bindings.
     */
    protected PagerItemPhotoDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ProgressBar loadingSpinnerImage, com.github.chrisbanes.photoview.PhotoView pagerPhotosImage, android.widget.TextView pagerPhotosTitle, android.widget.FrameLayout pagerTextContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingSpinnerImage = loadingSpinnerImage;
        this.pagerPhotosImage = pagerPhotosImage;
        this.pagerPhotosTitle = pagerPhotosTitle;
        this.pagerTextContainer = pagerTextContainer;
    }

    public abstract void setItem(@Nullable com.vallavel.alliance.components.media.galleries.PhotoDetailItem item);

    @Nullable
    public com.vallavel.alliance.components.media.galleries.PhotoDetailItem getItem() {
        return mItem;
    }

    @NonNull
    public static PagerItemPhotoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PagerItemPhotoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Forwards the caller's root and attach flag unchanged, together with this layout's id, to
        // inflateInternal.
        return ViewDataBinding.<PagerItemPhotoDetailBinding>inflateInternal(inflater, R.layout.pager_item_photo_detail, root, attachToRoot, component);
    }

    @NonNull
    public static PagerItemPhotoDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PagerItemPhotoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<PagerItemPhotoDetailBinding>inflateInternal(inflater, R.layout.pager_item_photo_detail, null, false, component);
    }

    public static PagerItemPhotoDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PagerItemPhotoDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view's layout is pager_item_photo_detail.
        return (PagerItemPhotoDetailBinding)bind(component, view, R.layout.pager_item_photo_detail);
    }
}
