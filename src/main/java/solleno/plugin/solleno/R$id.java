/*
 * Maps id names to integer resource IDs, one public static int per name. The fields are not final,
 * so each read happens at run time and none can be used as a switch case label. Values increase in
 * the order the names sort as strings and skip numbers in places. Every ID here lies between
 * 2131361811 and 2131362906, a range that none of the other R$ classes in this package overlaps.
 */
package solleno.plugin.solleno;

public final class R$id {
    public static int accessibility_action_clickable_span = 2131361811;
    /**
     * The 32 accessibility_custom_action_ fields hold 2131361812 through 2131361843 without gaps,
     * but in string order. As a result _10 (2131361814) directly follows _1, and _2 only comes at
     * 2131361824. The ID for action n is therefore not 2131361812 + n and must be taken from the
     * named field.
     */
    public static int accessibility_custom_action_0 = 2131361812;
    public static int accessibility_custom_action_1 = 2131361813;
    public static int accessibility_custom_action_10 = 2131361814;
    public static int accessibility_custom_action_11 = 2131361815;
    public static int accessibility_custom_action_12 = 2131361816;
    public static int accessibility_custom_action_13 = 2131361817;
    public static int accessibility_custom_action_14 = 2131361818;
    public static int accessibility_custom_action_15 = 2131361819;
    public static int accessibility_custom_action_16 = 2131361820;
    public static int accessibility_custom_action_17 = 2131361821;
    public static int accessibility_custom_action_18 = 2131361822;
    public static int accessibility_custom_action_19 = 2131361823;
    public static int accessibility_custom_action_2 = 2131361824;
    public static int accessibility_custom_action_20 = 2131361825;
    public static int accessibility_custom_action_21 = 2131361826;
    public static int accessibility_custom_action_22 = 2131361827;
    public static int accessibility_custom_action_23 = 2131361828;
    public static int accessibility_custom_action_24 = 2131361829;
    public static int accessibility_custom_action_25 = 2131361830;
    public static int accessibility_custom_action_26 = 2131361831;
    public static int accessibility_custom_action_27 = 2131361832;
    public static int accessibility_custom_action_28 = 2131361833;
    public static int accessibility_custom_action_29 = 2131361834;
    public static int accessibility_custom_action_3 = 2131361835;
    public static int accessibility_custom_action_30 = 2131361836;
    public static int accessibility_custom_action_31 = 2131361837;
    public static int accessibility_custom_action_4 = 2131361838;
    public static int accessibility_custom_action_5 = 2131361839;
    public static int accessibility_custom_action_6 = 2131361840;
    public static int accessibility_custom_action_7 = 2131361841;
    public static int accessibility_custom_action_8 = 2131361842;
    public static int accessibility_custom_action_9 = 2131361843;
    /**
     * After accessibility_custom_action_9 at 2131361843 the next value is 2131361858, a jump of
     * 15, and action_divider at 2131361860 skips 2131361859, so gaps occur even between
     * alphabetically adjacent names.
     */
    public static int action_container = 2131361858;
    public static int action_divider = 2131361860;
    public static int action_image = 2131361864;
    public static int action_text = 2131361873;
    public static int actions = 2131361874;
    public static int adjacent = 2131361877;
    public static int always = 2131361886;
    public static int alwaysAllow = 2131361887;
    public static int alwaysDisallow = 2131361888;
    public static int androidx_window_activity_scope = 2131361894;
    public static int async = 2131361906;
    public static int blocking = 2131361927;
    public static int bottomToTop = 2131361934;
    public static int chronometer = 2131362014;
    public static int dialog_button = 2131362105;
    public static int edit_text_id = 2131362143;
    public static int forever = 2131362206;
    public static int fragment_container_view_tag = 2131362210;
    public static int hide_ime_id = 2131362267;
    public static int icon = 2131362281;
    public static int icon_group = 2131362284;
    public static int info = 2131362313;
    public static int italic = 2131362346;
    public static int line1 = 2131362359;
    public static int line3 = 2131362360;
    public static int locale = 2131362376;
    public static int ltr = 2131362382;
    public static int never = 2131362474;
    public static int normal = 2131362486;
    public static int notification_background = 2131362488;
    public static int notification_main_column = 2131362489;
    public static int notification_main_column_container = 2131362490;
    public static int report_drawn = 2131362637;
    public static int right_icon = 2131362656;
    public static int right_side = 2131362657;
    public static int rtl = 2131362661;
    public static int special_effects_controller_view_tag = 2131362731;
    /**
     * The thirteen tag_ fields form one unbroken run from 2131362781 to 2131362793, in name order.
     */
    public static int tag_accessibility_actions = 2131362781;
    public static int tag_accessibility_clickable_spans = 2131362782;
    public static int tag_accessibility_heading = 2131362783;
    public static int tag_accessibility_pane_title = 2131362784;
    public static int tag_on_apply_window_listener = 2131362785;
    public static int tag_on_receive_content_listener = 2131362786;
    public static int tag_on_receive_content_mime_types = 2131362787;
    public static int tag_screen_reader_focusable = 2131362788;
    public static int tag_state_description = 2131362789;
    public static int tag_transition_group = 2131362790;
    public static int tag_unhandled_key_event_manager = 2131362791;
    public static int tag_unhandled_key_listeners = 2131362792;
    public static int tag_window_insets_animation_callback = 2131362793;
    /**
     * text and text2 are consecutive at 2131362798 and 2131362799, and time follows only at
     * 2131362821.
     */
    public static int text = 2131362798;
    public static int text2 = 2131362799;
    public static int time = 2131362821;
    public static int title = 2131362826;
    public static int topToBottom = 2131362840;
    /**
     * The four view_tree_ fields run from 2131362901 to 2131362904.
     * visible_removing_fragment_view_tag follows at 2131362906, skipping 2131362905.
     */
    public static int view_tree_lifecycle_owner = 2131362901;
    public static int view_tree_on_back_pressed_dispatcher_owner = 2131362902;
    public static int view_tree_saved_state_registry_owner = 2131362903;
    public static int view_tree_view_model_store_owner = 2131362904;
    public static int visible_removing_fragment_view_tag = 2131362906;
}
