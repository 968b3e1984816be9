// Stand-in for the Blaze SDK's view model coroutine helper (com.ixsafen.blazesdk, not downloadable).
package com.ixsafen.blazesdk.base_classes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixsafen.blazesdk.shared.BlazeSDK
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Runs [block] on the IO dispatcher in the view model's scope; a failure goes to BlazeSDK.globalThrowableCatcher. */
fun ViewModel.safeViewModelScopeIO(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, e -> BlazeSDK.globalThrowableCatcher(e, null) }, block = block)
