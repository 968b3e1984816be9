package io.rover.sdk.notifications.communicationhub.ui

import android.net.Uri
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import io.rover.sdk.core.Rover
import io.rover.sdk.core.data.config.CommHubColorScheme
import io.rover.sdk.core.getHubHomeExperienceURL
import io.rover.sdk.core.getRoverConfig
import io.rover.sdk.core.refreshHubExperienceURL
import io.rover.sdk.core.routing.LinkOpenInterface
import io.rover.sdk.experiences.ExperienceComposable
import io.rover.sdk.experiences.NavigationMode
import io.rover.sdk.experiences.rich.compose.ui.AppBarConfig
import io.rover.sdk.experiences.rich.compose.ui.AppBarConfigRegistry
import io.rover.sdk.experiences.rich.compose.ui.NavDestinationRegistry
import io.rover.sdk.experiences.rich.compose.ui.localAppBarConfigRegistry
import io.rover.sdk.experiences.rich.compose.ui.localAppBarConfigSink
import io.rover.sdk.experiences.rich.compose.ui.localExternalNavController
import io.rover.sdk.experiences.rich.compose.ui.localNavDestinationRegistry
import io.rover.sdk.notifications.communicationhub.openLink
import io.rover.sdk.notifications.communicationhub.data.database.entities.PostWithSubscription
import io.rover.sdk.notifications.communicationhub.data.repository.RoverEngageRepository
import io.rover.sdk.notifications.communicationhub.navigation.HubNavigation
import io.rover.sdk.notifications.getHubCoordinator
import io.rover.sdk.notifications.getRoverBadge
import io.rover.sdk.notifications.getRoverEngageRepository
import io.rover.sdk.notifications.ui.screens.Messages
import io.rover.sdk.notifications.ui.screens.PostDetail
import io.rover.sdk.notifications.ui.viewmodels.PostsListViewModel

