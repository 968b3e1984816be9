/*
 * Small toolbar menu view: setIdentifier loads a drawable by resource name into the image from
 * vw_small_menu_item, tinting it when tintColor is already set. setDeepLink stores the link that
 * the click listener installed by initView launches on each tap. Because the tint is applied only
 * during loading, changing tintColor later has no effect until setIdentifier runs again.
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
 * Small toolbar menu item showing an optionally tinted image.
 */
class SmallMenuItem: FrameLayout,
    ICustomMenuItem {

    private var mMenuImage: ImageView? = null
    override var mDeepLink: String? = null
    override var tintColor: Int? = null

    /**
     * No AttributeSet is available here, so initBaseAttributes is not called.
     */
    constructor(context: Context): super(context){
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
    ) {
        initBaseAttributes(this, attrs)
        initView()
    }

    private fun initView() {
        inflate(context, R.layout.vw_small_menu_item, this)
        mMenuImage =
            findViewById(R.id.toolbar_menu_item_image) as ImageView
        this.setOnClickListener {
            // mDeepLink is read at tap time and must pass MenuHelper.validateMenuItemDeeplink
            // before an intent is built; ActivityNotFoundException is logged and swallowed.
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
        // A name matching a drawable in this package gives its positive id; an unknown name gives
        // 0 and leaves the image untouched.
        val resId = context.resources.getIdentifier(identifier,"drawable",context.packageName)
        if(resId>0) {
            mMenuImage?.apply {
                //Check for valid tint color
                if (tintColor != null) {
                    // tintColor is a var, so it is re-read with !! instead of relying on a smart
                    // cast.
                    loadImageWithDrawable(resId,tintColor!!)
                } else {
                    setImageResource(resId)
                }
            }
        }
    }

    private fun loadImageWithDrawable(resId: Int, color: Int) {
        // Loaded with a null theme, then wrapped so setTint applies on older API levels too; a
        // null result sets nothing.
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
