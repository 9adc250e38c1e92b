/*
 * Maps string resource names to the int identifiers that Android lookups such as
 * Resources.getString(int), Context.getString(int) and TextView.setText(int) accept, with one
 * public static int field per name. The fields sit in blocks, and within each block the values
 * rise by one per field. There is no method or instance state: a caller reads a field by name and
 * hands the int to a lookup, which picks the text for the current locale and configuration.
 * Because the fields are not final, Java does not fold them into callers at compile time, so any
 * assignment to a field would redirect every later lookup made through it. Each value must stay
 * distinct from every other in the table, since two names sharing a number would fetch the same
 * text.
 */
package com.telsalia.bigpay;

/**
 * Declared final with only static fields, so it can't be subclassed, and an instance made through
 * the implicit public constructor would hold nothing of use. Java accepts the dollar sign in a
 * class name, so callers reach the fields as R$string.fieldName exactly as written. Every field
 * gets its value when the class is first initialized, and none depends on another.
 */
public final class R$string {
    /**
     * 0x7f130000 is 2131951616 in decimal and the smallest value anywhere in this class. Every
     * other value, whether written in hex or decimal, equals this number plus an offset below
     * 0x1400; for example, 0x7f13000a = 2131951616 + 10. It leads its block because names here
     * ascend in ASCII order, and capital C (0x43) sorts ahead of every lowercase letter (0x61 to
     * 0x7a).
     */
    public static int CronetProviderClassName=0x7f130000;
    /**
     * Begins 27 abc_ entries, 0x7f130001 through 0x7f13001b (0x1b - 0x01 + 1 = 27). Within a
     * block, names and numbers rise together, so an unknown value from a log can be placed by
     * bracketing it. For example, 0x7f130010 lies after the meta label (0x7f13000e) and before the
     * sym label (0x7f130011), and turns out to be the space label.
     */
    public static int abc_action_bar_home_description=0x7f130001;
    public static int abc_action_bar_up_description=0x7f130002;
    public static int abc_action_menu_overflow_description=0x7f130003;
    public static int abc_action_mode_done=0x7f130004;
    public static int abc_activity_chooser_view_see_all=0x7f130005;
    public static int abc_activitychooserview_choose_application=0x7f130006;
    /**
     * Off precedes on only because 'f' sorts before 'n', so the pair 0x7f130007 and 0x7f130008
     * says nothing about which state is which. A caller choosing by a boolean must test the
     * boolean and name the field, not add the boolean to the off value.
     */
    public static int abc_capital_off=0x7f130007;
    public static int abc_capital_on=0x7f130008;
    /**
     * Nine *_shortcut_label entries, 0x7f130009 to 0x7f130011, follow the order alt, ctrl, delete,
     * enter, function, meta, shift, space, sym. No array or lookup method ties a modifier key to
     * its label here, so code that shows a label per key needs its own mapping to each field.
     */
    public static int abc_menu_alt_shortcut_label=0x7f130009;
    public static int abc_menu_ctrl_shortcut_label=0x7f13000a;
    public static int abc_menu_delete_shortcut_label=0x7f13000b;
    public static int abc_menu_enter_shortcut_label=0x7f13000c;
    public static int abc_menu_function_shortcut_label=0x7f13000d;
    public static int abc_menu_meta_shortcut_label=0x7f13000e;
    public static int abc_menu_shift_shortcut_label=0x7f13000f;
    public static int abc_menu_space_shortcut_label=0x7f130010;
    public static int abc_menu_sym_shortcut_label=0x7f130011;
    /**
     * Sorts after the menu_ labels because 'p' comes after 'm', which puts it at 0x7f130012 even
     * though its name also ends in _shortcut_label; grouping in this table follows spelling alone.
     */
    public static int abc_prepend_shortcut_label=0x7f130012;
    /**
     * Starts six search-related abc_ entries, 0x7f130013 to 0x7f130018. The search hint comes
     * first because after "search" an underscore (0x5f) sorts before 'v' (0x76).
     */
    public static int abc_search_hint=0x7f130013;
    public static int abc_searchview_description_clear=0x7f130014;
    public static int abc_searchview_description_query=0x7f130015;
    public static int abc_searchview_description_search=0x7f130016;
    public static int abc_searchview_description_submit=0x7f130017;
    public static int abc_searchview_description_voice=0x7f130018;
    public static int abc_shareactionprovider_share_with=0x7f130019;
    public static int abc_shareactionprovider_share_with_application=0x7f13001a;
    /**
     * Last abc_ entry, at 0x7f13001b = 2131951643; every value from 0x7f130001 up to this one
     * belongs to the abc_ run.
     */
    public static int abc_toolbar_collapse_description=0x7f13001b;
    /**
     * Follows the abc_ run because the comparison is settled at the third letter, where 'c' (0x63)
     * comes before 'o' (0x6f); its value 0x7f13001c is 2131951644 in decimal.
     */
    public static int aboutlibrary_lib_version=0x7f13001c;
    /**
     * Because these fields are not final, Java does not treat them as constant expressions, so
     * they can't serve as case labels in a switch. Code that branches on one of the five action_
     * IDs, 0x7f13001d to 0x7f130021, has to compare with == in an if chain.
     */
    public static int action_close=0x7f13001d;
    public static int action_go_back=0x7f13001e;
    public static int action_go_forward=0x7f13001f;
    public static int action_reload=0x7f130020;
    public static int action_share=0x7f130021;
    public static int androidx_startup=0x7f130022;
    /**
     * Holds 0x7f130023 = 2131951651. Comparing a received ID with this field works by int
     * equality, but the comparison says nothing about the text, which only a resource lookup
     * returns.
     */
    public static int app_name=0x7f130023;
    public static int app_version=0x7f130024;
    public static int appbar_scrolling_view_behavior=0x7f130025;
    /**
     * Starts the au10_ run: 122 consecutive values from 0x7f130026 (2131951654) to 0x7f13009f,
     * since 0x9f - 0x26 = 121 and the first value counts too. Subgroups such as _pfl_, _poa_ and
     * _sdc_ exist only in the spelling; no nested type or array lists them, so looping over one
     * means writing out its fields.
     */
    public static int au10_afl_date_structure=0x7f130026;
    public static int au10_afl_recording_permission_bottom_text=0x7f130027;
    public static int au10_afl_time_structure=0x7f130028;
    public static int au10_all_countries_title=0x7f130029;
    /**
     * The _no_upload variant sits one step above its base, 0x7f13002b against 0x7f13002a, because
     * the longer name has the shorter one as a prefix. Which of the two is shown is decided
     * outside this class.
     */
    public static int au10_allow_camera_permission=0x7f13002a;
    public static int au10_allow_camera_permission_no_upload=0x7f13002b;
    public static int au10_auto_classification_error=0x7f13002c;
    public static int au10_auto_classification_title=0x7f13002d;
    public static int au10_camera_blocked_title=0x7f13002e;
    public static int au10_camera_permission_denied=0x7f13002f;
    /**
     * Seven classification_ names, 0x7f130030 to 0x7f130036, are followed by unrelated entries
     * once the prefix changes. The next ID, 0x7f130037, shares nothing with them beyond its
     * position.
     */
    public static int au10_classification_details=0x7f130030;
    public static int au10_classification_failed=0x7f130031;
    public static int au10_classification_popup_button=0x7f130032;
    public static int au10_classification_popup_title=0x7f130033;
    public static int au10_classification_processing=0x7f130034;
    public static int au10_classification_title=0x7f130035;
    public static int au10_classification_unrecognized=0x7f130036;
    public static int au10_continue=0x7f130037;
    public static int au10_core_session_timeout_try_again=0x7f130038;
    public static int au10_country=0x7f130039;
    /**
     * When one name is another plus _issues, the two stay adjacent because a shorter prefix sorts
     * first, as with this entry and its neighbour at 0x7f13003b. The same holds for the
     * no_id_detected pair at 0x7f130047 and 0x7f130048 and the too_far pair at 0x7f130080 and
     * 0x7f130081.
     */
    public static int au10_document_quality_is_low=0x7f13003a;
    public static int au10_document_quality_is_low_issues=0x7f13003b;
    public static int au10_document_types_title=0x7f13003c;
    /**
     * Button sorts before details because 'b' precedes 'd', so 0x7f13003d and 0x7f13003e follow
     * spelling rather than any layout order.
     */
    public static int au10_fl_permission_denied_button=0x7f13003d;
    public static int au10_fl_permission_denied_details=0x7f13003e;
    public static int au10_got_it=0x7f13003f;
    public static int au10_helmet_instructions=0x7f130040;
    public static int au10_helmet_intro_instructions=0x7f130041;
    public static int au10_helmet_no_helmet=0x7f130042;
    public static int au10_helmet_no_helmet_detected=0x7f130043;
    public static int au10_id_type=0x7f130044;
    public static int au10_issues_found=0x7f130045;
    public static int au10_issuing_country_title=0x7f130046;
    public static int au10_no_id_detected=0x7f130047;
    public static int au10_no_id_detected_issues=0x7f130048;
    public static int au10_onboarding_button=0x7f130049;
    /**
     * Opens the au10_pfl_ group of 37 values, 0x7f13004a (2131951690) through 0x7f13006e
     * (2131951726). Hints, device warnings and failures are mixed by spelling. For example, the
     * failed_to_ entries from 0x7f130052 to 0x7f130058 sit between failed_all_retries and
     * fill_frame_with_face rather than in a range of their own.
     */
    public static int au10_pfl_center_in_frame=0x7f13004a;
    public static int au10_pfl_device_unstable_hold_steady=0x7f13004b;
    public static int au10_pfl_face_detected=0x7f13004c;
    public static int au10_pfl_face_is_occluded=0x7f13004d;
    public static int au10_pfl_face_not_detected=0x7f13004e;
    public static int au10_pfl_face_too_close=0x7f13004f;
    public static int au10_pfl_face_too_far=0x7f130050;
    public static int au10_pfl_failed_all_retries=0x7f130051;
    public static int au10_pfl_failed_to_allocate=0x7f130052;
    public static int au10_pfl_failed_to_predict_landmarks=0x7f130053;
    public static int au10_pfl_failed_to_preprocess_image_while_detect=0x7f130054;
    public static int au10_pfl_failed_to_preprocess_image_while_predict=0x7f130055;
    public static int au10_pfl_failed_to_read_image=0x7f130056;
    public static int au10_pfl_failed_to_read_model=0x7f130057;
    public static int au10_pfl_failed_to_write_image=0x7f130058;
    public static int au10_pfl_fill_frame_with_face=0x7f130059;
    public static int au10_pfl_happy_with_the_results=0x7f13005a;
    public static int au10_pfl_hold_steady=0x7f13005b;
    public static int au10_pfl_invalid_config=0x7f13005c;
    public static int au10_pfl_invalid_fuse_mode=0x7f13005d;
    public static int au10_pfl_invalid_meta=0x7f13005e;
    public static int au10_pfl_license_error=0x7f13005f;
    public static int au10_pfl_liveness_not_detected_try_again=0x7f130060;
    public static int au10_pfl_mobile_is_horizontal_should_be_vertical=0x7f130061;
    /**
     * The four move_face_ directions run down, left, right, up at 0x7f130062 to 0x7f130065. They
     * are ordered by spelling, not by axis: the vertical pair takes the first and last values and
     * the horizontal pair the middle two, so each must be named explicitly.
     */
    public static int au10_pfl_move_face_down=0x7f130062;
    public static int au10_pfl_move_face_left=0x7f130063;
    public static int au10_pfl_move_face_right=0x7f130064;
    public static int au10_pfl_move_face_up=0x7f130065;
    public static int au10_pfl_no_such_object_in_build=0x7f130066;
    public static int au10_pfl_nullptr=0x7f130067;
    public static int au10_pfl_position_face_in_center=0x7f130068;
    /**
     * The plain title at 0x7f130069 and its _helmet variant at 0x7f13006a are separate IDs.
     * Passing one where the other is meant still compiles, because every field here is a bare int
     * and Java checks nothing about which resource it names.
     */
    public static int au10_pfl_title=0x7f130069;
    public static int au10_pfl_title_helmet=0x7f13006a;
    public static int au10_pfl_too_many_faces=0x7f13006b;
    /**
     * unknown and unknown_error are distinct values, 0x7f13006c and 0x7f13006d; the shorter name
     * sorts first, so any fallback choice between them must be written out rather than derived.
     */
    public static int au10_pfl_unknown=0x7f13006c;
    public static int au10_pfl_unknown_error=0x7f13006d;
    public static int au10_pfl_video_text=0x7f13006e;
    /**
     * Six au10_poa_ entries, 0x7f13006f to 0x7f130074, come before the recording_permission names
     * because 'p' sorts before 'r'. Their values have no relation to the ixsafen_poa_ entries much
     * further on, which start at 0x7f13124a.
     */
    public static int au10_poa_not_detected=0x7f13006f;
    public static int au10_poa_onboarding_secondary_title=0x7f130070;
    public static int au10_poa_scanning_not_detected=0x7f130071;
    public static int au10_poa_take_photo_or_upload_file=0x7f130072;
    public static int au10_poa_title=0x7f130073;
    public static int au10_poa_verify_document_readability=0x7f130074;
    /**
     * A similarly named entry, au10_afl_recording_permission_bottom_text, sits at 0x7f130027
     * rather than in this run because of its afl_ segment; names that diverge early land far
     * apart.
     */
    public static int au10_recording_permission_denied_bottom_text=0x7f130075;
    public static int au10_recording_permission_denied_top_text=0x7f130076;
    public static int au10_recording_permission_top_text=0x7f130077;
    /**
     * Uppercase ID sorts this entry before au10_sdc_back_instructions, since at the first
     * differing character 'I' (0x49) is below 'b' (0x62). Its value 0x7f130078 therefore opens the
     * au10_sdc_ run of 29 values, which ends at au10_sdc_try_again, 0x7f130094.
     */
    public static int au10_sdc_ID_not_detected=0x7f130078;
    /**
     * Back-side entries (0x7f130079, 0x7f13007a) and front-side entries (0x7f130083, 0x7f130084)
     * are nine values apart, with document and failure names between them. Code choosing text by
     * card side has to name the front and back fields separately.
     */
    public static int au10_sdc_back_instructions=0x7f130079;
    public static int au10_sdc_back_side_prep=0x7f13007a;
    public static int au10_sdc_bad_image_quality=0x7f13007b;
    public static int au10_sdc_device_unstable_hold_steady=0x7f13007c;
    public static int au10_sdc_document_move_further=0x7f13007d;
    public static int au10_sdc_document_move_further_issues=0x7f13007e;
    public static int au10_sdc_document_too_close=0x7f13007f;
    public static int au10_sdc_document_too_far=0x7f130080;
    public static int au10_sdc_document_too_far_issues=0x7f130081;
    public static int au10_sdc_failed_doc_replay=0x7f130082;
    public static int au10_sdc_front_instructions=0x7f130083;
    public static int au10_sdc_front_side_prep=0x7f130084;
    public static int au10_sdc_hold_steady=0x7f130085;
    public static int au10_sdc_image_outside_the_frame=0x7f130086;
    public static int au10_sdc_image_outside_the_frame_issues=0x7f130087;
    public static int au10_sdc_image_vertically_aligned=0x7f130088;
    public static int au10_sdc_make_sure_id_readable=0x7f130089;
    public static int au10_sdc_make_sure_id_readable_click_to_continue=0x7f13008a;
    public static int au10_sdc_not_alive_back_issues=0x7f13008b;
    public static int au10_sdc_not_alive_front_issues=0x7f13008c;
    public static int au10_sdc_onboarding_secondary_title=0x7f13008d;
    public static int au10_sdc_onboarding_title=0x7f13008e;
    public static int au10_sdc_paper_copy=0x7f13008f;
    public static int au10_sdc_scanning_ID_not_detected=0x7f130090;
    /**
     * title_back comes before title_front ('b' before 'f'), and both come before
     * title_image_review, giving 0x7f130091, 0x7f130092 and 0x7f130093.
     */
    public static int au10_sdc_title_back=0x7f130091;
    public static int au10_sdc_title_front=0x7f130092;
    public static int au10_sdc_title_image_review=0x7f130093;
    /**
     * au10_sdc_try_again (0x7f130094) and au10_try_again further down (0x7f13009c) are different
     * IDs. A lookup on each can return different text, so swapping one for the other changes what
     * is shown even though both names end the same way.
     */
    public static int au10_sdc_try_again=0x7f130094;
    /**
     * Distinct from abc_search_hint at 0x7f130013 despite the shared suffix; the prefix decides
     * which entry a lookup reaches.
     */
    public static int au10_search_hint=0x7f130095;
    public static int au10_select_document_type=0x7f130096;
    public static int au10_select_issuing_country=0x7f130097;
    public static int au10_settings_btn_txt=0x7f130098;
    public static int au10_start=0x7f130099;
    public static int au10_supported_document_type_title=0x7f13009a;
    public static int au10_title_image_review=0x7f13009b;
    public static int au10_try_again=0x7f13009c;
    public static int au10_upload_file_btn_txt=0x7f13009d;
    public static int au10_upload_file_description=0x7f13009e;
    /**
     * Closes the au10_ run at 0x7f13009f = 2131951616 + 159; the next value, 0x7f1300a0, starts
     * the bottom-sheet names.
     */
    public static int au10_urecognized_unsupported_info=0x7f13009f;
    /**
     * bottom_sheet_behavior sorts before the bottomsheet_ names because '_' (0x5f) is below 's'
     * (0x73). That puts it ahead of the five entries at 0x7f1300a1 to 0x7f1300a5.
     */
    public static int bottom_sheet_behavior=0x7f1300a0;
    public static int bottomsheet_action_collapse=0x7f1300a1;
    public static int bottomsheet_action_expand=0x7f1300a2;
    public static int bottomsheet_action_expand_halfway=0x7f1300a3;
    public static int bottomsheet_drag_handle_clicked=0x7f1300a4;
    public static int bottomsheet_drag_handle_content_description=0x7f1300a5;
    /**
     * The four bt_ values, 0x7f1300a6 to 0x7f1300a9, hold only lookup numbers. Choosing among cid,
     * cvc, cvn and cvv for a given case is left to the code that reads them.
     */
    public static int bt_cid=0x7f1300a6;
    public static int bt_cvc=0x7f1300a7;
    public static int bt_cvn=0x7f1300a8;
    public static int bt_cvv=0x7f1300a9;
    /**
     * Seven call_notification_ entries, 0x7f1300aa to 0x7f1300b0: four names ending in _action and
     * three ending in _text, interleaved by spelling. The hang_up action comes right before the
     * incoming text because 'h' sorts before 'i'.
     */
    public static int call_notification_answer_action=0x7f1300aa;
    public static int call_notification_answer_video_action=0x7f1300ab;
    public static int call_notification_decline_action=0x7f1300ac;
    public static int call_notification_hang_up_action=0x7f1300ad;
    public static int call_notification_incoming_text=0x7f1300ae;
    public static int call_notification_ongoing_text=0x7f1300af;
    public static int call_notification_screening_text=0x7f1300b0;
    /**
     * Falls after the call_notification_ names because "car" passes "cal" at the third letter ('r'
     * after 'l'); its value is 0x7f1300b1 = 2131951793.
     */
    public static int card_number_4digit=0x7f1300b1;
    public static int character_counter_content_description=0x7f1300b2;
    public static int character_counter_overflowed_content_description=0x7f1300b3;
    public static int character_counter_pattern=0x7f1300b4;
    /**
     * Eight checkout_ entries run from 0x7f1300b5 to 0x7f1300bc. The five checkout_card_ names
     * come first, then the three checkout_ names without card_ (expiry_date_not_valid,
     * holder_name_not_valid, security_code_not_valid), because 'c' sorts before 'e', 'h' and 's'.
     */
    public static int checkout_card_expiry_date_hint=0x7f1300b5;
    public static int checkout_card_holder_hint=0x7f1300b6;
    public static int checkout_card_number_hint=0x7f1300b7;
    public static int checkout_card_number_not_valid=0x7f1300b8;
    public static int checkout_card_security_code_hint=0x7f1300b9;
    public static int checkout_expiry_date_not_valid=0x7f1300ba;
    public static int checkout_holder_name_not_valid=0x7f1300bb;
    public static int checkout_security_code_not_valid=0x7f1300bc;
    public static int clear_text_end_icon_content_description=0x7f1300bd;
    public static int close_drawer=0x7f1300be;
    public static int close_sheet=0x7f1300bf;
    public static int com_google_firebase_crashlytics_mapping_file_id=0x7f1300c0;
    /**
     * Fifteen entries from 0x7f1300c1 to 0x7f1300cf form enable, install and update triples of
     * button, text and title. The rest, such as notification_channel_name, unknown_issue and
     * wear_update_text, fall wherever their spelling places them. The update_ triple comes before
     * updating_text because '_' (0x5f) is below 'i' (0x69).
     */
    public static int common_google_play_services_enable_button=0x7f1300c1;
    public static int common_google_play_services_enable_text=0x7f1300c2;
    public static int common_google_play_services_enable_title=0x7f1300c3;
    public static int common_google_play_services_install_button=0x7f1300c4;
    public static int common_google_play_services_install_text=0x7f1300c5;
    public static int common_google_play_services_install_title=0x7f1300c6;
    public static int common_google_play_services_notification_channel_name=0x7f1300c7;
    public static int common_google_play_services_notification_ticker=0x7f1300c8;
    public static int common_google_play_services_unknown_issue=0x7f1300c9;
    public static int common_google_play_services_unsupported_text=0x7f1300ca;
    public static int common_google_play_services_update_button=0x7f1300cb;
    public static int common_google_play_services_update_text=0x7f1300cc;
    public static int common_google_play_services_update_title=0x7f1300cd;
    public static int common_google_play_services_updating_text=0x7f1300ce;
    public static int common_google_play_services_wear_update_text=0x7f1300cf;
    public static int common_open_on_phone=0x7f1300d0;
    public static int common_signin_button_text=0x7f1300d1;
    public static int common_signin_button_text_long=0x7f1300d2;
    public static int config_aboutLibraries_plugin=0x7f1300d3;
    public static int confirm_btn=0x7f1300d4;
    public static int confirm_btn_content_description=0x7f1300d5;
    public static int confirm_device_credential_password=0x7f1300d6;
    public static int copy=0x7f1300d7;
    public static int copy_toast_msg=0x7f1300d8;
    /**
     * Twelve ct_ entries, 0x7f1300d9 to 0x7f1300e4. The inapp_ names (0x7f1300da to 0x7f1300dd)
     * come before the inbox_ names (0x7f1300de to 0x7f1300e3) because "ina" sorts before "inb".
     */
    public static int ct_fcm_fallback_notification_channel_label=0x7f1300d9;
    public static int ct_inapp_close_btn=0x7f1300da;
    public static int ct_inapp_gif=0x7f1300db;
    public static int ct_inapp_img=0x7f1300dc;
    public static int ct_inapp_media=0x7f1300dd;
    public static int ct_inbox_back_button_content_description=0x7f1300de;
    public static int ct_inbox_icon_content_description=0x7f1300df;
    public static int ct_inbox_image_content_description=0x7f1300e0;
    public static int ct_inbox_media_content_description=0x7f1300e1;
    public static int ct_inbox_mute_button_content_description=0x7f1300e2;
    public static int ct_inbox_unmute_button_content_description=0x7f1300e3;
    public static int ct_notification_big_picture_alt_text=0x7f1300e4;
    /**
     * default_error_message (0x7f1300e5) and default_error_msg (0x7f1300e6) are two separate IDs;
     * "message" comes first because 'e' sorts before 's', and a lookup on one says nothing about
     * the other's text.
     */
    public static int default_error_message=0x7f1300e5;
    public static int default_error_msg=0x7f1300e6;
    public static int default_notification_channel_id=0x7f1300e7;
    public static int default_popup_window_title=0x7f1300e8;
    public static int default_web_client_id=0x7f1300e9;
    /**
     * Capital A puts this name at 0x7f1300ea, ahead of the define_license_ names, because 'A'
     * (0x41) is below 'l' (0x6c).
     */
    public static int define_AboutLibraries=0x7f1300ea;
    /**
     * Within define_license_, Apache_2_0 and BSD_3_Clause (0x7f1300eb, 0x7f1300ec) come before
     * asdkl, cc0_1_0 and mit (0x7f1300ed to 0x7f1300ef), since uppercase letters sort below every
     * lowercase one.
     */
    public static int define_license_Apache_2_0=0x7f1300eb;
    public static int define_license_BSD_3_Clause=0x7f1300ec;
    public static int define_license_asdkl=0x7f1300ed;
    public static int define_license_cc0_1_0=0x7f1300ee;
    public static int define_license_mit=0x7f1300ef;
    /**
     * Starts 102 define_plu_ entries, 0x7f1300f0 (2131951856) through 0x7f130155 (2131951957);
     * 0x155 - 0xf0 = 101, plus the first. Artifact variants follow their base name directly, as
     * with activity, activity_compose and activity_ktx at 0x7f1300f0 to 0x7f1300f2.
     */
    public static int define_plu_androidx_activity__activity=0x7f1300f0;
    public static int define_plu_androidx_activity__activity_compose=0x7f1300f1;
    public static int define_plu_androidx_activity__activity_ktx=0x7f1300f2;
    public static int define_plu_androidx_annotation__annotation=0x7f1300f3;
    public static int define_plu_androidx_annotation__annotation_experimental=0x7f1300f4;
    public static int define_plu_androidx_annotation__annotation_jvm=0x7f1300f5;
    public static int define_plu_androidx_appcompat__appcompat=0x7f1300f6;
    public static int define_plu_androidx_appcompat__appcompat_resources=0x7f1300f7;
    public static int define_plu_androidx_arch_core__core_common=0x7f1300f8;
    public static int define_plu_androidx_arch_core__core_runtime=0x7f1300f9;
    public static int define_plu_androidx_asynclayoutinflater__asynclayoutinflater=0x7f1300fa;
    public static int define_plu_androidx_autofill__autofill=0x7f1300fb;
    public static int define_plu_androidx_biometric__biometric=0x7f1300fc;
    public static int define_plu_androidx_browser__browser=0x7f1300fd;
    public static int define_plu_androidx_camera__camera_camera2=0x7f1300fe;
    public static int define_plu_androidx_camera__camera_core=0x7f1300ff;
    public static int define_plu_androidx_camera__camera_lifecycle=0x7f130100;
    public static int define_plu_androidx_camera__camera_video=0x7f130101;
    public static int define_plu_androidx_camera__camera_view=0x7f130102;
    public static int define_plu_androidx_cardview__cardview=0x7f130103;
    public static int define_plu_androidx_collection__collection=0x7f130104;
    public static int define_plu_androidx_collection__collection_jvm=0x7f130105;
    public static int define_plu_androidx_collection__collection_ktx=0x7f130106;
    public static int define_plu_androidx_compose__compose_bom=0x7f130107;
    public static int define_plu_androidx_compose_animation__animation=0x7f130108;
    public static int define_plu_androidx_compose_animation__animation_android=0x7f130109;
    public static int define_plu_androidx_compose_animation__animation_core=0x7f13010a;
    public static int define_plu_androidx_compose_animation__animation_core_android=0x7f13010b;
    public static int define_plu_androidx_compose_foundation__foundation=0x7f13010c;
    public static int define_plu_androidx_compose_foundation__foundation_android=0x7f13010d;
    public static int define_plu_androidx_compose_foundation__foundation_layout=0x7f13010e;
    public static int define_plu_androidx_compose_foundation__foundation_layout_android=0x7f13010f;
    /**
     * material3 comes before material__material_icons_core because at the first differing
     * character '3' (0x33) is below '_' (0x5f). The two material groups therefore take 0x7f130110
     * to 0x7f130111 and 0x7f130112 to 0x7f130115.
     */
    public static int define_plu_androidx_compose_material3__material3=0x7f130110;
    public static int define_plu_androidx_compose_material3__material3_android=0x7f130111;
    public static int define_plu_androidx_compose_material__material_icons_core=0x7f130112;
    public static int define_plu_androidx_compose_material__material_icons_core_android=0x7f130113;
    public static int define_plu_androidx_compose_material__material_ripple=0x7f130114;
    public static int define_plu_androidx_compose_material__material_ripple_android=0x7f130115;
    public static int define_plu_androidx_compose_runtime__runtime=0x7f130116;
    public static int define_plu_androidx_compose_runtime__runtime_android=0x7f130117;
    public static int define_plu_androidx_compose_runtime__runtime_saveable=0x7f130118;
    public static int define_plu_androidx_compose_runtime__runtime_saveable_android=0x7f130119;
    /**
     * The fourteen compose_ui__ entries, 0x7f13011a to 0x7f130127, alternate a base artifact with
     * its _android variant. Appending _android to an otherwise unique name keeps each pair
     * adjacent.
     */
    public static int define_plu_androidx_compose_ui__ui=0x7f13011a;
    public static int define_plu_androidx_compose_ui__ui_android=0x7f13011b;
    public static int define_plu_androidx_compose_ui__ui_geometry=0x7f13011c;
    public static int define_plu_androidx_compose_ui__ui_geometry_android=0x7f13011d;
    public static int define_plu_androidx_compose_ui__ui_graphics=0x7f13011e;
    public static int define_plu_androidx_compose_ui__ui_graphics_android=0x7f13011f;
    public static int define_plu_androidx_compose_ui__ui_text=0x7f130120;
    public static int define_plu_androidx_compose_ui__ui_text_android=0x7f130121;
    public static int define_plu_androidx_compose_ui__ui_tooling_preview=0x7f130122;
    public static int define_plu_androidx_compose_ui__ui_tooling_preview_android=0x7f130123;
    public static int define_plu_androidx_compose_ui__ui_unit=0x7f130124;
    public static int define_plu_androidx_compose_ui__ui_unit_android=0x7f130125;
    public static int define_plu_androidx_compose_ui__ui_util=0x7f130126;
    public static int define_plu_androidx_compose_ui__ui_util_android=0x7f130127;
    public static int define_plu_androidx_concurrent__concurrent_futures=0x7f130128;
    public static int define_plu_androidx_concurrent__concurrent_futures_ktx=0x7f130129;
    public static int define_plu_androidx_constraintlayout__constraintlayout=0x7f13012a;
    public static int define_plu_androidx_coordinatorlayout__coordinatorlayout=0x7f13012b;
    public static int define_plu_androidx_core__core=0x7f13012c;
    public static int define_plu_androidx_core__core_ktx=0x7f13012d;
    public static int define_plu_androidx_core__core_viewtree=0x7f13012e;
    public static int define_plu_androidx_cursoradapter__cursoradapter=0x7f13012f;
    public static int define_plu_androidx_customview__customview=0x7f130130;
    public static int define_plu_androidx_customview__customview_poolingcontainer=0x7f130131;
    public static int define_plu_androidx_databinding__viewbinding=0x7f130132;
    public static int define_plu_androidx_datastore__datastore=0x7f130133;
    public static int define_plu_androidx_datastore__datastore_android=0x7f130134;
    public static int define_plu_androidx_datastore__datastore_core=0x7f130135;
    public static int define_plu_androidx_datastore__datastore_core_android=0x7f130136;
    public static int define_plu_androidx_datastore__datastore_core_okio=0x7f130137;
    public static int define_plu_androidx_datastore__datastore_core_okio_jvm=0x7f130138;
    public static int define_plu_androidx_datastore__datastore_preferences=0x7f130139;
    public static int define_plu_androidx_datastore__datastore_preferences_android=0x7f13013a;
    public static int define_plu_androidx_datastore__datastore_preferences_core=0x7f13013b;
    public static int define_plu_androidx_datastore__datastore_preferences_core_jvm=0x7f13013c;
    public static int define_plu_androidx_datastore__datastore_preferences_external_protobuf=0x7f13013d;
    public static int define_plu_androidx_datastore__datastore_preferences_proto=0x7f13013e;
    public static int define_plu_androidx_documentfile__documentfile=0x7f13013f;
    public static int define_plu_androidx_drawerlayout__drawerlayout=0x7f130140;
    public static int define_plu_androidx_dynamicanimation__dynamicanimation=0x7f130141;
    public static int define_plu_androidx_emoji2__emoji2=0x7f130142;
    public static int define_plu_androidx_emoji2__emoji2_views_helper=0x7f130143;
    public static int define_plu_androidx_exifinterface__exifinterface=0x7f130144;
    public static int define_plu_androidx_fragment__fragment=0x7f130145;
    public static int define_plu_androidx_fragment__fragment_ktx=0x7f130146;
    public static int define_plu_androidx_graphics__graphics_path=0x7f130147;
    public static int define_plu_androidx_interpolator__interpolator=0x7f130148;
    public static int define_plu_androidx_legacy__legacy_support_core_ui=0x7f130149;
    public static int define_plu_androidx_legacy__legacy_support_core_utils=0x7f13014a;
    public static int define_plu_androidx_legacy__legacy_support_v4=0x7f13014b;
    /**
     * The lifecycle_ entries here end with lifecycle_runtime at 0x7f130155 = 2131951957, the last
     * value of the block that opens the class.
     */
    public static int define_plu_androidx_lifecycle__lifecycle_common=0x7f13014c;
    public static int define_plu_androidx_lifecycle__lifecycle_common_java8=0x7f13014d;
    public static int define_plu_androidx_lifecycle__lifecycle_common_jvm=0x7f13014e;
    public static int define_plu_androidx_lifecycle__lifecycle_extensions=0x7f13014f;
    public static int define_plu_androidx_lifecycle__lifecycle_livedata=0x7f130150;
    public static int define_plu_androidx_lifecycle__lifecycle_livedata_core=0x7f130151;
    public static int define_plu_androidx_lifecycle__lifecycle_livedata_core_ktx=0x7f130152;
    public static int define_plu_androidx_lifecycle__lifecycle_livedata_ktx=0x7f130153;
    public static int define_plu_androidx_lifecycle__lifecycle_process=0x7f130154;
    public static int define_plu_androidx_lifecycle__lifecycle_runtime=0x7f130155;