/**
 * Comm Hub composable.
 *
 * The main Rover Comm Hub composable, which follows the system dark/light setting when the
 * configured color scheme is automatic, and manages navigation between home, inbox and post
 * detail based on the hub configuration. It handles pending navigation requests, badges, and
 * app bar configuration registered by experiences.
 *
 * For example, an end-to-end Rover integration might look like this example:
 * ```
 * var showRoverHub by remember { mutableStateOf(false) }
 * val roverHubState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
 *
 * Button(onClick = { showRoverHub = true }) {
 *     Text("Show Rover Hub")
 * }
 *
 * if (showRoverHub) {
 *     ModalBottomSheet(
 *         onDismissRequest = { showRoverHub = false },
 *         sheetState = roverHubState,
 *         windowInsets = WindowInsets(0),
 *         containerColor = MaterialTheme.colorScheme.background,
 *         modifier = Modifier.fillMaxWidth().statusBarsPadding(),
 *         dragHandle = null,
 *         shape = RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp),
 *     ) {
 *         Hub(
 *             modifier = Modifier.fillMaxWidth().navigationBarsPadding(),
 *             values = PaddingValues(top = 48.dp, bottom = 0.dp),
 *         )
 *     }
 * }
 * ```
 *
 * @param modifier Modifier to be applied to the container Scaffold
 * @param values PaddingValues combined with the Scaffold's inner padding for the hub content
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun Hub(
    modifier: Modifier = Modifier,
    values: PaddingValues = PaddingValues(0.dp),
) {
    // Required dependencies
    val roverEngageRepository = getRoverEngageRepository(Rover.shared)
    // May be null. Links opened from a post detail then do nothing.
    val linkOpener = Rover.shared.resolve(LinkOpenInterface::class.java)
    val config by getRoverConfig(Rover.shared).collectAsState()
    val homeUrl by getHubHomeExperienceURL(Rover.shared).collectAsState()
    val badgeCount by getRoverBadge(Rover.shared).newBadge.collectAsState()

    // Core configuration from the Rover config
    val homeEnabled = config.hub.isHomeEnabled
    val inboxEnabled = config.hub.isInboxEnabled

    // Nav controller and registry for navigation titles -- renders top bar based on active title
    val navController = rememberNavController()
    // Remembered so registered destinations survive recomposition. It is shared with experiences
    // through composition locals below.
    val navDestinationRegistry = remember { NavDestinationRegistry() }
    // Holds app bar configs by route, which the top bar reads using the current route.
    val appBarConfigRegistry = remember { AppBarConfigRegistry() }

    // Global navigation coordinator for Rover Composables from other packages
    val hubCoordinator = remember { getHubCoordinator(Rover.shared) }
    // A non-null value is a navigation request from outside the hub, handled by the effect below.
    val pendingNavigation by hubCoordinator.pendingNavigation.collectAsState()

    // Helper for a single source of goodness when navigating between home -> inbox -> post detail
    fun navigateToDestination(destination: HubNavigation) {
        // The when is exhaustive over HubNavigation, so a new destination type must be handled
        // here.
        when (destination) {
            // Coming from Rover Composable on a different package
            is HubNavigation.Post -> {
                // Default to inbox > post detail, but fallback to post detail if nothing else is available
                if (homeEnabled && inboxEnabled) {
                    // When both home and inbox are enabled, inbox is pushed directly above home,
                    // so back from the post goes post, inbox, home. Otherwise the post is pushed
                    // onto whatever stack is current.
                    navController.navigate("inbox") {
                        popUpTo("home") { inclusive = false }
                    }
                }
                navController.navigate("postDetail/${destination.postId}")
            }

            // Coming from Rover Composable on a different package
            is HubNavigation.Inbox -> {
                // Clearing everything above home first means repeated inbox requests never stack
                // several inbox entries.
                navController.navigate("inbox") {
                    popUpTo("home") { inclusive = false }
                }
            }

            // Coming from Rover Composable on a different package
            is HubNavigation.Home -> {
                // Pops everything above home and keeps home itself. If home is not on the stack,
                // the back stack is left unchanged.
                navController.popBackStack("home", inclusive = false)
            }
        }
    }

    // Handle pending navigation
    LaunchedEffect(pendingNavigation) {
        pendingNavigation?.let { destination ->
            navigateToDestination(destination)
            // Cleared after navigating so the same request is not replayed. The effect relaunches
            // on the null value, but the let block skips it.
            hubCoordinator.clearPendingNavigation()
        }
    }

    // Refresh the home experience URL when home is enabled
    LaunchedEffect(homeEnabled) {
        // Reruns whenever homeEnabled changes. The URL is refreshed only when home is enabled.
        if (homeEnabled) {
            refreshHubExperienceURL(rover = Rover.shared)
        }
    }

    // Pass appearance to experiences taking into account system characteristics
    val useDarkModeForExperiences = when (config.colorScheme) {
        // AUTO and an unset scheme both follow the system setting.
        CommHubColorScheme.AUTO -> isSystemInDarkTheme()
        CommHubColorScheme.DARK -> true
        CommHubColorScheme.LIGHT -> false
        null -> isSystemInDarkTheme()
    }

    // Accent color with fallback to blue
    val configAccentColor = config.accentColor
    // Falls back to blue when no accent color is configured.
    val accentColor = if (configAccentColor != null) {
        // parseColor accepts #RRGGBB or #AARRGGBB forms and throws IllegalArgumentException on any
        // other string.
        runCatching { Color(android.graphics.Color.parseColor(configAccentColor)) }.getOrDefault(Color.Blue)
    } else {
        Color.Blue
    }

    // Rover SDK fixed theme, slot, and CompositionLocalProvider for pluggable navigation and entrypoint
    val colorScheme = automaticMaterialScheme(
        accentColor,
        useDarkModeForExperiences,
        false,
    )
    // All hub content, including embedded experiences, uses this scheme derived from the accent
    // color and dark setting.
    MaterialTheme(
        colorScheme = colorScheme,
    ) {
        // Provide the nav controller and nav destination registry for pluggable navigation for experiences
        CompositionLocalProvider(
            localExternalNavController provides navController,
            localNavDestinationRegistry provides navDestinationRegistry,
            localAppBarConfigRegistry provides appBarConfigRegistry,
        ) {
            Scaffold(
                modifier = modifier.fillMaxSize(),
                topBar = {
                    val navBackStackEntry by navController.currentBackStackEntryAsState()
                    val currentRoute = navBackStackEntry?.destination?.route

                    // Check if we're on home screen
                    val isHomeScreen = currentRoute == "home"
                    val isInboxScreen = currentRoute == "inbox"
                    val isPostDetailScreen = currentRoute?.startsWith("postDetail/") == true

                    // Get the current AppBarConfig from registry
                    val currentConfig = currentRoute?.let { route ->
                        appBarConfigRegistry.get(route)
                    }

                    // If a post detail, load the post to show its subject as the title
                    val postId = if (isPostDetailScreen) {
                        // Read from the back stack entry's arguments. It is null when the route
                        // carries no postId.
                        navBackStackEntry?.arguments?.getString("postId")
                    } else {
                        null
                    }
                    val postForTitle by produceState<PostWithSubscription?>(
                        initialValue = null,
                        key1 = postId,
                    ) {
                        // Keyed on postId, so the title reloads when the route's post changes. The
                        // value is null while loading or when no post matches.
                        value = postId?.let { roverEngageRepository.getPostWithSubscriptionById(it) }
                    }

                    val hubAppBarTitle: (@Composable () -> Unit)? = when {
                        // No title for inbox
                        isInboxScreen -> {
                            {}
                        }
                        // Until the post loads, this branch is skipped and the title falls through
                        // to the registry config.
                        isPostDetailScreen && postForTitle != null -> {
                            {
                                Text(
                                    text = postForTitle?.post?.subject ?: "",
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                )
                            }
                        }
                        else -> currentConfig?.title
                    }

                    // Back button used when the config doesn't provide a navigation icon
                    val backNavigationIcon: @Composable () -> Unit = {
                        if (isInboxScreen || isPostDetailScreen) {
                            // Pops a single entry, so a post opened from the inbox returns to the
                            // inbox.
                            IconButton(onClick = {
                                // Handle back navigation
                                navController.popBackStack()
                            }) { }
                        }
                    }

                    // Animate app bar visibility based on registry or home screen
                    androidx.compose.animation.AnimatedVisibility(
                        visible = (isHomeScreen && (inboxEnabled && homeEnabled)) ||
                                currentConfig != null ||
                                isInboxScreen ||
                                isPostDetailScreen,
                        enter = androidx.compose.animation.expandVertically(),
                        exit = androidx.compose.animation.shrinkVertically()
                    ) {
                        // A navigation icon from the registered config replaces the default back
                        // button. A null title becomes an empty slot.
                        TopAppBar(
                            title = hubAppBarTitle ?: {},
                            navigationIcon = currentConfig?.navigationIcon ?: backNavigationIcon,
                            actions = {
                                currentConfig?.actions?.forEach { action ->
                                    action()
                                }

                                // Inbox button on the home screen when there is no config or it is a root screen
                                if ((currentConfig?.isRootScreen ?: true) && inboxEnabled && homeEnabled && isHomeScreen) {
                                    // Pushes inbox above home, so back returns to home.
                                    IconButton(onClick = {
                                        navController.navigate("inbox")
                                    }) {
                                        BadgedBox(
                                            badge = {
                                                val count = badgeCount
                                                if (count != null) {
                                                    Badge {
                                                        // The badge is shown only when the count is
                                                        // non-null.
                                                        Text(count)
                                                    }
                                                }
                                            }
                                        ) { }
                                    }
                                }
                            },
                            colors = TopAppBarDefaults.topAppBarColors(
                                containerColor = currentConfig?.backgroundColor ?: Color.Transparent,
                            ),
                        )
                    }
                },
            ) { innerPadding ->
                // Ensure padding isn't additive; the bottom padding comes from values only
                val layoutDirection = LocalLayoutDirection.current
                // Start and end take the larger of the two insets rather than their sum. For
                // example, a Scaffold start of 0dp and a values start of 16dp gives 16dp, not 16dp
                // on top of the Scaffold's.
                val start = maxOf(
                    innerPadding.calculateStartPadding(layoutDirection),
                    values.calculateStartPadding(layoutDirection)
                )
                // Top comes only from the Scaffold, which already accounts for the app bar, so the
                // top in values is ignored here.
                val top = innerPadding.calculateTopPadding()
                val end = maxOf(
                    innerPadding.calculateEndPadding(layoutDirection),
                    values.calculateEndPadding(layoutDirection)
                )
                // Bottom comes only from values, so the Scaffold's bottom inset is never applied.
                val bottom = values.calculateBottomPadding()
                val paddingValues = PaddingValues(
                    start = start,
                    top = top,
                    end = end,
                    bottom = bottom,
                )

                // Force recomposition when the number of destinations changes
                val destinations = navDestinationRegistry.destinations
                // NavHost builds its graph once, so keying on the count rebuilds it when
                // experiences register new destinations. A registration that leaves the count
                // unchanged does not rebuild the graph.
                key(destinations.size) {
                    // The start destination is always "home". When home is disabled, HomeRoute
                    // renders the inbox list in its place.
                    NavHost(
                        navController = navController,
                        startDestination = "home",
                        enterTransition = {
                            slideIntoContainer(
                                AnimatedContentTransitionScope.SlideDirection.Left,
                                animationSpec = tween(300)
                            ) + fadeIn(animationSpec = tween(300))
                        },
                        exitTransition = {
                            slideOutOfContainer(
                                AnimatedContentTransitionScope.SlideDirection.Left,
                                animationSpec = tween(300)
                            ) + fadeOut(animationSpec = tween(300))
                        },
                        popEnterTransition = {
                            slideIntoContainer(
                                AnimatedContentTransitionScope.SlideDirection.Right,
                                animationSpec = tween(300)
                            ) + fadeIn(animationSpec = tween(300))
                        },
                        popExitTransition = {
                            slideOutOfContainer(
                                AnimatedContentTransitionScope.SlideDirection.Right,
                                animationSpec = tween(300)
                            ) + fadeOut(animationSpec = tween(300))
                        },
                    ) {
                        // Register dynamic destinations from the registry
                        destinations.forEach { destination ->
                            composable(destination.route) {
                                // Dynamic destinations are added to the graph before the fixed
                                // routes.
                                destination.content()
                            }
                        }

                        // The sink registers under "home", the same key the top bar looks up from
                        // currentRoute.
                        composable("home") {
                            // Create a unique sink for this route
                            val appBarSink = remember(appBarConfigRegistry) {
                                { config: AppBarConfig ->
                                    appBarConfigRegistry.register("home", config)
                                }
                            }

                            // Provide the sink for this route
                            CompositionLocalProvider(
                                localAppBarConfigSink provides appBarSink
                            ) {
                                HomeRoute(
                                    homeEnabled = homeEnabled,
                                    inboxEnabled = inboxEnabled,
                                    url = homeUrl,
                                    repository = roverEngageRepository,
                                    darkTheme = useDarkModeForExperiences,
                                    values = paddingValues,
                                    linkOpener = linkOpener,
                                )
                            }
                        }

                        // No sink is provided here, so the top bar for inbox relies on the
                        // isInboxScreen defaults unless something else registers "inbox".
                        composable("inbox") {
                            // No app bar config here as it's managed by the parent

                            // Inbox route with nav controller context
                            MessagesRoute(
                                repository = roverEngageRepository,
                                values = paddingValues,
                            )
                        }

                        composable("postDetail/{postId}") { navBackStackEntry ->
                            // No app bar config here as it's managed by the parent

                            val postId = navBackStackEntry.arguments?.getString("postId")
                            // With no postId argument, the route renders nothing.
                            if (postId != null) {
                                // Post detail route
                                PostDetailRoute(
                                    postId = postId,
                                    repository = roverEngageRepository,
                                    values = paddingValues,
                                    linkOpener = linkOpener,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Picks the home experience when home is enabled and a URL is known. Otherwise it shows the inbox
 * list if the inbox is enabled, or an empty surface if not. While the URL is still null, the inbox
 * list stands in for home.
 */
