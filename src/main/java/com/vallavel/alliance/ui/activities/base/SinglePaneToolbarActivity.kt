package com.vallavel.alliance.ui.activities.base

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.vallavel.alliance.core.R
import com.vallavel.alliance.ui.activities.interfaces.SharableContext
import com.vallavel.alliance.ui.activities.interfaces.SinglePaneActivity
import com.vallavel.alliance.ui.fragments.AllianceFragment

abstract class SinglePaneToolbarActivity : AllianceToolbarActivity(), SinglePaneActivity, SharableContext {
    // Fragment for the single pane
    lateinit var mFragment: Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setFragmentPane(savedInstanceState)
    }

    /**
     * Add fragment by Fragment Tag so it can be retrieved again when the activity is restored
      */
    open fun setFragmentPane(savedInstanceState : Bundle?) {
        // On restore the fragment manager has already re-added the fragment under the
        // "single_pane" tag, so it is reused here; adding a new one would stack a second copy in
        // the same container.
        if ((savedInstanceState != null) && (supportFragmentManager.findFragmentByTag("single_pane") != null)) {
            this.mFragment = supportFragmentManager.findFragmentByTag("single_pane")!!
        } else {
            // Get the main fragment
            mFragment = this.onCreatePane()

            // Set some new arguments including extras from the Activity to pass along args
            val arguments = Bundle()
            // The fragment's own arguments go in first and the intent extras after them, so an
            // extra with the same key overrides the fragment's default.
            mFragment.arguments?.let {
                arguments.putAll(it)
            }
            intent?.extras?.let {
                arguments.putAll(it)
            }
            mFragment.arguments = arguments

            // Add the fragment
            supportFragmentManager.beginTransaction().add(R.id.root_container, mFragment, "single_pane").commit()
        }
    }

    /**
     * Bind content layout
     */
    override fun setupMainViewBinding() {
        DataBindingUtil.setContentView<androidx.databinding.ViewDataBinding>(this, R.layout.activity_singlepane_toolbar_only)
        super.setupMainViewBinding()
    }

    /**
     * Initialize toolbar display customizations for single pane activity
     */
    override fun setupToolbar() {
        super.setupToolbar()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // The up button is shown while the title is hidden.
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    /**
     * Creates the fragment shown in the single pane
     */
    abstract override fun onCreatePane(): Fragment

    /**
     * Returns an Intent object to handle share content from the child fragment
     */
    override fun getShareIntent(): Intent? {
        // This is null when the pane is not an AllianceFragment. Calling it before setFragmentPane
        // has run throws, because mFragment is lateinit.
        val shareFragment = mFragment as? AllianceFragment

        return shareFragment?.getShareIntent()
    }
}