    /**
     * The decimal literal 2131952511 equals 0x7f13037f (2131951616 + 895). That is one above
     * 2131952510, held by library_androidx_collection__collection_jvm_libraryArtifactId further
     * down, so this run continues the collection_jvm entries begun there. Java gives a decimal
     * literal and a hex literal of the same value the identical int. Each static initializer
     * stands alone, so placing this run above the lower numbers changes no value.
     */
    public static int library_androidx_collection__collection_jvm_libraryDescription = 2131952511;
    public static int library_androidx_collection__collection_jvm_libraryName = 2131952512;
    public static int library_androidx_collection__collection_jvm_libraryVersion = 2131952513;
    public static int library_androidx_collection__collection_jvm_libraryWebsite = 2131952514;
    public static int library_androidx_collection__collection_jvm_licenseId = 2131952515;
    public static int library_androidx_collection__collection_jvm_licenseIds = 2131952516;
    public static int library_androidx_collection__collection_jvm_owner = 2131952517;
    public static int library_androidx_collection__collection_jvm_repositoryLink = 2131952518;
    /**
     * The collection_ktx entries start at 2131952519 (0x7f130387) and reach libraryWebsite at
     * 2131952525 (0x7f13038d), the largest decimal literal in the class. The _ktx names follow the
     * _jvm ones because 'j' sorts before 'k'.
     */
    public static int library_androidx_collection__collection_ktx_author = 2131952519;
    public static int library_androidx_collection__collection_ktx_isOpenSource = 2131952520;
    public static int library_androidx_collection__collection_ktx_libraryArtifactId = 2131952521;
    public static int library_androidx_collection__collection_ktx_libraryDescription = 2131952522;
    public static int library_androidx_collection__collection_ktx_libraryName = 2131952523;
    public static int library_androidx_collection__collection_ktx_libraryVersion = 2131952524;
    public static int library_androidx_collection__collection_ktx_libraryWebsite = 2131952525;
    /**
     * Textual order and numeric order part here: 2131952236 (0x7f13026c) is 275 below the first
     * value of the run above. From this field the values climb by one per line to 2131952510
     * (0x7f13037e), just before that run's 2131952511. Together the two runs cover 290 consecutive
     * values, offsets 620 to 909 above 0x7f130000.
     */
    public static int generic_error_no_keyguard = 2131952236;
    public static int generic_error_user_canceled = 2131952237;
    /**
     * These four google_ fields hold lookup numbers 2131952238 to 2131952241 (0x7f13026e to
     * 0x7f130271), not configuration text. Reading a field yields only the int; the text behind it
     * comes from a resource lookup.
     */
    public static int google_api_key = 2131952238;
    public static int google_app_id = 2131952239;
    public static int google_crash_reporting_api_key = 2131952240;
    public static int google_storage_bucket = 2131952241;
    public static int gpay_logo_description = 2131952242;
    /**
     * Starts 22 h5_ entries, 2131952243 (0x7f130273) to 2131952264 (0x7f130288); backward and
     * close come before the loading and menu names purely by spelling.
     */
    public static int h5_backward = 2131952243;
    public static int h5_close = 2131952244;
    public static int h5_loading_failed = 2131952245;
    public static int h5_menu_refresh = 2131952246;
    /**
     * Sixteen h5_network_check_ names span 2131952247 to 2131952262. The disabled/disabling and
     * enabled/enabling pairs sit together because the shared stem sorts ahead of the differing
     * ending ('d' before 'i'). The dns, gate, ip, url and wifi names fall wherever their letters
     * place them.
     */
    public static int h5_network_check = 2131952247;
    public static int h5_network_check_apn = 2131952248;
    public static int h5_network_check_disabled = 2131952249;
    public static int h5_network_check_disabling = 2131952250;
    public static int h5_network_check_dns = 2131952251;
    public static int h5_network_check_enabled = 2131952252;
    public static int h5_network_check_enabling = 2131952253;
    public static int h5_network_check_errorcode = 2131952254;
    public static int h5_network_check_fail = 2131952255;
    public static int h5_network_check_gate = 2131952256;
    public static int h5_network_check_ip = 2131952257;
    public static int h5_network_check_reason = 2131952258;
    public static int h5_network_check_state = 2131952259;
    public static int h5_network_check_unknow = 2131952260;
    public static int h5_network_check_url = 2131952261;
    public static int h5_network_check_wifi = 2131952262;
    /**
     * The last two h5_ values, 2131952263 and 2131952264, sort after every network_check_ name
     * because 'u' follows 'n'.
     */
    public static int h5_unknown_error = 2131952263;
    public static int h5_url_error = 2131952264;
    public static int hide_bottom_view_on_scroll_behavior = 2131952265;
    public static int icon_content_description = 2131952266;
    /**
     * in_progress sorts before indeterminate because '_' (0x5f) is below 'd' (0x64), giving
     * 2131952267 and 2131952268.
     */
    public static int in_progress = 2131952267;
    public static int indeterminate = 2131952268;
    /**
     * The four invalid_ entries, 2131952269 to 2131952272, are separate from the
     * checkout_*_not_valid entries near the top of the class. Code that uses both sets must name
     * its fields from one set or the other explicitly.
     */
    public static int invalid_card_holder_name = 2131952269;
    public static int invalid_card_number = 2131952270;
    public static int invalid_cvv = 2131952271;
    public static int invalid_expiredate = 2131952272;
    /**
     * Lands between invalid_expiredate and item_view_role_description. "is" passes "in" because
     * 's' follows 'n', and stops before "it" because 's' precedes 't'; the capital R plays no
     * part, since the comparison is settled earlier. Its value is 2131952273 = 0x7f130291.
     */
    public static int isRecordMode = 2131952273;
    public static int item_view_role_description = 2131952274;
    /**
     * The eleven AboutLibraries entries, 2131952275 (0x7f130293) to 2131952285 (0x7f13029d), come
     * before every library_androidx_ name because 'A' sorts below 'a'. Their suffix set includes
     * authorWebsite and year but has no libraryArtifactId or licenseIds, so code that builds a
     * field name from a suffix can't assume every library has every suffix.
     */
    public static int library_AboutLibraries_author = 2131952275;
    public static int library_AboutLibraries_authorWebsite = 2131952276;
    public static int library_AboutLibraries_isOpenSource = 2131952277;
    public static int library_AboutLibraries_libraryDescription = 2131952278;
    public static int library_AboutLibraries_libraryName = 2131952279;
    public static int library_AboutLibraries_libraryVersion = 2131952280;
    public static int library_AboutLibraries_libraryWebsite = 2131952281;
    public static int library_AboutLibraries_licenseId = 2131952282;
    public static int library_AboutLibraries_owner = 2131952283;
    public static int library_AboutLibraries_repositoryLink = 2131952284;
    public static int library_AboutLibraries_year = 2131952285;
    /**
     * Three artifacts interleave from here to 2131952318. The base activity library has only
     * author (2131952286) and isOpenSource (2131952298) placed among its variants; its other nine
     * entries come after both the _compose and _ktx blocks. That is because activity_author sorts
     * before activity_compose and activity_isOpenSource before activity_ktx, while
     * activity_libraryArtifactId sorts after both.
     */
    public static int library_androidx_activity__activity_author = 2131952286;
    public static int library_androidx_activity__activity_compose_author = 2131952287;
    public static int library_androidx_activity__activity_compose_isOpenSource = 2131952288;
    public static int library_androidx_activity__activity_compose_libraryArtifactId = 2131952289;
    public static int library_androidx_activity__activity_compose_libraryDescription = 2131952290;
    public static int library_androidx_activity__activity_compose_libraryName = 2131952291;
    public static int library_androidx_activity__activity_compose_libraryVersion = 2131952292;
    public static int library_androidx_activity__activity_compose_libraryWebsite = 2131952293;
    public static int library_androidx_activity__activity_compose_licenseId = 2131952294;
    public static int library_androidx_activity__activity_compose_licenseIds = 2131952295;
    public static int library_androidx_activity__activity_compose_owner = 2131952296;
    public static int library_androidx_activity__activity_compose_repositoryLink = 2131952297;
    public static int library_androidx_activity__activity_isOpenSource = 2131952298;
    public static int library_androidx_activity__activity_ktx_author = 2131952299;
    public static int library_androidx_activity__activity_ktx_isOpenSource = 2131952300;
    public static int library_androidx_activity__activity_ktx_libraryArtifactId = 2131952301;
    public static int library_androidx_activity__activity_ktx_libraryDescription = 2131952302;
    public static int library_androidx_activity__activity_ktx_libraryName = 2131952303;
    public static int library_androidx_activity__activity_ktx_libraryVersion = 2131952304;
    public static int library_androidx_activity__activity_ktx_libraryWebsite = 2131952305;
    public static int library_androidx_activity__activity_ktx_licenseId = 2131952306;
    public static int library_androidx_activity__activity_ktx_licenseIds = 2131952307;
    public static int library_androidx_activity__activity_ktx_owner = 2131952308;
    public static int library_androidx_activity__activity_ktx_repositoryLink = 2131952309;
    public static int library_androidx_activity__activity_libraryArtifactId = 2131952310;
    public static int library_androidx_activity__activity_libraryDescription = 2131952311;
    public static int library_androidx_activity__activity_libraryName = 2131952312;
    public static int library_androidx_activity__activity_libraryVersion = 2131952313;
    public static int library_androidx_activity__activity_libraryWebsite = 2131952314;
    public static int library_androidx_activity__activity_licenseId = 2131952315;
    public static int library_androidx_activity__activity_licenseIds = 2131952316;
    public static int library_androidx_activity__activity_owner = 2131952317;
    public static int library_androidx_activity__activity_repositoryLink = 2131952318;
    /**
     * The annotation entries repeat that interleaving: base author at 2131952319, then the
     * _experimental block, base isOpenSource at 2131952331, the _jvm block, and finally the base
     * library's other nine entries from 2131952343 to 2131952351.
     */
    public static int library_androidx_annotation__annotation_author = 2131952319;
    public static int library_androidx_annotation__annotation_experimental_author = 2131952320;
    public static int library_androidx_annotation__annotation_experimental_isOpenSource = 2131952321;
    public static int library_androidx_annotation__annotation_experimental_libraryArtifactId = 2131952322;
    public static int library_androidx_annotation__annotation_experimental_libraryDescription = 2131952323;
    public static int library_androidx_annotation__annotation_experimental_libraryName = 2131952324;
    public static int library_androidx_annotation__annotation_experimental_libraryVersion = 2131952325;
    public static int library_androidx_annotation__annotation_experimental_libraryWebsite = 2131952326;
    public static int library_androidx_annotation__annotation_experimental_licenseId = 2131952327;
    public static int library_androidx_annotation__annotation_experimental_licenseIds = 2131952328;
    public static int library_androidx_annotation__annotation_experimental_owner = 2131952329;
    public static int library_androidx_annotation__annotation_experimental_repositoryLink = 2131952330;
    public static int library_androidx_annotation__annotation_isOpenSource = 2131952331;
    public static int library_androidx_annotation__annotation_jvm_author = 2131952332;
    public static int library_androidx_annotation__annotation_jvm_isOpenSource = 2131952333;
    public static int library_androidx_annotation__annotation_jvm_libraryArtifactId = 2131952334;
    public static int library_androidx_annotation__annotation_jvm_libraryDescription = 2131952335;
    public static int library_androidx_annotation__annotation_jvm_libraryName = 2131952336;
    public static int library_androidx_annotation__annotation_jvm_libraryVersion = 2131952337;
    public static int library_androidx_annotation__annotation_jvm_libraryWebsite = 2131952338;
    public static int library_androidx_annotation__annotation_jvm_licenseId = 2131952339;
    public static int library_androidx_annotation__annotation_jvm_licenseIds = 2131952340;
    public static int library_androidx_annotation__annotation_jvm_owner = 2131952341;
    public static int library_androidx_annotation__annotation_jvm_repositoryLink = 2131952342;
    public static int library_androidx_annotation__annotation_libraryArtifactId = 2131952343;
    public static int library_androidx_annotation__annotation_libraryDescription = 2131952344;
    public static int library_androidx_annotation__annotation_libraryName = 2131952345;
    public static int library_androidx_annotation__annotation_libraryVersion = 2131952346;
    public static int library_androidx_annotation__annotation_libraryWebsite = 2131952347;
    public static int library_androidx_annotation__annotation_licenseId = 2131952348;
    public static int library_androidx_annotation__annotation_licenseIds = 2131952349;
    public static int library_androidx_annotation__annotation_owner = 2131952350;
    public static int library_androidx_annotation__annotation_repositoryLink = 2131952351;
    /**
     * Unlike activity, appcompat keeps all eleven base entries together, 2131952352 to 2131952362,
     * ahead of the _resources block. appcompat_repositoryLink sorts ahead of appcompat_resources_
     * because 'p' precedes 's', so no base entry is pushed past its variant.
     */
    public static int library_androidx_appcompat__appcompat_author = 2131952352;
    public static int library_androidx_appcompat__appcompat_isOpenSource = 2131952353;
    public static int library_androidx_appcompat__appcompat_libraryArtifactId = 2131952354;
    public static int library_androidx_appcompat__appcompat_libraryDescription = 2131952355;
    public static int library_androidx_appcompat__appcompat_libraryName = 2131952356;
    public static int library_androidx_appcompat__appcompat_libraryVersion = 2131952357;
    public static int library_androidx_appcompat__appcompat_libraryWebsite = 2131952358;
    public static int library_androidx_appcompat__appcompat_licenseId = 2131952359;
    public static int library_androidx_appcompat__appcompat_licenseIds = 2131952360;
    public static int library_androidx_appcompat__appcompat_owner = 2131952361;
    public static int library_androidx_appcompat__appcompat_repositoryLink = 2131952362;
    public static int library_androidx_appcompat__appcompat_resources_author = 2131952363;
    public static int library_androidx_appcompat__appcompat_resources_isOpenSource = 2131952364;
    public static int library_androidx_appcompat__appcompat_resources_libraryArtifactId = 2131952365;
    public static int library_androidx_appcompat__appcompat_resources_libraryDescription = 2131952366;
    public static int library_androidx_appcompat__appcompat_resources_libraryName = 2131952367;
    public static int library_androidx_appcompat__appcompat_resources_libraryVersion = 2131952368;
    public static int library_androidx_appcompat__appcompat_resources_libraryWebsite = 2131952369;
    public static int library_androidx_appcompat__appcompat_resources_licenseId = 2131952370;
    public static int library_androidx_appcompat__appcompat_resources_licenseIds = 2131952371;
    public static int library_androidx_appcompat__appcompat_resources_owner = 2131952372;
    public static int library_androidx_appcompat__appcompat_resources_repositoryLink = 2131952373;
    /**
     * core_common (2131952374 to 2131952384) and core_runtime (2131952385 to 2131952395) each
     * carry the same eleven suffixes, so within either one author is at +0 and repositoryLink at
     * +10. That fixed offset holds only where suffix sets and neighbours match; the activity and
     * annotation runs above break it.
     */
    public static int library_androidx_arch_core__core_common_author = 2131952374;
    public static int library_androidx_arch_core__core_common_isOpenSource = 2131952375;
    public static int library_androidx_arch_core__core_common_libraryArtifactId = 2131952376;
    public static int library_androidx_arch_core__core_common_libraryDescription = 2131952377;
    public static int library_androidx_arch_core__core_common_libraryName = 2131952378;
    public static int library_androidx_arch_core__core_common_libraryVersion = 2131952379;
    public static int library_androidx_arch_core__core_common_libraryWebsite = 2131952380;
    public static int library_androidx_arch_core__core_common_licenseId = 2131952381;
    public static int library_androidx_arch_core__core_common_licenseIds = 2131952382;
    public static int library_androidx_arch_core__core_common_owner = 2131952383;
    public static int library_androidx_arch_core__core_common_repositoryLink = 2131952384;
    public static int library_androidx_arch_core__core_runtime_author = 2131952385;
    public static int library_androidx_arch_core__core_runtime_isOpenSource = 2131952386;
    public static int library_androidx_arch_core__core_runtime_libraryArtifactId = 2131952387;
    public static int library_androidx_arch_core__core_runtime_libraryDescription = 2131952388;
    public static int library_androidx_arch_core__core_runtime_libraryName = 2131952389;
    public static int library_androidx_arch_core__core_runtime_libraryVersion = 2131952390;
    public static int library_androidx_arch_core__core_runtime_libraryWebsite = 2131952391;
    public static int library_androidx_arch_core__core_runtime_licenseId = 2131952392;
    public static int library_androidx_arch_core__core_runtime_licenseIds = 2131952393;
    public static int library_androidx_arch_core__core_runtime_owner = 2131952394;
    public static int library_androidx_arch_core__core_runtime_repositoryLink = 2131952395;
    /**
     * Runs from 2131952396 to 2131952406. isOpenSource comes second, right after author, because
     * 'i' sorts before 'l' and every remaining suffix starts with l, o or r.
     */
    public static int library_androidx_asynclayoutinflater__asynclayoutinflater_author = 2131952396;
    public static int library_androidx_asynclayoutinflater__asynclayoutinflater_isOpenSource = 2131952397;
    public static int library_androidx_asynclayoutinflater__asynclayoutinflater_libraryArtifactId = 2131952398;
    public static int library_androidx_asynclayoutinflater__asynclayoutinflater_libraryDescription = 2131952399;
    public static int library_androidx_asynclayoutinflater__asynclayoutinflater_libraryName = 2131952400;
    public static int library_androidx_asynclayoutinflater__asynclayoutinflater_libraryVersion = 2131952401;
    public static int library_androidx_asynclayoutinflater__asynclayoutinflater_libraryWebsite = 2131952402;
    public static int library_androidx_asynclayoutinflater__asynclayoutinflater_licenseId = 2131952403;
    public static int library_androidx_asynclayoutinflater__asynclayoutinflater_licenseIds = 2131952404;
    public static int library_androidx_asynclayoutinflater__asynclayoutinflater_owner = 2131952405;
    public static int library_androidx_asynclayoutinflater__asynclayoutinflater_repositoryLink = 2131952406;
    public static int library_androidx_autofill__autofill_author = 2131952407;
    public static int library_androidx_autofill__autofill_isOpenSource = 2131952408;
    public static int library_androidx_autofill__autofill_libraryArtifactId = 2131952409;
    public static int library_androidx_autofill__autofill_libraryDescription = 2131952410;
    public static int library_androidx_autofill__autofill_libraryName = 2131952411;
    public static int library_androidx_autofill__autofill_libraryVersion = 2131952412;
    public static int library_androidx_autofill__autofill_libraryWebsite = 2131952413;
    public static int library_androidx_autofill__autofill_licenseId = 2131952414;
    public static int library_androidx_autofill__autofill_licenseIds = 2131952415;
    public static int library_androidx_autofill__autofill_owner = 2131952416;
    public static int library_androidx_autofill__autofill_repositoryLink = 2131952417;
    /**
     * licenseId at 2131952425 comes right before licenseIds at 2131952426 because it is a prefix
     * of the longer name; the two are distinct IDs.
     */
    public static int library_androidx_biometric__biometric_author = 2131952418;
    public static int library_androidx_biometric__biometric_isOpenSource = 2131952419;
    public static int library_androidx_biometric__biometric_libraryArtifactId = 2131952420;
    public static int library_androidx_biometric__biometric_libraryDescription = 2131952421;
    public static int library_androidx_biometric__biometric_libraryName = 2131952422;
    public static int library_androidx_biometric__biometric_libraryVersion = 2131952423;
    public static int library_androidx_biometric__biometric_libraryWebsite = 2131952424;
    public static int library_androidx_biometric__biometric_licenseId = 2131952425;
    public static int library_androidx_biometric__biometric_licenseIds = 2131952426;
    public static int library_androidx_biometric__biometric_owner = 2131952427;
    public static int library_androidx_biometric__biometric_repositoryLink = 2131952428;
    public static int library_androidx_browser__browser_author = 2131952429;
    public static int library_androidx_browser__browser_isOpenSource = 2131952430;
    public static int library_androidx_browser__browser_libraryArtifactId = 2131952431;
    public static int library_androidx_browser__browser_libraryDescription = 2131952432;
    public static int library_androidx_browser__browser_libraryName = 2131952433;
    public static int library_androidx_browser__browser_libraryVersion = 2131952434;
    public static int library_androidx_browser__browser_libraryWebsite = 2131952435;
    public static int library_androidx_browser__browser_licenseId = 2131952436;
    public static int library_androidx_browser__browser_licenseIds = 2131952437;
    public static int library_androidx_browser__browser_owner = 2131952438;
    public static int library_androidx_browser__browser_repositoryLink = 2131952439;
    /**
     * Five camera artifacts, camera2, core, lifecycle, video and view, each take eleven
     * consecutive values: 55 in all, from 2131952440 (0x7f130338) to 2131952494 (0x7f13036e),
     * since 2131952494 - 2131952440 = 54, plus the first.
     */
    public static int library_androidx_camera__camera_camera2_author = 2131952440;
    public static int library_androidx_camera__camera_camera2_isOpenSource = 2131952441;
    public static int library_androidx_camera__camera_camera2_libraryArtifactId = 2131952442;
    public static int library_androidx_camera__camera_camera2_libraryDescription = 2131952443;
    public static int library_androidx_camera__camera_camera2_libraryName = 2131952444;
    public static int library_androidx_camera__camera_camera2_libraryVersion = 2131952445;
    public static int library_androidx_camera__camera_camera2_libraryWebsite = 2131952446;
    public static int library_androidx_camera__camera_camera2_licenseId = 2131952447;
    public static int library_androidx_camera__camera_camera2_licenseIds = 2131952448;
    public static int library_androidx_camera__camera_camera2_owner = 2131952449;
    public static int library_androidx_camera__camera_camera2_repositoryLink = 2131952450;
    public static int library_androidx_camera__camera_core_author = 2131952451;
    public static int library_androidx_camera__camera_core_isOpenSource = 2131952452;
    public static int library_androidx_camera__camera_core_libraryArtifactId = 2131952453;
    public static int library_androidx_camera__camera_core_libraryDescription = 2131952454;
    public static int library_androidx_camera__camera_core_libraryName = 2131952455;
    public static int library_androidx_camera__camera_core_libraryVersion = 2131952456;
    public static int library_androidx_camera__camera_core_libraryWebsite = 2131952457;
    public static int library_androidx_camera__camera_core_licenseId = 2131952458;
    public static int library_androidx_camera__camera_core_licenseIds = 2131952459;
    public static int library_androidx_camera__camera_core_owner = 2131952460;
    public static int library_androidx_camera__camera_core_repositoryLink = 2131952461;
    public static int library_androidx_camera__camera_lifecycle_author = 2131952462;
    public static int library_androidx_camera__camera_lifecycle_isOpenSource = 2131952463;
    public static int library_androidx_camera__camera_lifecycle_libraryArtifactId = 2131952464;
    public static int library_androidx_camera__camera_lifecycle_libraryDescription = 2131952465;
    public static int library_androidx_camera__camera_lifecycle_libraryName = 2131952466;
    public static int library_androidx_camera__camera_lifecycle_libraryVersion = 2131952467;
    public static int library_androidx_camera__camera_lifecycle_libraryWebsite = 2131952468;
    public static int library_androidx_camera__camera_lifecycle_licenseId = 2131952469;
    public static int library_androidx_camera__camera_lifecycle_licenseIds = 2131952470;
    public static int library_androidx_camera__camera_lifecycle_owner = 2131952471;
    public static int library_androidx_camera__camera_lifecycle_repositoryLink = 2131952472;
    public static int library_androidx_camera__camera_video_author = 2131952473;
    public static int library_androidx_camera__camera_video_isOpenSource = 2131952474;
    public static int library_androidx_camera__camera_video_libraryArtifactId = 2131952475;
    public static int library_androidx_camera__camera_video_libraryDescription = 2131952476;
    public static int library_androidx_camera__camera_video_libraryName = 2131952477;
    public static int library_androidx_camera__camera_video_libraryVersion = 2131952478;
    public static int library_androidx_camera__camera_video_libraryWebsite = 2131952479;
    public static int library_androidx_camera__camera_video_licenseId = 2131952480;
    public static int library_androidx_camera__camera_video_licenseIds = 2131952481;
    public static int library_androidx_camera__camera_video_owner = 2131952482;
    public static int library_androidx_camera__camera_video_repositoryLink = 2131952483;
    /**
     * "video" comes before "view" because 'd' sorts before 'e' at the third letter, so the view
     * entries start at 2131952484, after video's eleven.
     */
    public static int library_androidx_camera__camera_view_author = 2131952484;
    public static int library_androidx_camera__camera_view_isOpenSource = 2131952485;
    public static int library_androidx_camera__camera_view_libraryArtifactId = 2131952486;
    public static int library_androidx_camera__camera_view_libraryDescription = 2131952487;
    public static int library_androidx_camera__camera_view_libraryName = 2131952488;
    public static int library_androidx_camera__camera_view_libraryVersion = 2131952489;
    public static int library_androidx_camera__camera_view_libraryWebsite = 2131952490;
    public static int library_androidx_camera__camera_view_licenseId = 2131952491;
    public static int library_androidx_camera__camera_view_licenseIds = 2131952492;
    public static int library_androidx_camera__camera_view_owner = 2131952493;
    public static int library_androidx_camera__camera_view_repositoryLink = 2131952494;
    public static int library_androidx_cardview__cardview_author = 2131952495;
    public static int library_androidx_cardview__cardview_isOpenSource = 2131952496;
    public static int library_androidx_cardview__cardview_libraryArtifactId = 2131952497;
    public static int library_androidx_cardview__cardview_libraryDescription = 2131952498;
    public static int library_androidx_cardview__cardview_libraryName = 2131952499;
    public static int library_androidx_cardview__cardview_libraryVersion = 2131952500;
    public static int library_androidx_cardview__cardview_libraryWebsite = 2131952501;
    public static int library_androidx_cardview__cardview_licenseId = 2131952502;
    public static int library_androidx_cardview__cardview_licenseIds = 2131952503;
    public static int library_androidx_cardview__cardview_owner = 2131952504;
    public static int library_androidx_cardview__cardview_repositoryLink = 2131952505;
    /**
     * Only the collection base's author and isOpenSource (2131952506, 2131952507) sit here before
     * collection_jvm_author. The jvm entries begin at 2131952508 and continue in the decimal run
     * near the top from 2131952511, so this library's entries are split across two places in the
     * file.
     */
    public static int library_androidx_collection__collection_author = 2131952506;
    public static int library_androidx_collection__collection_isOpenSource = 2131952507;
    public static int library_androidx_collection__collection_jvm_author = 2131952508;
    public static int library_androidx_collection__collection_jvm_isOpenSource = 2131952509;
    public static int library_androidx_collection__collection_jvm_libraryArtifactId = 2131952510;