@Composable
private fun HomeRoute(
    homeEnabled: Boolean,
    inboxEnabled: Boolean,
    url: String?,
    repository: RoverEngageRepository,
    darkTheme: Boolean? = null,
    values: PaddingValues = PaddingValues(0.dp),
    linkOpener: LinkOpenInterface?,
) {
    // May be null, in which case a post click only marks the post as read and does not navigate.
    val navController = localExternalNavController.current

    // Optional home experience
    if (homeEnabled && url != null) {
        // Pluggable mode lets the experience navigate through the nav controller and registries
        // provided by Hub.
        ExperienceComposable(
            url = Uri.parse(url),
            modifier = Modifier
                .padding(values)
                .consumeWindowInsets(paddingValues = values),
            navigationMode = NavigationMode.Pluggable,
            darkTheme = darkTheme,
        )
    } else {
        // Optional inbox experience
        if (inboxEnabled) {
            MessagesComponent(
                title = "Messages",
                repository = repository,
                controller = navController,
                values = values,
            )
        } else {
            // Fallback for neither home nor inbox
            Surface(
                color = MaterialTheme.colorScheme.background,
                modifier = Modifier.fillMaxSize()
            ) { }
        }
    }
}

@Composable
private fun MessagesRoute(
    repository: RoverEngageRepository,
    values: PaddingValues = PaddingValues(0.dp),
) {
    // The controller may be null, in which case post clicks only mark the post as read.
    val navController = localExternalNavController.current

    MessagesComponent(
        title = "Messages",
        repository = repository,
        controller = navController,
        values = values,
    )
}

