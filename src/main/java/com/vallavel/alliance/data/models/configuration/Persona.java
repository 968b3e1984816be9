/*
 * Holds one persona's admin values together with its boxed components and menu, and answers
 * lookups over them. Only box sets the fields: it copies the PersonaModel's values, fills in
 * defaults for absent ones, boxes each component and the menu, and then derives the menu host keys
 * and the tab-to-parent map from the final menu. The component lookups scan the component list in
 * order and return the first match. The colors and the style and ad configurations are all read
 * from components found by fixed keys. The getters hand out the persona's own list, set and map
 * objects.
 */
package com.vallavel.alliance.data.models.configuration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallavel.alliance.data.AppPersonaProvider;
import com.vallavel.alliance.data.admin.ComponentModel;
import com.vallavel.alliance.data.admin.MenuModel;
import com.vallavel.alliance.data.admin.PersonaModel;
import com.vallavel.alliance.sys.util.ColorParser;
import com.vallavel.alliance.sys.util.MenuUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;

/**
 * A persona: the team or audience the app is currently shown for, with its own components and
 * menu layered over the release's. Written in Java so that callers may use either the getter or
 * the property form (getLookupKey() and lookupKey). The shared {@link #empty} persona (no lookup
 * key) stands for "none loaded".
 */
public class Persona {
    /**
     * ARGB int used when the model gives no logo background color, or an empty one.
     */
    private static final int DEFAULT_LOGO_BACKGROUND_COLOR = 0xFF262626;

    /** The placeholder persona; isEmpty() is true for it. */
    public static final Persona empty = new Persona();

    /**
     * These start as "" so their getters never return null; the placeholder keeps lookupKey empty,
     * which is what isEmpty checks.
     */
    private String id = "";
    private String lookupKey = "";
    private String displayName = "";
    private String menuLabel;
    private String personaSectionName;
    private String teamCode;
    private String leagueCode;
    private String mediaTeamCode;
    private String mediaLeagueCode;
    /**
     * Starts empty and is replaced by a copy of the model's list when the model has one, so the
     * getter never returns null.
     */
    private List<String> mediaAvailableLanguages = new ArrayList<>();
    /**
     * Kept when the model's default language is null or empty.
     */
    private String mediaDefaultLanguage = "en";
    private String initialDeepLink;
    private String logoUrl;
    private int logoBackgroundColor = DEFAULT_LOGO_BACKGROUND_COLOR;
    private boolean shownInMenu = false;
    private int sortOrder = 0;
    /**
     * Stays empty until box is given component models; every component lookup scans this list.
     */
    private List<Component> components = new ArrayList<>();
    private Menu menu = new Menu();
    /**
     * Final and filled with addAll, so the getter always hands out the same set, and later
     * additions made through it land here.
     */
    private final Set<String> menuComponentLookupKeys = new HashSet<>();
    /**
     * Replaced as a whole in box by the map that MenuUtil builds.
     */
    private Map<String, String> tabComponentToParentMap = new HashMap<>();

    public String getId() { return id; }

    @NonNull
    public String getLookupKey() { return lookupKey; }

    @NonNull
    public String getDisplayName() { return displayName; }

    @Nullable
    public String getMenuLabel() { return menuLabel; }

    @Nullable
    public String getPersonaSectionName() { return personaSectionName; }

    @Nullable
    public String getTeamCode() { return teamCode; }

    @Nullable
    public String getLeagueCode() { return leagueCode; }

    /** The team code, or "" when the persona has none. */
    @NonNull
    public String getTeamCodeNN() { return teamCode != null ? teamCode : ""; }

    /** The league code, or "" when the persona has none. */
    @NonNull
    public String getLeagueCodeNN() { return leagueCode != null ? leagueCode : ""; }

