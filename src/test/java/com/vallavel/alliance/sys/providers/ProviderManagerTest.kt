/*
 * Registers a stub SDK provider with ProviderManager and checks four things: it is returned under
 * its own key, it answers methodCall, it is not visible through getProvider, and it does not make
 * the payload launcher claim intents.
 */
package com.vallavel.alliance.sys.providers

import android.content.Context
import android.os.Bundle
import org.robolectric.RuntimeEnvironment
import com.vallavel.alliance.sys.providers.interfaces.LaunchableSdkProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProviderManagerTest {

    /**
     * Stub that counts launches and answers true only for the updateValidTokens method, and null
     * for any other method.
     */
    private class Sdk : LaunchableSdkProvider {
        var launched = 0
        override fun launch(context: Context?, args: Bundle?) { launched++ }
        override fun methodCall(method: String, params: Map<String, Any?>?): Any? = if (method == "updateValidTokens") true else null
        override fun getSdkInformation() = null
    }

    @Test
    fun sdkProvidersAreFoundUnderTheirOwnKeyAndAnswerMethodCalls() {
        ProviderManager.init(RuntimeEnvironment.getApplication())
        val sdk = Sdk()
        ProviderManager.addSdkProvider("tmignite", sdk)

        assertEquals(sdk, ProviderManager.getSdkProvider("tmignite"))
        assertEquals(true, ProviderManager.getSdkProvider("tmignite")?.methodCall("updateValidTokens", emptyMap()))
        // SDK providers are kept apart from ordinary providers, so the same key finds nothing
        // through getProvider.
        assertNull(ProviderManager.getProvider("tmignite"))
        assertFalse(ProviderManager.payloadLauncherHandlesIntent())
    }
}