    // Static integer resource identifiers for third-party library strings.
    public static int library_androidx_legacy__legacy_support_v4_libraryWebsite = 0x7f130684;
    public static int library_androidx_legacy__legacy_support_v4_licenseId = 0x7f130685;
    public static int library_androidx_legacy__legacy_support_v4_licenseIds = 0x7f130686;
    public static int library_androidx_legacy__legacy_support_v4_owner = 0x7f130687;
    public static int library_androidx_legacy__legacy_support_v4_repositoryLink = 0x7f130688;
    /**
     * lifecycle_common follows the activity pattern. Its author (0x7f130689) and isOpenSource
     * (0x7f13068a) come before the java8 entries (0x7f13068b to 0x7f130695) and the jvm entries
     * (0x7f130696 to 0x7f1306a0). Its other nine entries follow them, at 0x7f1306a1 to 0x7f1306a9.
     */
    public static int library_androidx_lifecycle__lifecycle_common_author = 0x7f130689;
    public static int library_androidx_lifecycle__lifecycle_common_isOpenSource = 0x7f13068a;
    public static int library_androidx_lifecycle__lifecycle_common_java8_author = 0x7f13068b;
    public static int library_androidx_lifecycle__lifecycle_common_java8_isOpenSource = 0x7f13068c;
    public static int library_androidx_lifecycle__lifecycle_common_java8_libraryArtifactId = 0x7f13068d;
    public static int library_androidx_lifecycle__lifecycle_common_java8_libraryDescription = 0x7f13068e;
    public static int library_androidx_lifecycle__lifecycle_common_java8_libraryName = 0x7f13068f;
    public static int library_androidx_lifecycle__lifecycle_common_java8_libraryVersion = 0x7f130690;
    public static int library_androidx_lifecycle__lifecycle_common_java8_libraryWebsite = 0x7f130691;
    public static int library_androidx_lifecycle__lifecycle_common_java8_licenseId = 0x7f130692;
    public static int library_androidx_lifecycle__lifecycle_common_java8_licenseIds = 0x7f130693;
    public static int library_androidx_lifecycle__lifecycle_common_java8_owner = 0x7f130694;
    public static int library_androidx_lifecycle__lifecycle_common_java8_repositoryLink = 0x7f130695;
    public static int library_androidx_lifecycle__lifecycle_common_jvm_author = 0x7f130696;
    public static int library_androidx_lifecycle__lifecycle_common_jvm_isOpenSource = 0x7f130697;
    public static int library_androidx_lifecycle__lifecycle_common_jvm_libraryArtifactId = 0x7f130698;
    public static int library_androidx_lifecycle__lifecycle_common_jvm_libraryDescription = 0x7f130699;
    public static int library_androidx_lifecycle__lifecycle_common_jvm_libraryName = 0x7f13069a;
    public static int library_androidx_lifecycle__lifecycle_common_jvm_libraryVersion = 0x7f13069b;
    public static int library_androidx_lifecycle__lifecycle_common_jvm_libraryWebsite = 0x7f13069c;
    public static int library_androidx_lifecycle__lifecycle_common_jvm_licenseId = 0x7f13069d;
    public static int library_androidx_lifecycle__lifecycle_common_jvm_licenseIds = 0x7f13069e;
    public static int library_androidx_lifecycle__lifecycle_common_jvm_owner = 0x7f13069f;
    public static int library_androidx_lifecycle__lifecycle_common_jvm_repositoryLink = 0x7f1306a0;
    public static int library_androidx_lifecycle__lifecycle_common_libraryArtifactId = 0x7f1306a1;
    public static int library_androidx_lifecycle__lifecycle_common_libraryDescription = 0x7f1306a2;
    public static int library_androidx_lifecycle__lifecycle_common_libraryName = 0x7f1306a3;
    public static int library_androidx_lifecycle__lifecycle_common_libraryVersion = 0x7f1306a4;
    public static int library_androidx_lifecycle__lifecycle_common_libraryWebsite = 0x7f1306a5;
    public static int library_androidx_lifecycle__lifecycle_common_licenseId = 0x7f1306a6;
    public static int library_androidx_lifecycle__lifecycle_common_licenseIds = 0x7f1306a7;
    public static int library_androidx_lifecycle__lifecycle_common_owner = 0x7f1306a8;
    public static int library_androidx_lifecycle__lifecycle_common_repositoryLink = 0x7f1306a9;
    public static int library_androidx_lifecycle__lifecycle_extensions_author = 0x7f1306aa;
    public static int library_androidx_lifecycle__lifecycle_extensions_isOpenSource = 0x7f1306ab;
    public static int library_androidx_lifecycle__lifecycle_extensions_libraryArtifactId = 0x7f1306ac;
    public static int library_androidx_lifecycle__lifecycle_extensions_libraryDescription = 0x7f1306ad;
    public static int library_androidx_lifecycle__lifecycle_extensions_libraryName = 0x7f1306ae;
    public static int library_androidx_lifecycle__lifecycle_extensions_libraryVersion = 0x7f1306af;
    public static int library_androidx_lifecycle__lifecycle_extensions_libraryWebsite = 0x7f1306b0;
    public static int library_androidx_lifecycle__lifecycle_extensions_licenseId = 0x7f1306b1;
    public static int library_androidx_lifecycle__lifecycle_extensions_licenseIds = 0x7f1306b2;
    public static int library_androidx_lifecycle__lifecycle_extensions_owner = 0x7f1306b3;
    public static int library_androidx_lifecycle__lifecycle_extensions_repositoryLink = 0x7f1306b4;
    /**
     * Nesting goes two levels deep here. livedata's author (0x7f1306b5) precedes livedata_core's
     * author and isOpenSource, then comes the whole livedata_core_ktx block (0x7f1306b8 to
     * 0x7f1306c2), then livedata_core's other nine (0x7f1306c3 to 0x7f1306cb). Only after that
     * does livedata's isOpenSource appear, at 0x7f1306cc, ahead of livedata_ktx.
     */
    public static int library_androidx_lifecycle__lifecycle_livedata_author = 0x7f1306b5;
    public static int library_androidx_lifecycle__lifecycle_livedata_core_author = 0x7f1306b6;
    public static int library_androidx_lifecycle__lifecycle_livedata_core_isOpenSource = 0x7f1306b7;
    public static int library_androidx_lifecycle__lifecycle_livedata_core_ktx_author = 0x7f1306b8;
    public static int library_androidx_lifecycle__lifecycle_livedata_core_ktx_isOpenSource = 0x7f1306b9;
    public static int library_androidx_lifecycle__lifecycle_livedata_core_ktx_libraryArtifactId = 0x7f1306ba;
    public static int library_androidx_lifecycle__lifecycle_livedata_core_ktx_libraryDescription = 0x7f1306bb;
    public static int library_androidx_lifecycle__lifecycle_livedata_core_ktx_libraryName = 0x7f1306bc;
    public static int library_androidx_lifecycle__lifecycle_livedata_core_ktx_libraryVersion = 0x7f1306bd;
    public static int library_androidx_lifecycle__lifecycle_livedata_core_ktx_libraryWebsite = 0x7f1306be;
    public static int library_androidx_lifecycle__lifecycle_livedata_core_ktx_licenseId = 0x7f1306bf;
    public static int library_androidx_lifecycle__lifecycle_livedata_core_ktx_licenseIds = 0x7f1306c0;
    public static int library_androidx_lifecycle__lifecycle_livedata_core_ktx_owner = 0x7f1306c1;
    public static int library_androidx_lifecycle__lifecycle_livedata_core_ktx_repositoryLink = 0x7f1306c2;
    public static int library_androidx_lifecycle__lifecycle_livedata_core_libraryArtifactId = 0x7f1306c3;
    public static int library_androidx_lifecycle__lifecycle_livedata_core_libraryDescription = 0x7f1306c4;
    public static int library_androidx_lifecycle__lifecycle_livedata_core_libraryName = 0x7f1306c5;
    public static int library_androidx_lifecycle__lifecycle_livedata_core_libraryVersion = 0x7f1306c6;
    public static int library_androidx_lifecycle__lifecycle_livedata_core_libraryWebsite = 0x7f1306c7;
    public static int library_androidx_lifecycle__lifecycle_livedata_core_licenseId = 0x7f1306c8;
    public static int library_androidx_lifecycle__lifecycle_livedata_core_licenseIds = 0x7f1306c9;
    public static int library_androidx_lifecycle__lifecycle_livedata_core_owner = 0x7f1306ca;
    public static int library_androidx_lifecycle__lifecycle_livedata_core_repositoryLink = 0x7f1306cb;
    public static int library_androidx_lifecycle__lifecycle_livedata_isOpenSource = 0x7f1306cc;
    public static int library_androidx_lifecycle__lifecycle_livedata_ktx_author = 0x7f1306cd;
    public static int library_androidx_lifecycle__lifecycle_livedata_ktx_isOpenSource = 0x7f1306ce;
    public static int library_androidx_lifecycle__lifecycle_livedata_ktx_libraryArtifactId = 0x7f1306cf;
    public static int library_androidx_lifecycle__lifecycle_livedata_ktx_libraryDescription = 0x7f1306d0;
    public static int library_androidx_lifecycle__lifecycle_livedata_ktx_libraryName = 0x7f1306d1;
    public static int library_androidx_lifecycle__lifecycle_livedata_ktx_libraryVersion = 0x7f1306d2;
    public static int library_androidx_lifecycle__lifecycle_livedata_ktx_libraryWebsite = 0x7f1306d3;
    public static int library_androidx_lifecycle__lifecycle_livedata_ktx_licenseId = 0x7f1306d4;
    public static int library_androidx_lifecycle__lifecycle_livedata_ktx_licenseIds = 0x7f1306d5;
    public static int library_androidx_lifecycle__lifecycle_livedata_ktx_owner = 0x7f1306d6;
    public static int library_androidx_lifecycle__lifecycle_livedata_ktx_repositoryLink = 0x7f1306d7;
    public static int library_androidx_lifecycle__lifecycle_livedata_libraryArtifactId = 0x7f1306d8;
    public static int library_androidx_lifecycle__lifecycle_livedata_libraryDescription = 0x7f1306d9;
    public static int library_androidx_lifecycle__lifecycle_livedata_libraryName = 0x7f1306da;
    public static int library_androidx_lifecycle__lifecycle_livedata_libraryVersion = 0x7f1306db;
    public static int library_androidx_lifecycle__lifecycle_livedata_libraryWebsite = 0x7f1306dc;
    public static int library_androidx_lifecycle__lifecycle_livedata_licenseId = 0x7f1306dd;
    public static int library_androidx_lifecycle__lifecycle_livedata_licenseIds = 0x7f1306de;
    public static int library_androidx_lifecycle__lifecycle_livedata_owner = 0x7f1306df;
    public static int library_androidx_lifecycle__lifecycle_livedata_repositoryLink = 0x7f1306e0;
    public static int library_androidx_lifecycle__lifecycle_process_author = 0x7f1306e1;
    public static int library_androidx_lifecycle__lifecycle_process_isOpenSource = 0x7f1306e2;
    public static int library_androidx_lifecycle__lifecycle_process_libraryArtifactId = 0x7f1306e3;
    public static int library_androidx_lifecycle__lifecycle_process_libraryDescription = 0x7f1306e4;
    public static int library_androidx_lifecycle__lifecycle_process_libraryName = 0x7f1306e5;
    public static int library_androidx_lifecycle__lifecycle_process_libraryVersion = 0x7f1306e6;
    public static int library_androidx_lifecycle__lifecycle_process_libraryWebsite = 0x7f1306e7;
    public static int library_androidx_lifecycle__lifecycle_process_licenseId = 0x7f1306e8;
    public static int library_androidx_lifecycle__lifecycle_process_licenseIds = 0x7f1306e9;
    public static int library_androidx_lifecycle__lifecycle_process_owner = 0x7f1306ea;
    public static int library_androidx_lifecycle__lifecycle_process_repositoryLink = 0x7f1306eb;
    /**
     * The runtime_android entries (0x7f1306ec to 0x7f1306f6) come before runtime_author at
     * 0x7f1306f7 because "android" beats "author" at the second letter ('n' before 'u'). A variant
     * therefore leads its base's first entry, the reverse of the activity and lifecycle_common
     * cases.
     */
    public static int library_androidx_lifecycle__lifecycle_runtime_android_author = 0x7f1306ec;
    public static int library_androidx_lifecycle__lifecycle_runtime_android_isOpenSource = 0x7f1306ed;
    public static int library_androidx_lifecycle__lifecycle_runtime_android_libraryArtifactId = 0x7f1306ee;
    public static int library_androidx_lifecycle__lifecycle_runtime_android_libraryDescription = 0x7f1306ef;
    public static int library_androidx_lifecycle__lifecycle_runtime_android_libraryName = 0x7f1306f0;
    public static int library_androidx_lifecycle__lifecycle_runtime_android_libraryVersion = 0x7f1306f1;
    public static int library_androidx_lifecycle__lifecycle_runtime_android_libraryWebsite = 0x7f1306f2;
    public static int library_androidx_lifecycle__lifecycle_runtime_android_licenseId = 0x7f1306f3;
    public static int library_androidx_lifecycle__lifecycle_runtime_android_licenseIds = 0x7f1306f4;
    public static int library_androidx_lifecycle__lifecycle_runtime_android_owner = 0x7f1306f5;
    public static int library_androidx_lifecycle__lifecycle_runtime_android_repositoryLink = 0x7f1306f6;
    /**
     * runtime's author (0x7f1306f7) is followed by the compose_android block (0x7f1306f8 to
     * 0x7f130702) and the compose block (0x7f130703 to 0x7f13070d). Then come runtime_isOpenSource
     * at 0x7f13070e and the ktx_android and ktx blocks, and runtime's own nine remaining entries
     * close the group at 0x7f130725 to 0x7f13072d.
     */
    public static int library_androidx_lifecycle__lifecycle_runtime_author = 0x7f1306f7;
    public static int library_androidx_lifecycle__lifecycle_runtime_compose_android_author = 0x7f1306f8;
    public static int library_androidx_lifecycle__lifecycle_runtime_compose_android_isOpenSource = 0x7f1306f9;
    public static int library_androidx_lifecycle__lifecycle_runtime_compose_android_libraryArtifactId = 0x7f1306fa;
    public static int library_androidx_lifecycle__lifecycle_runtime_compose_android_libraryDescription = 0x7f1306fb;
    public static int library_androidx_lifecycle__lifecycle_runtime_compose_android_libraryName = 0x7f1306fc;
    public static int library_androidx_lifecycle__lifecycle_runtime_compose_android_libraryVersion = 0x7f1306fd;
    public static int library_androidx_lifecycle__lifecycle_runtime_compose_android_libraryWebsite = 0x7f1306fe;
    public static int library_androidx_lifecycle__lifecycle_runtime_compose_android_licenseId = 0x7f1306ff;
    public static int library_androidx_lifecycle__lifecycle_runtime_compose_android_licenseIds = 0x7f130700;
    public static int library_androidx_lifecycle__lifecycle_runtime_compose_android_owner = 0x7f130701;
    public static int library_androidx_lifecycle__lifecycle_runtime_compose_android_repositoryLink = 0x7f130702;
    public static int library_androidx_lifecycle__lifecycle_runtime_compose_author = 0x7f130703;
    public static int library_androidx_lifecycle__lifecycle_runtime_compose_isOpenSource = 0x7f130704;
    public static int library_androidx_lifecycle__lifecycle_runtime_compose_libraryArtifactId = 0x7f130705;
    public static int library_androidx_lifecycle__lifecycle_runtime_compose_libraryDescription = 0x7f130706;
    public static int library_androidx_lifecycle__lifecycle_runtime_compose_libraryName = 0x7f130707;
    public static int library_androidx_lifecycle__lifecycle_runtime_compose_libraryVersion = 0x7f130708;
    public static int library_androidx_lifecycle__lifecycle_runtime_compose_libraryWebsite = 0x7f130709;
    public static int library_androidx_lifecycle__lifecycle_runtime_compose_licenseId = 0x7f13070a;
    public static int library_androidx_lifecycle__lifecycle_runtime_compose_licenseIds = 0x7f13070b;
    public static int library_androidx_lifecycle__lifecycle_runtime_compose_owner = 0x7f13070c;
    public static int library_androidx_lifecycle__lifecycle_runtime_compose_repositoryLink = 0x7f13070d;
    public static int library_androidx_lifecycle__lifecycle_runtime_isOpenSource = 0x7f13070e;
    public static int library_androidx_lifecycle__lifecycle_runtime_ktx_android_author = 0x7f13070f;
    public static int library_androidx_lifecycle__lifecycle_runtime_ktx_android_isOpenSource = 0x7f130710;
    public static int library_androidx_lifecycle__lifecycle_runtime_ktx_android_libraryArtifactId = 0x7f130711;
    public static int library_androidx_lifecycle__lifecycle_runtime_ktx_android_libraryDescription = 0x7f130712;
    public static int library_androidx_lifecycle__lifecycle_runtime_ktx_android_libraryName = 0x7f130713;
    public static int library_androidx_lifecycle__lifecycle_runtime_ktx_android_libraryVersion = 0x7f130714;
    public static int library_androidx_lifecycle__lifecycle_runtime_ktx_android_libraryWebsite = 0x7f130715;
    public static int library_androidx_lifecycle__lifecycle_runtime_ktx_android_licenseId = 0x7f130716;
    public static int library_androidx_lifecycle__lifecycle_runtime_ktx_android_licenseIds = 0x7f130717;
    public static int library_androidx_lifecycle__lifecycle_runtime_ktx_android_owner = 0x7f130718;
    public static int library_androidx_lifecycle__lifecycle_runtime_ktx_android_repositoryLink = 0x7f130719;
    public static int library_androidx_lifecycle__lifecycle_runtime_ktx_author = 0x7f13071a;
    public static int library_androidx_lifecycle__lifecycle_runtime_ktx_isOpenSource = 0x7f13071b;
    public static int library_androidx_lifecycle__lifecycle_runtime_ktx_libraryArtifactId = 0x7f13071c;
    public static int library_androidx_lifecycle__lifecycle_runtime_ktx_libraryDescription = 0x7f13071d;
    public static int library_androidx_lifecycle__lifecycle_runtime_ktx_libraryName = 0x7f13071e;
    public static int library_androidx_lifecycle__lifecycle_runtime_ktx_libraryVersion = 0x7f13071f;
    public static int library_androidx_lifecycle__lifecycle_runtime_ktx_libraryWebsite = 0x7f130720;
    public static int library_androidx_lifecycle__lifecycle_runtime_ktx_licenseId = 0x7f130721;
    public static int library_androidx_lifecycle__lifecycle_runtime_ktx_licenseIds = 0x7f130722;
    public static int library_androidx_lifecycle__lifecycle_runtime_ktx_owner = 0x7f130723;
    public static int library_androidx_lifecycle__lifecycle_runtime_ktx_repositoryLink = 0x7f130724;
    public static int library_androidx_lifecycle__lifecycle_runtime_libraryArtifactId = 0x7f130725;
    public static int library_androidx_lifecycle__lifecycle_runtime_libraryDescription = 0x7f130726;
    public static int library_androidx_lifecycle__lifecycle_runtime_libraryName = 0x7f130727;
    public static int library_androidx_lifecycle__lifecycle_runtime_libraryVersion = 0x7f130728;
    public static int library_androidx_lifecycle__lifecycle_runtime_libraryWebsite = 0x7f130729;
    public static int library_androidx_lifecycle__lifecycle_runtime_licenseId = 0x7f13072a;
    public static int library_androidx_lifecycle__lifecycle_runtime_licenseIds = 0x7f13072b;
    public static int library_androidx_lifecycle__lifecycle_runtime_owner = 0x7f13072c;
    public static int library_androidx_lifecycle__lifecycle_runtime_repositoryLink = 0x7f13072d;
    public static int library_androidx_lifecycle__lifecycle_service_author = 0x7f13072e;
    public static int library_androidx_lifecycle__lifecycle_service_isOpenSource = 0x7f13072f;
    public static int library_androidx_lifecycle__lifecycle_service_libraryArtifactId = 0x7f130730;
    public static int library_androidx_lifecycle__lifecycle_service_libraryDescription = 0x7f130731;
    public static int library_androidx_lifecycle__lifecycle_service_libraryName = 0x7f130732;
    public static int library_androidx_lifecycle__lifecycle_service_libraryVersion = 0x7f130733;
    public static int library_androidx_lifecycle__lifecycle_service_libraryWebsite = 0x7f130734;
    public static int library_androidx_lifecycle__lifecycle_service_licenseId = 0x7f130735;
    public static int library_androidx_lifecycle__lifecycle_service_licenseIds = 0x7f130736;
    public static int library_androidx_lifecycle__lifecycle_service_owner = 0x7f130737;
    public static int library_androidx_lifecycle__lifecycle_service_repositoryLink = 0x7f130738;
    /**
     * viewmodel repeats the runtime pattern: the _android block (0x7f130739 to 0x7f130743) leads,
     * then author and isOpenSource, then the _ktx block from 0x7f130746, viewmodel's other nine
     * from 0x7f130751, and savedstate entries from 0x7f13075a.
     */
    public static int library_androidx_lifecycle__lifecycle_viewmodel_android_author = 0x7f130739;
    public static int library_androidx_lifecycle__lifecycle_viewmodel_android_isOpenSource = 0x7f13073a;
    public static int library_androidx_lifecycle__lifecycle_viewmodel_android_libraryArtifactId = 0x7f13073b;
    public static int library_androidx_lifecycle__lifecycle_viewmodel_android_libraryDescription = 0x7f13073c;
    public static int library_androidx_lifecycle__lifecycle_viewmodel_android_libraryName = 0x7f13073d;
    public static int library_androidx_lifecycle__lifecycle_viewmodel_android_libraryVersion = 0x7f13073e;
    public static int library_androidx_lifecycle__lifecycle_viewmodel_android_libraryWebsite = 0x7f13073f;
    public static int library_androidx_lifecycle__lifecycle_viewmodel_android_licenseId = 0x7f130740;
    public static int library_androidx_lifecycle__lifecycle_viewmodel_android_licenseIds = 0x7f130741;
    public static int library_androidx_lifecycle__lifecycle_viewmodel_android_owner = 0x7f130742;
    public static int library_androidx_lifecycle__lifecycle_viewmodel_android_repositoryLink = 0x7f130743;
    public static int library_androidx_lifecycle__lifecycle_viewmodel_author = 0x7f130744;
    public static int library_androidx_lifecycle__lifecycle_viewmodel_isOpenSource = 0x7f130745;
    public static int library_androidx_lifecycle__lifecycle_viewmodel_ktx_author = 0x7f130746;
    public static int library_androidx_lifecycle__lifecycle_viewmodel_ktx_isOpenSource = 0x7f130747;
    public static int library_androidx_lifecycle__lifecycle_viewmodel_ktx_libraryArtifactId = 0x7f130748;
    public static int library_androidx_lifecycle__lifecycle_viewmodel_ktx_libraryDescription = 0x7f130749;
    public static int library_androidx_lifecycle__lifecycle_viewmodel_ktx_libraryName = 0x7f13074a;
    public static int library_androidx_lifecycle__lifecycle_viewmodel_ktx_libraryVersion = 0x7f13074b;
    public static int library_androidx_lifecycle__lifecycle_viewmodel_ktx_libraryWebsite = 0x7f13074c;
    public static int library_androidx_lifecycle__lifecycle_viewmodel_ktx_licenseId = 0x7f13074d;
    public static int library_androidx_lifecycle__lifecycle_viewmodel_ktx_licenseIds = 0x7f13074e;
    public static int library_androidx_lifecycle__lifecycle_viewmodel_ktx_owner = 0x7f13074f;
    public static int library_androidx_lifecycle__lifecycle_viewmodel_ktx_repositoryLink = 0x7f130750;
    public static int library_androidx_lifecycle__lifecycle_viewmodel_libraryArtifactId = 0x7f130751;
    public static int library_androidx_lifecycle__lifecycle_viewmodel_libraryDescription = 0x7f130752;
    public static int library_androidx_lifecycle__lifecycle_viewmodel_libraryName = 0x7f130753;
    public static int library_androidx_lifecycle__lifecycle_viewmodel_libraryVersion = 0x7f130754;
    public static int library_androidx_lifecycle__lifecycle_viewmodel_libraryWebsite = 0x7f130755;
    public static int library_androidx_lifecycle__lifecycle_viewmodel_licenseId = 0x7f130756;
    public static int library_androidx_lifecycle__lifecycle_viewmodel_licenseIds = 0x7f130757;
    public static int library_androidx_lifecycle__lifecycle_viewmodel_owner = 0x7f130758;
    public static int library_androidx_lifecycle__lifecycle_viewmodel_repositoryLink = 0x7f130759;
    public static int library_androidx_lifecycle__lifecycle_viewmodel_savedstate_author = 0x7f13075a;
    public static int library_androidx_lifecycle__lifecycle_viewmodel_savedstate_isOpenSource = 0x7f13075b;
    public static int library_androidx_lifecycle__lifecycle_viewmodel_savedstate_libraryArtifactId = 0x7f13075c;
    /**
     * The last value of this hex run is 0x7f13075d = 2131953501; 0x75d - 0x684 = 217, so the run
     * holds 218 fields.
     */
    public static int library_androidx_lifecycle__lifecycle_viewmodel_savedstate_libraryDescription = 0x7f13075d;

