package com.telsalia.bigpay;

// Static integer resource identifiers for third-party library strings.
public final class R$string {
    /**
     * These fields are static but not final, so they are not compile-time constants. Callers read
     * them at run time instead of having the numbers copied in. None of them can be used as a
     * switch case label or an annotation element value, because Java requires constant expressions
     * there. Any code can also assign to them, and every later read sees the new number.
     */
    public static int library_androidx_legacy__legacy_support_v4_libraryWebsite = 0x7f130684;
    public static int library_androidx_legacy__legacy_support_v4_licenseId = 0x7f130685;
    public static int library_androidx_legacy__legacy_support_v4_licenseIds = 0x7f130686;
    public static int library_androidx_legacy__legacy_support_v4_owner = 0x7f130687;
    public static int library_androidx_legacy__legacy_support_v4_repositoryLink = 0x7f130688;
    /**
     * Every library uses the same eleven suffixes: author, isOpenSource, libraryArtifactId,
     * libraryDescription, libraryName, libraryVersion, libraryWebsite, licenseId, licenseIds,
     * owner and repositoryLink. The values rise without gaps in name order, so a name placed among
     * them can only follow that order if every later value moves up by one.
     */
    public static int library_androidx_lifecycle__lifecycle_common_author = 0x7f130689;
    public static int library_androidx_lifecycle__lifecycle_common_isOpenSource = 0x7f13068a;
    /**
     * The names follow plain character order, not library grouping.
     * "lifecycle_common_isOpenSource" sorts before "lifecycle_common_java8_..." because 'i' comes
     * before 'j'. So the java8 and jvm runs fall between the lifecycle_common author and
     * isOpenSource entries and its libraryArtifactId entry further down, and one library's keys
     * are not contiguous.
     */
    public static int library_androidx_lifecycle__lifecycle_common_java8_author = 0x7f13068b;
    public static int library_androidx_lifecycle__lifecycle_common_java8_isOpenSource = 0x7f13068c;
    public static int library_androidx_lifecycle__lifecycle_common_java8_libraryArtifactId = 0x7f13068d;
    public static int library_androidx_lifecycle__lifecycle_common_java8_libraryDescription = 0x7f13068e;
    public static int library_androidx_lifecycle__lifecycle_common_java8_libraryName = 0x7f13068f;
    public static int library_androidx_lifecycle__lifecycle_common_java8_libraryVersion = 0x7f130690;
    public static int library_androidx_lifecycle__lifecycle_common_java8_libraryWebsite = 0x7f130691;
    public static int library_androidx_lifecycle__lifecycle_common_java8_licenseId = 0x7f130692;
    /**
     * licenseIds follows licenseId directly because a name sorts immediately after any name that
     * is its prefix. The two are separate fields with separate values.
     */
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
    /**
     * The lifecycle_common keys resume here after the java8 and jvm runs. An entry's position says
     * nothing about which library it belongs to, so any lookup has to go by the full field name.
     */
    public static int library_androidx_lifecycle__lifecycle_common_libraryArtifactId = 0x7f1306a1;
    public static int library_androidx_lifecycle__lifecycle_common_libraryDescription = 0x7f1306a2;
    public static int library_androidx_lifecycle__lifecycle_common_libraryName = 0x7f1306a3;
    public static int library_androidx_lifecycle__lifecycle_common_libraryVersion = 0x7f1306a4;
    public static int library_androidx_lifecycle__lifecycle_common_libraryWebsite = 0x7f1306a5;
    public static int library_androidx_lifecycle__lifecycle_common_licenseId = 0x7f1306a6;
    public static int library_androidx_lifecycle__lifecycle_common_licenseIds = 0x7f1306a7;
    public static int library_androidx_lifecycle__lifecycle_common_owner = 0x7f1306a8;
    public static int library_androidx_lifecycle__lifecycle_common_repositoryLink = 0x7f1306a9;
    /**
     * lifecycle_extensions comes right after lifecycle_common because 'e' follows 'c'. Its keys
     * are contiguous, since no other shown name begins with "extensions".
     */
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
    public static int library_androidx_lifecycle__lifecycle_livedata_author = 0x7f1306b5;
    /**
     * "livedata_core_author" lands between livedata_author and livedata_isOpenSource because
     * "core" sorts after "author" and before "isOpenSource". The core_ktx run falls inside the
     * core run for the same reason: 'k' sorts between 'i' and 'l'.
     */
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
    /**
     * lifecycle_process sits between livedata and runtime because 'p' sorts after 'l' and before
     * 'r'. Its eleven keys form one unbroken run, since no name extends "process".
     */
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
     * runtime_android entries come before runtime_author because "android" sorts before "author",
     * differing at the second letter.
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
    public static int library_androidx_lifecycle__lifecycle_runtime_author = 0x7f1306f7;
    /**
     * "compose" sorts after "author" and before "isOpenSource", so both compose runs sit inside
     * the runtime run. The compose_android entries come before the plain compose entries because
     * "an" sorts before "au".
     */
    public static int library_androidx_lifecycle__lifecycle_runtime_compose_android_author = 0x7f1306f8;
    public static int library_androidx_lifecycle__lifecycle_runtime_compose_android_isOpenSource = 0x7f1306f9;
    public static int library_androidx_lifecycle__lifecycle_runtime_compose_android_libraryArtifactId = 0x7f1306fa;
    public static int library_androidx_lifecycle__lifecycle_runtime_compose_android_libraryDescription = 0x7f1306fb;
    public static int library_androidx_lifecycle__lifecycle_runtime_compose_android_libraryName = 0x7f1306fc;
    public static int library_androidx_lifecycle__lifecycle_runtime_compose_android_libraryVersion = 0x7f1306fd;
    public static int library_androidx_lifecycle__lifecycle_runtime_compose_android_libraryWebsite = 0x7f1306fe;
    public static int library_androidx_lifecycle__lifecycle_runtime_compose_android_licenseId = 0x7f1306ff;
    /**
     * This value sits 124 fields after the first one (0x700 - 0x684 = 0x7c = 124), the same
     * distance as its position in the list. Crossing from 0x...6ff to 0x...700 changes only the
     * low bits, and the run has no gaps.
     */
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
    /**
     * runtime_isOpenSource appears only after both compose runs, since 'i' sorts after 'c'. Fields
     * from one library cannot be assumed to be adjacent.
     */
    public static int library_androidx_lifecycle__lifecycle_runtime_isOpenSource = 0x7f13070e;
    /**
     * ktx_android comes before ktx_author, following the same "an" before "au" rule as the
     * runtime_android run above.
     */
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
    /**
     * lifecycle_service follows the whole runtime family because 's' sorts after 'r'. Like
     * process, its keys are contiguous.
     */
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
     * viewmodel_android precedes viewmodel_author by the same rule. viewmodel_ktx later falls
     * between viewmodel_isOpenSource and viewmodel_libraryArtifactId because 'k' sorts between 'i'
     * and 'l'.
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
    /**
     * viewmodel_savedstate comes after every other viewmodel key because "savedstate" sorts after
     * "repositoryLink" ('s' after 'r').
     */
    public static int library_androidx_lifecycle__lifecycle_viewmodel_savedstate_author = 0x7f13075a;
    public static int library_androidx_lifecycle__lifecycle_viewmodel_savedstate_isOpenSource = 0x7f13075b;
    public static int library_androidx_lifecycle__lifecycle_viewmodel_savedstate_libraryArtifactId = 0x7f13075c;
    /**
     * This is the largest value, 0x7f13075d, which is 217 fields after 0x7f130684 (0x684 + 0xd9).
     * Every value shares the upper half 0x7f13 and differs only in the low 16 bits. All values
     * stay below 0x80000000, so each remains positive as a signed int. The first one is 2131953284
     * in decimal.
     */
    public static int library_androidx_lifecycle__lifecycle_viewmodel_savedstate_libraryDescription = 0x7f13075d;
}
