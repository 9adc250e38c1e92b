/*
 * Holds one integer identifier per drawable resource as public static fields, which code passes to
 * Android resource calls such as Resources.getDrawable or ImageView.setImageResource to load the
 * matching image. Each value follows the Android resource ID layout 0xPPTTEEEE: package byte 0x7f,
 * type byte 0x08 shared by every field here, and a 16-bit entry index. Entry indices rise with the
 * field names in alphabetical order. The class has no methods or logic, only these fields.
 */
package com.lorvotix;

/**
 * Final, so it cannot be subclassed. The fields are static, so no instance is needed. They lack
 * final, so Java treats them as ordinary variables rather than compile-time constants: they cannot
 * be used as switch case labels and are read at run time instead of being inlined.
 */
public final class R$drawable {
    /**
     * Worked decoding: 0x7f0800a5 splits into package 0x7f, type 0x08 and entry 0x00a5, which
     * makes this entry 165 of the drawable type.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 0x7f0800a5;
    public static int abc_action_bar_item_background_material = 0x7f0800a6;
    public static int abc_btn_borderless_material = 0x7f0800a7;
    public static int abc_btn_check_material = 0x7f0800a8;
    public static int abc_btn_check_material_anim = 0x7f0800a9;
    /**
     * The suffixes _000 and _015 are plain parts of the name and sort before
     * abc_btn_colored_material, which is why these two hold 0xaa and 0xab just below its 0xac.
     */
    public static int abc_btn_check_to_on_mtrl_000 = 0x7f0800aa;
    public static int abc_btn_check_to_on_mtrl_015 = 0x7f0800ab;
    public static int abc_btn_colored_material = 0x7f0800ac;
    public static int abc_btn_default_mtrl_shape = 0x7f0800ad;
    public static int abc_btn_radio_material = 0x7f0800ae;
    public static int abc_btn_radio_material_anim = 0x7f0800af;
    public static int abc_btn_radio_to_on_mtrl_000 = 0x7f0800b0;
    public static int abc_btn_radio_to_on_mtrl_015 = 0x7f0800b1;
    public static int abc_btn_switch_to_on_mtrl_00001 = 0x7f0800b2;
    public static int abc_btn_switch_to_on_mtrl_00012 = 0x7f0800b3;
    /**
     * Because these fields are mutable ints, an assignment anywhere in the program would change
     * the ID that every later lookup receives for that name.
     */
    public static int abc_cab_background_internal_bg = 0x7f0800b4;
    public static int abc_cab_background_top_material = 0x7f0800b5;
    public static int abc_cab_background_top_mtrl_alpha = 0x7f0800b6;
    public static int abc_control_background_material = 0x7f0800b7;
    public static int abc_dialog_material_background = 0x7f0800b8;
    public static int abc_edit_text_material = 0x7f0800b9;
    public static int abc_ic_ab_back_material = 0x7f0800ba;
    public static int abc_ic_arrow_drop_right_black_24dp = 0x7f0800bb;
    public static int abc_ic_clear_material = 0x7f0800bc;
    public static int abc_ic_commit_search_api_mtrl_alpha = 0x7f0800bd;
    public static int abc_ic_go_search_api_material = 0x7f0800be;
    public static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f0800bf;
    public static int abc_ic_menu_cut_mtrl_alpha = 0x7f0800c0;
    public static int abc_ic_menu_overflow_material = 0x7f0800c1;
    public static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f0800c2;
    public static int abc_ic_menu_selectall_mtrl_alpha = 0x7f0800c3;
    public static int abc_ic_menu_share_mtrl_alpha = 0x7f0800c4;
    public static int abc_ic_search_api_material = 0x7f0800c5;
    public static int abc_ic_voice_search_api_material = 0x7f0800c6;
    public static int abc_item_background_holo_dark = 0x7f0800c7;
    public static int abc_item_background_holo_light = 0x7f0800c8;
    public static int abc_list_divider_material = 0x7f0800c9;
    public static int abc_list_divider_mtrl_alpha = 0x7f0800ca;
    public static int abc_list_focused_holo = 0x7f0800cb;
    public static int abc_list_longpressed_holo = 0x7f0800cc;
    public static int abc_list_pressed_holo_dark = 0x7f0800cd;
    public static int abc_list_pressed_holo_light = 0x7f0800ce;
    /**
     * Long names cost nothing at run time; only the int value reaches the resource system, so
     * renaming a field here without renaming the resource breaks the link between them.
     */
    public static int abc_list_selector_background_transition_holo_dark = 0x7f0800cf;
    public static int abc_list_selector_background_transition_holo_light = 0x7f0800d0;
    public static int abc_list_selector_disabled_holo_dark = 0x7f0800d1;
    public static int abc_list_selector_disabled_holo_light = 0x7f0800d2;
    public static int abc_list_selector_holo_dark = 0x7f0800d3;
    public static int abc_list_selector_holo_light = 0x7f0800d4;
    public static int abc_menu_hardkey_panel_mtrl_mult = 0x7f0800d5;
    public static int abc_popup_background_mtrl_mult = 0x7f0800d6;
    public static int abc_ratingbar_indicator_material = 0x7f0800d7;
    public static int abc_ratingbar_material = 0x7f0800d8;
    public static int abc_ratingbar_small_material = 0x7f0800d9;
    public static int abc_scrubber_control_off_mtrl_alpha = 0x7f0800da;
    public static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f0800db;
    public static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f0800dc;
    public static int abc_scrubber_primary_mtrl_alpha = 0x7f0800dd;
    public static int abc_scrubber_track_mtrl_alpha = 0x7f0800de;
    public static int abc_seekbar_thumb_material = 0x7f0800df;
    public static int abc_seekbar_tick_mark_material = 0x7f0800e0;
    public static int abc_seekbar_track_material = 0x7f0800e1;
    public static int abc_spinner_mtrl_am_alpha = 0x7f0800e2;
    public static int abc_spinner_textfield_background_material = 0x7f0800e3;
    public static int abc_star_black_48dp = 0x7f0800e4;
    public static int abc_star_half_black_48dp = 0x7f0800e5;
    public static int abc_switch_thumb_material = 0x7f0800e6;
    public static int abc_switch_track_mtrl_alpha = 0x7f0800e7;
    public static int abc_tab_indicator_material = 0x7f0800e8;
    public static int abc_tab_indicator_mtrl_alpha = 0x7f0800e9;
    public static int abc_text_cursor_material = 0x7f0800ea;
    public static int abc_text_select_handle_left_mtrl = 0x7f0800eb;
    public static int abc_text_select_handle_middle_mtrl = 0x7f0800ec;
    public static int abc_text_select_handle_right_mtrl = 0x7f0800ed;
    public static int abc_textfield_activated_mtrl_alpha = 0x7f0800ee;
    public static int abc_textfield_default_mtrl_alpha = 0x7f0800ef;
    public static int abc_textfield_search_activated_mtrl_alpha = 0x7f0800f0;
    public static int abc_textfield_search_default_mtrl_alpha = 0x7f0800f1;
    public static int abc_textfield_search_material = 0x7f0800f2;
    public static int abc_vector_test = 0x7f0800f3;
    /**
     * Consecutive fields need not hold consecutive values: 0x7f0800f3 above and 0x7f08012f here
     * differ by 60, so one ID must never be computed from another by adding an offset.
     */
    public static int avd_hide_password = 0x7f08012f;
    public static int avd_show_password = 0x7f080130;
    /**
     * Checked, unchecked and transition drawables each get their own ID, ordered by name alone, so
     * btn_checkbox_checked_mtrl (0x132) comes just before
     * btn_checkbox_checked_to_unchecked_mtrl_animation (0x133).
     */
    public static int btn_checkbox_checked_mtrl = 0x7f080132;
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080133;
    public static int btn_checkbox_unchecked_mtrl = 0x7f080134;
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080135;
    public static int btn_radio_off_mtrl = 0x7f080136;
    public static int btn_radio_off_to_on_mtrl_animation = 0x7f080137;
    public static int btn_radio_on_mtrl = 0x7f080138;
    public static int btn_radio_on_to_off_mtrl_animation = 0x7f080139;
    /**
     * The design_ group starts here with 0x15c, still under type byte 0x08 like every field above.
     */
    public static int design_fab_background = 0x7f08015c;
    public static int design_ic_visibility = 0x7f08015d;
    public static int design_ic_visibility_off = 0x7f08015e;
    public static int design_password_eye = 0x7f08015f;
    public static int design_snackbar_background = 0x7f080160;
    /**
     * Payment card brand icons start here. Values rise strictly down the file, so no two fields
     * share one, and comparing IDs with == reliably tells which icon a stored ID refers to.
     */
    public static int ic_amex = 0x7f080171;
    public static int ic_baseline_error_24 = 0x7f080175;
    public static int ic_cartes_bancaires = 0x7f08017d;
    public static int ic_clock_black_24dp = 0x7f08017f;
    public static int ic_copied = 0x7f080180;
    public static int ic_copy = 0x7f080181;
    public static int ic_diners = 0x7f080182;
    public static int ic_discover = 0x7f080183;
    public static int ic_dropdown = 0x7f080184;
    /**
     * Sorts between ic_dropdown (0x184) and ic_hypercard (0x186), so it holds 0x185.
     */
    public static int ic_emptycard = 0x7f080185;
    public static int ic_hypercard = 0x7f080186;
    public static int ic_jcb = 0x7f080187;
    public static int ic_keyboard_black_24dp = 0x7f080188;
    public static int ic_maestro = 0x7f08018c;
    public static int ic_mastercard = 0x7f08018d;
    public static int ic_mtrl_checked_circle = 0x7f08018e;
    public static int ic_mtrl_chip_checked_black = 0x7f08018f;
    public static int ic_mtrl_chip_checked_circle = 0x7f080190;
    public static int ic_mtrl_chip_close_circle = 0x7f080191;
    public static int ic_unionpay = 0x7f080194;
    public static int ic_visa = 0x7f080195;
    /**
     * The material_ names sort after every ic_ name, so their indices continue upward from 0x1a3.
     */
    public static int material_cursor_drawable = 0x7f0801a3;
    public static int material_ic_calendar_black_24dp = 0x7f0801a4;
    public static int material_ic_clear_black_24dp = 0x7f0801a5;
    public static int material_ic_edit_black_24dp = 0x7f0801a6;
    public static int material_ic_keyboard_arrow_left_black_24dp = 0x7f0801a7;
    public static int material_ic_keyboard_arrow_next_black_24dp = 0x7f0801a8;
    public static int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0801a9;
    public static int material_ic_keyboard_arrow_right_black_24dp = 0x7f0801aa;
    public static int material_ic_menu_arrow_down_black_24dp = 0x7f0801ab;
    public static int material_ic_menu_arrow_up_black_24dp = 0x7f0801ac;
    /**
     * The mtrl_ group begins at 0x1b8, above all material_ entries, because "mtrl" sorts after
     * "material".
     */
    public static int mtrl_dialog_background = 0x7f0801b8;
    public static int mtrl_dropdown_arrow = 0x7f0801b9;
    public static int mtrl_ic_arrow_drop_down = 0x7f0801ba;
    public static int mtrl_ic_arrow_drop_up = 0x7f0801bb;
    public static int mtrl_ic_cancel = 0x7f0801bc;
    public static int mtrl_ic_error = 0x7f0801c0;
    public static int mtrl_navigation_bar_item_background = 0x7f0801c2;
    public static int mtrl_popupmenu_background = 0x7f0801c3;
    public static int mtrl_tabs_default_indicator = 0x7f0801d1;
    public static int navigation_empty_icon = 0x7f0801d2;
    /**
     * Notification background variants each have a distinct ID; code must pass the exact field for
     * the state it wants, since nothing here maps one state's ID to another's.
     */
    public static int notification_action_background = 0x7f0801d3;
    public static int notification_bg = 0x7f0801d4;
    public static int notification_bg_low = 0x7f0801d5;
    public static int notification_bg_low_normal = 0x7f0801d6;
    public static int notification_bg_low_pressed = 0x7f0801d7;
    public static int notification_bg_normal = 0x7f0801d8;
    public static int notification_bg_normal_pressed = 0x7f0801d9;
    public static int notification_icon_background = 0x7f0801da;
    public static int notification_template_icon_bg = 0x7f0801dd;
    public static int notification_template_icon_low_bg = 0x7f0801de;
    public static int notification_tile_bg = 0x7f0801df;
    public static int notify_panel_notification_icon_bg = 0x7f0801e0;
    /**
     * Highest value in this class: entry index 0x026d, which is 621 in decimal.
     */
    public static int skyflow_text_field = 0x7f08026d;
    /**
     * Dark and light tooltip frames sit at adjacent indices 0x271 and 0x272 only because their
     * names are alphabetical neighbours.
     */
    public static int tooltip_frame_dark = 0x7f080271;
    public static int tooltip_frame_light = 0x7f080272;
}
