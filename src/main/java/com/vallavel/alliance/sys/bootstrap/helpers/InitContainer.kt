package com.vallavel.alliance.sys.bootstrap.helpers

import androidx.fragment.app.FragmentActivity

/** What an SDK's init(InitContainer) receives: the activity to start on and who hears the result. */
class InitContainer(
    val activity: FragmentActivity,
    val callbacks: InitializationCallbacks
)
