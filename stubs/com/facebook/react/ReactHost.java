// Stand-in for React Native's ReactHost: the runtime that follows the activity's lifecycle and makes surfaces.
package com.facebook.react;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.interfaces.fabric.ReactSurface;

public interface ReactHost {
    ReactContext getCurrentReactContext();

    void onHostResume(Activity activity);

    void onHostPause(Activity activity);

    void onHostDestroy(Activity activity);

    ReactSurface createSurface(Context context, String moduleName, Bundle initialProps);
}
