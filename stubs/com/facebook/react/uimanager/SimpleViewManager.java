// Stand-in for React Native's SimpleViewManager: a ViewManager whose layout needs nothing of its own.
package com.facebook.react.uimanager;

import android.view.View;

public abstract class SimpleViewManager<T extends View> extends ViewManager<T, Object> {
}