    /**
     * A new hex run starts at 0x7f130f0c = 2131955468 and climbs by one per field to 0x7f130fec =
     * 2131955692: 225 values in all, since 0xfec - 0xf0c = 224, plus the first.
     */
    public static int library_org_jetbrains_kotlinx__kotlinx_coroutines_core_jvm_owner=0x7f130f0c;
    public static int library_org_jetbrains_kotlinx__kotlinx_coroutines_core_jvm_repositoryLink=0x7f130f0d;
    /**
     * coroutines_core's base entries from libraryArtifactId (0x7f130f0e) onward follow the _jvm
     * ones, matching the androidx split: "jvm" sorts between the base's isOpenSource and
     * libraryArtifactId because 'j' falls between 'i' and 'l'.
     */
    public static int library_org_jetbrains_kotlinx__kotlinx_coroutines_core_libraryArtifactId=0x7f130f0e;
    public static int library_org_jetbrains_kotlinx__kotlinx_coroutines_core_libraryDescription=0x7f130f0f;
    public static int library_org_jetbrains_kotlinx__kotlinx_coroutines_core_libraryName=0x7f130f10;
    public static int library_org_jetbrains_kotlinx__kotlinx_coroutines_core_libraryVersion=0x7f130f11;
    public static int library_org_jetbrains_kotlinx__kotlinx_coroutines_core_libraryWebsite=0x7f130f12;
    public static int library_org_jetbrains_kotlinx__kotlinx_coroutines_core_licenseId=0x7f130f13;
    public static int library_org_jetbrains_kotlinx__kotlinx_coroutines_core_licenseIds=0x7f130f14;
    public static int library_org_jetbrains_kotlinx__kotlinx_coroutines_core_owner=0x7f130f15;
    public static int library_org_jetbrains_kotlinx__kotlinx_coroutines_core_repositoryLink=0x7f130f16;
    /**
     * play_services carries twelve entries, 0x7f130f17 to 0x7f130f22, one more than the androidx
     * libraries because it adds authorWebsite. That suffix sorts right after author, since author
     * is its prefix.
     */
    public static int library_org_jetbrains_kotlinx__kotlinx_coroutines_play_services_author=0x7f130f17;
    public static int library_org_jetbrains_kotlinx__kotlinx_coroutines_play_services_authorWebsite=0x7f130f18;
    public static int library_org_jetbrains_kotlinx__kotlinx_coroutines_play_services_isOpenSource=0x7f130f19;
    public static int library_org_jetbrains_kotlinx__kotlinx_coroutines_play_services_libraryArtifactId=0x7f130f1a;
    public static int library_org_jetbrains_kotlinx__kotlinx_coroutines_play_services_libraryDescription=0x7f130f1b;
    public static int library_org_jetbrains_kotlinx__kotlinx_coroutines_play_services_libraryName=0x7f130f1c;
    public static int library_org_jetbrains_kotlinx__kotlinx_coroutines_play_services_libraryVersion=0x7f130f1d;
    public static int library_org_jetbrains_kotlinx__kotlinx_coroutines_play_services_libraryWebsite=0x7f130f1e;
    public static int library_org_jetbrains_kotlinx__kotlinx_coroutines_play_services_licenseId=0x7f130f1f;
    public static int library_org_jetbrains_kotlinx__kotlinx_coroutines_play_services_licenseIds=0x7f130f20;
    public static int library_org_jetbrains_kotlinx__kotlinx_coroutines_play_services_owner=0x7f130f21;
    public static int library_org_jetbrains_kotlinx__kotlinx_coroutines_play_services_repositoryLink=0x7f130f22;
    /**
     * reactive and rx3 repeat the twelve-suffix set at 0x7f130f23 to 0x7f130f2e and 0x7f130f2f to
     * 0x7f130f3a, so in each of these two blocks repositoryLink is the block's first value plus
     * 11.
     */
    public static int library_org_jetbrains_kotlinx__kotlinx_coroutines_reactive_author=0x7f130f23;
    public static int library_org_jetbrains_kotlinx__kotlinx_coroutines_reactive_authorWebsite=0x7f130f24;
    public static int library_org_jetbrains_kotlinx__kotlinx_coroutines_reactive_isOpenSource=0x7f130f25;
    public static int library_org_jetbrains_kotlinx__kotlinx_coroutines_reactive_libraryArtifactId=0x7f130f26;
    public static int library_org_jetbrains_kotlinx__kotlinx_coroutines_reactive_libraryDescription=0x7f130f27;
    public static int library_org_jetbrains_kotlinx__kotlinx_coroutines_reactive_libraryName=0x7f130f28;
    public static int library_org_jetbrains_kotlinx__kotlinx_coroutines_reactive_libraryVersion=0x7f130f29;
    public static int library_org_jetbrains_kotlinx__kotlinx_coroutines_reactive_libraryWebsite=0x7f130f2a;
    public static int library_org_jetbrains_kotlinx__kotlinx_coroutines_reactive_licenseId=0x7f130f2b;
    public static int library_org_jetbrains_kotlinx__kotlinx_coroutines_reactive_licenseIds=0x7f130f2c;
    public static int library_org_jetbrains_kotlinx__kotlinx_coroutines_reactive_owner=0x7f130f2d;
    public static int library_org_jetbrains_kotlinx__kotlinx_coroutines_reactive_repositoryLink=0x7f130f2e;
    public static int library_org_jetbrains_kotlinx__kotlinx_coroutines_rx3_author=0x7f130f2f;
    public static int library_org_jetbrains_kotlinx__kotlinx_coroutines_rx3_authorWebsite=0x7f130f30;
    public static int library_org_jetbrains_kotlinx__kotlinx_coroutines_rx3_isOpenSource=0x7f130f31;
    public static int library_org_jetbrains_kotlinx__kotlinx_coroutines_rx3_libraryArtifactId=0x7f130f32;
    public static int library_org_jetbrains_kotlinx__kotlinx_coroutines_rx3_libraryDescription=0x7f130f33;
    public static int library_org_jetbrains_kotlinx__kotlinx_coroutines_rx3_libraryName=0x7f130f34;
    public static int library_org_jetbrains_kotlinx__kotlinx_coroutines_rx3_libraryVersion=0x7f130f35;
    public static int library_org_jetbrains_kotlinx__kotlinx_coroutines_rx3_libraryWebsite=0x7f130f36;
    public static int library_org_jetbrains_kotlinx__kotlinx_coroutines_rx3_licenseId=0x7f130f37;
    public static int library_org_jetbrains_kotlinx__kotlinx_coroutines_rx3_licenseIds=0x7f130f38;
    public static int library_org_jetbrains_kotlinx__kotlinx_coroutines_rx3_owner=0x7f130f39;
    public static int library_org_jetbrains_kotlinx__kotlinx_coroutines_rx3_repositoryLink=0x7f130f3a;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_bom_author=0x7f130f3b;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_bom_authorWebsite=0x7f130f3c;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_bom_isOpenSource=0x7f130f3d;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_bom_libraryArtifactId=0x7f130f3e;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_bom_libraryDescription=0x7f130f3f;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_bom_libraryName=0x7f130f40;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_bom_libraryVersion=0x7f130f41;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_bom_libraryWebsite=0x7f130f42;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_bom_licenseId=0x7f130f43;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_bom_licenseIds=0x7f130f44;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_bom_owner=0x7f130f45;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_bom_repositoryLink=0x7f130f46;
    /**
     * serialization_core shows the variant split with the twelve-suffix set. First come author,
     * authorWebsite and isOpenSource (0x7f130f47 to 0x7f130f49), then the whole _jvm block
     * (0x7f130f4a to 0x7f130f55), then core's other nine, 0x7f130f56 to 0x7f130f5e.
     */
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_core_author=0x7f130f47;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_core_authorWebsite=0x7f130f48;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_core_isOpenSource=0x7f130f49;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_core_jvm_author=0x7f130f4a;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_core_jvm_authorWebsite=0x7f130f4b;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_core_jvm_isOpenSource=0x7f130f4c;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_core_jvm_libraryArtifactId=0x7f130f4d;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_core_jvm_libraryDescription=0x7f130f4e;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_core_jvm_libraryName=0x7f130f4f;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_core_jvm_libraryVersion=0x7f130f50;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_core_jvm_libraryWebsite=0x7f130f51;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_core_jvm_licenseId=0x7f130f52;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_core_jvm_licenseIds=0x7f130f53;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_core_jvm_owner=0x7f130f54;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_core_jvm_repositoryLink=0x7f130f55;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_core_libraryArtifactId=0x7f130f56;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_core_libraryDescription=0x7f130f57;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_core_libraryName=0x7f130f58;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_core_libraryVersion=0x7f130f59;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_core_libraryWebsite=0x7f130f5a;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_core_licenseId=0x7f130f5b;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_core_licenseIds=0x7f130f5c;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_core_owner=0x7f130f5d;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_core_repositoryLink=0x7f130f5e;
    /**
     * serialization_json has the same shape: three leading base entries at 0x7f130f5f to
     * 0x7f130f61, the _jvm block at 0x7f130f62 to 0x7f130f6d, and the base's remaining nine at
     * 0x7f130f6e to 0x7f130f76.
     */
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_json_author=0x7f130f5f;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_json_authorWebsite=0x7f130f60;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_json_isOpenSource=0x7f130f61;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_json_jvm_author=0x7f130f62;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_json_jvm_authorWebsite=0x7f130f63;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_json_jvm_isOpenSource=0x7f130f64;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_json_jvm_libraryArtifactId=0x7f130f65;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_json_jvm_libraryDescription=0x7f130f66;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_json_jvm_libraryName=0x7f130f67;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_json_jvm_libraryVersion=0x7f130f68;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_json_jvm_libraryWebsite=0x7f130f69;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_json_jvm_licenseId=0x7f130f6a;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_json_jvm_licenseIds=0x7f130f6b;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_json_jvm_owner=0x7f130f6c;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_json_jvm_repositoryLink=0x7f130f6d;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_json_libraryArtifactId=0x7f130f6e;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_json_libraryDescription=0x7f130f6f;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_json_libraryName=0x7f130f70;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_json_libraryVersion=0x7f130f71;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_json_libraryWebsite=0x7f130f72;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_json_licenseId=0x7f130f73;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_json_licenseIds=0x7f130f74;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_json_owner=0x7f130f75;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_json_repositoryLink=0x7f130f76;
    /**
     * jspecify has eleven entries, 0x7f130f77 to 0x7f130f81, and no authorWebsite, so code reading
     * suffixes across libraries can't count on the twelve seen in the kotlinx blocks.
     */
    public static int library_org_jspecify__jspecify_author=0x7f130f77;
    public static int library_org_jspecify__jspecify_isOpenSource=0x7f130f78;
    public static int library_org_jspecify__jspecify_libraryArtifactId=0x7f130f79;
    public static int library_org_jspecify__jspecify_libraryDescription=0x7f130f7a;
    public static int library_org_jspecify__jspecify_libraryName=0x7f130f7b;
    public static int library_org_jspecify__jspecify_libraryVersion=0x7f130f7c;
    public static int library_org_jspecify__jspecify_libraryWebsite=0x7f130f7d;
    public static int library_org_jspecify__jspecify_licenseId=0x7f130f7e;
    public static int library_org_jspecify__jspecify_licenseIds=0x7f130f7f;
    public static int library_org_jspecify__jspecify_owner=0x7f130f80;
    public static int library_org_jspecify__jspecify_repositoryLink=0x7f130f81;
    public static int library_org_reactivestreams__reactive_streams_author=0x7f130f82;
    public static int library_org_reactivestreams__reactive_streams_isOpenSource=0x7f130f83;
    public static int library_org_reactivestreams__reactive_streams_libraryArtifactId=0x7f130f84;
    public static int library_org_reactivestreams__reactive_streams_libraryDescription=0x7f130f85;
    public static int library_org_reactivestreams__reactive_streams_libraryName=0x7f130f86;
    public static int library_org_reactivestreams__reactive_streams_libraryVersion=0x7f130f87;
    public static int library_org_reactivestreams__reactive_streams_libraryWebsite=0x7f130f88;
    public static int library_org_reactivestreams__reactive_streams_licenseId=0x7f130f89;
    public static int library_org_reactivestreams__reactive_streams_licenseIds=0x7f130f8a;
    public static int library_org_reactivestreams__reactive_streams_owner=0x7f130f8b;
    public static int library_org_reactivestreams__reactive_streams_repositoryLink=0x7f130f8c;
    /**
     * slf4j_api has ten entries, 0x7f130f8d to 0x7f130f96. It adds authorWebsite but has no
     * isOpenSource or repositoryLink, so the suffix after libraryWebsite is licenseId and the last
     * one is owner.
     */
    public static int library_org_slf4j__slf4j_api_author=0x7f130f8d;
    public static int library_org_slf4j__slf4j_api_authorWebsite=0x7f130f8e;
    public static int library_org_slf4j__slf4j_api_libraryArtifactId=0x7f130f8f;
    public static int library_org_slf4j__slf4j_api_libraryDescription=0x7f130f90;
    public static int library_org_slf4j__slf4j_api_libraryName=0x7f130f91;
    public static int library_org_slf4j__slf4j_api_libraryVersion=0x7f130f92;
    public static int library_org_slf4j__slf4j_api_libraryWebsite=0x7f130f93;
    public static int library_org_slf4j__slf4j_api_licenseId=0x7f130f94;
    public static int library_org_slf4j__slf4j_api_licenseIds=0x7f130f95;
    public static int library_org_slf4j__slf4j_api_owner=0x7f130f96;
    /**
     * Following groups draw from author, authorWebsite, libraryArtifactId, libraryDescription,
     * libraryName, libraryVersion, libraryWebsite, licenseId, licenseIds and owner. This group has
     * all ten (0x7f130f97 to 0x7f130fa0), while the next, from 0x7f130fa1, has no libraryWebsite
     * and stops at nine.
     */
    public static int library_zendesk__logger_author=0x7f130f97;
    public static int library_zendesk__logger_authorWebsite=0x7f130f98;
    public static int library_zendesk__logger_libraryArtifactId=0x7f130f99;
    public static int library_zendesk__logger_libraryDescription=0x7f130f9a;
    public static int library_zendesk__logger_libraryName=0x7f130f9b;
    public static int library_zendesk__logger_libraryVersion=0x7f130f9c;
    public static int library_zendesk__logger_libraryWebsite=0x7f130f9d;
    public static int library_zendesk__logger_licenseId=0x7f130f9e;
    public static int library_zendesk__logger_licenseIds=0x7f130f9f;
    public static int library_zendesk__logger_owner=0x7f130fa0;
    public static int library_zendesk__zendesk_android_author=0x7f130fa1;
    public static int library_zendesk__zendesk_android_authorWebsite=0x7f130fa2;
    public static int library_zendesk__zendesk_android_libraryArtifactId=0x7f130fa3;
    public static int library_zendesk__zendesk_android_libraryDescription=0x7f130fa4;
    public static int library_zendesk__zendesk_android_libraryName=0x7f130fa5;
    public static int library_zendesk__zendesk_android_libraryVersion=0x7f130fa6;
    public static int library_zendesk__zendesk_android_licenseId=0x7f130fa7;
    public static int library_zendesk__zendesk_android_licenseIds=0x7f130fa8;
    public static int library_zendesk__zendesk_android_owner=0x7f130fa9;
    public static int library_zendesk_analyticskit__analyticskit_android_author=0x7f130faa;
    public static int library_zendesk_analyticskit__analyticskit_android_authorWebsite=0x7f130fab;
    public static int library_zendesk_analyticskit__analyticskit_android_libraryArtifactId=0x7f130fac;
    public static int library_zendesk_analyticskit__analyticskit_android_libraryDescription=0x7f130fad;
    public static int library_zendesk_analyticskit__analyticskit_android_libraryName=0x7f130fae;
    public static int library_zendesk_analyticskit__analyticskit_android_libraryVersion=0x7f130faf;
    public static int library_zendesk_analyticskit__analyticskit_android_licenseId=0x7f130fb0;
    public static int library_zendesk_analyticskit__analyticskit_android_licenseIds=0x7f130fb1;
    public static int library_zendesk_analyticskit__analyticskit_android_owner=0x7f130fb2;
    /**
     * Name order and value order part from here: lorlavex (0x7f130fb3) comes before core
     * (0x7f130fbc), and eltero (0x7f130fd7) after faye (0x7f130fce), yet the values still rise by
     * one per line. Finding a library's entries in this stretch means searching by name, not by
     * alphabetical position.
     */
    public static int library_zendesk_lorlavex__lorlavex_android_author=0x7f130fb3;
    public static int library_zendesk_lorlavex__lorlavex_android_authorWebsite=0x7f130fb4;
    public static int library_zendesk_lorlavex__lorlavex_android_libraryArtifactId=0x7f130fb5;
    public static int library_zendesk_lorlavex__lorlavex_android_libraryDescription=0x7f130fb6;
    public static int library_zendesk_lorlavex__lorlavex_android_libraryName=0x7f130fb7;
    public static int library_zendesk_lorlavex__lorlavex_android_libraryVersion=0x7f130fb8;
    public static int library_zendesk_lorlavex__lorlavex_android_licenseId=0x7f130fb9;
    public static int library_zendesk_lorlavex__lorlavex_android_licenseIds=0x7f130fba;
    public static int library_zendesk_lorlavex__lorlavex_android_owner=0x7f130fbb;
    /**
     * The core__ name comes before the core_ui__ name (0x7f130fc5) because at the character after
     * "core_" an underscore (0x5f) is below 'u' (0x75).
     */
    public static int library_zendesk_core__core_utilities_author=0x7f130fbc;
    public static int library_zendesk_core__core_utilities_authorWebsite=0x7f130fbd;
    public static int library_zendesk_core__core_utilities_libraryArtifactId=0x7f130fbe;
    public static int library_zendesk_core__core_utilities_libraryDescription=0x7f130fbf;
    public static int library_zendesk_core__core_utilities_libraryName=0x7f130fc0;
    public static int library_zendesk_core__core_utilities_libraryVersion=0x7f130fc1;
    public static int library_zendesk_core__core_utilities_licenseId=0x7f130fc2;
    public static int library_zendesk_core__core_utilities_licenseIds=0x7f130fc3;
    public static int library_zendesk_core__core_utilities_owner=0x7f130fc4;
    public static int library_zendesk_core_ui__core_ui_author=0x7f130fc5;
    public static int library_zendesk_core_ui__core_ui_authorWebsite=0x7f130fc6;
    public static int library_zendesk_core_ui__core_ui_libraryArtifactId=0x7f130fc7;
    public static int library_zendesk_core_ui__core_ui_libraryDescription=0x7f130fc8;
    public static int library_zendesk_core_ui__core_ui_libraryName=0x7f130fc9;
    public static int library_zendesk_core_ui__core_ui_libraryVersion=0x7f130fca;
    public static int library_zendesk_core_ui__core_ui_licenseId=0x7f130fcb;
    public static int library_zendesk_core_ui__core_ui_licenseIds=0x7f130fcc;
    public static int library_zendesk_core_ui__core_ui_owner=0x7f130fcd;
    public static int library_zendesk_faye__faye_author=0x7f130fce;
    public static int library_zendesk_faye__faye_authorWebsite=0x7f130fcf;
    public static int library_zendesk_faye__faye_libraryArtifactId=0x7f130fd0;
    public static int library_zendesk_faye__faye_libraryDescription=0x7f130fd1;
    public static int library_zendesk_faye__faye_libraryName=0x7f130fd2;
    public static int library_zendesk_faye__faye_libraryVersion=0x7f130fd3;
    public static int library_zendesk_faye__faye_licenseId=0x7f130fd4;
    public static int library_zendesk_faye__faye_licenseIds=0x7f130fd5;
    public static int library_zendesk_faye__faye_owner=0x7f130fd6;
    public static int library_zendesk_eltero__eltero_android_author=0x7f130fd7;
    public static int library_zendesk_eltero__eltero_android_authorWebsite=0x7f130fd8;
    public static int library_zendesk_eltero__eltero_android_libraryArtifactId=0x7f130fd9;
    public static int library_zendesk_eltero__eltero_android_libraryDescription=0x7f130fda;
    public static int library_zendesk_eltero__eltero_android_libraryName=0x7f130fdb;
    public static int library_zendesk_eltero__eltero_android_libraryVersion=0x7f130fdc;
    public static int library_zendesk_eltero__eltero_android_licenseId=0x7f130fdd;
    public static int library_zendesk_eltero__eltero_android_licenseIds=0x7f130fde;
    public static int library_zendesk_eltero__eltero_android_owner=0x7f130fdf;
    public static int library_zendesk_messaging__messaging_android_author=0x7f130fe0;
    public static int library_zendesk_messaging__messaging_android_authorWebsite=0x7f130fe1;
    public static int library_zendesk_messaging__messaging_android_libraryArtifactId=0x7f130fe2;
    public static int library_zendesk_messaging__messaging_android_libraryDescription=0x7f130fe3;
    public static int library_zendesk_messaging__messaging_android_libraryName=0x7f130fe4;
    public static int library_zendesk_messaging__messaging_android_libraryVersion=0x7f130fe5;
    public static int library_zendesk_messaging__messaging_android_licenseId=0x7f130fe6;
    public static int library_zendesk_messaging__messaging_android_licenseIds=0x7f130fe7;
    public static int library_zendesk_messaging__messaging_android_owner=0x7f130fe8;
    /**
     * These entries reach libraryDescription at 0x7f130fec = 2131955692, the top of this run.
     */
    public static int library_zendesk_okhttp__okhttp_author=0x7f130fe9;
    public static int library_zendesk_okhttp__okhttp_authorWebsite=0x7f130fea;
    public static int library_zendesk_okhttp__okhttp_libraryArtifactId=0x7f130feb;
    public static int library_zendesk_okhttp__okhttp_libraryDescription=0x7f130fec;