@Composable
private fun PostDetailRoute(
    postId: String,
    repository: RoverEngageRepository,
    values: PaddingValues = PaddingValues(0.dp),
    linkOpener: LinkOpenInterface?,
) {
    val context = LocalContext.current
    val navController = localExternalNavController.current

    // Load the post by its ID
    val postDetail = produceState<PostWithSubscription?>(initialValue = null, postId) {
        // Stays null until loaded. If no post matches the id, nothing is rendered.
        value = repository.getPostWithSubscriptionById(postId)
    }

    // Render content when available
    postDetail.value?.let { post ->
        PostDetail(
            postDetail = post,
            repository = repository,
            onBack = { navController?.popBackStack() },
            modifier = Modifier
                .padding(values)
                .consumeWindowInsets(values),
            onOpenLink = { url -> linkOpener?.openLink(url, context) },
        )
    }
}

/**
 * The ViewModel is scoped to the nearest ViewModelStoreOwner. Inside the NavHost that is the back
 * stack entry, so the home fallback list and the inbox route each get their own instance.
 */
@Composable
private fun MessagesComponent(
    title: String,
    repository: RoverEngageRepository,
    controller: NavController?,
    modifier: Modifier = Modifier,
    values: PaddingValues = PaddingValues(0.dp),
) {
    // Create the ViewModel with an initializer bound to the repository
    val viewModel: PostsListViewModel = viewModel {
        // Runs only when no instance exists yet for this owner. Later repository arguments do not
        // replace an existing ViewModel.
        PostsListViewModel(repository)
    }

    // Collect UI state
    val uiState by viewModel.uiState.collectAsState()

    // Render messages
    Messages(
        posts = uiState.posts,
        searchQuery = uiState.searchQuery,
        title = title,
        isExpanded = uiState.isExpanded,
        onSearchQueryChange = viewModel::updateSearchQuery,
        onExpandedChange = viewModel::updateExpanded,
        onPostClick = { postId ->
            viewModel.markPostAsRead(postId)
            controller?.navigate("postDetail/$postId")
        },
        onRefresh = { viewModel.refresh() },
        isRefreshing = uiState.isRefreshing,
        modifier = modifier
            .padding(values)
            .consumeWindowInsets(values),
    )
}
