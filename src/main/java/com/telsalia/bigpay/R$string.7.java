package com.telsalia.bigpay;

/**
 * Maps each string resource name to the integer ID the Android build tools assigned to it. Each ID
 * has the form 0xPPTTEEEE: PP is the package (0x7f for the app), TT is the resource type (0x13 for
 * every string here), and EEEE is the entry index. This file is regenerated on every build, so
 * hand edits would not match the compiled resource table. A mismatched ID would then either fail
 * lookup with Resources.NotFoundException or resolve to a different string.
 */
public final class R$string {

  /**
   * Worked example: 0x7f13124a splits into package 0x7f, type 0x13 and entry 0x124a, which is
   * 4682. Entries are numbered in name order, so adding or removing any string that sorts earlier
   * shifts this value. IDs must therefore not be persisted or compared across builds.
   */
  public static int ixsafen_poa_capture_instructions=0x7f13124a;

  /**
   * These fields are static but not final, so they are not constant expressions. They cannot be
   * used as switch case labels, and callers read the current field value at run time instead of
   * inlining a literal.
   */
  public static int ixsafen_poa_capture_redo=0x7f13124b;

  public static int ixsafen_poa_doc_capture_empty=0x7f13124c;

  public static int ixsafen_poa_err_invalid_file_message=0x7f13124d;

  public static int ixsafen_poa_err_invalid_file_ok=0x7f13124e;

  public static int ixsafen_poa_err_invalid_file_title=0x7f13124f;

  public static int ixsafen_poa_guidance_instructions_address=0x7f131250;

  public static int ixsafen_poa_guidance_instructions_address_card_issue_date=0x7f131251;

  public static int ixsafen_poa_guidance_instructions_expiry_date=0x7f131252;

  public static int ixsafen_poa_guidance_instructions_full_address=0x7f131253;

  public static int ixsafen_poa_guidance_instructions_full_name=0x7f131254;

  public static int ixsafen_poa_guidance_instructions_issue_date=0x7f131255;

  public static int ixsafen_poa_guidance_instructions_label=0x7f131256;

  public static int ixsafen_poa_guidance_instructions_logo=0x7f131257;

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

  public static int ixsafen_poa_type_selection_title=0x7f131264;

  public static int ixsafen_poa_type_selection_title_uk=0x7f131265;

  public static int ixsafen_poa_upload_instructions_take_photo_button=0x7f131266;

  public static int ixsafen_poa_upload_instructions_upload_button=0x7f131267;

  public static int ixsafen_poa_welcome_text=0x7f131268;

  public static int ixsafen_powered_by=0x7f131269;

  public static int ixsafen_qes_consent_introduction_validation=0x7f13126a;

  public static int ixsafen_qes_error_misconfigured=0x7f13126b;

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
   * The waiting subtitles run from 1 to 5, but the matching titles below stop at 4. A name built
   * from index 5 exists only as a subtitle.
   */
  public static int ixsafen_studio_between_interactive_tasks_waiting_subtitle_1=0x7f131286;

  public static int ixsafen_studio_between_interactive_tasks_waiting_subtitle_2=0x7f131287;

  public static int ixsafen_studio_between_interactive_tasks_waiting_subtitle_3=0x7f131288;

  public static int ixsafen_studio_between_interactive_tasks_waiting_subtitle_4=0x7f131289;

  public static int ixsafen_studio_between_interactive_tasks_waiting_subtitle_5=0x7f13128a;

  /**
   * The title set ends at _4, one short of the subtitle set above.
   */
  public static int ixsafen_studio_between_interactive_tasks_waiting_title_1=0x7f13128b;

  public static int ixsafen_studio_between_interactive_tasks_waiting_title_2=0x7f13128c;

  public static int ixsafen_studio_between_interactive_tasks_waiting_title_3=0x7f13128d;

  public static int ixsafen_studio_between_interactive_tasks_waiting_title_4=0x7f13128e;

  public static int ixsafen_tag_main_content_title=0x7f13128f;

  public static int ixsafen_user_consent_button_primary=0x7f131290;

  public static int ixsafen_user_consent_button_secondary=0x7f131291;

  public static int ixsafen_user_consent_prompt_button_primary=0x7f131292;

  public static int ixsafen_user_consent_prompt_button_secondary=0x7f131293;

  public static int ixsafen_user_consent_prompt_no_consent_detail=0x7f131294;

