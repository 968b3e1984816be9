// Stand-in for React Native's ReactNativeHost: the app's React settings and the packages it registers.
package com.facebook.react;

import android.app.Application;

import java.util.List;

public abstract class ReactNativeHost {
    protected final Application application;

    protected ReactNativeHost(Application application) {
        this.application = application;
    }

    public abstract boolean getUseDeveloperSupport();

    public abstract List<ReactPackage> getPackages();

    /**
     * Abstract in this stub, while React Native's ReactNativeHost gives this and
     * getBundleAssetName default values.
     */
    public abstract String getJSMainModuleName();

    public abstract String getBundleAssetName();
}
