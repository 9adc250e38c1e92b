package com.telsalia.bigpay;

/**
 * Ids of this app's string resources. Each field holds only the number; the text itself is looked
 * up at run time, for example with Context.getString(id). The fields are static but not final, so
 * they are not compile-time constants. They cannot be used as switch case labels or annotation
 * values, and every use reads the field when it runs instead of copying the number into the
 * caller.
 */
public final class R$string {
    /**
     * This block, 2131952511 to 2131952525, is the tail of one unbroken run of ids that starts at
     * 2131952236 further down and ends here. The declaration order in this class does not follow
     * id order, so never assume that a field's position implies its value.
     */
    public static int library_androidx_collection__collection_jvm_libraryDescription = 2131952511;
    public static int library_androidx_collection__collection_jvm_libraryName = 2131952512;
    public static int library_androidx_collection__collection_jvm_libraryVersion = 2131952513;
    public static int library_androidx_collection__collection_jvm_libraryWebsite = 2131952514;
    public static int library_androidx_collection__collection_jvm_licenseId = 2131952515;
    public static int library_androidx_collection__collection_jvm_licenseIds = 2131952516;
    public static int library_androidx_collection__collection_jvm_owner = 2131952517;
    public static int library_androidx_collection__collection_jvm_repositoryLink = 2131952518;
    public static int library_androidx_collection__collection_ktx_author = 2131952519;
    public static int library_androidx_collection__collection_ktx_isOpenSource = 2131952520;
    public static int library_androidx_collection__collection_ktx_libraryArtifactId = 2131952521;
    public static int library_androidx_collection__collection_ktx_libraryDescription = 2131952522;
    public static int library_androidx_collection__collection_ktx_libraryName = 2131952523;
    public static int library_androidx_collection__collection_ktx_libraryVersion = 2131952524;
    public static int library_androidx_collection__collection_ktx_libraryWebsite = 2131952525;
    /**
     * Lowest id in the run. Ids climb by exactly one per name, in name order, up to 2131952525,
     * which gives 290 entries in all. Worked number: 2131952236 is 0x7F13026C in the Android
     * resource id layout. The top byte 0x7F is the package, the next byte 0x13 is the resource
     * type, and the low 16 bits 0x026C (620) are the entry.
     */
    public static int generic_error_no_keyguard = 2131952236;
    public static int generic_error_user_canceled = 2131952237;
    /**
     * google_api_key and the three fields after it are resource ids like the rest. The int is not
     * the key or id text; getString on it returns the configured string.
     */
    public static int google_api_key = 2131952238;
    public static int google_app_id = 2131952239;
    public static int google_crash_reporting_api_key = 2131952240;
    public static int google_storage_bucket = 2131952241;
    public static int gpay_logo_description = 2131952242;
    /**
     * The h5_ entries are ordinary string ids in the same run. Their values are consecutive,
     * 2131952243 through 2131952264, in name order.
     */
    public static int h5_backward = 2131952243;
    public static int h5_close = 2131952244;
    public static int h5_loading_failed = 2131952245;
    public static int h5_menu_refresh = 2131952246;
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
    public static int h5_unknown_error = 2131952263;
    public static int h5_url_error = 2131952264;
    public static int hide_bottom_view_on_scroll_behavior = 2131952265;
    public static int icon_content_description = 2131952266;
    public static int in_progress = 2131952267;
    public static int indeterminate = 2131952268;
    public static int invalid_card_holder_name = 2131952269;
    public static int invalid_card_number = 2131952270;
    public static int invalid_cvv = 2131952271;
    public static int invalid_expiredate = 2131952272;
    /**
     * This is a string resource id despite its name. Its int value is an id, not a flag, so it is
     * not true or false on its own.
     */
    public static int isRecordMode = 2131952273;
    public static int item_view_role_description = 2131952274;
    /**
     * Each library has a group of fields with suffixes, but not every library has the same
     * suffixes. AboutLibraries has authorWebsite and year, but no libraryArtifactId or licenseIds.
     * Any lookup that builds field names from a library name plus a suffix has to allow for a
     * missing field.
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
     * Ids inside one library's group are not contiguous, because name order interleaves related
     * groups. androidx_activity__activity_author is 2131952286. Then all of activity_compose takes
     * 2131952287 to 2131952297, and only then does activity_isOpenSource come at 2131952298. Never
     * derive one field's id from another by adding an offset.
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
    /**
     * activity_ktx sits between activity_isOpenSource and activity_libraryArtifactId for the same
     * reason. It takes 2131952299 to 2131952309 and splits the plain activity group in two.
     */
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
     * The annotation group is split the same way. annotation_experimental (2131952320 to
     * 2131952330) and annotation_jvm (2131952332 to 2131952342) fall between annotation_author and
     * the remaining annotation fields.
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
    /**
     * appcompat_resources comes after all of appcompat's own fields, because its suffix names all
     * sort after "appcompat_" plus the plain suffixes. Here the two groups do not interleave.
     */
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
     * The collection group interleaves again. collection_author and collection_isOpenSource come
     * first, then the collection_jvm fields start at 2131952508 and run on into the block at the
     * top of the class. collection_ktx follows at 2131952519.
     */
    public static int library_androidx_collection__collection_author = 2131952506;
    public static int library_androidx_collection__collection_isOpenSource = 2131952507;
    public static int library_androidx_collection__collection_jvm_author = 2131952508;
    public static int library_androidx_collection__collection_jvm_isOpenSource = 2131952509;
    /**
     * Highest id declared down here. The run continues with the block at the top of the class at
     * 2131952511 and ends at 2131952525.
     */
    public static int library_androidx_collection__collection_jvm_libraryArtifactId = 2131952510;
}
