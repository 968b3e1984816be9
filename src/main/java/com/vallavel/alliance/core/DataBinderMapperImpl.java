/*
 * Maps Android layout resource ids and view tags to data binding objects for this module's
 * layouts, and maps binding-variable ids to their names. A call to getDataBinder first turns the
 * resource id into a dense internal id through INTERNAL_LAYOUT_ID_LOOKUP. It then picks one of two
 * chunk methods by dividing that id by fifty, and the chosen method checks the root view's tag
 * string before constructing the matching BindingImpl. getLayoutId goes the other way, turning
 * such a tag string back into a resource id through InnerLayoutIdLookup, while convertBrIdToString
 * reads InnerBrLookup. All tables are static, filled once in static initializers and only read
 * afterwards, so for each layout the internal constant, the resource mapping, the switch case and
 * the tag entry must stay in step.
 */
package com.vallavel.alliance.core;

import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The DataBinderMapper base class declares the lookups overridden here: two forms of
 * getDataBinder, getLayoutId, convertBrIdToString and collectDependencies. The class keeps no
 * instance state, so any number of instances behave identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal layout ids run densely from 1 to 55 in declaration order. Zero is never used, because
   * SparseIntArray.get returns 0 for a missing key and getDataBinder treats any value not above
   * zero as a layout it does not handle.
   */
  private static final int LAYOUT_ACTIONBAR = 1;

  private static final int LAYOUT_ACTIVITYCHOOSEPERSONA = 2;

  private static final int LAYOUT_ACTIVITYLOTTIESPLASH = 3;

  private static final int LAYOUT_ACTIVITYNOTIFICATIONTOPICONBOARDING = 4;

  private static final int LAYOUT_ACTIVITYPITCHSCREEN = 5;

  private static final int LAYOUT_ACTIVITYPITCHSCREENVERTICALBUTTONS = 6;

  private static final int LAYOUT_ACTIVITYPREFERENCES = 7;

  private static final int LAYOUT_ACTIVITYSINGLEPANEDRAWER = 8;

  private static final int LAYOUT_ACTIVITYSINGLEPANETOOLBARONLY = 9;

  private static final int LAYOUT_ACTIVITYVIDEODETAIL = 10;

  private static final int LAYOUT_FRAGMENTAUDIODETAIL = 11;

  private static final int LAYOUT_FRAGMENTDEBUGFEEDDETAIL = 12;

  private static final int LAYOUT_FRAGMENTEMPTYPAGER = 13;

  private static final int LAYOUT_FRAGMENTINBOXNOTIFICATIONCENTER = 14;

  private static final int LAYOUT_FRAGMENTPAGING = 15;

  private static final int LAYOUT_FRAGMENTRECYCLER = 16;

  private static final int LAYOUT_FRAGMENTSCREENDEBUGLIST = 17;

  private static final int LAYOUT_FRAGMENTWITHCONTAINER = 18;

  private static final int LAYOUT_GRIDITEMCHEERLEADER = 19;

  private static final int LAYOUT_GRIDITEMGALLERY = 20;

  private static final int LAYOUT_LISTITEMACCOUNTCENTERMARKETINGCARD = 21;

  private static final int LAYOUT_LISTITEMACCOUNTCENTERMENU = 22;

  private static final int LAYOUT_LISTITEMAD = 23;

  private static final int LAYOUT_LISTITEMCHOOSEPERSONA = 24;

  private static final int LAYOUT_LISTITEMCONTENT = 25;

  private static final int LAYOUT_LISTITEMDEBUGHEADERROW = 26;

  private static final int LAYOUT_LISTITEMDEBUGKVMAPITEM = 27;

  private static final int LAYOUT_LISTITEMDEBUGKVPAIR = 28;

  private static final int LAYOUT_LISTITEMDEBUGPREFERENCESWITCH = 29;

  private static final int LAYOUT_LISTITEMDEBUGSDKROW = 30;

  private static final int LAYOUT_LISTITEMDEBUGTEXTLINE = 31;

  private static final int LAYOUT_LISTITEMGENERICINBOXMESSAGE = 32;

  private static final int LAYOUT_LISTITEMGRADLEDEPENDENCYROW = 33;

  private static final int LAYOUT_LISTITEMHEADER = 34;

  private static final int LAYOUT_LISTITEMMARKETINGCARD = 35;

  private static final int LAYOUT_LISTITEMMARKETINGCARDGROUP = 36;

  private static final int LAYOUT_LISTITEMMARKETINGCARDGROUPCARD = 37;

  private static final int LAYOUT_LISTITEMMARKETINGCARDGROUPITEM = 38;

  private static final int LAYOUT_LISTITEMMARKETINGCARDVIDEO = 39;

  private static final int LAYOUT_LISTITEMMEDIADETAIL = 40;

  private static final int LAYOUT_LISTITEMMENU = 41;

  private static final int LAYOUT_LISTITEMPERSON = 42;

  private static final int LAYOUT_LISTITEMPERSONALIST = 43;

  private static final int LAYOUT_LISTITEMPERSONASELECTOR = 44;

  private static final int LAYOUT_LISTITEMPLAYER = 45;

  private static final int LAYOUT_LISTITEMRECOVERYSDK = 46;

  private static final int LAYOUT_LISTITEMROSTERHEADER = 47;

  private static final int LAYOUT_LISTITEMROSTERSORTBAR = 48;

  private static final int LAYOUT_LISTITEMSCHEDULEGAME = 49;

  /**
   * Id 50 is the last one routed to internalGetViewDataBinding0, because (50 - 1) / 50 = 0.
   */
  private static final int LAYOUT_LISTITEMSCHEDULEGAMELEAGUE = 50;

  /**
   * Id 51 is the first one routed to internalGetViewDataBinding1, because (51 - 1) / 50 = 1. Ids
   * 51 to 55 are handled there.
   */
  private static final int LAYOUT_NAVACCOUNTCENTER = 51;

  private static final int LAYOUT_PAGERITEMPHOTODETAIL = 52;

  private static final int LAYOUT_VWNAVIGATIONCOMPONENT = 53;

  private static final int LAYOUT_VWNOTIFICATIONHEADER = 54;

  /**
   * This is the highest id, and it equals the capacity given to both layout tables. A further
   * layout would take 56 and still reach the second chunk, since (56 - 1) / 50 = 1. An id past 100
   * would compute chunk 2, which getDataBinder has no case for, so it would return null instead of
   * a binding.
   */
  private static final int LAYOUT_VWNOTIFICATIONITEM = 55;

  /**
   * Keys are R.layout resource ids and values are the internal constants above. The initial
   * capacity of 55 equals the number of puts, so filling the array needs no growth. A resource id
   * that is not in this table reads back as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(55);

  static {
    // Each of the 55 layouts is put exactly once. Putting the same resource id twice would let the
    // later put overwrite the earlier one. SparseIntArray keeps its keys sorted, so the order of
    // these puts does not affect lookups.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.actionbar, LAYOUT_ACTIONBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.activity_choose_persona, LAYOUT_ACTIVITYCHOOSEPERSONA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.activity_lottie_splash, LAYOUT_ACTIVITYLOTTIESPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.activity_notification_topic_onboarding, LAYOUT_ACTIVITYNOTIFICATIONTOPICONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.activity_pitch_screen, LAYOUT_ACTIVITYPITCHSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.activity_pitch_screen_vertical_buttons, LAYOUT_ACTIVITYPITCHSCREENVERTICALBUTTONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.activity_preferences, LAYOUT_ACTIVITYPREFERENCES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.activity_singlepane_drawer, LAYOUT_ACTIVITYSINGLEPANEDRAWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.activity_singlepane_toolbar_only, LAYOUT_ACTIVITYSINGLEPANETOOLBARONLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.activity_video_detail, LAYOUT_ACTIVITYVIDEODETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.fragment_audio_detail, LAYOUT_FRAGMENTAUDIODETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.fragment_debug_feed_detail, LAYOUT_FRAGMENTDEBUGFEEDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.fragment_empty_pager, LAYOUT_FRAGMENTEMPTYPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.fragment_inbox_notification_center, LAYOUT_FRAGMENTINBOXNOTIFICATIONCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.fragment_paging, LAYOUT_FRAGMENTPAGING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.fragment_recycler, LAYOUT_FRAGMENTRECYCLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.fragment_screen_debug_list, LAYOUT_FRAGMENTSCREENDEBUGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.fragment_with_container, LAYOUT_FRAGMENTWITHCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.grid_item_cheerleader, LAYOUT_GRIDITEMCHEERLEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.grid_item_gallery, LAYOUT_GRIDITEMGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.list_item_account_center_marketing_card, LAYOUT_LISTITEMACCOUNTCENTERMARKETINGCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.list_item_account_center_menu, LAYOUT_LISTITEMACCOUNTCENTERMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.list_item_ad, LAYOUT_LISTITEMAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.list_item_choose_persona, LAYOUT_LISTITEMCHOOSEPERSONA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.list_item_content, LAYOUT_LISTITEMCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.list_item_debug_header_row, LAYOUT_LISTITEMDEBUGHEADERROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.list_item_debug_kv_map_item, LAYOUT_LISTITEMDEBUGKVMAPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.list_item_debug_kv_pair, LAYOUT_LISTITEMDEBUGKVPAIR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.list_item_debug_preference_switch, LAYOUT_LISTITEMDEBUGPREFERENCESWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.list_item_debug_sdk_row, LAYOUT_LISTITEMDEBUGSDKROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.list_item_debug_text_line, LAYOUT_LISTITEMDEBUGTEXTLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.list_item_generic_inbox_message, LAYOUT_LISTITEMGENERICINBOXMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.list_item_gradle_dependency_row, LAYOUT_LISTITEMGRADLEDEPENDENCYROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.list_item_header, LAYOUT_LISTITEMHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.list_item_marketing_card, LAYOUT_LISTITEMMARKETINGCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.list_item_marketing_card_group, LAYOUT_LISTITEMMARKETINGCARDGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.list_item_marketing_card_group_card, LAYOUT_LISTITEMMARKETINGCARDGROUPCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.list_item_marketing_card_group_item, LAYOUT_LISTITEMMARKETINGCARDGROUPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.list_item_marketing_card_video, LAYOUT_LISTITEMMARKETINGCARDVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.list_item_media_detail, LAYOUT_LISTITEMMEDIADETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.list_item_menu, LAYOUT_LISTITEMMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.list_item_person, LAYOUT_LISTITEMPERSON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.list_item_persona_list, LAYOUT_LISTITEMPERSONALIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.list_item_persona_selector, LAYOUT_LISTITEMPERSONASELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.list_item_player, LAYOUT_LISTITEMPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.list_item_recovery_sdk, LAYOUT_LISTITEMRECOVERYSDK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.list_item_roster_header, LAYOUT_LISTITEMROSTERHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.list_item_roster_sort_bar, LAYOUT_LISTITEMROSTERSORTBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.list_item_schedule_game, LAYOUT_LISTITEMSCHEDULEGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.list_item_schedule_game_league, LAYOUT_LISTITEMSCHEDULEGAMELEAGUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.nav_account_center, LAYOUT_NAVACCOUNTCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.pager_item_photo_detail, LAYOUT_PAGERITEMPHOTODETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.vw_navigation_component, LAYOUT_VWNAVIGATIONCOMPONENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.vw_notification_header, LAYOUT_VWNOTIFICATIONHEADER);
    // This is the last put, for internal id 55. After the static block the table holds one key per
    // constant.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallavel.alliance.core.R.layout.vw_notification_item, LAYOUT_VWNOTIFICATIONITEM);
  }

  /**
   * Builds the binding for internal ids 1 through 50. The caller passes the root view's tag, which
   * it has already checked is non-null. Each case requires that tag to equal the exact string for
   * its own layout, and otherwise throws IllegalArgumentException naming the layout and the tag
   * received. A view whose tag belongs to another layout is therefore refused rather than wrapped
   * in the wrong BindingImpl class.
   */
  private androidx.databinding.ViewDataBinding internalGetViewDataBinding0(
      androidx.databinding.DataBindingComponent component, android.view.View view, int internalId,
      Object tag) {
    switch(internalId) {
      // For example, internal id 1 (R.layout.actionbar) builds ActionbarBindingImpl only when the
      // tag reads "layout/actionbar_0". A tag such as "layout/list_item_ad_0" reaching this case
      // throws instead.
      case  LAYOUT_ACTIONBAR: {
        if ("layout/actionbar_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.ActionbarBindingImpl(component, view);
        }
        // The message includes the received tag, which can be any non-null object. String.equals
        // returns false for anything that is not a String, so a non-String tag also ends here.
        throw new IllegalArgumentException("The tag for actionbar is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHOOSEPERSONA: {
        if ("layout/activity_choose_persona_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.ActivityChoosePersonaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_choose_persona is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOTTIESPLASH: {
        if ("layout/activity_lottie_splash_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.ActivityLottieSplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_lottie_splash is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOTIFICATIONTOPICONBOARDING: {
        if ("layout/activity_notification_topic_onboarding_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.ActivityNotificationTopicOnboardingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notification_topic_onboarding is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPITCHSCREEN: {
        if ("layout/activity_pitch_screen_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.ActivityPitchScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pitch_screen is invalid. Received: " + tag);
      }
      // The comparison uses the whole string. The shorter "layout/activity_pitch_screen_0"
      // accepted by the previous case therefore fails here, even though the two names share a
      // prefix.
      case  LAYOUT_ACTIVITYPITCHSCREENVERTICALBUTTONS: {
        if ("layout/activity_pitch_screen_vertical_buttons_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.ActivityPitchScreenVerticalButtonsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pitch_screen_vertical_buttons is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPREFERENCES: {
        if ("layout/activity_preferences_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.ActivityPreferencesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_preferences is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSINGLEPANEDRAWER: {
        if ("layout/activity_singlepane_drawer_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.ActivitySinglepaneDrawerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_singlepane_drawer is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSINGLEPANETOOLBARONLY: {
        if ("layout/activity_singlepane_toolbar_only_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.ActivitySinglepaneToolbarOnlyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_singlepane_toolbar_only is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIDEODETAIL: {
        if ("layout/activity_video_detail_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.ActivityVideoDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAUDIODETAIL: {
        if ("layout/fragment_audio_detail_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.FragmentAudioDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_audio_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEBUGFEEDDETAIL: {
        if ("layout/fragment_debug_feed_detail_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.FragmentDebugFeedDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_debug_feed_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEMPTYPAGER: {
        if ("layout/fragment_empty_pager_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.FragmentEmptyPagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_empty_pager is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINBOXNOTIFICATIONCENTER: {
        if ("layout/fragment_inbox_notification_center_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.FragmentInboxNotificationCenterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_inbox_notification_center is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPAGING: {
        if ("layout/fragment_paging_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.FragmentPagingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_paging is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRECYCLER: {
        if ("layout/fragment_recycler_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.FragmentRecyclerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_recycler is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSCREENDEBUGLIST: {
        if ("layout/fragment_screen_debug_list_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.FragmentScreenDebugListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_screen_debug_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWITHCONTAINER: {
        if ("layout/fragment_with_container_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.FragmentWithContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_with_container is invalid. Received: " + tag);
      }
      // The grid, list and pager cases follow the same pattern. Only the tag string, the
      // BindingImpl class and the layout name in the message change from case to case.
      case  LAYOUT_GRIDITEMCHEERLEADER: {
        if ("layout/grid_item_cheerleader_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.GridItemCheerleaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for grid_item_cheerleader is invalid. Received: " + tag);
      }
      case  LAYOUT_GRIDITEMGALLERY: {
        if ("layout/grid_item_gallery_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.GridItemGalleryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for grid_item_gallery is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMACCOUNTCENTERMARKETINGCARD: {
        if ("layout/list_item_account_center_marketing_card_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.ListItemAccountCenterMarketingCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_account_center_marketing_card is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMACCOUNTCENTERMENU: {
        if ("layout/list_item_account_center_menu_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.ListItemAccountCenterMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_account_center_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMAD: {
        if ("layout/list_item_ad_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.ListItemAdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_ad is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMCHOOSEPERSONA: {
        if ("layout/list_item_choose_persona_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.ListItemChoosePersonaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_choose_persona is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMCONTENT: {
        if ("layout/list_item_content_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.ListItemContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_content is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMDEBUGHEADERROW: {
        if ("layout/list_item_debug_header_row_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.ListItemDebugHeaderRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_debug_header_row is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMDEBUGKVMAPITEM: {
        if ("layout/list_item_debug_kv_map_item_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.ListItemDebugKvMapItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_debug_kv_map_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMDEBUGKVPAIR: {
        if ("layout/list_item_debug_kv_pair_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.ListItemDebugKvPairBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_debug_kv_pair is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMDEBUGPREFERENCESWITCH: {
        if ("layout/list_item_debug_preference_switch_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.ListItemDebugPreferenceSwitchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_debug_preference_switch is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMDEBUGSDKROW: {
        if ("layout/list_item_debug_sdk_row_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.ListItemDebugSdkRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_debug_sdk_row is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMDEBUGTEXTLINE: {
        if ("layout/list_item_debug_text_line_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.ListItemDebugTextLineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_debug_text_line is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMGENERICINBOXMESSAGE: {
        if ("layout/list_item_generic_inbox_message_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.ListItemGenericInboxMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_generic_inbox_message is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMGRADLEDEPENDENCYROW: {
        if ("layout/list_item_gradle_dependency_row_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.ListItemGradleDependencyRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_gradle_dependency_row is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMHEADER: {
        if ("layout/list_item_header_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.ListItemHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_header is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMMARKETINGCARD: {
        if ("layout/list_item_marketing_card_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.ListItemMarketingCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_marketing_card is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMMARKETINGCARDGROUP: {
        if ("layout/list_item_marketing_card_group_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.ListItemMarketingCardGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_marketing_card_group is invalid. Received: " + tag);
      }
      // "layout/list_item_marketing_card_group_card_0" and
      // "layout/list_item_marketing_card_group_item_0" share everything up to the last word. The
      // exact equals keeps the card and item bindings apart.
      case  LAYOUT_LISTITEMMARKETINGCARDGROUPCARD: {
        if ("layout/list_item_marketing_card_group_card_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.ListItemMarketingCardGroupCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_marketing_card_group_card is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMMARKETINGCARDGROUPITEM: {
        if ("layout/list_item_marketing_card_group_item_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.ListItemMarketingCardGroupItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_marketing_card_group_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMMARKETINGCARDVIDEO: {
        if ("layout/list_item_marketing_card_video_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.ListItemMarketingCardVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_marketing_card_video is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMMEDIADETAIL: {
        if ("layout/list_item_media_detail_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.ListItemMediaDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_media_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMMENU: {
        if ("layout/list_item_menu_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.ListItemMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMPERSON: {
        if ("layout/list_item_person_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.ListItemPersonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_person is invalid. Received: " + tag);
      }
      // list_item_person and list_item_persona_list are distinct layouts with distinct ids (42 and
      // 43). Each accepts only its own full tag.
      case  LAYOUT_LISTITEMPERSONALIST: {
        if ("layout/list_item_persona_list_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.ListItemPersonaListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_persona_list is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMPERSONASELECTOR: {
        if ("layout/list_item_persona_selector_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.ListItemPersonaSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_persona_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMPLAYER: {
        if ("layout/list_item_player_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.ListItemPlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_player is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMRECOVERYSDK: {
        if ("layout/list_item_recovery_sdk_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.ListItemRecoverySdkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_recovery_sdk is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMROSTERHEADER: {
        if ("layout/list_item_roster_header_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.ListItemRosterHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_roster_header is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMROSTERSORTBAR: {
        if ("layout/list_item_roster_sort_bar_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.ListItemRosterSortBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_roster_sort_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMSCHEDULEGAME: {
        if ("layout/list_item_schedule_game_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.ListItemScheduleGameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_schedule_game is invalid. Received: " + tag);
      }
      // This is the last case of the first chunk (id 50). A layout with an id of 51 or more
      // belongs in internalGetViewDataBinding1, because getDataBinder never sends such ids here.
      case  LAYOUT_LISTITEMSCHEDULEGAMELEAGUE: {
        if ("layout/list_item_schedule_game_league_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.ListItemScheduleGameLeagueBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_schedule_game_league is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId matches no case, since the switch has no default. getDataBinder
    // sends only ids 1 to 50 here and each of them has a case, so from that caller this return is
    // not hit.
    return null;
  }

  /**
   * Handles internal ids 51 to 55, using the same exact tag check and the same
   * IllegalArgumentException as internalGetViewDataBinding0. getDataBinder routes every id from 51
   * to 100 here. Only 51 to 55 have cases.
   */
  private androidx.databinding.ViewDataBinding internalGetViewDataBinding1(
      androidx.databinding.DataBindingComponent component, android.view.View view, int internalId,
      Object tag) {
    switch(internalId) {
      // For example, R.layout.nav_account_center maps to internal id 51, lands in chunk (51 - 1) /
      // 50 = 1 and arrives here.
      case  LAYOUT_NAVACCOUNTCENTER: {
        if ("layout/nav_account_center_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.NavAccountCenterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nav_account_center is invalid. Received: " + tag);
      }
      case  LAYOUT_PAGERITEMPHOTODETAIL: {
        if ("layout/pager_item_photo_detail_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.PagerItemPhotoDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pager_item_photo_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_VWNAVIGATIONCOMPONENT: {
        if ("layout/vw_navigation_component_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.VwNavigationComponentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vw_navigation_component is invalid. Received: " + tag);
      }
      case  LAYOUT_VWNOTIFICATIONHEADER: {
        if ("layout/vw_notification_header_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.VwNotificationHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vw_notification_header is invalid. Received: " + tag);
      }
      // This is the final case, id 55. Its tag "layout/vw_notification_item_0" is the last key
      // added to InnerLayoutIdLookup.
      case  LAYOUT_VWNOTIFICATIONITEM: {
        if ("layout/vw_notification_item_0".equals(tag)) {
          return new com.vallavel.alliance.core.databinding.VwNotificationItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vw_notification_item is invalid. Received: " + tag);
      }
    }
    // Reached for an internal id from 56 to 100, none of which is currently mapped, so the caller
    // receives null.
    return null;
  }

  /**
   * Resolves the binding for a single-root layout. layoutId is mapped through
   * INTERNAL_LAYOUT_ID_LOOKUP, and an unknown id returns null without touching the view. A known
   * id requires a non-null tag and is dispatched to a chunk method. A null result means this
   * mapper does not handle the layout, while a tag of the wrong layout throws from the chunk
   * method. For a known layout, view must be non-null, because its tag is read.
   */
  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(
      androidx.databinding.DataBindingComponent component, android.view.View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, which is why the internal ids start at 1.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the id is known to belong here, so views of other layouts are
      // never inspected.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is an error, not a null result. This differs
      // from the unknown-layout case, which quietly returns null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Subtracting one before dividing sends 1..50 to chunk 0 and 51..100 to chunk 1. Without it,
      // id 50 would compute 50 / 50 = 1 and reach the second chunk, which has no case for it, so
      // it would get null. The switch has no default, so any other chunk number falls through to
      // the null return.
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for layout ids this mapper does not know, and for internal ids whose chunk number is
    // neither 0 nor 1.
    return null;
  }

  /**
   * This form takes an array of root views. It returns null for a null or empty array and for
   * unknown layouts. For a known layout it checks that the first view has a tag and throws if it
   * does not. Every path that does not throw returns null, and no BindingImpl is created from a
   * view array.
   */
  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(
      androidx.databinding.DataBindingComponent component, android.view.View[] views,
      int layoutId) {
    // Checked first so that views[0] below cannot fail on a missing or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. The remaining views in the array are never examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * This is the reverse of the tag check in the chunk methods. Given "layout/list_item_ad_0", it
   * returns R.layout.list_item_ad. A null tag and an unknown tag both give 0, the same not-found
   * value that INTERNAL_LAYOUT_ID_LOOKUP uses, and this method never throws.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys runs that nested class's static initializer.
    // The 55-entry map is therefore built on the first call here, not when this outer class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so a missing key is turned into 0
    // before the value is returned as an int.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name for a binding-variable id from InnerBrLookup; for example, 8 gives "item" and
   * 11 gives "viewModel". SparseArray.get returns null for a missing key, so any id outside 0 to
   * 12 yields null and callers must allow for that.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on every call, holding one new instance of the androidx.databinding
   * baseAdapters mapper as this mapper's only dependency. The list's initial capacity of 1 matches
   * that single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds variable ids 0 to 12 with their names; capacity 13 equals the number of puts. Because it
   * is a separate nested class, the table is filled only when convertBrIdToString first reads
   * sKeys.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(13);

    static {
      // Id 0 is "_all", which data binding uses to mean every property of an observable rather
      // than one named property.
      sKeys.put(0, "_all");
      sKeys.put(1, "component");
      sKeys.put(2, "configItem");
      sKeys.put(3, "configViewModel");
      sKeys.put(4, "details");
      sKeys.put(5, "group");
      sKeys.put(6, "isEmpty");
      sKeys.put(7, "isLoading");
      sKeys.put(8, "item");
      sKeys.put(9, "rightAligned");
      sKeys.put(10, "showHeader");
      sKeys.put(11, "viewModel");
      // This is the last entry. An id of 13 or above has no name here and makes
      // convertBrIdToString return null.
      sKeys.put(12, "vm");
    }
  }

  /**
   * Maps the tag string on a bound root view to its R.layout id. Its keys are exactly the strings
   * the chunk methods compare against, so any tag accepted there is also found here by
   * getLayoutId. The HashMap is written only in its static block and only read afterwards.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(55);

    static {
      // Each entry pairs "layout/<name>_0" with R.layout.<name> of the same name. A new layout
      // needs an entry here as well as a constant, a put in INTERNAL_LAYOUT_ID_LOOKUP and a switch
      // case. If one of these is missing, getLayoutId and getDataBinder will disagree about that
      // layout.
      sKeys.put("layout/actionbar_0", com.vallavel.alliance.core.R.layout.actionbar);
      sKeys.put("layout/activity_choose_persona_0", com.vallavel.alliance.core.R.layout.activity_choose_persona);
      sKeys.put("layout/activity_lottie_splash_0", com.vallavel.alliance.core.R.layout.activity_lottie_splash);
      sKeys.put("layout/activity_notification_topic_onboarding_0", com.vallavel.alliance.core.R.layout.activity_notification_topic_onboarding);
      sKeys.put("layout/activity_pitch_screen_0", com.vallavel.alliance.core.R.layout.activity_pitch_screen);
      sKeys.put("layout/activity_pitch_screen_vertical_buttons_0", com.vallavel.alliance.core.R.layout.activity_pitch_screen_vertical_buttons);
      sKeys.put("layout/activity_preferences_0", com.vallavel.alliance.core.R.layout.activity_preferences);
      sKeys.put("layout/activity_singlepane_drawer_0", com.vallavel.alliance.core.R.layout.activity_singlepane_drawer);
      sKeys.put("layout/activity_singlepane_toolbar_only_0", com.vallavel.alliance.core.R.layout.activity_singlepane_toolbar_only);
      sKeys.put("layout/activity_video_detail_0", com.vallavel.alliance.core.R.layout.activity_video_detail);
      sKeys.put("layout/fragment_audio_detail_0", com.vallavel.alliance.core.R.layout.fragment_audio_detail);
      sKeys.put("layout/fragment_debug_feed_detail_0", com.vallavel.alliance.core.R.layout.fragment_debug_feed_detail);
      sKeys.put("layout/fragment_empty_pager_0", com.vallavel.alliance.core.R.layout.fragment_empty_pager);
      sKeys.put("layout/fragment_inbox_notification_center_0", com.vallavel.alliance.core.R.layout.fragment_inbox_notification_center);
      sKeys.put("layout/fragment_paging_0", com.vallavel.alliance.core.R.layout.fragment_paging);
      sKeys.put("layout/fragment_recycler_0", com.vallavel.alliance.core.R.layout.fragment_recycler);
      sKeys.put("layout/fragment_screen_debug_list_0", com.vallavel.alliance.core.R.layout.fragment_screen_debug_list);
      sKeys.put("layout/fragment_with_container_0", com.vallavel.alliance.core.R.layout.fragment_with_container);
      sKeys.put("layout/grid_item_cheerleader_0", com.vallavel.alliance.core.R.layout.grid_item_cheerleader);
      sKeys.put("layout/grid_item_gallery_0", com.vallavel.alliance.core.R.layout.grid_item_gallery);
      sKeys.put("layout/list_item_account_center_marketing_card_0", com.vallavel.alliance.core.R.layout.list_item_account_center_marketing_card);
      sKeys.put("layout/list_item_account_center_menu_0", com.vallavel.alliance.core.R.layout.list_item_account_center_menu);
      sKeys.put("layout/list_item_ad_0", com.vallavel.alliance.core.R.layout.list_item_ad);
      sKeys.put("layout/list_item_choose_persona_0", com.vallavel.alliance.core.R.layout.list_item_choose_persona);
      sKeys.put("layout/list_item_content_0", com.vallavel.alliance.core.R.layout.list_item_content);
      sKeys.put("layout/list_item_debug_header_row_0", com.vallavel.alliance.core.R.layout.list_item_debug_header_row);
      sKeys.put("layout/list_item_debug_kv_map_item_0", com.vallavel.alliance.core.R.layout.list_item_debug_kv_map_item);
      sKeys.put("layout/list_item_debug_kv_pair_0", com.vallavel.alliance.core.R.layout.list_item_debug_kv_pair);
      sKeys.put("layout/list_item_debug_preference_switch_0", com.vallavel.alliance.core.R.layout.list_item_debug_preference_switch);
      sKeys.put("layout/list_item_debug_sdk_row_0", com.vallavel.alliance.core.R.layout.list_item_debug_sdk_row);
      sKeys.put("layout/list_item_debug_text_line_0", com.vallavel.alliance.core.R.layout.list_item_debug_text_line);
      sKeys.put("layout/list_item_generic_inbox_message_0", com.vallavel.alliance.core.R.layout.list_item_generic_inbox_message);
      sKeys.put("layout/list_item_gradle_dependency_row_0", com.vallavel.alliance.core.R.layout.list_item_gradle_dependency_row);
      sKeys.put("layout/list_item_header_0", com.vallavel.alliance.core.R.layout.list_item_header);
      sKeys.put("layout/list_item_marketing_card_0", com.vallavel.alliance.core.R.layout.list_item_marketing_card);
      sKeys.put("layout/list_item_marketing_card_group_0", com.vallavel.alliance.core.R.layout.list_item_marketing_card_group);
      sKeys.put("layout/list_item_marketing_card_group_card_0", com.vallavel.alliance.core.R.layout.list_item_marketing_card_group_card);
      sKeys.put("layout/list_item_marketing_card_group_item_0", com.vallavel.alliance.core.R.layout.list_item_marketing_card_group_item);
      sKeys.put("layout/list_item_marketing_card_video_0", com.vallavel.alliance.core.R.layout.list_item_marketing_card_video);
      sKeys.put("layout/list_item_media_detail_0", com.vallavel.alliance.core.R.layout.list_item_media_detail);
      sKeys.put("layout/list_item_menu_0", com.vallavel.alliance.core.R.layout.list_item_menu);
      sKeys.put("layout/list_item_person_0", com.vallavel.alliance.core.R.layout.list_item_person);
      sKeys.put("layout/list_item_persona_list_0", com.vallavel.alliance.core.R.layout.list_item_persona_list);
      sKeys.put("layout/list_item_persona_selector_0", com.vallavel.alliance.core.R.layout.list_item_persona_selector);
      sKeys.put("layout/list_item_player_0", com.vallavel.alliance.core.R.layout.list_item_player);
      sKeys.put("layout/list_item_recovery_sdk_0", com.vallavel.alliance.core.R.layout.list_item_recovery_sdk);
      sKeys.put("layout/list_item_roster_header_0", com.vallavel.alliance.core.R.layout.list_item_roster_header);
      sKeys.put("layout/list_item_roster_sort_bar_0", com.vallavel.alliance.core.R.layout.list_item_roster_sort_bar);
      sKeys.put("layout/list_item_schedule_game_0", com.vallavel.alliance.core.R.layout.list_item_schedule_game);
      sKeys.put("layout/list_item_schedule_game_league_0", com.vallavel.alliance.core.R.layout.list_item_schedule_game_league);
      sKeys.put("layout/nav_account_center_0", com.vallavel.alliance.core.R.layout.nav_account_center);
      sKeys.put("layout/pager_item_photo_detail_0", com.vallavel.alliance.core.R.layout.pager_item_photo_detail);
      sKeys.put("layout/vw_navigation_component_0", com.vallavel.alliance.core.R.layout.vw_navigation_component);
      sKeys.put("layout/vw_notification_header_0", com.vallavel.alliance.core.R.layout.vw_notification_header);
      // This is the last of the 55 entries, matching internal constant 55 and the final case of
      // internalGetViewDataBinding1.
      sKeys.put("layout/vw_notification_item_0", com.vallavel.alliance.core.R.layout.vw_notification_item);
    }
  }
}
