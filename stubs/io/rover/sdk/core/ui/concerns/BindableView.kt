// Stand-in for the Rover SDK's io.rover.sdk.core.ui.concerns.BindableView (a view that shows a view model).
package io.rover.sdk.core.ui.concerns

interface BindableView<in VM> {
    fun bind(viewModel: VM)
}
