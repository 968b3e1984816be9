// Stand-in for React Native's ReactApplication: the Application that hands out its React hosts.
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();

    ReactHost getReactHost();
}
