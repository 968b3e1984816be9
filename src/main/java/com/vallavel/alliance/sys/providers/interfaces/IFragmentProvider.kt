package com.vallavel.alliance.sys.providers.interfaces

import android.os.Bundle
import com.vallavel.alliance.ui.fragments.AllianceFragment

interface IFragmentProvider {
    fun create(args: Bundle): AllianceFragment?
}
