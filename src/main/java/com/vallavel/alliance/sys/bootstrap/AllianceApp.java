/*
 * Starts SDK providers in phases by looking up classes by their full name and calling their public
 * static hooks through reflection, so a provider that is not in the build is logged and skipped
 * instead of failing. Fixed name lists group the providers for each phase, and callers fetch a
 * list through its getter and pass it to the matching runner. initializeContextSDKS calls
 * onContextInit(Application), initializeSdks calls init then onPostInit, and the two post-startup
 * runners call onPostStartup and onPostDataStartup. A process-wide singleton holds the application
 * context, and static flags record the async init state and whether the secondary list has run.
 * Each runner catches errors per provider, so one failure never stops the rest of its list.
 */
package com.vallavel.alliance.sys.bootstrap;

import android.app.Application;
import android.content.Context;

import com.vallavel.alliance.sys.bootstrap.helpers.InitContainer;
import com.vallavel.alliance.sys.providers.ResourceProvider;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

/**
 * Initializes the Alliance SDK providers by class name through reflection.
 * Providers that are not part of the build are skipped.
 */
public class AllianceApp {

    /**
     * Current async init state, returned by isAsyncInitCurrent and replaced on each
     * setAsnycInitCurrent call.
     */
    private static boolean isAsnycInitCurrent = false;
    /**
     * Becomes true on the first setAsnycInitCurrent call, whatever value that call passes, and
     * nothing here resets it.
     */
    private static boolean hasAsyncInittedOnce = false;
    /**
     * Guards initSecondarySplashProvidersIfNeeded so the secondary list runs at most once per
     * process.
     */
    private static boolean hasInittedSecondarySyncProviders = false;
    /**
     * Created by the first initializeApp call; until then getInstance returns null.
     */
    private static AllianceApp INSTANCE = null;

    /**
     * Classes whose onContextInit(Application) hook initializeContextSDKS runs; List.of makes this
     * list unmodifiable.
     */
    private static final List<String> CONTEXT_INITIALIZERS = List.of(
            "com.vallavel.alliance.sdks.ticketmaster2.provider.TicketmasterIgniteProvider"
    );

    /**
     * Each list is walked front to back, so its order is the order in which the hooks run.
     */
    private static final List<String> ASYNC_INITIALIZERS = Arrays.asList(
            "com.vallavel.alliance.sdks.axs.provider.AxsTicketsProvider",
            "com.vallavel.alliance.sdks.ticketmaster.providers.PurchaseProvider",
            "com.vallavel.alliance.sdks.gigya.providers.GigyaProvider",
            "com.vallavel.alliance.sdks.venuenext.providers.VenueNextProvider",
            "com.vallavel.alliance.sdks.xenial.provider.XenialProvider",
            "com.vallavel.alliance.sdks.storyteller.providers.StorytellerProvider",
            "com.vallavel.alliance.sdks.wsc.providers.WSCProvider"
    );

    /**
     * Several of these names also appear in the post-startup lists, so one class can receive init,
     * onPostStartup and onPostDataStartup in separate phases.
     */
    private static final List<String> CORE_STARTUP_INITIALIZERS = Arrays.asList(
            "com.vallavel.alliance.sdks.firebasemessages.providers.FirebaseMessagingProvider",
            "com.vallavel.alliance.sdks.firebaseinappmessages.FirebaseInAppMessagesProvider",
            "com.vallavel.alliance.sdks.rover.providers.RoverProvider",
            "com.vallavel.alliance.sdks.lava.providers.LavaProvider",
            "com.vallavel.alliance.sdks.sfmc.providers.SFMCProvider",
            "com.vallavel.alliance.sdks.adobe.providers.AdobeProvider",
            "com.vallavel.alliance.sdks.braze.providers.BrazeProvider",
            "com.vallavel.alliance.sdks.seatgeek.provider.SeatGeekProvider",
            "com.vallavel.alliance.sdks.googleads.provider.GoogleAdsProvider",
            "com.vallavel.alliance.reactnativebridge.RNProvider",
            "com.vallavel.alliance.sdks.crowdplay.providers.CrowdplayProvider"
    );

