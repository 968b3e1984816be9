/*
 * Bridge web view plus a weak back-reference to its hosting fragment, read through
 * getContainingFragment.
 */
package com.vallavel.alliance.ui.fragments.webview

import android.content.Context
import android.util.AttributeSet
import androidx.fragment.app.Fragment
import com.vallavel.alliance.ui.views.nativebridge.NativeBridgeWebView
import java.lang.ref.WeakReference

/**
 * The web view of the web view fragments. It knows the fragment that holds it while the fragment's
 * view exists (set in onViewCreated, cleared in onDestroyView), held weakly so it never keeps a
 * finished fragment alive.
 */
open class FragmentWebView : NativeBridgeWebView {
    /**
     * Each constructor goes to NativeBridgeWebView, which sets up the JavaScript bridge.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var mContainingFragment: WeakReference<Fragment>? = null

    fun setContainingFragment(fragment: Fragment?) {
        // Null clears the reference; the getter then gives null, as it also does once the fragment
        // has been garbage collected.
        mContainingFragment = fragment?.let { WeakReference(it) }
    }

    fun getContainingFragment(): Fragment? = mContainingFragment?.get()
}