  /**
   * The last hex run starts at 0x7f131127 = 2131956007 and ends with the class's final field at
   * 0x7f13138a = 2131956618. Each field in between takes the next value: 0x138a - 0x1127 = 611, so
   * 612 fields in all.
   */
  public static int ixsafen_doc_capture_detail_permit_front = 0x7f131127;
  public static int ixsafen_doc_capture_detail_permit_work_back = 0x7f131128;
  public static int ixsafen_doc_capture_detail_permit_work_front = 0x7f131129;
  public static int ixsafen_doc_capture_detail_visa_back = 0x7f13112a;
  public static int ixsafen_doc_capture_detail_visa_front = 0x7f13112b;
  /**
   * Variants of this name differ only in suffix, for example dl_back_auto (0x7f13112d) and
   * dl_back_manual (0x7f13112e). dl_fr_back_manual (0x7f131131) lands before dl_front_auto
   * (0x7f131133) because after "dl_fr" an underscore (0x5f) sorts below 'o' (0x6f). A caller
   * choosing among these by several conditions has to spell out each combination.
   */
  public static int ixsafen_doc_capture_frame_accessibility = 0x7f13112c;
  public static int ixsafen_doc_capture_frame_accessibility_dl_back_auto = 0x7f13112d;
  public static int ixsafen_doc_capture_frame_accessibility_dl_back_manual = 0x7f13112e;
  public static int ixsafen_doc_capture_frame_accessibility_dl_de_back_manual = 0x7f13112f;
  public static int ixsafen_doc_capture_frame_accessibility_dl_de_front_manual = 0x7f131130;
  public static int ixsafen_doc_capture_frame_accessibility_dl_fr_back_manual = 0x7f131131;
  public static int ixsafen_doc_capture_frame_accessibility_dl_fr_front_manual = 0x7f131132;
  public static int ixsafen_doc_capture_frame_accessibility_dl_front_auto = 0x7f131133;
  public static int ixsafen_doc_capture_frame_accessibility_dl_front_manual = 0x7f131134;
  public static int ixsafen_doc_capture_frame_accessibility_ic_back_manual = 0x7f131135;
  public static int ixsafen_doc_capture_frame_accessibility_ic_front_manual = 0x7f131136;
  public static int ixsafen_doc_capture_frame_accessibility_ic_it_back_manual = 0x7f131137;
  public static int ixsafen_doc_capture_frame_accessibility_ic_it_front_manual = 0x7f131138;
  public static int ixsafen_doc_capture_frame_accessibility_ic_za_back_manual = 0x7f131139;
  public static int ixsafen_doc_capture_frame_accessibility_ic_za_front_manual = 0x7f13113a;
  public static int ixsafen_doc_capture_frame_accessibility_pp_auto = 0x7f13113b;
  public static int ixsafen_doc_capture_frame_accessibility_rp_back_manual = 0x7f13113c;
  public static int ixsafen_doc_capture_frame_accessibility_rp_front_manual = 0x7f13113d;
  public static int ixsafen_doc_capture_frame_success_accessibility = 0x7f13113e;
  /**
   * Header names run from 0x7f13113f to 0x7f131169; capturing comes first because 'c' precedes the
   * first letter of every other header suffix here.
   */
  public static int ixsafen_doc_capture_header_capturing = 0x7f13113f;
  public static int ixsafen_doc_capture_header_folded_doc_back = 0x7f131140;
  public static int ixsafen_doc_capture_header_folded_doc_front = 0x7f131141;
  public static int ixsafen_doc_capture_header_generic_back = 0x7f131142;
  public static int ixsafen_doc_capture_header_generic_front = 0x7f131143;
  public static int ixsafen_doc_capture_header_id_back = 0x7f131144;
  public static int ixsafen_doc_capture_header_id_front = 0x7f131145;
  public static int ixsafen_doc_capture_header_license_back = 0x7f131146;
  public static int ixsafen_doc_capture_header_license_front = 0x7f131147;
  /**
   * Thirteen live_guidance pairs follow, 0x7f131148 to 0x7f131161, each a visible name plus an
   * _accessibility twin one value higher; for doc_slightly_high these are 0x7f13114e and
   * 0x7f13114f. The +1 relation comes from sorting and holds only within such runs; the video
   * header turn_forward entry further on has no twin, so adding one to an ID does not in general
   * reach an accessibility text.
   */
  public static int ixsafen_doc_capture_header_live_guidance_distance_close = 0x7f131148;
  public static int ixsafen_doc_capture_header_live_guidance_distance_close_accessibility = 0x7f131149;
  public static int ixsafen_doc_capture_header_live_guidance_distance_far = 0x7f13114a;
  public static int ixsafen_doc_capture_header_live_guidance_distance_far_accessibility = 0x7f13114b;
  public static int ixsafen_doc_capture_header_live_guidance_doc_position_ok = 0x7f13114c;
  public static int ixsafen_doc_capture_header_live_guidance_doc_position_ok_accessibility = 0x7f13114d;
  public static int ixsafen_doc_capture_header_live_guidance_doc_slightly_high = 0x7f13114e;
  public static int ixsafen_doc_capture_header_live_guidance_doc_slightly_high_accessibility = 0x7f13114f;
  public static int ixsafen_doc_capture_header_live_guidance_doc_slightly_low = 0x7f131150;
  public static int ixsafen_doc_capture_header_live_guidance_doc_slightly_low_accessibility = 0x7f131151;
  public static int ixsafen_doc_capture_header_live_guidance_doc_too_high = 0x7f131152;
  public static int ixsafen_doc_capture_header_live_guidance_doc_too_high_accessibility = 0x7f131153;
  public static int ixsafen_doc_capture_header_live_guidance_doc_too_left = 0x7f131154;
  public static int ixsafen_doc_capture_header_live_guidance_doc_too_left_accessibility = 0x7f131155;
  public static int ixsafen_doc_capture_header_live_guidance_doc_too_low = 0x7f131156;
  public static int ixsafen_doc_capture_header_live_guidance_doc_too_low_accessibility = 0x7f131157;
  public static int ixsafen_doc_capture_header_live_guidance_doc_too_right = 0x7f131158;
  public static int ixsafen_doc_capture_header_live_guidance_doc_too_right_accessibility = 0x7f131159;
  public static int ixsafen_doc_capture_header_live_guidance_intro_doc_back = 0x7f13115a;
  public static int ixsafen_doc_capture_header_live_guidance_intro_doc_back_accessibility = 0x7f13115b;
  public static int ixsafen_doc_capture_header_live_guidance_intro_doc_front = 0x7f13115c;
  public static int ixsafen_doc_capture_header_live_guidance_intro_doc_front_accessibility = 0x7f13115d;
  public static int ixsafen_doc_capture_header_live_guidance_intro_pp_photo = 0x7f13115e;
  public static int ixsafen_doc_capture_header_live_guidance_intro_pp_photo_accessibility = 0x7f13115f;
  public static int ixsafen_doc_capture_header_live_guidance_no_doc = 0x7f131160;
  public static int ixsafen_doc_capture_header_live_guidance_no_doc_accessibility = 0x7f131161;
  public static int ixsafen_doc_capture_header_passport = 0x7f131162;
  public static int ixsafen_doc_capture_header_permit_back = 0x7f131163;
  public static int ixsafen_doc_capture_header_permit_front = 0x7f131164;
  public static int ixsafen_doc_capture_header_permit_work_back = 0x7f131165;
  public static int ixsafen_doc_capture_header_permit_work_front = 0x7f131166;
  public static int ixsafen_doc_capture_header_recording_complete = 0x7f131167;
  public static int ixsafen_doc_capture_header_recording_video = 0x7f131168;
  public static int ixsafen_doc_capture_header_visa_front = 0x7f131169;
  public static int ixsafen_doc_capture_prompt_button_card = 0x7f13116a;
  public static int ixsafen_doc_capture_prompt_button_paper = 0x7f13116b;
  public static int ixsafen_doc_capture_prompt_title_id = 0x7f13116c;
  public static int ixsafen_doc_capture_prompt_title_license = 0x7f13116d;
  /**
   * The confirmation_alert_ names pair a _detail with a _title for blur, crop, multi_face and
   * no_doc (0x7f13116e to 0x7f131175), detail first because 'd' sorts before 't'. odp has one
   * detail at 0x7f131176, followed by four differently named titles up to 0x7f13117a.
   */
  public static int ixsafen_doc_confirmation_alert_blur_detail = 0x7f13116e;
  public static int ixsafen_doc_confirmation_alert_blur_title = 0x7f13116f;
  public static int ixsafen_doc_confirmation_alert_crop_detail = 0x7f131170;
  public static int ixsafen_doc_confirmation_alert_crop_title = 0x7f131171;
  public static int ixsafen_doc_confirmation_alert_multi_face_detail = 0x7f131172;
  public static int ixsafen_doc_confirmation_alert_multi_face_title = 0x7f131173;
  public static int ixsafen_doc_confirmation_alert_no_doc_detail = 0x7f131174;
  public static int ixsafen_doc_confirmation_alert_no_doc_title = 0x7f131175;
  public static int ixsafen_doc_confirmation_alert_odp_detail = 0x7f131176;
  public static int ixsafen_doc_confirmation_alert_odp_photo_of_screen_title = 0x7f131177;
  public static int ixsafen_doc_confirmation_alert_odp_photocopy_title = 0x7f131178;
  public static int ixsafen_doc_confirmation_alert_odp_scan_title = 0x7f131179;
  public static int ixsafen_doc_confirmation_alert_odp_screenshot_title = 0x7f13117a;
  public static int ixsafen_doc_confirmation_body = 0x7f13117b;
  public static int ixsafen_doc_confirmation_body_folded_doc = 0x7f13117c;
  public static int ixsafen_doc_confirmation_body_generic = 0x7f13117d;
  /**
   * Nine button_primary_ entries (0x7f13117e to 0x7f131186) against eight button_secondary_
   * entries (0x7f131187 to 0x7f13118e). barcode has a primary name but no secondary one, so a
   * lookup keyed by document type can't reuse one type list for both sets.
   */
  public static int ixsafen_doc_confirmation_button_primary_barcode = 0x7f13117e;
  public static int ixsafen_doc_confirmation_button_primary_folded_doc = 0x7f13117f;
  public static int ixsafen_doc_confirmation_button_primary_generic = 0x7f131180;
  public static int ixsafen_doc_confirmation_button_primary_id = 0x7f131181;
  public static int ixsafen_doc_confirmation_button_primary_license = 0x7f131182;
  public static int ixsafen_doc_confirmation_button_primary_passport = 0x7f131183;
  public static int ixsafen_doc_confirmation_button_primary_permit = 0x7f131184;
  public static int ixsafen_doc_confirmation_button_primary_permit_work = 0x7f131185;
  public static int ixsafen_doc_confirmation_button_primary_visa = 0x7f131186;
  public static int ixsafen_doc_confirmation_button_secondary_folded_doc = 0x7f131187;
  public static int ixsafen_doc_confirmation_button_secondary_generic = 0x7f131188;
  public static int ixsafen_doc_confirmation_button_secondary_id = 0x7f131189;
  public static int ixsafen_doc_confirmation_button_secondary_license = 0x7f13118a;
  public static int ixsafen_doc_confirmation_button_secondary_passport = 0x7f13118b;
  public static int ixsafen_doc_confirmation_button_secondary_permit = 0x7f13118c;
  public static int ixsafen_doc_confirmation_button_secondary_permit_work = 0x7f13118d;
  public static int ixsafen_doc_confirmation_button_secondary_visa = 0x7f13118e;
  public static int ixsafen_doc_confirmation_image_accessibility = 0x7f13118f;
  /**
   * The doc_select_button_ names, 0x7f131190 to 0x7f13119e, have _detail companions for
   * address_card, benefits_letter and bill, plus a _non_uk variant of bank_statement. Each
   * companion is its own ID, one step above its base.
   */
  public static int ixsafen_doc_select_button_address_card = 0x7f131190;
  public static int ixsafen_doc_select_button_address_card_detail = 0x7f131191;
  public static int ixsafen_doc_select_button_bank_statement = 0x7f131192;
  public static int ixsafen_doc_select_button_bank_statement_non_uk = 0x7f131193;
  public static int ixsafen_doc_select_button_benefits_letter = 0x7f131194;
  public static int ixsafen_doc_select_button_benefits_letter_detail = 0x7f131195;
  public static int ixsafen_doc_select_button_bill = 0x7f131196;
  public static int ixsafen_doc_select_button_bill_detail = 0x7f131197;
  public static int ixsafen_doc_select_button_id = 0x7f131198;
  public static int ixsafen_doc_select_button_license = 0x7f131199;
  public static int ixsafen_doc_select_button_passport = 0x7f13119a;
  public static int ixsafen_doc_select_button_permit = 0x7f13119b;
  public static int ixsafen_doc_select_button_permit_work = 0x7f13119c;
  public static int ixsafen_doc_select_button_tax_letter = 0x7f13119d;
  public static int ixsafen_doc_select_button_visa = 0x7f13119e;
  public static int ixsafen_doc_select_extra_estatements_ok = 0x7f13119f;
  public static int ixsafen_doc_select_section_header_country = 0x7f1311a0;
  public static int ixsafen_doc_select_section_header_doc_type = 0x7f1311a1;
  public static int ixsafen_doc_select_section_input_country_not_found = 0x7f1311a2;
  public static int ixsafen_doc_select_section_input_placeholder_country = 0x7f1311a3;
  /**
   * Five subtitle entries sit at 0x7f1311a4 to 0x7f1311a8, with the bare doc_select_subtitle first
   * because a name that is a prefix of others sorts ahead of them; doc_select_title follows at
   * 0x7f1311a9.
   */
  public static int ixsafen_doc_select_subtitle = 0x7f1311a4;
  public static int ixsafen_doc_select_subtitle_country = 0x7f1311a5;
  public static int ixsafen_doc_select_subtitle_front_back = 0x7f1311a6;
  public static int ixsafen_doc_select_subtitle_photo_page = 0x7f1311a7;
  public static int ixsafen_doc_select_subtitle_poa = 0x7f1311a8;
  public static int ixsafen_doc_select_title = 0x7f1311a9;
  public static int ixsafen_doc_upload_progress_label = 0x7f1311aa;
  public static int ixsafen_doc_video_capture_stepper = 0x7f1311ab;
  /**
   * The plural (0x7f1311af) and singular (0x7f1311b0) substring names are two independent string
   * IDs, not one quantity resource. Whatever code fills in an attempt count must test the count
   * itself and pass the matching ID; nothing here carries a plural rule.
   */
  public static int ixsafen_enter_can_button_primary = 0x7f1311ac;
  public static int ixsafen_enter_can_error_label = 0x7f1311ad;
  public static int ixsafen_enter_can_secondary_button = 0x7f1311ae;
  public static int ixsafen_enter_can_substring_attempt_plural = 0x7f1311af;
  public static int ixsafen_enter_can_substring_attempt_singular = 0x7f1311b0;
  public static int ixsafen_enter_can_subtitle = 0x7f1311b1;
  public static int ixsafen_enter_can_title = 0x7f1311b2;
  /**
   * font_family and font_family_medium are string IDs (0x7f1311b3, 0x7f1311b4); a lookup on either
   * returns text, and any use of that text happens outside this class.
   */
  public static int ixsafen_font_family = 0x7f1311b3;
  public static int ixsafen_font_family_medium = 0x7f1311b4;
  public static int ixsafen_generic_back = 0x7f1311b5;
  public static int ixsafen_generic_close_sdk_cancel = 0x7f1311b6;
  public static int ixsafen_generic_close_sdk_exit = 0x7f1311b7;
  public static int ixsafen_generic_close_sdk_subtitle = 0x7f1311b8;
  public static int ixsafen_generic_close_sdk_title = 0x7f1311b9;
  /**
   * Nine generic_error_ entries, 0x7f1311ba to 0x7f1311c2, place camera, detail, capture and
   * network variants in spelling order. The network detail (0x7f1311bf) comes before the network
   * title (0x7f1311c0), the same detail-before-title order seen elsewhere.
   */
  public static int ixsafen_generic_error_camera_unavailable = 0x7f1311ba;
  public static int ixsafen_generic_error_camera_used_by_other_app = 0x7f1311bb;
  public static int ixsafen_generic_error_detail = 0x7f1311bc;
  public static int ixsafen_generic_error_doc_capture = 0x7f1311bd;
  public static int ixsafen_generic_error_face_capture = 0x7f1311be;
  public static int ixsafen_generic_error_network_detail = 0x7f1311bf;
  public static int ixsafen_generic_error_network_title = 0x7f1311c0;
  public static int ixsafen_generic_error_title = 0x7f1311c1;
  public static int ixsafen_generic_error_video_capture = 0x7f1311c2;
  public static int ixsafen_generic_errors_geoblocked_error_instruction = 0x7f1311c3;
  public static int ixsafen_generic_errors_geoblocked_error_message = 0x7f1311c4;
  public static int ixsafen_generic_footer_branding = 0x7f1311c5;
  public static int ixsafen_generic_icon_error_accessibility = 0x7f1311c6;
  public static int ixsafen_generic_icon_info_accessibility = 0x7f1311c7;
  public static int ixsafen_generic_icon_success_accessibility = 0x7f1311c8;
  public static int ixsafen_generic_icon_warning_accessibility = 0x7f1311c9;
  public static int ixsafen_generic_loading = 0x7f1311ca;
  public static int ixsafen_generic_uploading = 0x7f1311cb;
  /**
   * The numbers after subtitle_ and title_ are part of each name; the values 0x7f1311cc to
   * 0x7f1311ce do not follow them, so building a field name from a counter finds nothing these
   * three don't already spell out.
   */
  public static int ixsafen_interactive_task_waiting_subtitle_1 = 0x7f1311cc;
  public static int ixsafen_interactive_task_waiting_subtitle_2 = 0x7f1311cd;
  public static int ixsafen_interactive_task_waiting_title_5 = 0x7f1311ce;
  public static int ixsafen_liveness_intro_step_1_title = 0x7f1311cf;
  public static int ixsafen_liveness_intro_step_2_title = 0x7f1311d0;
  public static int ixsafen_message_document_capture_info_back_national_id = 0x7f1311d1;
  public static int ixsafen_message_document_capture_info_front_national_id = 0x7f1311d2;
  public static int ixsafen_message_side_document_back_national_id = 0x7f1311d3;
  public static int ixsafen_message_side_document_front_national_id = 0x7f1311d4;
  /**
   * The nfc_ names run together from 0x7f1311d5 to 0x7f131224, 80 values (0x224 - 0x1d5 = 79, plus
   * the first). The realign bodies for card and doc come before the intro guides because scan_card
   * and scan_doc precede scan_intro.
   */
  public static int ixsafen_nfc_capture_scan_card_realign_body = 0x7f1311d5;
  public static int ixsafen_nfc_capture_scan_doc_realign_body = 0x7f1311d6;
  public static int ixsafen_nfc_capture_scan_intro_card_scan_guide_android = 0x7f1311d7;
  /**
   * Step _1 has no _android_ segment, while steps 2 to 4 do, so the four IDs 0x7f1311d8 to
   * 0x7f1311db can't be built from one name pattern; each has to be named in full.
   */
  public static int ixsafen_nfc_capture_scan_intro_passport_scan_guide_1 = 0x7f1311d8;
  public static int ixsafen_nfc_capture_scan_intro_passport_scan_guide_android_2 = 0x7f1311d9;
  public static int ixsafen_nfc_capture_scan_intro_passport_scan_guide_android_3 = 0x7f1311da;
  public static int ixsafen_nfc_capture_scan_intro_passport_scan_guide_android_4 = 0x7f1311db;
  public static int ixsafen_nfc_capture_scan_intro_passport_usa_scan_guide_1 = 0x7f1311dc;
  public static int ixsafen_nfc_capture_scan_intro_passport_usa_scan_guide_2 = 0x7f1311dd;
  public static int ixsafen_nfc_capture_scan_passport_sheet = 0x7f1311de;
  public static int ixsafen_nfc_capture_scan_passport_usa_sheet = 0x7f1311df;
  public static int ixsafen_nfc_fail_button_primary_card = 0x7f1311e0;
  /**
   * The fail_card list items _1 to _4 (0x7f1311e1 to 0x7f1311e4) and fail_passport items _1 to _5
   * (0x7f1311e7 to 0x7f1311eb) run in digit order, while the passport_usa items start at _2
   * (0x7f1311ed). A loop building these names from a counter must use each list's own first and
   * last number.
   */
  public static int ixsafen_nfc_fail_card_list_item_1 = 0x7f1311e1;
  public static int ixsafen_nfc_fail_card_list_item_2 = 0x7f1311e2;
  public static int ixsafen_nfc_fail_card_list_item_3 = 0x7f1311e3;
  public static int ixsafen_nfc_fail_card_list_item_4 = 0x7f1311e4;
  public static int ixsafen_nfc_fail_card_title = 0x7f1311e5;
  public static int ixsafen_nfc_fail_passport_button_primary = 0x7f1311e6;
  public static int ixsafen_nfc_fail_passport_list_item_1 = 0x7f1311e7;
  public static int ixsafen_nfc_fail_passport_list_item_2 = 0x7f1311e8;
  public static int ixsafen_nfc_fail_passport_list_item_3 = 0x7f1311e9;
  public static int ixsafen_nfc_fail_passport_list_item_4 = 0x7f1311ea;
  public static int ixsafen_nfc_fail_passport_list_item_5 = 0x7f1311eb;
  public static int ixsafen_nfc_fail_passport_title = 0x7f1311ec;
  public static int ixsafen_nfc_fail_passport_usa_list_item_2 = 0x7f1311ed;
  public static int ixsafen_nfc_fail_passport_usa_list_item_3 = 0x7f1311ee;
  public static int ixsafen_nfc_fail_passport_usa_list_item_4 = 0x7f1311ef;
  public static int ixsafen_nfc_intro_button_primary = 0x7f1311f0;
  public static int ixsafen_nfc_intro_sheet_fail_instructions_card = 0x7f1311f1;
  public static int ixsafen_nfc_intro_sheet_fail_instructions_passport = 0x7f1311f2;
  public static int ixsafen_nfc_intro_sheet_fail_subtitle_card = 0x7f1311f3;
  public static int ixsafen_nfc_intro_sheet_fail_subtitle_passport = 0x7f1311f4;
  public static int ixsafen_nfc_intro_sheet_scanning_subtitle = 0x7f1311f5;
  public static int ixsafen_nfc_intro_subtitle = 0x7f1311f6;
  public static int ixsafen_nfc_intro_title_passport = 0x7f1311f7;
  public static int ixsafen_nfc_passport_scan_doc_realign_body = 0x7f1311f8;
  public static int ixsafen_nfc_permission_button_primary = 0x7f1311f9;
  public static int ixsafen_nfc_permission_list_item_nfc = 0x7f1311fa;
  public static int ixsafen_nfc_permission_subtitle = 0x7f1311fb;
  public static int ixsafen_nfc_permission_title = 0x7f1311fc;
  public static int ixsafen_nfc_scan_doc_realign_title = 0x7f1311fd;
  public static int ixsafen_nfc_scan_doc_selection_disclaimer = 0x7f1311fe;
  /**
   * The scan_error_ names split by the word after error_ (can, device, document, final), and each
   * subgroup lists buttons before subtitle and title: can_primary_button, can_subtitle and
   * can_title take 0x7f131201 to 0x7f131203. The bare button_primary and button_secondary
   * (0x7f1311ff, 0x7f131200) lead because 'b' precedes 'c'.
   */
  public static int ixsafen_nfc_scan_error_button_primary = 0x7f1311ff;
  public static int ixsafen_nfc_scan_error_button_secondary = 0x7f131200;
  public static int ixsafen_nfc_scan_error_can_primary_button = 0x7f131201;
  public static int ixsafen_nfc_scan_error_can_subtitle = 0x7f131202;
  public static int ixsafen_nfc_scan_error_can_title = 0x7f131203;
  public static int ixsafen_nfc_scan_error_device_primary_button = 0x7f131204;
  public static int ixsafen_nfc_scan_error_device_subtitle = 0x7f131205;
  public static int ixsafen_nfc_scan_error_device_title = 0x7f131206;
  public static int ixsafen_nfc_scan_error_document_alt_primary_button = 0x7f131207;
  public static int ixsafen_nfc_scan_error_document_primary_button = 0x7f131208;
  public static int ixsafen_nfc_scan_error_document_secondary_button = 0x7f131209;
  public static int ixsafen_nfc_scan_error_document_subtitle = 0x7f13120a;
  public static int ixsafen_nfc_scan_error_document_title = 0x7f13120b;
  /**
   * The possible_card and required_card secondary buttons (0x7f13120c, 0x7f13120e) bracket
   * final_primary_button (0x7f13120d) because "po" < "pr" < "re"; the choice between the two
   * secondary IDs lies with the caller.
   */
  public static int ixsafen_nfc_scan_error_final_possible_card_secondary_button = 0x7f13120c;
  public static int ixsafen_nfc_scan_error_final_primary_button = 0x7f13120d;
  public static int ixsafen_nfc_scan_error_final_required_card_secondary_button = 0x7f13120e;
  public static int ixsafen_nfc_scan_error_final_subtitle = 0x7f13120f;
  public static int ixsafen_nfc_scan_error_final_title = 0x7f131210;
  public static int ixsafen_nfc_scan_error_title = 0x7f131211;
  public static int ixsafen_nfc_scan_welcome_card_disclaimer = 0x7f131212;
  /**
   * list_item, list_item_2, list_item_3 and list_item_android_2 take 0x7f131213 to 0x7f131216. The
   * _android_2 name follows _3 because 'a' (0x61) sorts after '3' (0x33), so the digit suffix and
   * the position don't line up.
   */
  public static int ixsafen_nfc_scan_welcome_card_list_item = 0x7f131213;
  public static int ixsafen_nfc_scan_welcome_card_list_item_2 = 0x7f131214;
  public static int ixsafen_nfc_scan_welcome_card_list_item_3 = 0x7f131215;
  public static int ixsafen_nfc_scan_welcome_card_list_item_android_2 = 0x7f131216;
  public static int ixsafen_nfc_scan_welcome_card_secondary_button = 0x7f131217;
  public static int ixsafen_nfc_scan_welcome_card_subtitle = 0x7f131218;
  public static int ixsafen_nfc_scan_welcome_card_title = 0x7f131219;
  public static int ixsafen_nfc_scan_welcome_passport_list_item_4 = 0x7f13121a;
  public static int ixsafen_nfc_scan_welcome_passport_secondary_button = 0x7f13121b;
  public static int ixsafen_nfc_select_button_primary_card = 0x7f13121c;
  public static int ixsafen_nfc_select_button_primary_passport = 0x7f13121d;
  public static int ixsafen_nfc_select_button_secondary_passport = 0x7f13121e;
  public static int ixsafen_nfc_sheet_button_secondary = 0x7f13121f;
  public static int ixsafen_nfc_sheet_ready_subtitle = 0x7f131220;
  public static int ixsafen_nfc_sheet_scanning_instruction = 0x7f131221;
  public static int ixsafen_nfc_sheet_success_instruction_card = 0x7f131222;
  public static int ixsafen_nfc_sheet_success_instruction_passport = 0x7f131223;
  public static int ixsafen_nfc_sheet_success_subtitle = 0x7f131224;
  /**
   * Sits at 0x7f131225, after every nfc_ name, because 'o' follows 'n'.
   */
  public static int ixsafen_ok = 0x7f131225;
  public static int ixsafen_otp_send_code_error_phone_number_blocked = 0x7f131226;
  public static int ixsafen_outro_body = 0x7f131227;
  public static int ixsafen_outro_button_primary = 0x7f131228;
  public static int ixsafen_outro_title = 0x7f131229;
  /**
   * The permission_ names come in _both, _cam and _mic forms for body, primary button, recovery
   * items, subtitles and titles, 0x7f13122a to 0x7f131243. Each form is its own ID; a caller picks
   * one of the three suffixes per case, and no field combines two others.
   */
  public static int ixsafen_permission_body_both = 0x7f13122a;
  public static int ixsafen_permission_body_cam = 0x7f13122b;
  public static int ixsafen_permission_body_mic = 0x7f13122c;
  public static int ixsafen_permission_button_primary_both = 0x7f13122d;
  /**
   * button_primary_both has a further _label companion at 0x7f13122e that the _cam and _mic
   * buttons lack, so the three button forms are not parallel.
   */
  public static int ixsafen_permission_button_primary_both_label = 0x7f13122e;
  public static int ixsafen_permission_button_primary_cam = 0x7f13122f;
  public static int ixsafen_permission_button_primary_mic = 0x7f131230;
  public static int ixsafen_permission_recovery_button_primary = 0x7f131231;
  public static int ixsafen_permission_recovery_list_item_action_both = 0x7f131232;
  public static int ixsafen_permission_recovery_list_item_action_cam = 0x7f131233;
  public static int ixsafen_permission_recovery_list_item_action_mic = 0x7f131234;
  public static int ixsafen_permission_recovery_list_item_how_to_both = 0x7f131235;
  public static int ixsafen_permission_recovery_list_item_how_to_cam = 0x7f131236;
  public static int ixsafen_permission_recovery_list_item_how_to_mic = 0x7f131237;
  public static int ixsafen_permission_recovery_subtitle_both = 0x7f131238;
  public static int ixsafen_permission_recovery_subtitle_cam = 0x7f131239;
  public static int ixsafen_permission_recovery_subtitle_mic = 0x7f13123a;
  public static int ixsafen_permission_recovery_title_both = 0x7f13123b;
  public static int ixsafen_permission_recovery_title_cam = 0x7f13123c;
  public static int ixsafen_permission_recovery_title_mic = 0x7f13123d;
  public static int ixsafen_permission_subtitle_both = 0x7f13123e;
  public static int ixsafen_permission_subtitle_cam = 0x7f13123f;
  public static int ixsafen_permission_subtitle_mic = 0x7f131240;
  public static int ixsafen_permission_title_both = 0x7f131241;
  public static int ixsafen_permission_title_cam = 0x7f131242;
  public static int ixsafen_permission_title_mic = 0x7f131243;
  /**
   * The poa_capture_ names run 0x7f131244 to 0x7f13124b and continue across the change in
   * declaration layout below; the values keep rising by one per field.
   */
  public static int ixsafen_poa_capture_choose_another = 0x7f131244;
  public static int ixsafen_poa_capture_confirm = 0x7f131245;
  public static int ixsafen_poa_capture_country_select_icon_info_accessibility = 0x7f131246;
  public static int ixsafen_poa_capture_enlarge = 0x7f131247;
  public static int ixsafen_poa_capture_enlarge_close = 0x7f131248;
  public static int ixsafen_poa_capture_enlarge_move = 0x7f131249;