    private static final List<String> POST_STARTUP_INITIALIZERS = Arrays.asList(
            "com.vallavel.alliance.sdks.firebasemessages.providers.FirebaseMessagingProvider",
            "com.vallavel.alliance.sdks.rover.providers.RoverProvider",
            "com.vallavel.alliance.sdks.lava.providers.LavaProvider",
            "com.vallavel.alliance.sdks.seatgeek.provider.SeatGeekProvider",
            "com.vallavel.alliance.sdks.adobe.providers.AdobeProvider",
            "com.vallavel.alliance.sdks.onetrust.providers.OneTrustProvider"
    );

    private static final List<String> POST_DATA_STARTUP_INITIALIZERS = Arrays.asList(
            "com.vallavel.alliance.sdks.rover.providers.RoverProvider",
            "com.vallavel.alliance.sdks.adobe.providers.AdobeProvider",
            "com.vallavel.alliance.sdks.braze.providers.BrazeProvider",
            "com.vallavel.alliance.sdks.crowdplay.providers.CrowdplayProvider",
            "com.vallavel.alliance.sdks.wsc.providers.WSCProvider"
    );

    /**
     * Also exposed as getSplashInitializers; its first entry is a util class, which is called the
     * same way, through a static init(Context).
     */
    private static final List<String> SECONDARY_STARTUP_INITIALIZERS = Arrays.asList(
            "com.vallavel.alliance.sys.util.AdvertisingUtil",
            "com.vallavel.alliance.sdks.cleeng.provider.CleengProvider",
            "com.vallavel.alliance.sdks.igotit.providers.IGotItProvider",
            "com.vallavel.alliance.sdks.zappar.ZapparProvider",
            "com.vallavel.alliance.sdks.cue.providers.CueAudioProvider",
            "com.vallavel.alliance.sdks.hlsrcarnival.HlsrProvider"
    );

    // Maps an activity provider key to the class name of its provider.
    private static final HashMap<String, String> ASYNC_ACTIVITY_INITIALIZERS = new HashMap<String, String>() {{
        // Only "tmignite" is mapped, so getAsyncActivityInitializers returns an empty string for
        // any other key.
        put("tmignite", "com.vallavel.alliance.sdks.ticketmaster2.provider.TicketmasterIgniteProvider");
    }};

    private Context applicationContext;

    private AllianceApp(Context context) {
        // Keeping the application context means an Activity passed in is not retained by the
        // singleton.
        applicationContext = context.getApplicationContext();
    }

    public static AllianceApp initializeApp(Context applicationContext) {
        // Later calls return the existing instance and ignore the context they are given.
        if (INSTANCE != null) {
            return getInstance();
        }
        return init(applicationContext);
    }

    public static AllianceApp getInstance() {
        return INSTANCE;
    }

    private static AllianceApp init(Context applicationContext) {
        INSTANCE = new AllianceApp(applicationContext);
        return INSTANCE;
    }

    public static boolean isAsyncInitCurrent() {
        return isAsnycInitCurrent;
    }

    /**
     * @return True once the async init state has been set at least once during this runtime
     */
    public static boolean hasAppAsyncInitted() {
        return hasAsyncInittedOnce;
    }

    public static void setAsnycInitCurrent(boolean asnycInitCurrent) {
        isAsnycInitCurrent = asnycInitCurrent;
        // Set on every call, including calls that pass false, so hasAppAsyncInitted reports that a
        // state was ever set, not that it is true now.
        hasAsyncInittedOnce = true;
    }

    public static void initSecondarySplashProvidersIfNeeded(Context applicationContext) {
        if (!hasInittedSecondarySyncProviders) {
            // The flag is set before the providers run, so a second call during or after this one
            // does nothing.
            hasInittedSecondarySyncProviders = true;
            AllianceApp.initializeSdks(applicationContext.getApplicationContext(), SECONDARY_STARTUP_INITIALIZERS);
        }
    }

