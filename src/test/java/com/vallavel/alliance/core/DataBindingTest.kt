/*
 * Exercises generated data binding under Robolectric for the menu row and for the debug list's
 * switch row. TestConfig.start runs before each test. The first test checks that the generated
 * mapper links layouts to their binding classes and links BR ids to their names. The second binds
 * a MenuItem and an AllianceMenuViewModel, flushes the bindings and clicks through the group path
 * and then the leaf path. The third goes through DebugListAdapter's create and bind calls to reach
 * the switch.
 */
package com.vallavel.alliance.core

import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Switch
import androidx.databinding.DataBindingUtil
import com.vallavel.alliance.TestConfig
import com.vallavel.alliance.components.menu.AllianceMenuViewModel
import com.vallavel.alliance.components.menu.MenuItem
import com.vallavel.alliance.core.databinding.ListItemMenuBinding
import com.vallavel.alliance.core.databinding.ListItemMenuBindingImpl
import com.vallavel.alliance.data.models.configuration.MenuTreeItem
import com.vallavel.alliance.sys.debug.base.data.DebugInfoSwitch
import com.vallavel.alliance.sys.debug.base.ui.DebugListAdapter
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataBindingTest {

    /**
     * This is a getter, so every access asks Robolectric for the current test's application.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = TestConfig.start()

    @Test
    fun theMapperHandsEachLayoutItsBinding() {
        val binding = DataBindingUtil.inflate<ListItemMenuBinding>(LayoutInflater.from(context), R.layout.list_item_menu, FrameLayout(context), false)
        assertTrue(binding is ListItemMenuBindingImpl)
        // convertBrIdToString maps a generated BR id back to its variable name, which shows the
        // layout declares a variable called item.
        assertEquals("item", DataBindingUtil.convertBrIdToString(BR.item))

        val mapper = DataBinderMapperImpl()
        // getLayoutId takes the layout tag string and returns the matching resource id.
        assertEquals(R.layout.list_item_recovery_sdk, mapper.getLayoutId("layout/list_item_recovery_sdk_0"))
    }

    @Test
    fun aMenuRowShowsItsItemAndOpensItsSubmenuOnClick() {
        val binding = ListItemMenuBinding.inflate(LayoutInflater.from(context))
        // The parent has an icon name and gets one child below, so it renders as an expandable
        // group; the child's icon name is empty.
        val parent = MenuItem("1", MenuTreeItem("1", "Tickets", "alliance-new-sandbox://tickets", "ic_media_article", 0), true, 0)
        parent.submenu.add(MenuItem("2", MenuTreeItem("2", "Parking", "alliance-new-sandbox://parking", "", 0), true, 1))
        val viewModel = AllianceMenuViewModel()
        binding.configViewModel = viewModel
        binding.configItem = parent
        // Bindings are applied lazily, and executePendingBindings pushes the variables into the
        // views now so the asserts read the bound state.
        binding.executePendingBindings()

        assertEquals("Tickets", binding.menuItemLabel.text.toString())
        assertTrue(binding.menuItemLabel.isAllCaps)
        assertEquals(View.VISIBLE, binding.menuItemImage.visibility)
        assertNotNull(binding.menuItemImage.drawable) // the app:src adapter finds the icon by name
        assertEquals(View.VISIBLE, binding.groupState.visibility)
        // The content description joins the label and the group's collapsed state with a comma.
        assertEquals("Tickets, collapsed", binding.menuItemWrapper.contentDescription)

        binding.menuItemWrapper.performClick()
        assertTrue(parent.isSubmenuOpened)
        // Clicking a row that has a submenu opens the submenu and publishes no deep link.
        assertNull(viewModel.onClickDeepLink.value)

        // a leaf row opens its link
        binding.configItem = parent.submenu[0]
        binding.executePendingBindings()
        // An empty icon name makes the image INVISIBLE, so it keeps its space, and a row without a
        // submenu hides its group indicator as GONE.
        assertEquals(View.INVISIBLE, binding.menuItemImage.visibility)
        assertEquals(View.GONE, binding.groupState.visibility)
        binding.menuItemWrapper.performClick()
        // Clicking a leaf row publishes its link on onClickDeepLink.
        assertEquals("alliance-new-sandbox://parking", viewModel.onClickDeepLink.value.toString())
    }

    @Test
    fun aDebugSwitchRowShowsItsSettingAndTogglesIt() {
        var state: Boolean? = null
        val adapter = DebugListAdapter()
        // The callback records the value the row reports back, and the setting starts out false.
        adapter.submitList(listOf(DebugInfoSwitch("Verbose logging", false) { state = it }))
        // getItemViewType(0) picks the view holder type that matches a DebugInfoSwitch item.
        val holder = adapter.onCreateViewHolder(FrameLayout(context), adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)
        val switch = holder.itemView.findViewById<Switch>(R.id.debug_preference_switch)
        assertEquals("Verbose logging", switch.text.toString())
        switch.performClick()
        // One click flips the setting from false to true, and the adapter passes the new value to
        // the callback.
        assertEquals(true, state)
    }
}
