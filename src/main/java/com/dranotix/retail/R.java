package com.dranotix.retail;

public final class R {
  private R() {}

  public static final class color {
    public static final int black = 2131099707;

    public static final int cosmos = 2131099818;

    public static final int cosmos_tm = 2131099819;

    public static final int neptune = 2131100811;

    public static final int neptune_dark = 2131100812;

    public static final int obsidian = 2131100819;

    public static final int purple_200 = 2131100848;

    public static final int purple_500 = 2131100849;

    public static final int purple_700 = 2131100850;

    public static final int teal_200 = 2131100888;

    public static final int teal_700 = 2131100889;

    public static final int translucent = 2131100976;

    public static final int white = 2131100983;

    private color() {}
  }

  public static final class dimen {
    public static final int custom_menu_width = 2131165401;

    private dimen() {}
  }

  public static final class drawable {
    public static final int baseline_favorite_24 = 2131230894;

    public static final int baseline_favorite_border_24 = 2131230895;

    public static final int bg_popup_menu = 2131230901;

    public static final int blue_button_selector = 2131230954;

    public static final int bottom_pattern = 2131230957;

    public static final int calendar_icon = 2131230971;

    public static final int fav_heart_white = 2131231194;

    public static final int ic_arrow_back_white_24dp = 2131231272;

    public static final int info_white = 2131231569;

    public static final int menu_fav_heart_magenta = 2131231741;

    public static final int no_events_found = 2131231823;

    public static final int outline_date_range_white_24 = 2131231855;

    public static final int outline_info_white_24 = 2131231856;

    public static final int simple_divider = 2131235712;

    public static final int tm_icon_share = 2131235867;

    private drawable() {}
  }

  public static final class id {
    public static final int button = 2131427737;

    public static final int centerTitle = 2131427771;

    public static final int custom_menu_recycler = 2131427839;

    public static final int fav_icon = 2131428003;

    public static final int gedp_menu_item_iv = 2131428036;

    public static final int gedp_menu_item_tv = 2131428037;

    public static final int image_pattern = 2131428107;

    public static final int menu_more = 2131428287;

    public static final int navigationView = 2131428396;

    public static final int no_event_image = 2131428417;

    public static final int no_event_info = 2131428418;

    public static final int no_event_title = 2131428419;

    public static final int popup_container = 2131428524;

    public static final int progressBar = 2131428532;

    public static final int purchase_menu_item_accessibility = 2131428537;

    public static final int purchase_menu_item_bookmark = 2131428538;

    public static final int purchase_menu_item_calendar = 2131428539;

    public static final int purchase_menu_item_favorite = 2131428540;

    public static final int purchase_menu_item_info = 2131428541;

    public static final int purchase_menu_item_share = 2131428542;

    public static final int scrollView = 2131428596;

    public static final int status_bar_guideline = 2131428669;

    public static final int status_bar_scrim = 2131428671;

    public static final int subtitle = 2131428677;

    public static final int textViewError = 2131428716;

    public static final int timer = 2131429297;

    public static final int title = 2131429298;

    public static final int titleContainer = 2131429299;

    public static final int toolbar = 2131429308;

    public static final int toolbar_title = 2131429316;

    public static final int webView = 2131429395;

    public static final int webview_container = 2131429400;

    private id() {}
  }

  public static final class layout {
    public static final int fragment_tm_checkout = 2131624068;

    public static final int fragment_tm_event_not_found = 2131624069;

    public static final int fragment_tm_purchase = 2131624070;

    public static final int gedp_menu_item = 2131624075;

    public static final int layout_custom_popup_menu = 2131624084;

    public static final int menu_item_calendar_badge = 2131624212;

    public static final int menu_item_fav_badge = 2131624213;

    public static final int menu_item_info_badge = 2131624214;

    public static final int tm_toolbar = 2131624437;

    private layout() {}
  }

  public static final class menu {
    public static final int tm_purchase_menu = 2131755014;

    private menu() {}
  }

  public static final class string {
    public static final int app_tm_modern_accounts_scheme = 2132017266;

    public static final int more = 2132018049;

    public static final int no_event_cta = 2132018179;

    public static final int no_event_info = 2132018180;

    public static final int no_event_page_title = 2132018181;

    public static final int no_event_title = 2132018182;

    public static final int tm_back = 2132019497;

    public static final int tm_cancel = 2132019501;

    public static final int tm_checkout = 2132019503;

    public static final int tm_done = 2132019517;

    public static final int tm_event_error = 2132019522;

    public static final int tm_login_error = 2132019534;

    public static final int tm_ok = 2132019547;

    public static final int tm_purchase_date_tba = 2132019552;

    public static final int tm_purchase_default_date_12_hr = 2132019554;

    public static final int tm_purchase_default_date_24_hr = 2132019555;

    public static final int tm_purchase_default_date_day_first = 2132019556;

    public static final int tm_purchase_default_date_month_first = 2132019557;

    public static final int tm_purchase_empty = 2132019558;

    public static final int tm_purchase_menu_item_accessibility_info = 2132019559;

    public static final int tm_purchase_menu_item_bookmark = 2132019560;

    public static final int tm_purchase_menu_item_calendar = 2132019561;

    public static final int tm_purchase_menu_item_event_info = 2132019562;

    public static final int tm_purchase_menu_item_favorite = 2132019563;

    public static final int tm_purchase_menu_item_more_dates = 2132019564;

    public static final int tm_purchase_menu_item_share = 2132019565;

    public static final int tm_purchase_multiple_dates = 2132019566;

    public static final int tm_purchase_start_date_with_tba_day_first = 2132019567;

    public static final int tm_purchase_start_date_with_tba_month_first = 2132019568;

    public static final int tm_purchase_subtitle = 2132019569;

    public static final int tm_purchase_tba = 2132019570;

    public static final int tm_release_tickets = 2132019573;

    public static final int tm_release_tickets_message = 2132019574;

    public static final int tm_share_via = 2132019579;

    public static final int tm_sorry = 2132019581;

    public static final int tm_ticket_selection_error = 2132019590;

    public static final int tm_timed_entry_format_day_first = 2132019592;

    public static final int tm_timed_entry_format_month_first = 2132019593;

    public static final int tm_timer_dialog_message = 2132019594;

    private string() {}
  }

  public static final class style {
    public static final int AppTheme = 2132082705;

    public static final int NoActionBar = 2132083091;

    public static final int TextAppearance_Style_REBRAND = 2132083487;

    public static final int TextAppearance_Style_REBRAND_16spBold = 2132083488;

    public static final int TextAppearance_Style_REBRAND_BUTTON = 2132083489;

    public static final int Theme_TicketmasterMarketplace = 2132083687;

    public static final int ThemeOverlay_App_Toolbar = 2132083688;

    public static final int TmToolbarCartTimerStyle = 2132083822;

    public static final int TmToolbarSubTitleStyle = 2132083823;

    public static final int TmToolbarTitleStyle = 2132083824;

    public static final int Widget_App_Toolbar = 2132083829;

    public static final int empty_info = 2132084368;

    public static final int empty_title = 2132084369;

    private style() {}
  }
}
