package com.vallavel.alliance.sys.providers.interfaces

import com.vallavel.alliance.sys.debug.base.data.SdkInformation

interface VersionableProvider {
    fun getSdkInformation(): List<SdkInformation>?
}
