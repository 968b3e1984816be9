/*
 * Toolbar menu view that shows a drawable chosen by resource name, optionally tinted, and opens a
 * deep link when tapped. tintColor must be set before setIdentifier, because the tint is applied
 * only while the image is loaded. setDeepLink only stores the link that the click listener from
 * initView reads on each tap.
 */
package com.vallavel.alliance.ui.views.menu

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.vallavel.alliance.core.R
import com.vallavel.alliance.sys.util.android.PackageUtils
import com.vallavel.alliance.ui.util.MenuHelper
import com.vallavel.alliance.ui.views.initBaseAttributes
import timber.log.Timber

/**
 * Large toolbar menu item showing an optionally tinted image.
 */
class LargeMenuItem : FrameLayout, ICustomMenuItem {

    private var mMenuImage: ImageView? = null
    override var mDeepLink: String? = null
    override var tintColor: Int? = null

    /**
     * This constructor has no AttributeSet, so initBaseAttributes is skipped and only the layout
     * and the click listener are set up.
     */
    constructor(context: Context): super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        initBaseAttributes(this, attrs)
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ){
        initBaseAttributes(this, attrs)
        initView()
    }

    private fun initView() {
        inflate(context, R.layout.vw_toolbar_sponsor, this)
        mMenuImage = findViewById(R.id.toolbar_sponsor_image) as ImageView
        this.setOnClickListener {
            // The link is checked by MenuHelper at tap time. Only an accepted link becomes an
            // ACTION_VIEW intent, and ActivityNotFoundException is logged rather than rethrown.
            if (MenuHelper.validateMenuItemDeeplink(mDeepLink)) {
                try {
                    PackageUtils.safeLaunchIntent(
                        context,
                        Intent(Intent.ACTION_VIEW, Uri.parse(mDeepLink))
                    )
                } catch (e: ActivityNotFoundException) {
                    Timber.v("Activity not found that can handle this deeplink: $mDeepLink")
                }
            }
        }
    }

    override fun setIdentifier(identifier: String?) {
        // The name is resolved in this app's own package. A result of 0 means there is no such
        // drawable, and the image is then left as it was.
        val resId = context.resources.getIdentifier(identifier,"drawable",context.packageName)
        if(resId>0) {
            mMenuImage?.apply {
                //Check for valid tint color
                if (tintColor != null) {
                    // tintColor is a mutable property, so Kotlin cannot smart-cast it and it is
                    // re-read with !!. With no tint, the resource is set directly and keeps its
                    // own colors.
                    loadImageWithDrawable(resId,tintColor!!)
                } else {
                    setImageResource(resId)
                }
            }
        }
    }

    private fun loadImageWithDrawable(resId: Int, color: Int) {
        // The drawable is wrapped with DrawableCompat so setTint also works on API levels without
        // native drawable tinting. A null drawable leaves the image unchanged.
        val drawable = ResourcesCompat.getDrawable(context.resources,resId, null)
        drawable?.let {
            val wrapped = DrawableCompat.wrap(it)
            DrawableCompat.setTint(wrapped,color)
            mMenuImage?.setImageDrawable(wrapped)
        }
    }

    override fun setDeepLink(link: String?) {
        mDeepLink = link
    }

}
