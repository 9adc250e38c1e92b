package com.telsalia.bigpay;

/**
 * Holds the integer IDs of the app's string resources. Each value packs three parts: the top byte
 * is the package (0x7f), the next byte is the resource type (0x13 here, shared by every field in
 * this class), and the low 16 bits are the entry index. For example, 0x7f130f0c is package 0x7f,
 * type 0x13, entry 0x0f0c. These fields are not final, so they are not compile-time constants:
 * callers read them at run time, and they cannot be used as case labels in a switch.
 */
public final class R$string {
    /**
     * Entry indexes rise by exactly one per field, in ascending order of the full field name.
     * Adding or removing any string that sorts earlier shifts every later ID. Refer to these
     * fields by name and never store or compare the raw numbers.
     */
    public static int library_org_jetbrains_kotlinx__kotlinx_coroutines_core_jvm_owner=0x7f130f0c;
    public static int library_org_jetbrains_kotlinx__kotlinx_coroutines_core_jvm_repositoryLink=0x7f130f0d;
    /**
     * Names follow the pattern library_, then the group with dots turned into underscores, then a
     * double underscore, then the artifact with hyphens turned into underscores, then _key. The
     * jvm entries above belong to the artifact kotlinx_coroutines_core_jvm, while these belong to
     * kotlinx_coroutines_core. The two are separate libraries with separate key sets.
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
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_core_author=0x7f130f47;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_core_authorWebsite=0x7f130f48;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_core_isOpenSource=0x7f130f49;
    /**
     * Because the order is by full name, the core_jvm entries fall inside the core entries:
     * "isOpenSource" < "jvm_..." < "libraryArtifactId". So kotlinx_serialization_core has IDs
     * 0x7f130f47 to 0x7f130f49 and then 0x7f130f56 to 0x7f130f5e. One library's IDs are not one
     * contiguous range, and nothing may assume they are.
     */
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
    /**
     * These belong to kotlinx_serialization_core, not core_jvm. When an artifact name is a prefix
     * of another, split the name by taking the key as the final segment only. Thus
     * serialization_core_jvm_author is the author key of core_jvm.
     */
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_core_libraryArtifactId=0x7f130f56;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_core_libraryDescription=0x7f130f57;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_core_libraryName=0x7f130f58;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_core_libraryVersion=0x7f130f59;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_core_libraryWebsite=0x7f130f5a;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_core_licenseId=0x7f130f5b;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_core_licenseIds=0x7f130f5c;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_core_owner=0x7f130f5d;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_core_repositoryLink=0x7f130f5e;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_json_author=0x7f130f5f;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_json_authorWebsite=0x7f130f60;
    public static int library_org_jetbrains_kotlinx__kotlinx_serialization_json_isOpenSource=0x7f130f61;
    /**
     * The same prefix overlap as above applies here: json_jvm entries sit between
     * json_isOpenSource (0x7f130f61) and json_libraryArtifactId (0x7f130f6e).
     */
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
     * The set of keys differs per library. jspecify has no authorWebsite entry, so author is
     * followed directly by isOpenSource. Code that builds a field or resource name from a library
     * id and a key must handle a key that does not exist.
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
    /**
     * reactive_streams likewise has no authorWebsite entry, while it still has repositoryLink.
     */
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
     * slf4j_api has neither isOpenSource nor repositoryLink; its entries jump from authorWebsite
     * to libraryArtifactId and end at owner (0x7f130f96).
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
     * The zendesk libraries from here on have no isOpenSource or repositoryLink entries. After
     * libraryWebsite the next key is licenseId.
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
    /**
     * zendesk_android and the zendesk_* libraries below also lack libraryWebsite. Their
     * libraryVersion entry is followed directly by licenseId, so each has nine keys instead of the
     * eleven or twelve seen for the kotlinx libraries.
     */
    public static int library_zendesk__zendesk_android_author=0x7f130fa1;
    public static int library_zendesk__zendesk_android_authorWebsite=0x7f130fa2;
    public static int library_zendesk__zendesk_android_libraryArtifactId=0x7f130fa3;
    public static int library_zendesk__zendesk_android_libraryDescription=0x7f130fa4;
    public static int library_zendesk__zendesk_android_libraryName=0x7f130fa5;
    public static int library_zendesk__zendesk_android_libraryVersion=0x7f130fa6;
    public static int library_zendesk__zendesk_android_licenseId=0x7f130fa7;
    public static int library_zendesk__zendesk_android_licenseIds=0x7f130fa8;
    public static int library_zendesk__zendesk_android_owner=0x7f130fa9;
    /**
     * Here the group itself contains an underscore (zendesk_analyticskit). Only the double
     * underscore marks the split between group and artifact, so group "zendesk_analyticskit" and
     * artifact "analyticskit_android" must not be split at the first single underscore.
     */
    public static int library_zendesk_analyticskit__analyticskit_android_author=0x7f130faa;
    public static int library_zendesk_analyticskit__analyticskit_android_authorWebsite=0x7f130fab;
    public static int library_zendesk_analyticskit__analyticskit_android_libraryArtifactId=0x7f130fac;
    public static int library_zendesk_analyticskit__analyticskit_android_libraryDescription=0x7f130fad;
    public static int library_zendesk_analyticskit__analyticskit_android_libraryName=0x7f130fae;
    public static int library_zendesk_analyticskit__analyticskit_android_libraryVersion=0x7f130faf;
    public static int library_zendesk_analyticskit__analyticskit_android_licenseId=0x7f130fb0;
    public static int library_zendesk_analyticskit__analyticskit_android_licenseIds=0x7f130fb1;
    public static int library_zendesk_analyticskit__analyticskit_android_owner=0x7f130fb2;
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
     * The group zendesk_core and the group zendesk_core_ui (below) share a prefix. As with
     * artifacts, only the double underscore separates group from artifact, giving core_utilities
     * versus core_ui.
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
     * The group zendesk_okhttp and the artifact okhttp are distinct from any other okhttp entries.
     * A lookup by artifact name alone would not tell them apart; use the full group__artifact
     * prefix.
     */
    public static int library_zendesk_okhttp__okhttp_author=0x7f130fe9;
    public static int library_zendesk_okhttp__okhttp_authorWebsite=0x7f130fea;
    public static int library_zendesk_okhttp__okhttp_libraryArtifactId=0x7f130feb;
    /**
     * This is the highest entry index in the class (0x0fec). The okhttp keys here stop at
     * libraryDescription, so code reading this library's details must not expect libraryName,
     * libraryVersion or license entries to be present.
     */
    public static int library_zendesk_okhttp__okhttp_libraryDescription=0x7f130fec;
}