    public static List<String> getCoreStartupInitializers() {
        return CORE_STARTUP_INITIALIZERS;
    }

    public static List<String> getPostStartupInitializers() {
        return POST_STARTUP_INITIALIZERS;
    }

    public static List<String> getPostDataStartupInitializers() {
        return POST_DATA_STARTUP_INITIALIZERS;
    }

    public static List<String> getAsyncInitializers() {
        return ASYNC_INITIALIZERS;
    }

    public static List<String> getSplashInitializers() {
        return SECONDARY_STARTUP_INITIALIZERS;
    }

    public static String getAsyncActivityInitializers(String providerKey) {
        // For example "tmignite" yields the mapped provider class name, and "x" yields "".
        return ASYNC_ACTIVITY_INITIALIZERS.getOrDefault(providerKey, "");
    }

    public static List<String> getContextInitializers() {
        return CONTEXT_INITIALIZERS;
    }

    public static void initializeContextSDKS(Application application, List<String> contextSdks) {
        for (String providerPath : contextSdks) {
            try {
                // getMethod finds only public methods, so the static check is the one that
                // matters: invoking an instance method with a null target would throw.
                final Method onContextInit = Class.forName(providerPath).getMethod("onContextInit", Application.class);
                final int onContextInitModifiers = onContextInit.getModifiers();

                if (Modifier.isPublic(onContextInitModifiers) && Modifier.isStatic(onContextInitModifiers)) {
                    Timber.v(providerPath + " invoking onContextInit");
                    onContextInit.invoke(null, application);
                    Timber.v(providerPath + " onContextInit invoked");
                }
            } catch (ClassNotFoundException e) {
                Timber.v(providerPath + " not found. Skipping onContextInit");
            } catch (NoSuchMethodException e) {
                Timber.v(providerPath + " onContextInit method not found. Skipping.");
            } catch (Exception e) {
                // Any other exception, including an InvocationTargetException that wraps an error
                // thrown by the hook, is logged and the loop moves on.
                Timber.v(e);
            }
        }
    }

    public static void initializeSdks(Context context, List<String> providerList) {
        for (String providerPath : providerList) {
            // Records which lookup is in progress so the NoSuchMethodException log names the
            // missing method.
            String currentMethod = "init";
            try {
                final Class<?> providerClass = Class.forName(providerPath);
                // If init is missing, the catch fires and onPostInit is never looked up for this
                // provider; if init exists but is not static, it is skipped and onPostInit is
                // still tried.
                final Method init = providerClass.getMethod("init", Context.class);
                int methodModifiers = init.getModifiers();
                if (Modifier.isPublic(methodModifiers) && Modifier.isStatic(methodModifiers)) {
                    Timber.v(providerPath + " invoking init");
                    init.invoke(null, context);
                    Timber.v(providerPath + " init invoked");
                }

                currentMethod = "onPostInit";
                // onPostInit runs straight after init in the same pass, so it sees whatever state
                // init left behind.
                final Method onPostInit = providerClass.getMethod("onPostInit", Context.class);
                int postInitMethodModifiers = onPostInit.getModifiers();
                if (Modifier.isPublic(postInitMethodModifiers) && Modifier.isStatic(postInitMethodModifiers)) {
                    Timber.v(providerPath + " invoking post init");
                    onPostInit.invoke(null, context);
                    Timber.v(providerPath + " post init invoked");
                }
            } catch (ClassNotFoundException e) {
                Timber.v(providerPath + " not found. Skipping init");
            } catch (NoSuchMethodException e) {
                Timber.v(providerPath + " " + currentMethod + " method not found. Skipping.");
            } catch (Exception e) {
                Timber.v(e);
            }
        }
    }

