/*
 * Toolbar menu view that shows an animated drawable through a Fresco SimpleDraweeView, chosen by
 * resource name, and opens a deep link when tapped. setIdentifier resolves the name to a drawable
 * id and loads it with autoplay. setDeepLink only stores the link, which the click listener
 * installed in initView reads on each tap.
 */
package com.vallavel.alliance.ui.views.menu

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout
import com.vallavel.alliance.core.R
import com.vallavel.alliance.sys.util.android.PackageUtils
import com.vallavel.alliance.ui.util.MenuHelper
import com.vallavel.alliance.ui.views.initBaseAttributes
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import timber.log.Timber

/**
 * Toolbar menu item showing an animated drawable; opens its deep link on click.
 */
class LargeAnimatedMenuItem: FrameLayout,
    ICustomMenuItem {

    private var mMenuImage: SimpleDraweeView? = null
    override var mDeepLink: String? = null
    override var tintColor: Int? = null

    /**
     * This constructor has no AttributeSet to pass, so it does not call initBaseAttributes and
     * only inflates the layout and sets the listener.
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
    ) {
        initBaseAttributes(this, attrs)
        initView()
    }

    private fun initView() {
        inflate(context, R.layout.vw_toolbar_animated_image, this)
        mMenuImage = findViewById(R.id.toolbar_sponsor_image) as SimpleDraweeView?

        this.setOnClickListener {
            // The link is read when the tap happens, so setDeepLink may run before or after the
            // view is shown. An intent is built only if MenuHelper accepts the link, and a device
            // with no matching activity just logs.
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
        // getIdentifier returns 0 when this package has no drawable of that name, e.g. a
        // misspelled identifier, and the check then leaves the current image unchanged.
        val resId = context.resources.getIdentifier(identifier,"drawable",context.packageName)
        if(resId>0) {
            //Build uri to resource
            val uri = Uri.Builder()
                .scheme("res")
                .path(resId.toString())
                .build()
            //Load into view
            val controller = Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true).build()
            // The uri uses Fresco's res scheme with the numeric resource id as its path; autoplay
            // starts the animation as soon as it has loaded.
            mMenuImage?.controller = controller
        }
    }

    override fun setDeepLink(link: String?) {
        mDeepLink = link
    }

}