  /**
   * 0x7f13124a = 2131956298. From here every declaration is followed by a blank line, which has no
   * effect on the values.
   */
  public static int ixsafen_poa_capture_instructions=0x7f13124a;

  public static int ixsafen_poa_capture_redo=0x7f13124b;

  public static int ixsafen_poa_doc_capture_empty=0x7f13124c;

  /**
   * The message, ok and title entries for this error take 0x7f13124d to 0x7f13124f in spelling
   * order, so the title has the highest value of the three.
   */
  public static int ixsafen_poa_err_invalid_file_message=0x7f13124d;

  public static int ixsafen_poa_err_invalid_file_ok=0x7f13124e;

  public static int ixsafen_poa_err_invalid_file_title=0x7f13124f;

  /**
   * Eight poa_guidance_instructions_ entries, 0x7f131250 to 0x7f131257, are listed by spelling.
   * address and address_card_issue_date are adjacent because one name extends the other.
   */
  public static int ixsafen_poa_guidance_instructions_address=0x7f131250;

  public static int ixsafen_poa_guidance_instructions_address_card_issue_date=0x7f131251;

  public static int ixsafen_poa_guidance_instructions_expiry_date=0x7f131252;

  public static int ixsafen_poa_guidance_instructions_full_address=0x7f131253;

