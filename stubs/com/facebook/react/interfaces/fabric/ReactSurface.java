// Stand-in for React Native's ReactSurface: one running JS component and the view it draws in.
package com.facebook.react.interfaces.fabric;

import android.view.ViewGroup;

public interface ReactSurface {
    ViewGroup getView();

    void start();

    void stop();

    void clear();

    void detach();
}
