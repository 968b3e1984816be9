/*
 * Shows a partner page in a web view, taking its starting URL straight from the "link" argument
 * and leaving loading to the base fragment.
 */
package com.vallavel.alliance.ui.fragments.webview

import android.os.Bundle

import androidx.core.os.bundleOf

class PartnerWebViewFragment : BaseWebviewFragment() {

	companion object {
		@JvmStatic
		fun create(args: Bundle = bundleOf()): PartnerWebViewFragment {
			return PartnerWebViewFragment().apply {
				this.arguments = args
			}
		}
	}

	override fun handleArguments() {
		super.handleArguments()

		mInitialUrl = arguments?.getString("link", null)
	}
}
