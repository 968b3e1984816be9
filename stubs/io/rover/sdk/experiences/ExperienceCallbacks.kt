// Stand-in for the Rover SDK's experience analytics callbacks (io.rover.sdk.experiences: ScreenViewDetails, registerScreenViewedCallback, registerButtonTappedCallback); the renderer that would fire them is not rebuilt.
package io.rover.sdk.experiences

import io.rover.sdk.core.Rover
import java.util.concurrent.CopyOnWriteArrayList

data class ScreenViewDetails(
    val experienceName: String?,
    val screenName: String?
)

data class ButtonTappedDetails(
    val experienceName: String?,
    val screenName: String?,
    val nodeName: String?
)

/** Holds the registered callbacks and passes each screen view or tap to all of them. */
class ExperienceCallbacks {
    private val screenViewed = CopyOnWriteArrayList<(ScreenViewDetails) -> Unit>()
    private val buttonTapped = CopyOnWriteArrayList<(ButtonTappedDetails) -> Unit>()

    fun addScreenViewed(callback: (ScreenViewDetails) -> Unit) {
        screenViewed.add(callback)
    }

    fun addButtonTapped(callback: (ButtonTappedDetails) -> Unit) {
        buttonTapped.add(callback)
    }

    fun screenViewed(details: ScreenViewDetails) = screenViewed.forEach { it(details) }

    fun buttonTapped(details: ButtonTappedDetails) = buttonTapped.forEach { it(details) }
}

fun Rover.registerScreenViewedCallback(callback: (ScreenViewDetails) -> Unit) {
    resolveSingletonOrFail(ExperienceCallbacks::class.java).addScreenViewed(callback)
}

fun Rover.registerButtonTappedCallback(callback: (ButtonTappedDetails) -> Unit) {
    resolveSingletonOrFail(ExperienceCallbacks::class.java).addButtonTapped(callback)
}