  public static int ixsafen_poa_guidance_instructions_full_name=0x7f131254;

  public static int ixsafen_poa_guidance_instructions_issue_date=0x7f131255;

  public static int ixsafen_poa_guidance_instructions_label=0x7f131256;

  public static int ixsafen_poa_guidance_instructions_logo=0x7f131257;

  /**
   * The five poa_guidance_subtitle_ suffixes (address_card, bank_statement, benefits_letter, bill,
   * tax_letter; 0x7f131258 to 0x7f13125c) match five doc_select_button_ suffixes declared earlier,
   * but the two sets are unrelated fields. Adding a document type means adding a field to each set
   * by hand.
   */
  public static int ixsafen_poa_guidance_subtitle_address_card=0x7f131258;

  public static int ixsafen_poa_guidance_subtitle_bank_statement=0x7f131259;

  public static int ixsafen_poa_guidance_subtitle_benefits_letter=0x7f13125a;

  public static int ixsafen_poa_guidance_subtitle_bill=0x7f13125b;

  public static int ixsafen_poa_guidance_subtitle_tax_letter=0x7f13125c;

  public static int ixsafen_poa_intro_button_primary=0x7f13125d;

  public static int ixsafen_poa_intro_list_matches_signup=0x7f13125e;

  public static int ixsafen_poa_intro_list_most_recent=0x7f13125f;

  public static int ixsafen_poa_intro_list_shows_address=0x7f131260;

  public static int ixsafen_poa_intro_subtitle=0x7f131261;

  public static int ixsafen_poa_intro_title=0x7f131262;

  public static int ixsafen_poa_select_document_details_upload_text=0x7f131263;

  /**
   * The title and its _uk variant (0x7f131264, 0x7f131265) are separate IDs. As with the
   * bank_statement_non_uk button, the choice between plain and regional text is not encoded in the
   * number.
   */
  public static int ixsafen_poa_type_selection_title=0x7f131264;

  public static int ixsafen_poa_type_selection_title_uk=0x7f131265;

  public static int ixsafen_poa_upload_instructions_take_photo_button=0x7f131266;

  public static int ixsafen_poa_upload_instructions_upload_button=0x7f131267;

  public static int ixsafen_poa_welcome_text=0x7f131268;

  public static int ixsafen_powered_by=0x7f131269;

  public static int ixsafen_qes_consent_introduction_validation=0x7f13126a;

  public static int ixsafen_qes_error_misconfigured=0x7f13126b;

  /**
   * The retry_feedback_ entries, 0x7f13126c to 0x7f131276, pair a subtitle with a title for
   * custom, id_expired, id_generic, id_unaccepted and selfie_generic, subtitle first because 's'
   * precedes 't'. Only button_primary stands alone, at the front.
   */
  public static int ixsafen_retry_feedback_button_primary=0x7f13126c;

  public static int ixsafen_retry_feedback_custom_subtitle=0x7f13126d;

  public static int ixsafen_retry_feedback_custom_title=0x7f13126e;

  public static int ixsafen_retry_feedback_id_expired_subtitle=0x7f13126f;

  public static int ixsafen_retry_feedback_id_expired_title=0x7f131270;

  public static int ixsafen_retry_feedback_id_generic_subtitle=0x7f131271;

  public static int ixsafen_retry_feedback_id_generic_title=0x7f131272;

  public static int ixsafen_retry_feedback_id_unaccepted_subtitle=0x7f131273;

  public static int ixsafen_retry_feedback_id_unaccepted_title=0x7f131274;

  public static int ixsafen_retry_feedback_selfie_generic_subtitle=0x7f131275;

  public static int ixsafen_retry_feedback_selfie_generic_title=0x7f131276;

  /**
   * The selfie_ names fill 0x7f131277 to 0x7f131285, with capture, confirmation and intro groups
   * in that order. The no_face detail and title (0x7f13127a, 0x7f13127b) keep the
   * detail-before-title order used throughout.
   */
  public static int ixsafen_selfie_capture_body=0x7f131277;

  public static int ixsafen_selfie_capture_button_accessibility=0x7f131278;

  public static int ixsafen_selfie_capture_frame_accessibility=0x7f131279;

  public static int ixsafen_selfie_confirmation_alert_no_face_detail=0x7f13127a;

  public static int ixsafen_selfie_confirmation_alert_no_face_title=0x7f13127b;

  public static int ixsafen_selfie_confirmation_body=0x7f13127c;

  public static int ixsafen_selfie_confirmation_button_primary=0x7f13127d;

  public static int ixsafen_selfie_confirmation_button_secondary=0x7f13127e;

  public static int ixsafen_selfie_confirmation_image_accessibility=0x7f13127f;

  public static int ixsafen_selfie_intro_banner_nudity_message=0x7f131280;

  public static int ixsafen_selfie_intro_button_primary=0x7f131281;

  public static int ixsafen_selfie_intro_list_item_face_forward=0x7f131282;

  public static int ixsafen_selfie_intro_list_item_no_face_cover=0x7f131283;

  public static int ixsafen_selfie_intro_subtitle=0x7f131284;

  public static int ixsafen_selfie_intro_title=0x7f131285;

  /**
   * These waiting names hold five subtitles (_1 to _5, 0x7f131286 to 0x7f13128a) but only four
   * titles (_1 to _4, 0x7f13128b to 0x7f13128e), so a loop pairing subtitle n with title n has no
   * title for n = 5.
   */
  public static int ixsafen_studio_between_interactive_tasks_waiting_subtitle_1=0x7f131286;

  public static int ixsafen_studio_between_interactive_tasks_waiting_subtitle_2=0x7f131287;

  public static int ixsafen_studio_between_interactive_tasks_waiting_subtitle_3=0x7f131288;

  public static int ixsafen_studio_between_interactive_tasks_waiting_subtitle_4=0x7f131289;

  public static int ixsafen_studio_between_interactive_tasks_waiting_subtitle_5=0x7f13128a;

  public static int ixsafen_studio_between_interactive_tasks_waiting_title_1=0x7f13128b;

  public static int ixsafen_studio_between_interactive_tasks_waiting_title_2=0x7f13128c;

  public static int ixsafen_studio_between_interactive_tasks_waiting_title_3=0x7f13128d;

  public static int ixsafen_studio_between_interactive_tasks_waiting_title_4=0x7f13128e;

  public static int ixsafen_tag_main_content_title=0x7f13128f;

  /**
   * The bare button_ pair (0x7f131290, 0x7f131291) comes before the prompt_ names because 'b'
   * sorts before 'p'; the prompt's no_consent detail and title close the group at 0x7f131295.
   */
  public static int ixsafen_user_consent_button_primary=0x7f131290;

  public static int ixsafen_user_consent_button_secondary=0x7f131291;

  public static int ixsafen_user_consent_prompt_button_primary=0x7f131292;

  public static int ixsafen_user_consent_prompt_button_secondary=0x7f131293;

  public static int ixsafen_user_consent_prompt_no_consent_detail=0x7f131294;

  public static int ixsafen_user_consent_prompt_no_consent_title=0x7f131295;

  /**
   * The three video_alert_ names, 0x7f131296 to 0x7f131298, follow button, detail, title order,
   * the same alphabetical order used by the other alert groups.
   */
  public static int ixsafen_video_alert_video_too_long_button_primary=0x7f131296;

  public static int ixsafen_video_alert_video_too_long_detail=0x7f131297;

  public static int ixsafen_video_alert_video_too_long_title=0x7f131298;

  /**
   * The video_capture_ names run from 0x7f131299 to 0x7f1312b4: 28 values, since 0x2b4 - 0x299 =
   * 27, plus the first.
   */
  public static int ixsafen_video_capture_alert_wrong_side=0x7f131299;

  public static int ixsafen_video_capture_body=0x7f13129a;

  public static int ixsafen_video_capture_button_primary_fallback=0x7f13129b;

  public static int ixsafen_video_capture_button_primary_finish=0x7f13129c;

  public static int ixsafen_video_capture_button_primary_start=0x7f13129d;

  public static int ixsafen_video_capture_error_storage_detail=0x7f13129e;

  public static int ixsafen_video_capture_error_storage_title=0x7f13129f;

  public static int ixsafen_video_capture_frame_accessibility=0x7f1312a0;

  public static int ixsafen_video_capture_frame_success_accessibility=0x7f1312a1;

  public static int ixsafen_video_capture_header_challenge_digit_instructions=0x7f1312a2;

  public static int ixsafen_video_capture_header_challenge_digit_instructions_accessibility=0x7f1312a3;

  /**
   * turn_forward (0x7f1312a4) has no _accessibility twin. The next value belongs to
   * turn_instructions_accessibility (0x7f1312a5), a name with no visible counterpart, while
   * turn_left and turn_right each sit directly before their own twins at 0x7f1312a7 and
   * 0x7f1312a9.
   */
  public static int ixsafen_video_capture_header_challenge_turn_forward=0x7f1312a4;

  public static int ixsafen_video_capture_header_challenge_turn_instructions_accessibility=0x7f1312a5;

  public static int ixsafen_video_capture_header_challenge_turn_left=0x7f1312a6;

  public static int ixsafen_video_capture_header_challenge_turn_left_accessibility=0x7f1312a7;

  public static int ixsafen_video_capture_header_challenge_turn_right=0x7f1312a8;

  public static int ixsafen_video_capture_header_challenge_turn_right_accessibility=0x7f1312a9;

