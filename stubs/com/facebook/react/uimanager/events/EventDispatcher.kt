// Stand-in for React Native's EventDispatcher: records the UI events sent to JS, as no JS runs here.
package com.facebook.react.uimanager.events

class EventDispatcher {
    val dispatchedEvents = mutableListOf<Event<*>>()

    fun dispatchEvent(event: Event<*>) {
        dispatchedEvents.add(event)
    }
}
