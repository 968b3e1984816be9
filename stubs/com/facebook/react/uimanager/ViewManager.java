// Stand-in for React Native's ViewManager: makes and updates the native views behind one JS component name.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;

public abstract class ViewManager<T extends View, C> {
    public abstract String getName();

    public abstract T createViewInstance(ThemedReactContext reactContext);

    /** Called after a batch of props has been set on the view. */
    public void onAfterUpdateTransaction(T view) {
    }

    /** A command JS sends to the view, with its arguments. */
    public void receiveCommand(T root, String commandId, ReadableArray args) {
    }

    /** Called when the view is dropped from the screen. */
    public void onDropViewInstance(T view) {
    }
}
