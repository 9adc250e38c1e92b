package com.telsalia.bigpay;

/**
 * Maps each string resource name to its integer ID, which callers pass to Context.getString or
 * Resources.getString. The fields are static but not final, so they are not compile-time
 * constants: code that reads them loads the value at run time rather than having the number
 * inlined. As a result, these fields cannot be used as case labels in a switch statement. Each ID
 * must match the entry for that name in the packaged resource table. A mismatched value makes a
 * lookup return a different string, or throw Resources.NotFoundException if no entry has that ID.
 */
public final class R$string {
    /**
     * IDs follow the platform layout 0xPPTTEEEE: the top byte is the package (0x7f), the next byte
     * is the resource type (0x13 for every string here), and the low 16 bits are the entry index.
     * For example, 0x7f130000 is package 0x7f, type 0x13, entry 0, the first string. Entries are
     * numbered in ascending name order with a step of one, so the field order and the ID order
     * agree throughout.
     */
    public static int CronetProviderClassName=0x7f130000;
    public static int abc_action_bar_home_description=0x7f130001;
    public static int abc_action_bar_up_description=0x7f130002;
    public static int abc_action_menu_overflow_description=0x7f130003;
    public static int abc_action_mode_done=0x7f130004;
    public static int abc_activity_chooser_view_see_all=0x7f130005;
    public static int abc_activitychooserview_choose_application=0x7f130006;
    public static int abc_capital_off=0x7f130007;
    public static int abc_capital_on=0x7f130008;
    public static int abc_menu_alt_shortcut_label=0x7f130009;
    public static int abc_menu_ctrl_shortcut_label=0x7f13000a;
    public static int abc_menu_delete_shortcut_label=0x7f13000b;
    public static int abc_menu_enter_shortcut_label=0x7f13000c;
    public static int abc_menu_function_shortcut_label=0x7f13000d;
    public static int abc_menu_meta_shortcut_label=0x7f13000e;
    public static int abc_menu_shift_shortcut_label=0x7f13000f;
    public static int abc_menu_space_shortcut_label=0x7f130010;
    public static int abc_menu_sym_shortcut_label=0x7f130011;
    public static int abc_prepend_shortcut_label=0x7f130012;
    public static int abc_search_hint=0x7f130013;
    public static int abc_searchview_description_clear=0x7f130014;
    public static int abc_searchview_description_query=0x7f130015;
    public static int abc_searchview_description_search=0x7f130016;
    public static int abc_searchview_description_submit=0x7f130017;
    public static int abc_searchview_description_voice=0x7f130018;
    public static int abc_shareactionprovider_share_with=0x7f130019;
    public static int abc_shareactionprovider_share_with_application=0x7f13001a;
    public static int abc_toolbar_collapse_description=0x7f13001b;
    /**
     * Entry 0x001c is 28. A name sorts by its characters, so lowercase names beginning with "abou"
     * come after every "abc_" name and the index simply continues.
     */
    public static int aboutlibrary_lib_version=0x7f13001c;
    public static int action_close=0x7f13001d;
    public static int action_go_back=0x7f13001e;
    public static int action_go_forward=0x7f13001f;
    public static int action_reload=0x7f130020;
    public static int action_share=0x7f130021;
    public static int androidx_startup=0x7f130022;
    public static int app_name=0x7f130023;
    public static int app_version=0x7f130024;
    public static int appbar_scrolling_view_behavior=0x7f130025;
    public static int au10_afl_date_structure=0x7f130026;
    public static int au10_afl_recording_permission_bottom_text=0x7f130027;
    public static int au10_afl_time_structure=0x7f130028;
    public static int au10_all_countries_title=0x7f130029;
    public static int au10_allow_camera_permission=0x7f13002a;
    public static int au10_allow_camera_permission_no_upload=0x7f13002b;
    public static int au10_auto_classification_error=0x7f13002c;
    public static int au10_auto_classification_title=0x7f13002d;
    public static int au10_camera_blocked_title=0x7f13002e;
    public static int au10_camera_permission_denied=0x7f13002f;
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
    public static int au10_document_quality_is_low=0x7f13003a;
    public static int au10_document_quality_is_low_issues=0x7f13003b;
    public static int au10_document_types_title=0x7f13003c;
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
    public static int au10_pfl_move_face_down=0x7f130062;
    public static int au10_pfl_move_face_left=0x7f130063;
    public static int au10_pfl_move_face_right=0x7f130064;
    public static int au10_pfl_move_face_up=0x7f130065;
    public static int au10_pfl_no_such_object_in_build=0x7f130066;
    public static int au10_pfl_nullptr=0x7f130067;
    public static int au10_pfl_position_face_in_center=0x7f130068;
    public static int au10_pfl_title=0x7f130069;
    public static int au10_pfl_title_helmet=0x7f13006a;
    public static int au10_pfl_too_many_faces=0x7f13006b;
    public static int au10_pfl_unknown=0x7f13006c;
    public static int au10_pfl_unknown_error=0x7f13006d;
    public static int au10_pfl_video_text=0x7f13006e;
    public static int au10_poa_not_detected=0x7f13006f;
    public static int au10_poa_onboarding_secondary_title=0x7f130070;
    public static int au10_poa_scanning_not_detected=0x7f130071;
    public static int au10_poa_take_photo_or_upload_file=0x7f130072;
    public static int au10_poa_title=0x7f130073;
    public static int au10_poa_verify_document_readability=0x7f130074;
    public static int au10_recording_permission_denied_bottom_text=0x7f130075;
    public static int au10_recording_permission_denied_top_text=0x7f130076;
    public static int au10_recording_permission_top_text=0x7f130077;
    /**
     * The capital "ID" in this name is part of the resource name as it stands. References must use
     * the exact case, because au10_sdc_ID_not_detected and any lowercase spelling would be
     * different fields.
     */
    public static int au10_sdc_ID_not_detected=0x7f130078;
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
    public static int au10_sdc_title_back=0x7f130091;
    public static int au10_sdc_title_front=0x7f130092;
    public static int au10_sdc_title_image_review=0x7f130093;
    public static int au10_sdc_try_again=0x7f130094;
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
    public static int au10_urecognized_unsupported_info=0x7f13009f;
    /**
     * Entry 0x00a0 is 160. The index keeps counting in hexadecimal across name groups, so a new
     * group never restarts at zero.
     */
    public static int bottom_sheet_behavior=0x7f1300a0;
    public static int bottomsheet_action_collapse=0x7f1300a1;
    public static int bottomsheet_action_expand=0x7f1300a2;
    public static int bottomsheet_action_expand_halfway=0x7f1300a3;
    public static int bottomsheet_drag_handle_clicked=0x7f1300a4;
    public static int bottomsheet_drag_handle_content_description=0x7f1300a5;
    /**
     * These four fields are separate resources with consecutive IDs, from 0x7f1300a6 (entry 166)
     * to 0x7f1300a9 (entry 169). Swapping which field a caller uses changes the text shown, with
     * no compile or run-time error.
     */
    public static int bt_cid=0x7f1300a6;
    public static int bt_cvc=0x7f1300a7;
    public static int bt_cvn=0x7f1300a8;
    public static int bt_cvv=0x7f1300a9;
    public static int call_notification_answer_action=0x7f1300aa;
    public static int call_notification_answer_video_action=0x7f1300ab;
    public static int call_notification_decline_action=0x7f1300ac;
    public static int call_notification_hang_up_action=0x7f1300ad;
    public static int call_notification_incoming_text=0x7f1300ae;
    public static int call_notification_ongoing_text=0x7f1300af;
    public static int call_notification_screening_text=0x7f1300b0;
    public static int card_number_4digit=0x7f1300b1;
    public static int character_counter_content_description=0x7f1300b2;
    public static int character_counter_overflowed_content_description=0x7f1300b3;
    public static int character_counter_pattern=0x7f1300b4;
    /**
     * The checkout_ hint strings and the matching not_valid strings are distinct IDs. A hint field
     * and an error field for the same input are not interchangeable, even though their names
     * differ only in the suffix.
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
     * default_error_message (0x7f1300e5) and default_error_msg (0x7f1300e6) are two different
     * resources with adjacent IDs. Code that refers to one does not see text stored under the
     * other.
     */
    public static int default_error_message=0x7f1300e5;
    public static int default_error_msg=0x7f1300e6;
    public static int default_notification_channel_id=0x7f1300e7;
    public static int default_popup_window_title=0x7f1300e8;
    public static int default_web_client_id=0x7f1300e9;
    public static int define_AboutLibraries=0x7f1300ea;
    public static int define_license_Apache_2_0=0x7f1300eb;
    public static int define_license_BSD_3_Clause=0x7f1300ec;
    public static int define_license_asdkl=0x7f1300ed;
    public static int define_license_cc0_1_0=0x7f1300ee;
    public static int define_license_mit=0x7f1300ef;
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
    /**
     * This is where the entry index passes one byte: 0x7f130100 is entry 256, one past 0x7f1300ff
     * (entry 255). The type byte stays 0x13 because the entry index occupies the full low 16 bits,
     * so any check that masks only the low 8 bits would misread entries from here on.
     */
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
     * The material3 fields sort before the "material__" fields because an underscore sorts after a
     * digit in character order. That is why 0x110 and 0x111 come ahead of the material_icons and
     * material_ripple entries.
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
    public static int define_plu_androidx_lifecycle__lifecycle_common=0x7f13014c;
    public static int define_plu_androidx_lifecycle__lifecycle_common_java8=0x7f13014d;
    public static int define_plu_androidx_lifecycle__lifecycle_common_jvm=0x7f13014e;
    public static int define_plu_androidx_lifecycle__lifecycle_extensions=0x7f13014f;
    public static int define_plu_androidx_lifecycle__lifecycle_livedata=0x7f130150;
    public static int define_plu_androidx_lifecycle__lifecycle_livedata_core=0x7f130151;
    public static int define_plu_androidx_lifecycle__lifecycle_livedata_core_ktx=0x7f130152;
    public static int define_plu_androidx_lifecycle__lifecycle_livedata_ktx=0x7f130153;
    public static int define_plu_androidx_lifecycle__lifecycle_process=0x7f130154;
    /**
     * Entry 0x0155 is 341. With entries running from 0 to 341 and no gaps, these fields cover 342
     * consecutive string IDs, from 0x7f130000 to 0x7f130155.
     */
    public static int define_plu_androidx_lifecycle__lifecycle_runtime=0x7f130155;
}