    /** Team code for media searches; the persona's own team code when no media code is set. */
    @NonNull
    public String getMediaTeamCode() {
        // An empty media code counts as unset too: a media code of "" with team "bos" gives "bos",
        // and with no team code at all gives "".
        return mediaTeamCode != null && !mediaTeamCode.isEmpty() ? mediaTeamCode : getTeamCodeNN();
    }

    /** League code for media searches; the persona's own league code when no media code is set. */
    @NonNull
    public String getMediaLeagueCode() {
        return mediaLeagueCode != null && !mediaLeagueCode.isEmpty() ? mediaLeagueCode : getLeagueCodeNN();
    }

    /** Team and league code joined by "_", e.g. "bos_nfl"; used as the favorite-team topic. */
    @NonNull
    public String getCombinedTeamAndLeagueCode() {
        // Missing codes become "", so a persona with only the league "nfl" gives "_nfl", and the
        // placeholder gives "_".
        return getTeamCodeNN() + "_" + getLeagueCodeNN();
    }

    @NonNull
    public List<String> getMediaAvailableLanguages() { return mediaAvailableLanguages; }

    @NonNull
    public String getMediaDefaultLanguage() { return mediaDefaultLanguage; }

    @Nullable
    public String getInitialDeepLink() { return initialDeepLink; }

    @Nullable
    public String getLogoUrl() { return logoUrl; }

    public int getLogoBackgroundColor() { return logoBackgroundColor; }

    public boolean isShownInMenu() { return shownInMenu; }

    public int getSortOrder() { return sortOrder; }

    @NonNull
    public List<Component> getComponents() { return components; }

    @NonNull
    public Menu getMenu() { return menu; }

    /** Host keys of every menu entry (and those added later, e.g. account center links). */
    @NonNull
    public Set<String> getMenuComponentLookupKeys() { return menuComponentLookupKeys; }

    /** Host key of each tab reachable from the menu, mapped to its container's key. */
    @NonNull
    public Map<String, String> getTabComponentToParentMap() { return tabComponentToParentMap; }

    /** The release this persona is shown with: the app's current release. */
    @NonNull
    public AppStoreRelease getAppStoreRelease() { return AppPersonaProvider.INSTANCE.getAppStoreRelease(); }

    /** The persona's "style_config" component, if it has one. */
    @Nullable
    public Component getStyleConfig() { return component("style_config"); }

    /** The persona's "ad_config" component, if it has one. */
    @Nullable
    public Component getAdConfig() { return component("ad_config"); }

    /** Colors from the persona's style configuration, as color strings. */
    @NonNull
    public Colors getColors() { return new Colors(getStyleConfig()); }

    /**
     * The null check covers a null lookup key; box copies the model's key, so a model with an
     * empty lookup_key also reads as empty.
     */
    public boolean isEmpty() { return lookupKey == null || lookupKey.isEmpty(); }

    public boolean isNotEmpty() { return !isEmpty(); }

    /**
     * Linear scan by host key: with duplicate keys the first component in list order wins, and no
     * match gives null.
     */
    @Nullable
    public Component component(@NonNull String lookupKey) {
        for (Component component : components) {
            if (lookupKey.equals(component.getLookupKey())) return component;
        }
        return null;
    }

    /**
     * Looks a component up by host key and group uuid; without a uuid by host key alone.
     */
    @Nullable
    public Component component(@NonNull Pair<String, String> hostAndGuid) {
        String guid = hostAndGuid.getSecond();
        // Whenever a uuid is present, both the key and the uuid must match.
        if (guid != null) {
            return componentByKeyAndId(hostAndGuid.getFirst(), guid);
        }
        return component(hostAndGuid.getFirst());
    }

    @Nullable
    public Component componentByGuid(@NonNull String guid) {
        for (Component component : components) {
            if (guid.equals(component.getGroupUuid())) return component;
        }
        return null;
    }

    @Nullable
    public Component componentByKeyAndId(@NonNull String key, @NonNull String guid) {
        for (Component component : components) {
            if (key.equals(component.getLookupKey()) && guid.equals(component.getGroupUuid())) return component;
        }
        return null;
    }

