/*
 * Loads an image URL into an ImageView with Picasso and picks a path from the inputs. With a URL
 * and a placeholder, the placeholder shows while loading and on error; with only a URL, the image
 * just loads; with no URL, the placeholder, even a null one, is set directly.
 */
package com.vallavel.alliance.ui.adapters.binders;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class JavaBindingAdapters {
    public static void loadImageWithPlaceholder(ImageView image, String imageUrl, Drawable placeholder) {
        if (imageUrl != null && !imageUrl.isEmpty() && placeholder != null) {
            // Unlike the roster variant, this branch adds no centerCrop before fit().
            Picasso.get().load(imageUrl).fit().placeholder(placeholder).error(placeholder).into(image);
        } else if (imageUrl != null && !imageUrl.isEmpty()) {
            Picasso.get().load(imageUrl).centerCrop().fit().into(image);
        } else {
            image.setImageDrawable(placeholder);
        }
    }

    public static void loadRosterImageWithPlaceholder(ImageView image, String imageUrl, Drawable placeholder) {
        if (imageUrl != null && !imageUrl.isEmpty() && placeholder != null) {
            Picasso.get().load(imageUrl).centerCrop().fit().placeholder(placeholder).error(placeholder).into(image);
        } else if (imageUrl != null && !imageUrl.isEmpty()) {
            Picasso.get().load(imageUrl).centerCrop().fit().into(image);
        } else {
            image.setImageDrawable(placeholder);
        }
    }
}