  public static int ixsafen_user_consent_prompt_no_consent_title=0x7f131295;

  public static int ixsafen_video_alert_video_too_long_button_primary=0x7f131296;

  public static int ixsafen_video_alert_video_too_long_detail=0x7f131297;

  public static int ixsafen_video_alert_video_too_long_title=0x7f131298;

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

  public static int ixsafen_video_capture_header_challenge_turn_forward=0x7f1312a4;

  public static int ixsafen_video_capture_header_challenge_turn_instructions_accessibility=0x7f1312a5;

  public static int ixsafen_video_capture_header_challenge_turn_left=0x7f1312a6;

  public static int ixsafen_video_capture_header_challenge_turn_left_accessibility=0x7f1312a7;

  public static int ixsafen_video_capture_header_challenge_turn_right=0x7f1312a8;

  public static int ixsafen_video_capture_header_challenge_turn_right_accessibility=0x7f1312a9;

  public static int ixsafen_video_capture_header_extra_instructions_accessibility=0x7f1312aa;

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

  public static int ixsafen_video_confirmation_error_media_player=0x7f1312ba;

  public static int ixsafen_video_confirmation_error_no_video=0x7f1312bb;

  public static int ixsafen_video_confirmation_video_accessibility=0x7f1312bc;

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
   * The path_ entries sorting right after this one are ordinary string resources, even though
   * their names resemble drawable path data. They resolve through the same string type 0x13 as
   * every other field.
   */
  public static int password_toggle_content_description=0x7f1312d3;

  public static int path_password_eye=0x7f1312d4;

  public static int path_password_eye_mask_strike_through=0x7f1312d5;

  public static int path_password_eye_mask_visible=0x7f1312d6;

  public static int path_password_strike_through=0x7f1312d7;

  public static int preference_copied=0x7f1312d8;

  public static int prev_btn_content_description=0x7f1312d9;

  /**
   * project_id is held as a string resource, so it is read through the string type like the rest.
   * Its ID follows the same alphabetical numbering and changes whenever an earlier-sorting name is
   * added.
   */
  public static int project_id=0x7f1312da;

  public static int pt_big_image_alt=0x7f1312db;

  public static int range_end=0x7f1312dc;

  public static int range_start=0x7f1312dd;

  /**
   * The five rating_star IDs run consecutively from 0x7f1312de to 0x7f1312e2 only because their
   * names sort next to each other. Adding an offset to rating_star_1 reaches the others in this
   * build, but a new name sorting between them would break that.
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

  public static int state_empty=0x7f1312ea;

  public static int state_off=0x7f1312eb;

  public static int state_on=0x7f1312ec;

  public static int status_bar_notification_info_overflow=0x7f1312ed;

  /**
   * store_payment_method sits in the same flat namespace as the library strings. A later resource
   * with the same name from any source would merge into this single field rather than creating a
   * second one.
   */
  public static int store_payment_method=0x7f1312ee;

  public static int summary_collapsed_preference_list=0x7f1312ef;

  public static int switch_role=0x7f1312f0;

  public static int tab=0x7f1312f1;

  public static int template_percent=0x7f1312f2;

  public static int testifyDestination=0x7f1312f3;

  public static int testifyModule=0x7f1312f4;

  public static int title_activity_scan_ic=0x7f1312f5;

  public static int tooltip_description=0x7f1312f6;

  public static int tooltip_label=0x7f1312f7;

  public static int v7_preference_off=0x7f1312f8;

  public static int v7_preference_on=0x7f1312f9;

  public static int wallet_buy_button_place_holder=0x7f1312fa;

  /**
   * The zma_ entries end at 0x7f131312 and the zuia_ entries begin at 0x7f131313. The two prefixes
   * share one contiguous range only because of alphabetical order.
   */
  public static int zma_contextual_menu_copy=0x7f1312fb;

  public static int zma_contextual_menu_delete=0x7f1312fc;

  public static int zma_conversation_list_item_description_carousel=0x7f1312fd;

  public static int zma_conversation_list_item_description_file=0x7f1312fe;

  public static int zma_conversation_list_item_description_form=0x7f1312ff;

  /**
   * The index continues from 0x12ff to 0x1300. The entry part is one 16-bit counter across the low
   * two bytes, not a separate byte.
   */
  public static int zma_conversation_list_item_description_image=0x7f131300;

