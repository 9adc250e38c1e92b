package com.telsalia.bigpay;

/**
 * Each field holds an Android resource ID for a string resource, to be passed to calls such as
 * Context.getString or TextView.setText. A value has the standard form 0xPPTTEEEE. For example,
 * 0x7f131127 splits into package 0x7f (the app's own package), type 0x13 (the type this class
 * covers in this build) and entry 0x1127. The type byte and the entry numbers are not fixed across
 * builds, so never store these numbers, send them anywhere, or compare them with a value saved by
 * another build; keep the resource name instead and look it up again.
 */
public final class R$string {

  /**
   * The fields are static but not final, so they are not compile-time constants. They cannot be
   * used as case labels in a switch, and code that reads them always sees the current value rather
   * than a copy inlined elsewhere.
   */
  public static int ixsafen_doc_capture_detail_permit_front = 0x7f131127;
  public static int ixsafen_doc_capture_detail_permit_work_back = 0x7f131128;
  public static int ixsafen_doc_capture_detail_permit_work_front = 0x7f131129;
  public static int ixsafen_doc_capture_detail_visa_back = 0x7f13112a;
  public static int ixsafen_doc_capture_detail_visa_front = 0x7f13112b;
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
  public static int ixsafen_doc_capture_header_capturing = 0x7f13113f;
  public static int ixsafen_doc_capture_header_folded_doc_back = 0x7f131140;
  public static int ixsafen_doc_capture_header_folded_doc_front = 0x7f131141;
  public static int ixsafen_doc_capture_header_generic_back = 0x7f131142;
  public static int ixsafen_doc_capture_header_generic_front = 0x7f131143;
  public static int ixsafen_doc_capture_header_id_back = 0x7f131144;
  public static int ixsafen_doc_capture_header_id_front = 0x7f131145;
  public static int ixsafen_doc_capture_header_license_back = 0x7f131146;
  public static int ixsafen_doc_capture_header_license_front = 0x7f131147;
  public static int ixsafen_doc_capture_header_live_guidance_distance_close = 0x7f131148;
  /**
   * A visible text and its _accessibility twin sit at neighbouring IDs only because their names
   * sort next to each other. Do not compute one ID from the other by adding 1; refer to both
   * fields by name.
   */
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
  public static int ixsafen_doc_select_subtitle = 0x7f1311a4;
  public static int ixsafen_doc_select_subtitle_country = 0x7f1311a5;
  public static int ixsafen_doc_select_subtitle_front_back = 0x7f1311a6;
  public static int ixsafen_doc_select_subtitle_photo_page = 0x7f1311a7;
  public static int ixsafen_doc_select_subtitle_poa = 0x7f1311a8;
  public static int ixsafen_doc_select_title = 0x7f1311a9;
  public static int ixsafen_doc_upload_progress_label = 0x7f1311aa;
  public static int ixsafen_doc_video_capture_stepper = 0x7f1311ab;
  public static int ixsafen_enter_can_button_primary = 0x7f1311ac;
  public static int ixsafen_enter_can_error_label = 0x7f1311ad;
  public static int ixsafen_enter_can_secondary_button = 0x7f1311ae;
  /**
   * The singular and plural attempt texts are two separate entries rather than one quantity
   * resource. Whatever builds the attempt message has to pick between these two IDs itself.
   */
  public static int ixsafen_enter_can_substring_attempt_plural = 0x7f1311af;
  public static int ixsafen_enter_can_substring_attempt_singular = 0x7f1311b0;
  public static int ixsafen_enter_can_subtitle = 0x7f1311b1;
  public static int ixsafen_enter_can_title = 0x7f1311b2;
  /**
   * The font family names are stored as string resources, so a font is chosen by reading this text
   * at run time and resolving it as a family name. A misspelt or unknown value cannot be caught
   * here and only shows up when the font is looked up.
   */
  public static int ixsafen_font_family = 0x7f1311b3;
  public static int ixsafen_font_family_medium = 0x7f1311b4;
  public static int ixsafen_generic_back = 0x7f1311b5;
  public static int ixsafen_generic_close_sdk_cancel = 0x7f1311b6;
  public static int ixsafen_generic_close_sdk_exit = 0x7f1311b7;
  public static int ixsafen_generic_close_sdk_subtitle = 0x7f1311b8;
  public static int ixsafen_generic_close_sdk_title = 0x7f1311b9;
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
  public static int ixsafen_interactive_task_waiting_subtitle_1 = 0x7f1311cc;
  public static int ixsafen_interactive_task_waiting_subtitle_2 = 0x7f1311cd;
  public static int ixsafen_interactive_task_waiting_title_5 = 0x7f1311ce;
  public static int ixsafen_liveness_intro_step_1_title = 0x7f1311cf;
  public static int ixsafen_liveness_intro_step_2_title = 0x7f1311d0;
  public static int ixsafen_message_document_capture_info_back_national_id = 0x7f1311d1;
  public static int ixsafen_message_document_capture_info_front_national_id = 0x7f1311d2;
  public static int ixsafen_message_side_document_back_national_id = 0x7f1311d3;
  public static int ixsafen_message_side_document_front_national_id = 0x7f1311d4;
  public static int ixsafen_nfc_capture_scan_card_realign_body = 0x7f1311d5;
  public static int ixsafen_nfc_capture_scan_doc_realign_body = 0x7f1311d6;
  public static int ixsafen_nfc_capture_scan_intro_card_scan_guide_android = 0x7f1311d7;
  public static int ixsafen_nfc_capture_scan_intro_passport_scan_guide_1 = 0x7f1311d8;
  public static int ixsafen_nfc_capture_scan_intro_passport_scan_guide_android_2 = 0x7f1311d9;
  public static int ixsafen_nfc_capture_scan_intro_passport_scan_guide_android_3 = 0x7f1311da;
  public static int ixsafen_nfc_capture_scan_intro_passport_scan_guide_android_4 = 0x7f1311db;
  public static int ixsafen_nfc_capture_scan_intro_passport_usa_scan_guide_1 = 0x7f1311dc;
  public static int ixsafen_nfc_capture_scan_intro_passport_usa_scan_guide_2 = 0x7f1311dd;
  public static int ixsafen_nfc_capture_scan_passport_sheet = 0x7f1311de;
  public static int ixsafen_nfc_capture_scan_passport_usa_sheet = 0x7f1311df;
  public static int ixsafen_nfc_fail_button_primary_card = 0x7f1311e0;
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
  public static int ixsafen_nfc_scan_error_final_possible_card_secondary_button = 0x7f13120c;
  public static int ixsafen_nfc_scan_error_final_primary_button = 0x7f13120d;
  public static int ixsafen_nfc_scan_error_final_required_card_secondary_button = 0x7f13120e;
  public static int ixsafen_nfc_scan_error_final_subtitle = 0x7f13120f;
  public static int ixsafen_nfc_scan_error_final_title = 0x7f131210;
  public static int ixsafen_nfc_scan_error_title = 0x7f131211;
  public static int ixsafen_nfc_scan_welcome_card_disclaimer = 0x7f131212;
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
   * This entry sorts between the nfc_ and otp_ groups by name alone; its position says nothing
   * about which screen uses it.
   */
  public static int ixsafen_ok = 0x7f131225;
  public static int ixsafen_otp_send_code_error_phone_number_blocked = 0x7f131226;
  public static int ixsafen_outro_body = 0x7f131227;
  public static int ixsafen_outro_button_primary = 0x7f131228;
  public static int ixsafen_outro_title = 0x7f131229;
  public static int ixsafen_permission_body_both = 0x7f13122a;
  public static int ixsafen_permission_body_cam = 0x7f13122b;
  public static int ixsafen_permission_body_mic = 0x7f13122c;
  public static int ixsafen_permission_button_primary_both = 0x7f13122d;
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
  public static int ixsafen_poa_capture_choose_another = 0x7f131244;
  public static int ixsafen_poa_capture_confirm = 0x7f131245;
  public static int ixsafen_poa_capture_country_select_icon_info_accessibility = 0x7f131246;
  public static int ixsafen_poa_capture_enlarge = 0x7f131247;
  public static int ixsafen_poa_capture_enlarge_close = 0x7f131248;
  public static int ixsafen_poa_capture_enlarge_move = 0x7f131249;
}
