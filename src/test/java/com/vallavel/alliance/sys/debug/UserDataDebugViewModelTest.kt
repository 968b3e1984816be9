/*
 * Loads the user data debug model over a small local user map and flattens its rows into strings.
 * Headers become their titles; entries become indentation, title, value and a trailing slash for
 * maps. The rows after the Local User Map header must show the nested map as a depth-first tree,
 * and the Local Firebase Map header must come first.
 */
package com.vallavel.alliance.sys.debug

import android.app.Application
import android.os.Looper
import com.vallavel.alliance.Fixtures
import com.vallavel.alliance.sys.debug.base.data.DebugHeader
import com.vallavel.alliance.sys.debug.base.data.DebugInfoListView
import com.vallavel.alliance.sys.debug.user.UserDataDebugViewModel
import com.vallavel.alliance.sys.user.UserProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserDataDebugViewModelTest {

    @Test
    fun userMapsAreListedAsATreeUnderTheirHeaders() {
        Fixtures.start()
        UserProvider.localUserData = mutableMapOf("cleeng" to mutableMapOf("email" to "a@b", "tags" to mapOf("x" to null)))
        val model = UserDataDebugViewModel()
        model.loadData()
        // Idling the main looper runs the work loadData posted before mDebugData is read.
        shadowOf(Looper.getMainLooper()).idle()

        val rows = model.mDebugData.value!!.map {
            when (it) {
                is DebugHeader -> it.title
                is DebugInfoListView -> "${"  ".repeat(it.depth)}${it.title}=${it.value}${if (it.isMap) "/" else ""}"
                else -> it.toString()
            }
        }
        // Keeps only the rows after the local header; if the header were missing, indexOf would
        // give -1 and the whole list would be kept, failing the check.
        val local = rows.drop(rows.indexOf("Local User Map") + 1)
        assertEquals(listOf("cleeng={email=a@b, tags={x=null}}/", "  email=a@b", "  tags={x=null}/", "    x=null"), local)
        assertEquals("Local Firebase Map", rows.first())
    }
}