  public static int zma_conversation_list_item_description_no_messages=0x7f131301;

  public static int zma_conversation_list_item_description_sender_you=0x7f131302;

  public static int zma_conversation_list_item_timestamp_just_now=0x7f131303;

  public static int zma_conversation_message_label_cant_be_displayed=0x7f131304;

  public static int zma_conversation_new_messages_divider=0x7f131305;

  public static int zma_form_submission_error=0x7f131306;

  public static int zma_image_view_loading_error=0x7f131307;

  public static int zma_multiconvo_setting_conversation_titles_and_avatars_current_year=0x7f131308;

  public static int zma_multiconvo_setting_conversation_titles_and_avatars_previous_years=0x7f131309;

  public static int zma_new_conversation_button=0x7f13130a;

  public static int zma_new_conversation_error_alert=0x7f13130b;

  public static int zma_new_conversation_error_alert_dismiss_button=0x7f13130c;

  public static int zma_new_conversation_error_alert_message=0x7f13130d;

  public static int zma_new_conversation_error_alert_title=0x7f13130e;

  public static int zma_notification_channel_name=0x7f13130f;

  public static int zma_notification_default_author_name=0x7f131310;

  public static int zma_notification_default_text=0x7f131311;

  public static int zma_permission_rationale=0x7f131312;

  /**
   * These six entries carry the zero, one, two, few, many and other plural category names as
   * separate strings, not as one plurals resource. Whatever reads them must choose the entry by
   * name, and all six must stay present to cover every category.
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
   * This is the same six-way split by plural category as the carousel announcements, and the same
   * rule applies: the reader picks the entry, and none of the six may be dropped.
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

  public static int zuia_connection_banner_label_connected=0x7f13132a;

  public static int zuia_connection_banner_label_disconnected=0x7f13132b;

  public static int zuia_connection_banner_label_reconnecting=0x7f13132c;

  public static int zuia_connection_banner_label_state_reconnected=0x7f13132d;

  public static int zuia_connection_refresh_button_accessibility_label=0x7f13132e;

  public static int zuia_conversation_header_logo=0x7f13132f;

  public static int zuia_conversation_list_item_content_accessibility_label=0x7f131330;

  public static int zuia_conversation_list_item_message_author_name_as_end_user_accessibility_label=0x7f131331;

  public static int zuia_conversation_list_item_one_unread_message_accessibility_label=0x7f131332;

  public static int zuia_conversation_list_item_unread_indicator_maximum=0x7f131333;

  public static int zuia_conversation_list_item_unread_messages_accessibility_label=0x7f131334;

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
   * The wait-time banner keeps singular and plural wording apart by name (about_minute and
   * about_minutes, within_minute and within_minutes). The choice between them is made by picking
   * the field, not by resource plural rules.
   */
  public static int zuia_static_wait_time_banner_join_about_days=0x7f131374;

  public static int zuia_static_wait_time_banner_join_about_hours=0x7f131375;

  public static int zuia_static_wait_time_banner_join_about_minute=0x7f131376;

  public static int zuia_static_wait_time_banner_join_about_minutes=0x7f131377;

  public static int zuia_static_wait_time_banner_join_days=0x7f131378;

  public static int zuia_static_wait_time_banner_join_hours=0x7f131379;

  public static int zuia_static_wait_time_banner_join_minutes=0x7f13137a;

  /**
   * The within_ variants mirror the about_ ones for days, hours, minute and minutes. A new unit
   * would need both variants to keep the two sets parallel.
   */
  public static int zuia_static_wait_time_banner_join_within_days=0x7f13137b;

  public static int zuia_static_wait_time_banner_join_within_hours=0x7f13137c;

  public static int zuia_static_wait_time_banner_join_within_minute=0x7f13137d;

  public static int zuia_static_wait_time_banner_join_within_minutes=0x7f13137e;

  /**
   * The queue-position banner uses the same six category suffixes, so each suffix needs its own
   * entry here.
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
   * The zxing_ names sort last, so they take the highest indices in this type. Any string added
   * with a name sorting after them would be appended after 0x7f13138a without moving earlier IDs.
   */
  public static int zxing_app_name=0x7f131387;

  public static int zxing_button_ok=0x7f131388;

  public static int zxing_msg_camera_framework_bug=0x7f131389;

  public static int zxing_msg_default_status=0x7f13138a;
}
