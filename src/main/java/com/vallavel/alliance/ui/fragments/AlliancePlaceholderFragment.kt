/*
 * Inflates a placeholder layout whose button closes the hosting activity, leaving tracking, ads
 * and menus to the base fragment's lifecycle hooks.
 */
package com.vallavel.alliance.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vallavel.alliance.core.R
import com.google.android.material.button.MaterialButton

/**
 * Alliance default fragment to be inflated as a placeholder view
 */
class AlliancePlaceholderFragment : AllianceFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // mRootViewGroup must be set here, before onViewCreated, because both this class and the
        // base onViewCreated read it; the view is not attached to the container here.
        mRootViewGroup = inflater.inflate(R.layout.fragment_back_placeholder, container, false)

        return mRootViewGroup
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Attach button to finish activity when clicked
        mRootViewGroup.findViewById<MaterialButton>(R.id.btnPlaceholder).setOnClickListener {
            // Once the fragment is detached, activity is null and the click does nothing.
            activity?.finish()
        }
    }

}