    public static void postStartupForCoreInitializers(Context context, List<String> providerList) {
        for (String providerPath : providerList) {
            try {
                // Same lookup and static check as initializeSdks, but only a single hook;
                // unexpected failures here are logged at error level rather than verbose.
                final Method postStartup = Class.forName(providerPath).getMethod("onPostStartup", Context.class);
                final int onPostStartupModifiers = postStartup.getModifiers();

                if (Modifier.isPublic(onPostStartupModifiers) && Modifier.isStatic(onPostStartupModifiers)) {
                    Timber.d(providerPath + " invoking onPostStartup");
                    postStartup.invoke(null, context);
                    Timber.d(providerPath + " onPostStartup invoked");
                }
            } catch (ClassNotFoundException e) {
                Timber.d(providerPath + " not found. Skipping onPostStartup");
            } catch (NoSuchMethodException e) {
                Timber.d(providerPath + " onPostStartup method not found. Skipping.");
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    public static void postStartupForDataInitializers(Context context, List<String> providerList) {
        for (String providerPath : providerList) {
            try {
                // Mirrors postStartupForCoreInitializers for the onPostDataStartup hook.
                final Method postDataStartup = Class.forName(providerPath).getMethod("onPostDataStartup", Context.class);
                final int onPostDataStartupModifiers = postDataStartup.getModifiers();

                if (Modifier.isPublic(onPostDataStartupModifiers) && Modifier.isStatic(onPostDataStartupModifiers)) {
                    Timber.d(providerPath + " invoking onPostDataStartup");
                    postDataStartup.invoke(null, context);
                    Timber.d(providerPath + " onPostDataStartup invoked");
                }
            } catch (ClassNotFoundException e) {
                Timber.d(providerPath + " not found. Skipping onPostDataStartup");
            } catch (NoSuchMethodException e) {
                Timber.d(providerPath + " onPostDataStartup method not found. Skipping.");
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    /**
     * Takes one class name and an InitContainer instead of a list. Only the catch branches call
     * onInitializationComplete(false) here; after a successful invoke this method reports nothing
     * itself.
     */
    public static void initializeSdkWithCallback(String provider, InitContainer initContainer) {
        try {
            final Method init = Class.forName(provider).getMethod("init", InitContainer.class);
            final int initModifiers = init.getModifiers();

            if (Modifier.isPublic(initModifiers) && Modifier.isStatic(initModifiers)) {
                Timber.v(provider + " invoking init");
                init.invoke(null, initContainer);
                Timber.v(provider + " init invoked");
            }
        } catch (ClassNotFoundException e) {
            Timber.v(provider + " not found. Skipping init");
            initContainer.getCallbacks().onInitializationComplete(false);
        } catch (NoSuchMethodException e) {
            Timber.v(provider + " init method not found. Skipping.");
            initContainer.getCallbacks().onInitializationComplete(false);
        } catch (Exception e) {
            Timber.v(e);
            initContainer.getCallbacks().onInitializationComplete(false);
        }
    }

    public static void initializeOneTrustIfRequired(Application contextApp) {
        try {
            // The flag defaults to "false", so a build without the key skips this, and the
            // comparison ignores case, so "TRUE" also enables it.
            String includeOneTrust = ResourceProvider.getString("INCLUDE_ONETRUST_SDK", "false");
            if (includeOneTrust.equalsIgnoreCase("true")) {
                // This hook takes an Application, not a Context, unlike the hook that
                // initializeSdks looks up.
                final Method init = Class.forName("com.vallavel.alliance.sdks.onetrust.providers.OneTrustProvider").getMethod("init", Application.class);
                final int initModifiers = init.getModifiers();

                if (Modifier.isPublic(initModifiers) && Modifier.isStatic(initModifiers)) {
                    Timber.v("Invoking OneTrust Init");
                    init.invoke(null, contextApp);
                    Timber.v("OneTrust init complete");
                }
            } else {
                Timber.v("OneTrust is not required for this build and was not initialized");
            }
        } catch (Exception e) {
            // A missing class or method also lands here; only the message is logged and nothing is
            // rethrown.
            Timber.v("OneTrust init error " + e.getMessage());
        }
    }
}
