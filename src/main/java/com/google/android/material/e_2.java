/*
 * Holds integer handles for the drawable resources of the material components library, one public
 * static final int per drawable, so code can name a drawable without hard-coding its number. The
 * class has no methods or state; callers only read the constants. Each initializer is a constant
 * expression, so the Java compiler copies the number into every class that reads it. If a value
 * here changes, classes already compiled against the old value keep using it until they are
 * rebuilt. Names are listed in alphabetical order, and the values rise strictly in that same
 * order, with no value repeated.
 */
package com.google.android.material;

/** Ids for referring to the Drawables included in material-components library. */
public final class e_2 {

  /**
   * Lines from here through abc_vector_test use one unbroken run of consecutive values, from
   * 0x7f080065 up to 0x7f0800b3. That is 79 names, one per step. A new name inserted in this run
   * cannot take a number between two neighbours without renumbering the names after it.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080065;
  public static final int abc_action_bar_item_background_material = 0x7f080066;
  public static final int abc_btn_borderless_material = 0x7f080067;
  public static final int abc_btn_check_material = 0x7f080068;
  /**
   * Each name has its own value. Code that compares a drawable id against these constants, for
   * example in a switch, gets one distinct case label per name.
   */
  public static final int abc_btn_check_material_anim = 0x7f080069;
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08006a;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08006b;
  public static final int abc_btn_colored_material = 0x7f08006c;
  public static final int abc_btn_default_mtrl_shape = 0x7f08006d;
  public static final int abc_btn_radio_material = 0x7f08006e;
  public static final int abc_btn_radio_material_anim = 0x7f08006f;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080070;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080071;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080072;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080073;
  public static final int abc_cab_background_internal_bg = 0x7f080074;
  public static final int abc_cab_background_top_material = 0x7f080075;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080076;
  public static final int abc_control_background_material = 0x7f080077;
  public static final int abc_dialog_material_background = 0x7f080078;
  public static final int abc_edit_text_material = 0x7f080079;
  public static final int abc_ic_ab_back_material = 0x7f08007a;
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08007b;
  public static final int abc_ic_clear_material = 0x7f08007c;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08007d;
  public static final int abc_ic_go_search_api_material = 0x7f08007e;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08007f;
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080080;
  public static final int abc_ic_menu_overflow_material = 0x7f080081;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080082;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080083;
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080084;
  public static final int abc_ic_search_api_material = 0x7f080085;
  public static final int abc_ic_voice_search_api_material = 0x7f080086;
  public static final int abc_item_background_holo_dark = 0x7f080087;
  public static final int abc_item_background_holo_light = 0x7f080088;
  public static final int abc_list_divider_material = 0x7f080089;
  public static final int abc_list_divider_mtrl_alpha = 0x7f08008a;
  public static final int abc_list_focused_holo = 0x7f08008b;
  public static final int abc_list_longpressed_holo = 0x7f08008c;
  public static final int abc_list_pressed_holo_dark = 0x7f08008d;
  public static final int abc_list_pressed_holo_light = 0x7f08008e;
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f08008f;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f080090;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f080091;
  public static final int abc_list_selector_disabled_holo_light = 0x7f080092;
  public static final int abc_list_selector_holo_dark = 0x7f080093;
  public static final int abc_list_selector_holo_light = 0x7f080094;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080095;
  public static final int abc_popup_background_mtrl_mult = 0x7f080096;
  public static final int abc_ratingbar_indicator_material = 0x7f080097;
  public static final int abc_ratingbar_material = 0x7f080098;
  public static final int abc_ratingbar_small_material = 0x7f080099;
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08009a;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08009b;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08009c;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08009d;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f08009e;
  public static final int abc_seekbar_thumb_material = 0x7f08009f;
  public static final int abc_seekbar_tick_mark_material = 0x7f0800a0;
  public static final int abc_seekbar_track_material = 0x7f0800a1;
  public static final int abc_spinner_mtrl_am_alpha = 0x7f0800a2;
  public static final int abc_spinner_textfield_background_material = 0x7f0800a3;
  public static final int abc_star_black_48dp = 0x7f0800a4;
  public static final int abc_star_half_black_48dp = 0x7f0800a5;
  public static final int abc_switch_thumb_material = 0x7f0800a6;
  public static final int abc_switch_track_mtrl_alpha = 0x7f0800a7;
  public static final int abc_tab_indicator_material = 0x7f0800a8;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f0800a9;
  public static final int abc_text_cursor_material = 0x7f0800aa;
  public static final int abc_text_select_handle_left_mtrl = 0x7f0800ab;
  public static final int abc_text_select_handle_middle_mtrl = 0x7f0800ac;
  public static final int abc_text_select_handle_right_mtrl = 0x7f0800ad;
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f0800ae;
  public static final int abc_textfield_default_mtrl_alpha = 0x7f0800af;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f0800b0;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f0800b1;
  public static final int abc_textfield_search_material = 0x7f0800b2;
  public static final int abc_vector_test = 0x7f0800b3;
  /**
   * The numbering jumps here from 0x7f0800b3 to 0x7f0800f9. Values in that gap have no name in
   * this class, so a number in that range will match none of these constants.
   */
  public static final int avd_hide_password = 0x7f0800f9;
  public static final int avd_show_password = 0x7f0800fa;
  /**
   * The four checkbox names use 0x7f080137 through 0x7f08013a. The radio names start at
   * 0x7f08013c, so 0x7f08013b is left without a name here.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f080137;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080138;
  public static final int btn_checkbox_unchecked_mtrl = 0x7f080139;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08013a;
  public static final int btn_radio_off_mtrl = 0x7f08013c;
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08013d;
  public static final int btn_radio_on_mtrl = 0x7f08013e;
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08013f;
  /**
   * The design_ group is one consecutive run of five values, 0x7f0801df to 0x7f0801e3.
   */
  public static final int design_fab_background = 0x7f0801df;
  public static final int design_ic_visibility = 0x7f0801e0;
  public static final int design_ic_visibility_off = 0x7f0801e1;
  public static final int design_password_eye = 0x7f0801e2;
  public static final int design_snackbar_background = 0x7f0801e3;
  /**
   * The ic_ entries are spread widely, for example 0x7f0802c8, 0x7f080321 and 0x7f080323. A
   * drawable id falling between them is not guaranteed to belong to any name in this list.
   */
  public static final int ic_arrow_back_black_24 = 0x7f0802c8;
  public static final int ic_clear_black_24 = 0x7f080321;
  public static final int ic_clock_black_24dp = 0x7f080323;
  public static final int ic_keyboard_black_24dp = 0x7f08039a;
  /**
   * The ic_m3_chip trio and the ic_mtrl_ group each form a short consecutive run of their own.
   * Between the runs the values jump, from 0x7f0803a7 to 0x7f0803ca.
   */
  public static final int ic_m3_chip_check = 0x7f0803a5;
  public static final int ic_m3_chip_checked_circle = 0x7f0803a6;
  public static final int ic_m3_chip_close = 0x7f0803a7;
  public static final int ic_mtrl_checked_circle = 0x7f0803ca;
  public static final int ic_mtrl_chip_checked_black = 0x7f0803cb;
  public static final int ic_mtrl_chip_checked_circle = 0x7f0803cc;
  public static final int ic_mtrl_chip_close_circle = 0x7f0803cd;
  public static final int ic_search_black_24 = 0x7f080453;
  /**
   * The m3_ names use consecutive values from 0x7f08051d to 0x7f080528. That is twelve entries
   * with no gaps.
   */
  public static final int m3_appbar_background = 0x7f08051d;
  public static final int m3_avd_hide_password = 0x7f08051e;
  public static final int m3_avd_show_password = 0x7f08051f;
  public static final int m3_bottom_sheet_drag_handle = 0x7f080520;
  public static final int m3_password_eye = 0x7f080521;
  public static final int m3_popupmenu_background_overlay = 0x7f080522;
  public static final int m3_radiobutton_ripple = 0x7f080523;
  public static final int m3_selection_control_ripple = 0x7f080524;
  public static final int m3_tabs_background = 0x7f080525;
  public static final int m3_tabs_line_indicator = 0x7f080526;
  public static final int m3_tabs_rounded_line_indicator = 0x7f080527;
  public static final int m3_tabs_transparent_background = 0x7f080528;
  /**
   * The material_ names continue from 0x7f080530 to 0x7f080539. This group is kept separate from
   * both the m3_ and the mtrl_ groups.
   */
  public static final int material_cursor_drawable = 0x7f080530;
  public static final int material_ic_calendar_black_24dp = 0x7f080531;
  public static final int material_ic_clear_black_24dp = 0x7f080532;
  public static final int material_ic_edit_black_24dp = 0x7f080533;
  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080534;
  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f080535;
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080536;
  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080537;
  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080538;
  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080539;
  /**
   * This mtrl_ run is consecutive from 0x7f080556 through mtrl_tabs_default_indicator at
   * 0x7f08057a. That is 37 names, which makes it the longest unbroken stretch after the abc_ run.
   */
  public static final int mtrl_bottomsheet_drag_handle = 0x7f080556;
  public static final int mtrl_checkbox_button = 0x7f080557;
  public static final int mtrl_checkbox_button_checked_unchecked = 0x7f080558;
  public static final int mtrl_checkbox_button_icon = 0x7f080559;
  public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f08055a;
  public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7f08055b;
  public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f08055c;
  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f08055d;
  public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7f08055e;
  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f08055f;
  public static final int mtrl_checkbox_button_unchecked_checked = 0x7f080560;
  public static final int mtrl_dialog_background = 0x7f080561;
  public static final int mtrl_dropdown_arrow = 0x7f080562;
  public static final int mtrl_ic_arrow_drop_down = 0x7f080563;
  public static final int mtrl_ic_arrow_drop_up = 0x7f080564;
  public static final int mtrl_ic_cancel = 0x7f080565;
  public static final int mtrl_ic_check_mark = 0x7f080566;
  public static final int mtrl_ic_checkbox_checked = 0x7f080567;
  public static final int mtrl_ic_checkbox_unchecked = 0x7f080568;
  public static final int mtrl_ic_error = 0x7f080569;
  public static final int mtrl_ic_indeterminate = 0x7f08056a;
  public static final int mtrl_navigation_bar_item_background = 0x7f08056b;
  public static final int mtrl_popupmenu_background = 0x7f08056c;
  public static final int mtrl_popupmenu_background_overlay = 0x7f08056d;
  public static final int mtrl_switch_thumb = 0x7f08056e;
  public static final int mtrl_switch_thumb_checked = 0x7f08056f;
  public static final int mtrl_switch_thumb_checked_pressed = 0x7f080570;
  public static final int mtrl_switch_thumb_checked_unchecked = 0x7f080571;
  public static final int mtrl_switch_thumb_pressed = 0x7f080572;
  public static final int mtrl_switch_thumb_pressed_checked = 0x7f080573;
  public static final int mtrl_switch_thumb_pressed_unchecked = 0x7f080574;
  public static final int mtrl_switch_thumb_unchecked = 0x7f080575;
  public static final int mtrl_switch_thumb_unchecked_checked = 0x7f080576;
  public static final int mtrl_switch_thumb_unchecked_pressed = 0x7f080577;
  public static final int mtrl_switch_track = 0x7f080578;
  public static final int mtrl_switch_track_decoration = 0x7f080579;
  public static final int mtrl_tabs_default_indicator = 0x7f08057a;
  /**
   * The value here is 0x7f08057c, which leaves 0x7f08057b unnamed between the mtrl_ run and this
   * entry.
   */
  public static final int navigation_empty_icon = 0x7f08057c;
  /**
   * The notification_ entries skip 0x7f080588 and then 0x7f080590 through 0x7f080592. Only the
   * listed values are defined by this class.
   */
  public static final int notification_action_background = 0x7f080587;
  public static final int notification_bg = 0x7f080589;
  public static final int notification_bg_low = 0x7f08058a;
  public static final int notification_bg_low_normal = 0x7f08058b;
  public static final int notification_bg_low_pressed = 0x7f08058c;
  public static final int notification_bg_normal = 0x7f08058d;
  public static final int notification_bg_normal_pressed = 0x7f08058e;
  public static final int notification_icon_background = 0x7f08058f;
  public static final int notification_template_icon_bg = 0x7f080593;
  public static final int notification_template_icon_low_bg = 0x7f080594;
  public static final int notification_tile_bg = 0x7f080595;
  public static final int notify_panel_notification_icon_bg = 0x7f080596;
  /**
   * The last three values, 0x7f0806ba, 0x7f0806c2 and 0x7f0806c3, are the highest in the class.
   * Any new name sorting after tooltip_frame_light would have to keep the rising order by taking a
   * larger value.
   */
  public static final int test_level_drawable = 0x7f0806ba;
  public static final int tooltip_frame_dark = 0x7f0806c2;
  public static final int tooltip_frame_light = 0x7f0806c3;
}
