/*
 * Makes "block_container_screen" resolve to a React container fragment by registering an override
 * with the application's FragmentProvider.
 */
package com.vallavel.alliance.reactui

import android.app.Application
import android.os.Bundle
import com.vallavel.alliance.sys.providers.FragmentProvider
import com.vallavel.alliance.sys.providers.interfaces.IFragmentProvider

/** Opens the React Native block screen component in ReactContainerFragment. */
object RNUIProvider {
    fun init(application: Application) {
        FragmentProvider.get(application).registerOverrideFragmentProvider("block_container_screen", object : IFragmentProvider {
            // A new fragment is created per request, and it receives the caller's Bundle as its
            // arguments.
            override fun create(args: Bundle) = ReactContainerFragment().apply { arguments = args }
        })
    }
}