    /**
     * A persona from its admin model alone, as listed in the release (no components or menu).
     * Null when there is no model.
     */
    @Nullable
    public static Persona box(@Nullable PersonaModel model) {
        // Passes no components and no menu, so the component list stays empty; the menu is
        // Menu.box(null) when that is non-null, otherwise the default Menu.
        return box(model, null, null);
    }

    /**
     * A persona from its admin model with its components and menu. Null when there is no model.
     */
    @Nullable
    public static Persona box(@Nullable PersonaModel model, @Nullable List<ComponentModel> components, @Nullable MenuModel menuModel) {
        if (model == null) {
            return null;
        }
        Persona persona = new Persona();
        // A numeric id becomes its decimal text, e.g. 42 gives "42"; no id gives "".
        persona.id = model.getId() != null ? String.valueOf(model.getId()) : "";
        persona.lookupKey = model.getLookup_key();
        persona.displayName = model.getDisplay_name() != null ? model.getDisplay_name() : "";
        persona.menuLabel = model.getMenu_label();
        persona.personaSectionName = model.getPersona_section_name();
        persona.teamCode = model.getTeam_code();
        persona.leagueCode = model.getLeague_code();
        persona.mediaTeamCode = model.getMedia_team_code();
        persona.mediaLeagueCode = model.getMedia_league_code();
        if (model.getMedia_available_languages() != null) {
            // Copied into a new list, so changes to the persona's list leave the model's list as
            // it was.
            persona.mediaAvailableLanguages = new ArrayList<>(model.getMedia_available_languages());
        }
        if (model.getMedia_default_language() != null && !model.getMedia_default_language().isEmpty()) {
            persona.mediaDefaultLanguage = model.getMedia_default_language();
        }
        persona.initialDeepLink = model.getInitial_deep_link();
        persona.logoUrl = model.getLogo_url();
        if (model.getLogo_background_color() != null && !model.getLogo_background_color().isEmpty()) {
            // Parsed into a color int only when a non-empty string is given; otherwise the default
            // color stays.
            persona.logoBackgroundColor = ColorParser.INSTANCE.parseColorString(model.getLogo_background_color());
        }
        persona.shownInMenu = model.is_shown_in_menu();
        persona.sortOrder = model.getSort_order();

        // Component.box results that are null are skipped and the rest keep their order; no list
        // at all leaves the components empty.
        if (components != null) {
            List<Component> boxed = new ArrayList<>();
            for (ComponentModel componentModel : components) {
                Component component = Component.box(componentModel);
                if (component != null) boxed.add(component);
            }
            persona.components = boxed;
        }
        // A null Menu.box result keeps the default Menu, so getMenu never returns null.
        Menu menu = Menu.box(menuModel);
        if (menu != null) {
            persona.menu = menu;
        }
        // These two run last, after the components and the menu are set, so they work from the
        // final menu and are handed the fully built persona.
        persona.menuComponentLookupKeys.addAll(MenuUtil.INSTANCE.flattenMenuHosts(persona.menu));
        persona.tabComponentToParentMap = MenuUtil.INSTANCE.flattenTabHosts(persona, persona.menu.getMenuItems());
        return persona;
    }

    /**
     * Style colors of a persona. Fields are the configuration values, e.g. "#FFFFFF"; null when
     * not configured.
     */
    public static class Colors {
        @Nullable
        public final String screen_background;

        /**
         * Without a style configuration, screen_background is null; otherwise it is whatever the
         * override lookup returns.
         */
        Colors(@Nullable Component styleConfig) {
            this.screen_background = styleConfig != null
                    ? styleConfig.getStringConfigurationOrNull("screen_background_color_override")
                    : null;
        }
    }

    @NonNull
    @Override
    public String toString() {
        // Only the lookup key is shown, so the placeholder prints as "Persona()".
        return "Persona(" + lookupKey + ")";
    }
}
