/*
 * Defines a fixed table of named int constants, one per public static final field, with no methods
 * or behaviour of their own. Most fields get their value inline as a literal, which makes them
 * compile-time constants that the Java compiler copies into any class that reads them. Three
 * fields are blank finals whose values are assigned in the static initializer instead, so readers
 * fetch them from this class at run time, which first triggers its initialization. Fields appear
 * in alphabetical order and their values rise in that same order.
 */
package com.jalrono.sdk;

/**
 * Declared final so it cannot be subclassed, and it holds nothing but the static fields below.
 */
public final class LayoutIds {
    /**
     * Because this initializer is a literal, code in other classes that reads the field gets
     * 2131558407 baked in when it is compiled, so changing the number here has no effect on those
     * classes until they are recompiled too.
     */
    public static final int abc_action_bar_title_item = 2131558407;
    public static final int abc_action_bar_up_container = 2131558408;
    public static final int abc_action_menu_item_layout = 2131558409;
    public static final int abc_action_menu_layout = 2131558410;
    public static final int abc_action_mode_bar = 2131558411;
    public static final int abc_action_mode_close_item_material = 2131558412;
    public static final int abc_activity_chooser_view = 2131558413;
    public static final int abc_activity_chooser_view_list_item = 2131558414;
    public static final int abc_alert_dialog_button_bar_material = 2131558415;
    public static final int abc_alert_dialog_material = 2131558416;
    public static final int abc_alert_dialog_title_material = 2131558417;
    public static final int abc_cascading_menu_item_layout = 2131558418;
    public static final int abc_dialog_title_material = 2131558419;
    public static final int abc_expanded_menu_layout = 2131558420;
    public static final int abc_list_menu_item_checkbox = 2131558421;
    public static final int abc_list_menu_item_icon = 2131558422;
    public static final int abc_list_menu_item_layout = 2131558423;
    public static final int abc_list_menu_item_radio = 2131558424;
    public static final int abc_popup_menu_header_item_layout = 2131558425;
    public static final int abc_popup_menu_item_layout = 2131558426;
    public static final int abc_screen_content_include = 2131558427;
    public static final int abc_screen_simple = 2131558428;
    public static final int abc_screen_simple_overlay_action_mode = 2131558429;
    public static final int abc_screen_toolbar = 2131558430;
    public static final int abc_search_dropdown_item_icons_2line = 2131558431;
    public static final int abc_search_view = 2131558432;
    public static final int abc_select_dialog_material = 2131558433;
    public static final int abc_tooltip = 2131558434;
    /**
     * Values are not contiguous: the previous field holds 2131558434 and this one 2131558460, so
     * consecutive fields can differ by more than one.
     */
    public static final int activity_browser_apay = 2131558460;
    public static final int activity_minkasu_sdk = 2131558469;
    public static final int activity_support = 2131558476;
    public static final int browser_actions_context_menu_page = 2131558511;
    public static final int browser_actions_context_menu_row = 2131558512;
    public static final int custom_dialog = 2131558561;
    public static final int design_bottom_navigation_item = 2131558581;
    public static final int design_bottom_sheet_dialog = 2131558582;
    public static final int design_layout_snackbar = 2131558583;
    public static final int design_layout_snackbar_include = 2131558584;
    public static final int design_layout_tab_icon = 2131558585;
    public static final int design_layout_tab_text = 2131558586;
    public static final int design_menu_item_action_area = 2131558587;
    public static final int design_navigation_item = 2131558588;
    public static final int design_navigation_item_header = 2131558589;
    public static final int design_navigation_item_separator = 2131558590;
    public static final int design_navigation_item_subheader = 2131558591;
    public static final int design_navigation_menu = 2131558592;
    public static final int design_navigation_menu_item = 2131558593;
    /**
     * Blank final with no initializer here, so the language requires the static block to assign it
     * exactly once; because it is not a constant expression it cannot serve as a switch case
     * label, unlike the literal-initialized fields.
     */
    public static final int loadableview_layout;
    /**
     * The mk_ fields from here down to mk_toolbar form an unbroken run of nineteen values,
     * 2131558806 through 2131558824, each one above the last.
     */
    public static final int mk_2fa_divider_or_lay = 2131558806;
    public static final int mk_2fa_vertical_space_view = 2131558807;
    public static final int mk_2fa_view_pin_layout = 2131558808;
    public static final int mk_alert_dialog_content = 2131558809;
    public static final int mk_fingerprint_dialog_container = 2131558810;
    public static final int mk_fingerprint_dialog_content = 2131558811;
    public static final int mk_footer = 2131558812;
    public static final int mk_fragment_authentication_container = 2131558813;
    public static final int mk_fragment_authentication_fingerprint = 2131558814;
    public static final int mk_fragment_authentication_pin = 2131558815;
    public static final int mk_fragment_change_pin = 2131558816;
    public static final int mk_fragment_checkout = 2131558817;
    public static final int mk_fragment_create_pin = 2131558818;
    public static final int mk_fragment_enable_disable_fingerprint = 2131558819;
    public static final int mk_fragment_placeholder = 2131558820;
    public static final int mk_fragment_verify_otp = 2131558821;
    public static final int mk_header = 2131558822;
    public static final int mk_new_fp_dialog_content = 2131558823;
    public static final int mk_toolbar = 2131558824;
    public static final int mtrl_layout_snackbar = 2131558845;
    public static final int mtrl_layout_snackbar_include = 2131558846;
    public static final int notification_action = 2131558873;
    public static final int notification_action_tombstone = 2131558874;
    /**
     * Skips 2131558875 after the previous field's 2131558874; the compiler checks neither for gaps
     * nor for two fields sharing the same value.
     */
    public static final int notification_media_action = 2131558876;
    public static final int notification_media_cancel_action = 2131558877;
    public static final int notification_template_big_media = 2131558878;
    public static final int notification_template_big_media_custom = 2131558879;
    public static final int notification_template_big_media_narrow = 2131558880;
    public static final int notification_template_big_media_narrow_custom = 2131558881;
    public static final int notification_template_custom_big = 2131558882;
    public static final int notification_template_icon_group = 2131558883;
    public static final int notification_template_lines_media = 2131558884;
    public static final int notification_template_media = 2131558885;
    public static final int notification_template_media_custom = 2131558886;
    public static final int notification_template_part_chronometer = 2131558887;
    public static final int notification_template_part_time = 2131558888;
    public static final int select_dialog_item_material = 2131559045;
    public static final int select_dialog_multichoice_material = 2131559046;
    public static final int select_dialog_singlechoice_material = 2131559047;
    public static final int support_simple_spinner_dropdown_item = 2131559064;
    public static final int wallet_test_layout = 2131559093;
    /**
     * Like loadableview_layout, assigned in the static block, so its value is read from this class
     * at run time rather than copied into the classes that use it.
     */
    public static final int web_activity;
    public static final int webview_layout;

    static {
        // Runs once, when the class is first initialized; a read of any of these three fields from
        // another class triggers that initialization, while reads of the literal-initialized
        // fields do not.
        loadableview_layout = 2131558770;
        web_activity = 2131559097;
        // Directly follows web_activity, 2131559097 then 2131559098, and stays above the last
        // inline value 2131559093, keeping the rising order through the end of the table.
        webview_layout = 2131559098;
    }
}
