// Stand-in for React Native's @ReactProp: marks a view manager setter for the JS prop it names.
package com.facebook.react.uimanager.annotations

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ReactProp(val name: String)