  public static int ixsafen_video_capture_header_extra_instructions_accessibility=0x7f1312aa;

  /**
   * The prompt_ names mix button, detail, header, network_timeout and title entries from
   * 0x7f1312ab to 0x7f1312b3. The network_timeout detail and title sit together at 0x7f1312b1 and
   * 0x7f1312b2, apart from the network_timeout button at 0x7f1312ab, because that button's name
   * starts with button_primary_.
   */
  public static int ixsafen_video_capture_prompt_button_primary_network_timeout=0x7f1312ab;

  public static int ixsafen_video_capture_prompt_button_restart=0x7f1312ac;

  public static int ixsafen_video_capture_prompt_button_timeout=0x7f1312ad;

  public static int ixsafen_video_capture_prompt_detail_restart=0x7f1312ae;

  public static int ixsafen_video_capture_prompt_detail_timeout=0x7f1312af;

  public static int ixsafen_video_capture_prompt_header_restart=0x7f1312b0;

  public static int ixsafen_video_capture_prompt_network_timeout_detail=0x7f1312b1;

  public static int ixsafen_video_capture_prompt_network_timeout_title=0x7f1312b2;

  public static int ixsafen_video_capture_prompt_title_timeout=0x7f1312b3;

  public static int ixsafen_video_capture_turn_success_accessibility=0x7f1312b4;

  public static int ixsafen_video_confirmation_body=0x7f1312b5;

  public static int ixsafen_video_confirmation_button_audio_unmute=0x7f1312b6;

  public static int ixsafen_video_confirmation_button_play_and_pause_accessibility=0x7f1312b7;

  public static int ixsafen_video_confirmation_button_primary=0x7f1312b8;

  public static int ixsafen_video_confirmation_button_secondary=0x7f1312b9;

  /**
   * error_media_player (0x7f1312ba) and error_no_video (0x7f1312bb) are distinct IDs; which
   * failure maps to which text is decided by the caller.
   */
  public static int ixsafen_video_confirmation_error_media_player=0x7f1312ba;

  public static int ixsafen_video_confirmation_error_no_video=0x7f1312bb;

  public static int ixsafen_video_confirmation_video_accessibility=0x7f1312bc;

  /**
   * button_pause_accessibility comes before button_play_accessibility because 'a' sorts before 'l'
   * at the second letter; the values 0x7f1312bd and 0x7f1312be follow no toggle order.
   */
  public static int ixsafen_video_intro_button_pause_accessibility=0x7f1312bd;

  public static int ixsafen_video_intro_button_play_accessibility=0x7f1312be;

  public static int ixsafen_video_intro_button_primary=0x7f1312bf;

  public static int ixsafen_video_intro_error_load_offline=0x7f1312c0;

  public static int ixsafen_video_intro_error_network=0x7f1312c1;

  public static int ixsafen_video_intro_list_item_move_speak=0x7f1312c2;

  public static int ixsafen_video_intro_list_item_time_limit_copy=0x7f1312c3;

  public static int ixsafen_video_intro_loader=0x7f1312c4;

  public static int ixsafen_video_intro_prompt_button_primary_reload_player=0x7f1312c5;

  public static int ixsafen_video_intro_subtitle=0x7f1312c6;

  public static int ixsafen_video_intro_title=0x7f1312c7;

  public static int ixsafen_video_intro_video_accessibility=0x7f1312c8;

  /**
   * The welcome_ names take 0x7f1312c9 to 0x7f1312d2. The four list_item_ entries are independent,
   * so showing a subset means naming each chosen field.
   */
  public static int ixsafen_welcome_button_primary=0x7f1312c9;

  public static int ixsafen_welcome_button_primary_doc=0x7f1312ca;

  public static int ixsafen_welcome_list_header=0x7f1312cb;

  public static int ixsafen_welcome_list_item_doc_generic=0x7f1312cc;

  public static int ixsafen_welcome_list_item_doc_photo=0x7f1312cd;

  public static int ixsafen_welcome_list_item_face_photo=0x7f1312ce;

  public static int ixsafen_welcome_list_item_face_video=0x7f1312cf;

  public static int ixsafen_welcome_subtitle=0x7f1312d0;

  public static int ixsafen_welcome_title=0x7f1312d1;

  public static int ixsafen_welcome_view_liveness_capture_title=0x7f1312d2;

  /**
   * After the prefixed blocks, the shorter general names resume at 0x7f1312d3.
   * password_toggle_content_description comes before path_password_eye because "pas" beats "pat"
   * ('s' before 't').
   */
  public static int password_toggle_content_description=0x7f1312d3;

  /**
   * The four path_password_ names, 0x7f1312d4 to 0x7f1312d7, are string IDs like every other field
   * here; a lookup on them returns text.
   */
  public static int path_password_eye=0x7f1312d4;

  public static int path_password_eye_mask_strike_through=0x7f1312d5;

  public static int path_password_eye_mask_visible=0x7f1312d6;

  public static int path_password_strike_through=0x7f1312d7;

  public static int preference_copied=0x7f1312d8;

  public static int prev_btn_content_description=0x7f1312d9;

  public static int project_id=0x7f1312da;

  public static int pt_big_image_alt=0x7f1312db;

  /**
   * range_end (0x7f1312dc) comes before range_start (0x7f1312dd) because 'e' sorts before 's', so
   * the lower value belongs to the end name.
   */
  public static int range_end=0x7f1312dc;

  public static int range_start=0x7f1312dd;

  /**
   * rating_star_1 to rating_star_5 take 0x7f1312de to 0x7f1312e2, so star n equals rating_star_1 +
   * (n - 1); for n = 4 that is 0x7f1312de + 3 = 0x7f1312e1. The relation comes from spelling order
   * alone and would stop holding if a name sorting between them were declared.
   */
  public static int rating_star_1=0x7f1312de;

  public static int rating_star_2=0x7f1312df;

  public static int rating_star_3=0x7f1312e0;

  public static int rating_star_4=0x7f1312e1;

  public static int rating_star_5=0x7f1312e2;

  public static int search_menu_title=0x7f1312e3;

  public static int searchbar_scrolling_view_behavior=0x7f1312e4;

  public static int searchview_clear_text_content_description=0x7f1312e5;

  public static int searchview_navigation_content_description=0x7f1312e6;

  public static int selected=0x7f1312e7;

  public static int side_sheet_accessibility_pane_title=0x7f1312e8;

  public static int side_sheet_behavior=0x7f1312e9;

  /**
   * state_empty, state_off and state_on take 0x7f1312ea to 0x7f1312ec; as with the abc_capital_
   * pair, off precedes on by spelling only.
   */
  public static int state_empty=0x7f1312ea;

  public static int state_off=0x7f1312eb;

  public static int state_on=0x7f1312ec;

  public static int status_bar_notification_info_overflow=0x7f1312ed;

  public static int store_payment_method=0x7f1312ee;

  public static int summary_collapsed_preference_list=0x7f1312ef;

  public static int switch_role=0x7f1312f0;

  public static int tab=0x7f1312f1;

  public static int template_percent=0x7f1312f2;

  /**
   * testifyDestination and testifyModule (0x7f1312f3, 0x7f1312f4) sort after template_percent
   * because 's' follows 'm' at the third letter; mixed-case names follow the same ASCII comparison
   * as the rest.
   */
  public static int testifyDestination=0x7f1312f3;

  public static int testifyModule=0x7f1312f4;

  public static int title_activity_scan_ic=0x7f1312f5;

  public static int tooltip_description=0x7f1312f6;

  public static int tooltip_label=0x7f1312f7;

  public static int v7_preference_off=0x7f1312f8;

  public static int v7_preference_on=0x7f1312f9;

  public static int wallet_buy_button_place_holder=0x7f1312fa;

  /**
   * The zma_ names occupy 0x7f1312fb (2131956475) to 0x7f131312: 24 values, since 0x1312 - 0x12fb
   * = 23, plus the first.
   */
  public static int zma_contextual_menu_copy=0x7f1312fb;

  public static int zma_contextual_menu_delete=0x7f1312fc;

  public static int zma_conversation_list_item_description_carousel=0x7f1312fd;

  public static int zma_conversation_list_item_description_file=0x7f1312fe;

  public static int zma_conversation_list_item_description_form=0x7f1312ff;

  public static int zma_conversation_list_item_description_image=0x7f131300;

  public static int zma_conversation_list_item_description_no_messages=0x7f131301;

  public static int zma_conversation_list_item_description_sender_you=0x7f131302;

  /**
   * Distinct from zuia_conversation_message_label_just_now at 0x7f131337; both names end in
   * just_now but resolve through different numbers.
   */
  public static int zma_conversation_list_item_timestamp_just_now=0x7f131303;

  public static int zma_conversation_message_label_cant_be_displayed=0x7f131304;

  public static int zma_conversation_new_messages_divider=0x7f131305;

  /**
   * Separate from zuia_form_submission_error at 0x7f131350, though the two names end the same;
   * each prefix reaches its own entry.
   */
  public static int zma_form_submission_error=0x7f131306;

  public static int zma_image_view_loading_error=0x7f131307;

  /**
   * current_year (0x7f131308) and previous_years (0x7f131309) are separate IDs; which one applies
   * is decided by the reading code.
   */
  public static int zma_multiconvo_setting_conversation_titles_and_avatars_current_year=0x7f131308;

  public static int zma_multiconvo_setting_conversation_titles_and_avatars_previous_years=0x7f131309;

  public static int zma_new_conversation_button=0x7f13130a;

  /**
   * error_alert at 0x7f13130b is followed by three names that extend it (dismiss_button, message,
   * title); the bare name comes first because it is their common prefix.
   */
  public static int zma_new_conversation_error_alert=0x7f13130b;

  public static int zma_new_conversation_error_alert_dismiss_button=0x7f13130c;

  public static int zma_new_conversation_error_alert_message=0x7f13130d;

  public static int zma_new_conversation_error_alert_title=0x7f13130e;

  public static int zma_notification_channel_name=0x7f13130f;

  public static int zma_notification_default_author_name=0x7f131310;

  public static int zma_notification_default_text=0x7f131311;

  public static int zma_permission_rationale=0x7f131312;

  /**
   * Six announcement IDs end in few, many, one, other, two and zero, the same six words Android
   * uses as plural quantities, at 0x7f131313 to 0x7f131318 in that alphabetical order. So the zero
   * value is the highest and the one value is third. These are plain string IDs, not a quantity
   * resource: a caller must map a count to a word and then to the field itself, and no arithmetic
   * on the count reaches the right ID.
   */
  public static int zuia_accessibility_carousel_message_received_announcement_few=0x7f131313;

  public static int zuia_accessibility_carousel_message_received_announcement_many=0x7f131314;

  public static int zuia_accessibility_carousel_message_received_announcement_one=0x7f131315;

  public static int zuia_accessibility_carousel_message_received_announcement_other=0x7f131316;

  public static int zuia_accessibility_carousel_message_received_announcement_two=0x7f131317;

  public static int zuia_accessibility_carousel_message_received_announcement_zero=0x7f131318;

  public static int zuia_accessibility_file_message_received_announcement=0x7f131319;

  public static int zuia_accessibility_form_message_received_announcement=0x7f13131a;

  public static int zuia_accessibility_image_and_text_message_received_announcement=0x7f13131b;

  public static int zuia_accessibility_image_message_received_announcement=0x7f13131c;

  public static int zuia_accessibility_loading_label=0x7f13131d;

  public static int zuia_accessibility_message_dismiss=0x7f13131e;

  public static int zuia_accessibility_message_received=0x7f13131f;

  public static int zuia_accessibility_quick_replies_available_actions_announcement=0x7f131320;

  /**
   * The unread_messages_ set repeats that layout at 0x7f131321 to 0x7f131326 (few, many, one,
   * other, two, zero), so unread_messages_one is 0x7f131323 and unread_messages_zero is
   * 0x7f131326.
   */
  public static int zuia_accessibility_unread_messages_few=0x7f131321;

  public static int zuia_accessibility_unread_messages_many=0x7f131322;

  public static int zuia_accessibility_unread_messages_one=0x7f131323;

  public static int zuia_accessibility_unread_messages_other=0x7f131324;

  public static int zuia_accessibility_unread_messages_two=0x7f131325;

  public static int zuia_accessibility_unread_messages_zero=0x7f131326;

  public static int zuia_attachment_permissions_rationale=0x7f131327;

  public static int zuia_back_button_accessibility_label=0x7f131328;

  public static int zuia_carousel_action_not_supported=0x7f131329;

  /**
   * connected, disconnected, reconnecting and state_reconnected take 0x7f13132a to 0x7f13132d.
   * state_reconnected sorts last because 's' follows 'r', so it is not adjacent to connected even
   * though the names end alike.
   */
  public static int zuia_connection_banner_label_connected=0x7f13132a;

  public static int zuia_connection_banner_label_disconnected=0x7f13132b;

  public static int zuia_connection_banner_label_reconnecting=0x7f13132c;

  public static int zuia_connection_banner_label_state_reconnected=0x7f13132d;

  public static int zuia_connection_refresh_button_accessibility_label=0x7f13132e;

  public static int zuia_conversation_header_logo=0x7f13132f;

  public static int zuia_conversation_list_item_content_accessibility_label=0x7f131330;

  public static int zuia_conversation_list_item_message_author_name_as_end_user_accessibility_label=0x7f131331;

  /**
   * The one_unread name (0x7f131332) and the unread_messages name (0x7f131334) are held apart by
   * unread_indicator_maximum between them; choosing between the two by count is the caller's job.
   */
  public static int zuia_conversation_list_item_one_unread_message_accessibility_label=0x7f131332;

  public static int zuia_conversation_list_item_unread_indicator_maximum=0x7f131333;

  public static int zuia_conversation_list_item_unread_messages_accessibility_label=0x7f131334;

  /**
   * download_failed comes before downloading because '_' (0x5f) is below 'i' (0x69). The labels
   * run 0x7f131335 to 0x7f13133d, and sent_absolute and sent_relative are two distinct IDs a
   * caller picks between by its own rule.
   */
  public static int zuia_conversation_message_label_download_failed=0x7f131335;

  public static int zuia_conversation_message_label_downloading=0x7f131336;

  public static int zuia_conversation_message_label_just_now=0x7f131337;

  public static int zuia_conversation_message_label_new=0x7f131338;

  public static int zuia_conversation_message_label_sending=0x7f131339;

  public static int zuia_conversation_message_label_sent_absolute=0x7f13133a;

  public static int zuia_conversation_message_label_sent_relative=0x7f13133b;

  public static int zuia_conversation_message_label_tap_to_retry=0x7f13133c;

  public static int zuia_conversation_message_label_unsupported_item=0x7f13133d;

  public static int zuia_conversations_list_tap_to_retry_message_label=0x7f13133e;

  public static int zuia_dialog_camera=0x7f13133f;

  public static int zuia_dialog_gallery=0x7f131340;

  public static int zuia_dialog_take_a_photo=0x7f131341;

  public static int zuia_dialog_upload_a_file=0x7f131342;

  public static int zuia_exceeds_max_file_size=0x7f131343;

  public static int zuia_form_dropdown_menu_accessibility_label=0x7f131344;

  /**
   * The form_field_ entries, 0x7f131345 to 0x7f13134d, give the max and min character errors each
   * a _with_name_label companion one value higher (0x7f131347/0x7f131348 and
   * 0x7f131349/0x7f13134a). A caller picks one of each pair itself; the ID records nothing of that
   * choice.
   */
  public static int zuia_form_field_counter_label=0x7f131345;

  public static int zuia_form_field_invalid_email_error=0x7f131346;

  public static int zuia_form_field_max_character_error=0x7f131347;

  public static int zuia_form_field_max_character_error_with_name_label=0x7f131348;

  public static int zuia_form_field_min_character_error=0x7f131349;

  public static int zuia_form_field_min_character_error_with_name_label=0x7f13134a;

  public static int zuia_form_field_required_accessibility_label=0x7f13134b;

  public static int zuia_form_field_required_label=0x7f13134c;

  public static int zuia_form_field_required_with_name_label=0x7f13134d;

  public static int zuia_form_next_button=0x7f13134e;

  public static int zuia_form_send_button=0x7f13134f;

  public static int zuia_form_submission_error=0x7f131350;

  public static int zuia_generated_by_ai=0x7f131351;

  public static int zuia_guide_article_view_article_failed_to_load_label=0x7f131352;

  public static int zuia_guide_article_view_attachment_carousel_accessibility_action=0x7f131353;

  public static int zuia_guide_article_view_attachment_carousel_accessibility_label=0x7f131354;

  public static int zuia_guide_article_view_attachment_carousel_accessibility_value=0x7f131355;

  public static int zuia_guide_article_view_back_button_content_description=0x7f131356;

  public static int zuia_guide_article_view_close_button_content_description=0x7f131357;

  public static int zuia_guide_article_view_share_button_content_description=0x7f131358;

  public static int zuia_guide_article_view_tap_to_retry_label=0x7f131359;

  /**
   * option_no comes before option_yes ('n' before 'y'), and both come before question because 'o'
   * sorts before 'q', giving 0x7f13135a to 0x7f13135c.
   */
  public static int zuia_guide_feedback_banner_option_no=0x7f13135a;

  public static int zuia_guide_feedback_banner_option_yes=0x7f13135b;

  public static int zuia_guide_feedback_banner_question=0x7f13135c;

  public static int zuia_hint_type_message=0x7f13135d;

  public static int zuia_image_thumbnail_accessibility_action_label=0x7f13135e;

  public static int zuia_image_thumbnail_accessibility_label=0x7f13135f;

  public static int zuia_label_add_attachments=0x7f131360;

  public static int zuia_label_send_message=0x7f131361;

  public static int zuia_load_more_messages_failed_to_load=0x7f131362;

  public static int zuia_load_more_view_retry_button_accessibility_label=0x7f131363;

  public static int zuia_multiconvo_conversation_list_screen_item_default_title_accessibility_label=0x7f131364;

  public static int zuia_multiconvo_conversation_screen_header_default_title_accessibility_label=0x7f131365;

  public static int zuia_new_content_change_accessibility_label=0x7f131366;

  public static int zuia_new_message_label=0x7f131367;

  public static int zuia_new_messages_banner_close_button_accessibility_label=0x7f131368;

  public static int zuia_new_messages_banner_new_messages_accessibility_label=0x7f131369;

  public static int zuia_new_messages_label=0x7f13136a;

  public static int zuia_new_messages_nighty_night_plus_label=0x7f13136b;

  public static int zuia_no_matches_found_label=0x7f13136c;

  public static int zuia_option_not_supported=0x7f13136d;

  public static int zuia_postback_error_banner_accessibility_label=0x7f13136e;

  public static int zuia_postback_error_banner_message=0x7f13136f;

  public static int zuia_quick_reply_button_accessibility_label=0x7f131370;

  public static int zuia_see_latest_label=0x7f131371;

  public static int zuia_send_button_accessibility_label=0x7f131372;

  public static int zuia_settings=0x7f131373;

  /**
   * Eleven join_ names, 0x7f131374 to 0x7f13137e, give singular and plural units separate IDs, for
   * example join_about_minute (0x7f131376) and join_about_minutes (0x7f131377). The singular sorts
   * first because it is a prefix of the plural, and the choice for a given wait is made by the
   * reading code.
   */
  public static int zuia_static_wait_time_banner_join_about_days=0x7f131374;

  public static int zuia_static_wait_time_banner_join_about_hours=0x7f131375;

  public static int zuia_static_wait_time_banner_join_about_minute=0x7f131376;

  public static int zuia_static_wait_time_banner_join_about_minutes=0x7f131377;

  public static int zuia_static_wait_time_banner_join_days=0x7f131378;

  public static int zuia_static_wait_time_banner_join_hours=0x7f131379;

  public static int zuia_static_wait_time_banner_join_minutes=0x7f13137a;

  public static int zuia_static_wait_time_banner_join_within_days=0x7f13137b;

  public static int zuia_static_wait_time_banner_join_within_hours=0x7f13137c;

  public static int zuia_static_wait_time_banner_join_within_minute=0x7f13137d;

  public static int zuia_static_wait_time_banner_join_within_minutes=0x7f13137e;

  /**
   * queue_position_ repeats the six-word plural layout at 0x7f13137f to 0x7f131384, with one at
   * 0x7f131381 and zero at 0x7f131384.
   */
  public static int zuia_static_wait_time_banner_queue_position_few=0x7f13137f;

  public static int zuia_static_wait_time_banner_queue_position_many=0x7f131380;

  public static int zuia_static_wait_time_banner_queue_position_one=0x7f131381;

  public static int zuia_static_wait_time_banner_queue_position_other=0x7f131382;

  public static int zuia_static_wait_time_banner_queue_position_two=0x7f131383;

  public static int zuia_static_wait_time_banner_queue_position_zero=0x7f131384;

  public static int zuia_static_wait_time_banner_will_be_shortly=0x7f131385;

  public static int zuia_static_wait_time_banner_you_are_up_next=0x7f131386;

  /**
   * The four zxing_ entries close the class at 0x7f131387 to 0x7f13138a. 0x7f13138a = 2131956618
   * is the largest value declared here, 5002 above 0x7f130000.
   */
  public static int zxing_app_name=0x7f131387;

  public static int zxing_button_ok=0x7f131388;

  public static int zxing_msg_camera_framework_bug=0x7f131389;

  public static int zxing_msg_default_status=0x7f13138a;
}
