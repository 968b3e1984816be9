/*
 * Launches without starting any server, so the configuration can't load, and follows the started
 * activities until recovery shows.
 */
package com.vallavel.alliance.start

import com.vallavel.alliance.sys.recovery.RecoveryActivity
import org.junit.Test

class NoNetworkTest : StartHarness() {
    @Test
    fun withoutTheConfigServerTheStartGoesToRecovery() {
        launch()
        follow(RecoveryActivity::class.java)
    }
}
