/*
 * Holds 255 public static int fields that map names to integer ids, one field per line and with no
 * methods. Each name joins a library key and an attribute suffix such as author, isOpenSource,
 * libraryArtifactId, libraryDescription, libraryName, libraryVersion, libraryWebsite, licenseId,
 * licenseIds, owner or repositoryLink. The values climb by exactly one per field, from 0x7f14038e
 * at the top to 0x7f14048c at the bottom: 0x48c minus 0x38e is 254, which matches 255 fields. The
 * names also run in ascending character order, so the nth name and the nth value stay aligned. No
 * method reads or writes any field here, so there is no call order to keep.
 */
package com.telsalia.bigpay;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, and an instance carries no state. Every field is static and not final,
 * so none is a compile-time constant. Other classes therefore read the current value at run time
 * instead of having it copied into their bytecode. Such fields also cannot be used as case labels
 * in a switch, so callers must compare them with if and equals tests. An assignment from anywhere
 * in the process changes the value seen by every reader.
 */
public final class R$string {
    /**
     * The first block carries the collection_ktx key and holds four fields here: licenseId,
     * licenseIds, owner and repositoryLink, at 0x7f14038e through 0x7f140391. Any field inserted
     * into this run must keep both the character order of names and the plus-one step of values.
     * For example, a new name sorting between licenseIds and owner would need a value between
     * 0x7f14038f and 0x7f140390. No such integer exists, so every later value would have to shift.
     */
    public static int library_androidx_collection__collection_ktx_licenseId = 0x7f14038e;

    public static int library_androidx_collection__collection_ktx_licenseIds = 0x7f14038f;

    public static int library_androidx_collection__collection_ktx_owner = 0x7f140390;

    public static int library_androidx_collection__collection_ktx_repositoryLink = 0x7f140391;

    /**
     * The plain collection key starts here with libraryArtifactId at 0x7f140392. It runs through
     * repositoryLink at 0x7f14039a, which makes nine fields (0x39a minus 0x392 plus one). Its name
     * differs from the ktx block only by dropping the _ktx segment. A lookup that builds names
     * from parts must get that segment exactly right, or it lands on the wrong block's value.
     */
    public static int library_androidx_collection__collection_libraryArtifactId = 0x7f140392;

    public static int library_androidx_collection__collection_libraryDescription = 0x7f140393;

    public static int library_androidx_collection__collection_libraryName = 0x7f140394;

    public static int library_androidx_collection__collection_libraryVersion = 0x7f140395;

    public static int library_androidx_collection__collection_libraryWebsite = 0x7f140396;

    /**
     * licenseId and licenseIds are separate fields with adjacent values, 0x7f140397 and
     * 0x7f140398. They differ only by the trailing s. Code that picks the field by name, or by
     * prefix match on names, has to tell the two apart. A match on the prefix "licenseId" alone
     * would hit both.
     */
    public static int library_androidx_collection__collection_licenseId = 0x7f140397;

    public static int library_androidx_collection__collection_licenseIds = 0x7f140398;

    public static int library_androidx_collection__collection_owner = 0x7f140399;

    public static int library_androidx_collection__collection_repositoryLink = 0x7f14039a;

    /**
     * The compose_bom block declares seven fields, from libraryArtifactId at 0x7f14039b through
     * licenseIds at 0x7f1403a1. It has no author, isOpenSource, owner or repositoryLink entries.
     * Code that expects the full attribute set for every key has to handle these absent names for
     * this key. The block sorts ahead of compose_animation because the underscore character (0x5F)
     * comes before the letter a (0x61).
     */
    public static int library_androidx_compose__compose_bom_libraryArtifactId = 0x7f14039b;

    public static int library_androidx_compose__compose_bom_libraryDescription = 0x7f14039c;

    public static int library_androidx_compose__compose_bom_libraryName = 0x7f14039d;

    public static int library_androidx_compose__compose_bom_libraryVersion = 0x7f14039e;

    public static int library_androidx_compose__compose_bom_libraryWebsite = 0x7f14039f;

    public static int library_androidx_compose__compose_bom_licenseId = 0x7f1403a0;

    public static int library_androidx_compose__compose_bom_licenseIds = 0x7f1403a1;

    /**
     * From here on most keys carry eleven attributes. They run in the order author, isOpenSource,
     * libraryArtifactId, libraryDescription, libraryName, libraryVersion, libraryWebsite,
     * licenseId, licenseIds, owner, repositoryLink. For animation_android that is 0x7f1403a2 to
     * 0x7f1403ac, and 0x3ac minus 0x3a2 plus one gives eleven. The same eleven-wide stride repeats
     * for each full block below.
     */
    public static int library_androidx_compose_animation__animation_android_author = 0x7f1403a2;

    public static int library_androidx_compose_animation__animation_android_isOpenSource = 0x7f1403a3;

    public static int library_androidx_compose_animation__animation_android_libraryArtifactId = 0x7f1403a4;

    public static int library_androidx_compose_animation__animation_android_libraryDescription = 0x7f1403a5;

    public static int library_androidx_compose_animation__animation_android_libraryName = 0x7f1403a6;

    public static int library_androidx_compose_animation__animation_android_libraryVersion = 0x7f1403a7;

    public static int library_androidx_compose_animation__animation_android_libraryWebsite = 0x7f1403a8;

    public static int library_androidx_compose_animation__animation_android_licenseId = 0x7f1403a9;

    public static int library_androidx_compose_animation__animation_android_licenseIds = 0x7f1403aa;

    public static int library_androidx_compose_animation__animation_android_owner = 0x7f1403ab;

    public static int library_androidx_compose_animation__animation_android_repositoryLink = 0x7f1403ac;

    /**
     * The plain animation key starts with author at 0x7f1403ad. Its remaining attributes resume at
     * isOpenSource at 0x7f1403c4, after the animation_core blocks. The two pieces split because
     * "animation_author" sorts before "animation_core" while "animation_isOpenSource" sorts after
     * it. So one key's fields need not occupy a single contiguous range of values.
     */
    public static int library_androidx_compose_animation__animation_author = 0x7f1403ad;

    /**
     * The animation_core_android block spans 0x7f1403ae to 0x7f1403b8, eleven fields in the
     * standard attribute order. It sits between the plain animation author field and the plain
     * animation_core fields. That placement holds because "android" sorts before "author", and
     * both sort before "core".
     */
    public static int library_androidx_compose_animation__animation_core_android_author = 0x7f1403ae;

    public static int library_androidx_compose_animation__animation_core_android_isOpenSource = 0x7f1403af;

    public static int library_androidx_compose_animation__animation_core_android_libraryArtifactId = 0x7f1403b0;

    public static int library_androidx_compose_animation__animation_core_android_libraryDescription = 0x7f1403b1;

    public static int library_androidx_compose_animation__animation_core_android_libraryName = 0x7f1403b2;

    public static int library_androidx_compose_animation__animation_core_android_libraryVersion = 0x7f1403b3;

    public static int library_androidx_compose_animation__animation_core_android_libraryWebsite = 0x7f1403b4;

    public static int library_androidx_compose_animation__animation_core_android_licenseId = 0x7f1403b5;

    public static int library_androidx_compose_animation__animation_core_android_licenseIds = 0x7f1403b6;

    public static int library_androidx_compose_animation__animation_core_android_owner = 0x7f1403b7;

    public static int library_androidx_compose_animation__animation_core_android_repositoryLink = 0x7f1403b8;

    /**
     * The animation_core key without the android segment takes 0x7f1403b9 through 0x7f1403c3,
     * another full eleven. Its values follow straight on from the android variant's repositoryLink
     * at 0x7f1403b8. The two keys therefore form one unbroken run of twenty-two ids.
     */
    public static int library_androidx_compose_animation__animation_core_author = 0x7f1403b9;

    public static int library_androidx_compose_animation__animation_core_isOpenSource = 0x7f1403ba;

    public static int library_androidx_compose_animation__animation_core_libraryArtifactId = 0x7f1403bb;

    public static int library_androidx_compose_animation__animation_core_libraryDescription = 0x7f1403bc;

    public static int library_androidx_compose_animation__animation_core_libraryName = 0x7f1403bd;

    public static int library_androidx_compose_animation__animation_core_libraryVersion = 0x7f1403be;

    public static int library_androidx_compose_animation__animation_core_libraryWebsite = 0x7f1403bf;

    public static int library_androidx_compose_animation__animation_core_licenseId = 0x7f1403c0;

    public static int library_androidx_compose_animation__animation_core_licenseIds = 0x7f1403c1;

    public static int library_androidx_compose_animation__animation_core_owner = 0x7f1403c2;

    public static int library_androidx_compose_animation__animation_core_repositoryLink = 0x7f1403c3;

    /**
     * The rest of the plain animation key, from isOpenSource at 0x7f1403c4 to repositoryLink at
     * 0x7f1403cd, adds ten fields. Together with the author field at 0x7f1403ad, the key again
     * totals eleven attributes across its two separated pieces.
     */
    public static int library_androidx_compose_animation__animation_isOpenSource = 0x7f1403c4;

    public static int library_androidx_compose_animation__animation_libraryArtifactId = 0x7f1403c5;

    public static int library_androidx_compose_animation__animation_libraryDescription = 0x7f1403c6;

    public static int library_androidx_compose_animation__animation_libraryName = 0x7f1403c7;

    public static int library_androidx_compose_animation__animation_libraryVersion = 0x7f1403c8;

    public static int library_androidx_compose_animation__animation_libraryWebsite = 0x7f1403c9;

    public static int library_androidx_compose_animation__animation_licenseId = 0x7f1403ca;

    public static int library_androidx_compose_animation__animation_licenseIds = 0x7f1403cb;

    public static int library_androidx_compose_animation__animation_owner = 0x7f1403cc;

    public static int library_androidx_compose_animation__animation_repositoryLink = 0x7f1403cd;

    /**
     * The foundation_android block runs from 0x7f1403ce to 0x7f1403d8. Like the other
     * android-suffixed keys, it lists all eleven attributes before its plain sibling begins. In
     * this case the plain sibling is again split around a longer key that sorts into its middle.
     */
    public static int library_androidx_compose_foundation__foundation_android_author = 0x7f1403ce;

    public static int library_androidx_compose_foundation__foundation_android_isOpenSource = 0x7f1403cf;

    public static int library_androidx_compose_foundation__foundation_android_libraryArtifactId = 0x7f1403d0;

    public static int library_androidx_compose_foundation__foundation_android_libraryDescription = 0x7f1403d1;

    public static int library_androidx_compose_foundation__foundation_android_libraryName = 0x7f1403d2;

    public static int library_androidx_compose_foundation__foundation_android_libraryVersion = 0x7f1403d3;

    public static int library_androidx_compose_foundation__foundation_android_libraryWebsite = 0x7f1403d4;

    public static int library_androidx_compose_foundation__foundation_android_licenseId = 0x7f1403d5;

    public static int library_androidx_compose_foundation__foundation_android_licenseIds = 0x7f1403d6;

    public static int library_androidx_compose_foundation__foundation_android_owner = 0x7f1403d7;

    public static int library_androidx_compose_foundation__foundation_android_repositoryLink = 0x7f1403d8;

    /**
     * The plain foundation key opens with author at 0x7f1403d9 and isOpenSource at 0x7f1403da. Its
     * other nine fields resume at libraryArtifactId at 0x7f1403f1. The foundation_layout blocks
     * fall in between because "isOpenSource" sorts before "layout", which in turn sorts before
     * "libraryArtifactId".
     */
    public static int library_androidx_compose_foundation__foundation_author = 0x7f1403d9;

    public static int library_androidx_compose_foundation__foundation_isOpenSource = 0x7f1403da;

    /**
     * foundation_layout_android fills 0x7f1403db through 0x7f1403e5, eleven ids. Its name shares
     * the foundation prefix, so a prefix search on "foundation" returns these fields too. It also
     * returns the foundation_layout fields that follow, not only the plain foundation key.
     */
    public static int library_androidx_compose_foundation__foundation_layout_android_author = 0x7f1403db;

    public static int library_androidx_compose_foundation__foundation_layout_android_isOpenSource = 0x7f1403dc;

    public static int library_androidx_compose_foundation__foundation_layout_android_libraryArtifactId = 0x7f1403dd;

    public static int library_androidx_compose_foundation__foundation_layout_android_libraryDescription = 0x7f1403de;

    public static int library_androidx_compose_foundation__foundation_layout_android_libraryName = 0x7f1403df;

    public static int library_androidx_compose_foundation__foundation_layout_android_libraryVersion = 0x7f1403e0;

    public static int library_androidx_compose_foundation__foundation_layout_android_libraryWebsite = 0x7f1403e1;

    public static int library_androidx_compose_foundation__foundation_layout_android_licenseId = 0x7f1403e2;

    public static int library_androidx_compose_foundation__foundation_layout_android_licenseIds = 0x7f1403e3;

    public static int library_androidx_compose_foundation__foundation_layout_android_owner = 0x7f1403e4;

    public static int library_androidx_compose_foundation__foundation_layout_android_repositoryLink = 0x7f1403e5;

    /**
     * The foundation_layout key without the android segment holds 0x7f1403e6 to 0x7f1403f0, one
     * full attribute set. Its repositoryLink at 0x7f1403f0 sits directly before the plain
     * foundation key picks up again.
     */
    public static int library_androidx_compose_foundation__foundation_layout_author = 0x7f1403e6;

    public static int library_androidx_compose_foundation__foundation_layout_isOpenSource = 0x7f1403e7;

    public static int library_androidx_compose_foundation__foundation_layout_libraryArtifactId = 0x7f1403e8;

    public static int library_androidx_compose_foundation__foundation_layout_libraryDescription = 0x7f1403e9;

    public static int library_androidx_compose_foundation__foundation_layout_libraryName = 0x7f1403ea;

    public static int library_androidx_compose_foundation__foundation_layout_libraryVersion = 0x7f1403eb;

    public static int library_androidx_compose_foundation__foundation_layout_libraryWebsite = 0x7f1403ec;

    public static int library_androidx_compose_foundation__foundation_layout_licenseId = 0x7f1403ed;

    public static int library_androidx_compose_foundation__foundation_layout_licenseIds = 0x7f1403ee;

    public static int library_androidx_compose_foundation__foundation_layout_owner = 0x7f1403ef;

    public static int library_androidx_compose_foundation__foundation_layout_repositoryLink = 0x7f1403f0;

    /**
     * These nine fields close the plain foundation key, libraryArtifactId through repositoryLink,
     * at 0x7f1403f1 to 0x7f1403f9. Added to the two fields at 0x7f1403d9 and 0x7f1403da, they give
     * the key its eleven attributes.
     */
    public static int library_androidx_compose_foundation__foundation_libraryArtifactId = 0x7f1403f1;

    public static int library_androidx_compose_foundation__foundation_libraryDescription = 0x7f1403f2;

    public static int library_androidx_compose_foundation__foundation_libraryName = 0x7f1403f3;

    public static int library_androidx_compose_foundation__foundation_libraryVersion = 0x7f1403f4;

    public static int library_androidx_compose_foundation__foundation_libraryWebsite = 0x7f1403f5;

    public static int library_androidx_compose_foundation__foundation_licenseId = 0x7f1403f6;

    public static int library_androidx_compose_foundation__foundation_licenseIds = 0x7f1403f7;

    public static int library_androidx_compose_foundation__foundation_owner = 0x7f1403f8;

    public static int library_androidx_compose_foundation__foundation_repositoryLink = 0x7f1403f9;

    /**
     * The material3_android block begins at 0x7f1403fa and ends at 0x7f140404. It crosses the
     * 0x7f1403ff to 0x7f140400 boundary at libraryVersion and libraryWebsite, where the low
     * hexadecimal digits roll over. The step is still plus one.
     */
    public static int library_androidx_compose_material3__material3_android_author = 0x7f1403fa;

    public static int library_androidx_compose_material3__material3_android_isOpenSource = 0x7f1403fb;

    public static int library_androidx_compose_material3__material3_android_libraryArtifactId = 0x7f1403fc;

    public static int library_androidx_compose_material3__material3_android_libraryDescription = 0x7f1403fd;

    public static int library_androidx_compose_material3__material3_android_libraryName = 0x7f1403fe;

    public static int library_androidx_compose_material3__material3_android_libraryVersion = 0x7f1403ff;

    public static int library_androidx_compose_material3__material3_android_libraryWebsite = 0x7f140400;

    public static int library_androidx_compose_material3__material3_android_licenseId = 0x7f140401;

    public static int library_androidx_compose_material3__material3_android_licenseIds = 0x7f140402;

    public static int library_androidx_compose_material3__material3_android_owner = 0x7f140403;

    public static int library_androidx_compose_material3__material3_android_repositoryLink = 0x7f140404;

    /**
     * The plain material3 key spans 0x7f140405 to 0x7f14040f. Both material3 keys sort ahead of
     * the material__ keys below because the digit 3 (0x33) comes before the underscore (0x5F) in
     * character order.
     */
    public static int library_androidx_compose_material3__material3_author = 0x7f140405;

    public static int library_androidx_compose_material3__material3_isOpenSource = 0x7f140406;

    public static int library_androidx_compose_material3__material3_libraryArtifactId = 0x7f140407;

    public static int library_androidx_compose_material3__material3_libraryDescription = 0x7f140408;

    public static int library_androidx_compose_material3__material3_libraryName = 0x7f140409;

    public static int library_androidx_compose_material3__material3_libraryVersion = 0x7f14040a;

    public static int library_androidx_compose_material3__material3_libraryWebsite = 0x7f14040b;

    public static int library_androidx_compose_material3__material3_licenseId = 0x7f14040c;

    public static int library_androidx_compose_material3__material3_licenseIds = 0x7f14040d;

    public static int library_androidx_compose_material3__material3_owner = 0x7f14040e;

    public static int library_androidx_compose_material3__material3_repositoryLink = 0x7f14040f;

    /**
     * material_icons_core_android occupies 0x7f140410 to 0x7f14041a. Its name has the double
     * underscore after material and the single underscores within icons_core. The exact spelling
     * matters to any lookup that assembles names from parts.
     */
    public static int library_androidx_compose_material__material_icons_core_android_author = 0x7f140410;

    public static int library_androidx_compose_material__material_icons_core_android_isOpenSource = 0x7f140411;

    public static int library_androidx_compose_material__material_icons_core_android_libraryArtifactId = 0x7f140412;

    public static int library_androidx_compose_material__material_icons_core_android_libraryDescription = 0x7f140413;

    public static int library_androidx_compose_material__material_icons_core_android_libraryName = 0x7f140414;

    public static int library_androidx_compose_material__material_icons_core_android_libraryVersion = 0x7f140415;

    public static int library_androidx_compose_material__material_icons_core_android_libraryWebsite = 0x7f140416;

    public static int library_androidx_compose_material__material_icons_core_android_licenseId = 0x7f140417;

    public static int library_androidx_compose_material__material_icons_core_android_licenseIds = 0x7f140418;

    public static int library_androidx_compose_material__material_icons_core_android_owner = 0x7f140419;

    public static int library_androidx_compose_material__material_icons_core_android_repositoryLink = 0x7f14041a;

    /**
     * The plain material_icons_core key holds 0x7f14041b through 0x7f140425. It keeps the same
     * eleven-attribute order, so its author field sits exactly eleven ids after the android
     * variant's author: 0x41b minus 0x410 equals 11.
     */
    public static int library_androidx_compose_material__material_icons_core_author = 0x7f14041b;

    public static int library_androidx_compose_material__material_icons_core_isOpenSource = 0x7f14041c;

    public static int library_androidx_compose_material__material_icons_core_libraryArtifactId = 0x7f14041d;

    public static int library_androidx_compose_material__material_icons_core_libraryDescription = 0x7f14041e;

    public static int library_androidx_compose_material__material_icons_core_libraryName = 0x7f14041f;

    public static int library_androidx_compose_material__material_icons_core_libraryVersion = 0x7f140420;

    public static int library_androidx_compose_material__material_icons_core_libraryWebsite = 0x7f140421;

    public static int library_androidx_compose_material__material_icons_core_licenseId = 0x7f140422;

    public static int library_androidx_compose_material__material_icons_core_licenseIds = 0x7f140423;

    public static int library_androidx_compose_material__material_icons_core_owner = 0x7f140424;

    public static int library_androidx_compose_material__material_icons_core_repositoryLink = 0x7f140425;

    /**
     * material_ripple_android spans 0x7f140426 to 0x7f140430. It follows the icons_core keys
     * because "icons" sorts before "ripple".
     */
    public static int library_androidx_compose_material__material_ripple_android_author = 0x7f140426;

    public static int library_androidx_compose_material__material_ripple_android_isOpenSource = 0x7f140427;

    public static int library_androidx_compose_material__material_ripple_android_libraryArtifactId = 0x7f140428;

    public static int library_androidx_compose_material__material_ripple_android_libraryDescription = 0x7f140429;

    public static int library_androidx_compose_material__material_ripple_android_libraryName = 0x7f14042a;

    public static int library_androidx_compose_material__material_ripple_android_libraryVersion = 0x7f14042b;

    public static int library_androidx_compose_material__material_ripple_android_libraryWebsite = 0x7f14042c;

    public static int library_androidx_compose_material__material_ripple_android_licenseId = 0x7f14042d;

    public static int library_androidx_compose_material__material_ripple_android_licenseIds = 0x7f14042e;

    public static int library_androidx_compose_material__material_ripple_android_owner = 0x7f14042f;

    public static int library_androidx_compose_material__material_ripple_android_repositoryLink = 0x7f140430;

    /**
     * The plain material_ripple key fills 0x7f140431 to 0x7f14043b. Its repositoryLink ends the
     * material group right before the runtime keys start at 0x7f14043c.
     */
    public static int library_androidx_compose_material__material_ripple_author = 0x7f140431;

    public static int library_androidx_compose_material__material_ripple_isOpenSource = 0x7f140432;

    public static int library_androidx_compose_material__material_ripple_libraryArtifactId = 0x7f140433;

    public static int library_androidx_compose_material__material_ripple_libraryDescription = 0x7f140434;

    public static int library_androidx_compose_material__material_ripple_libraryName = 0x7f140435;

    public static int library_androidx_compose_material__material_ripple_libraryVersion = 0x7f140436;

    public static int library_androidx_compose_material__material_ripple_libraryWebsite = 0x7f140437;

    public static int library_androidx_compose_material__material_ripple_licenseId = 0x7f140438;

    public static int library_androidx_compose_material__material_ripple_licenseIds = 0x7f140439;

    public static int library_androidx_compose_material__material_ripple_owner = 0x7f14043a;

    public static int library_androidx_compose_material__material_ripple_repositoryLink = 0x7f14043b;

    /**
     * runtime_android takes 0x7f14043c through 0x7f140446, eleven ids in standard order. A caller
     * that wants one attribute from any full block can add that attribute's offset to the block's
     * author value. For example, owner is offset 9, giving 0x7f14043c plus 9 = 0x7f140445, which
     * matches runtime_android_owner. This arithmetic holds only inside full, unsplit blocks, not
     * for split keys such as plain animation or plain foundation.
     */
    public static int library_androidx_compose_runtime__runtime_android_author = 0x7f14043c;

    public static int library_androidx_compose_runtime__runtime_android_isOpenSource = 0x7f14043d;

    public static int library_androidx_compose_runtime__runtime_android_libraryArtifactId = 0x7f14043e;

    public static int library_androidx_compose_runtime__runtime_android_libraryDescription = 0x7f14043f;

    public static int library_androidx_compose_runtime__runtime_android_libraryName = 0x7f140440;

    public static int library_androidx_compose_runtime__runtime_android_libraryVersion = 0x7f140441;

    public static int library_androidx_compose_runtime__runtime_android_libraryWebsite = 0x7f140442;

    public static int library_androidx_compose_runtime__runtime_android_licenseId = 0x7f140443;

    public static int library_androidx_compose_runtime__runtime_android_licenseIds = 0x7f140444;

    public static int library_androidx_compose_runtime__runtime_android_owner = 0x7f140445;

    public static int library_androidx_compose_runtime__runtime_android_repositoryLink = 0x7f140446;

    /**
     * The plain runtime key holds 0x7f140447 to 0x7f140451 without splitting. No longer runtime
     * name sorts into the middle of its attributes: "runtime_saveable" comes after
     * "runtime_repositoryLink" because r precedes s.
     */
    public static int library_androidx_compose_runtime__runtime_author = 0x7f140447;

    public static int library_androidx_compose_runtime__runtime_isOpenSource = 0x7f140448;

    public static int library_androidx_compose_runtime__runtime_libraryArtifactId = 0x7f140449;

    public static int library_androidx_compose_runtime__runtime_libraryDescription = 0x7f14044a;

    public static int library_androidx_compose_runtime__runtime_libraryName = 0x7f14044b;

    public static int library_androidx_compose_runtime__runtime_libraryVersion = 0x7f14044c;

    public static int library_androidx_compose_runtime__runtime_libraryWebsite = 0x7f14044d;

    public static int library_androidx_compose_runtime__runtime_licenseId = 0x7f14044e;

    public static int library_androidx_compose_runtime__runtime_licenseIds = 0x7f14044f;

    public static int library_androidx_compose_runtime__runtime_owner = 0x7f140450;

    public static int library_androidx_compose_runtime__runtime_repositoryLink = 0x7f140451;

    /**
     * runtime_saveable_android spans 0x7f140452 to 0x7f14045c. Its author value is 22 above
     * runtime_android_author (0x452 minus 0x43c equals 0x16). Between them lie exactly the two
     * full runtime blocks.
     */
    public static int library_androidx_compose_runtime__runtime_saveable_android_author = 0x7f140452;

    public static int library_androidx_compose_runtime__runtime_saveable_android_isOpenSource = 0x7f140453;

    public static int library_androidx_compose_runtime__runtime_saveable_android_libraryArtifactId = 0x7f140454;

    public static int library_androidx_compose_runtime__runtime_saveable_android_libraryDescription = 0x7f140455;

    public static int library_androidx_compose_runtime__runtime_saveable_android_libraryName = 0x7f140456;

    public static int library_androidx_compose_runtime__runtime_saveable_android_libraryVersion = 0x7f140457;

    public static int library_androidx_compose_runtime__runtime_saveable_android_libraryWebsite = 0x7f140458;

    public static int library_androidx_compose_runtime__runtime_saveable_android_licenseId = 0x7f140459;

    public static int library_androidx_compose_runtime__runtime_saveable_android_licenseIds = 0x7f14045a;

    public static int library_androidx_compose_runtime__runtime_saveable_android_owner = 0x7f14045b;

    public static int library_androidx_compose_runtime__runtime_saveable_android_repositoryLink = 0x7f14045c;

    /**
     * The plain runtime_saveable key takes 0x7f14045d to 0x7f140467. This ends the runtime group
     * at the id just before ui_android's author.
     */
    public static int library_androidx_compose_runtime__runtime_saveable_author = 0x7f14045d;

    public static int library_androidx_compose_runtime__runtime_saveable_isOpenSource = 0x7f14045e;

    public static int library_androidx_compose_runtime__runtime_saveable_libraryArtifactId = 0x7f14045f;

    public static int library_androidx_compose_runtime__runtime_saveable_libraryDescription = 0x7f140460;

    public static int library_androidx_compose_runtime__runtime_saveable_libraryName = 0x7f140461;

    public static int library_androidx_compose_runtime__runtime_saveable_libraryVersion = 0x7f140462;

    public static int library_androidx_compose_runtime__runtime_saveable_libraryWebsite = 0x7f140463;

    public static int library_androidx_compose_runtime__runtime_saveable_licenseId = 0x7f140464;

    public static int library_androidx_compose_runtime__runtime_saveable_licenseIds = 0x7f140465;

    public static int library_androidx_compose_runtime__runtime_saveable_owner = 0x7f140466;

    public static int library_androidx_compose_runtime__runtime_saveable_repositoryLink = 0x7f140467;

    /**
     * ui_android runs from 0x7f140468 to 0x7f140472 as one full block. It is placed before the
     * plain ui author field because "android" sorts before "author".
     */
    public static int library_androidx_compose_ui__ui_android_author = 0x7f140468;

    public static int library_androidx_compose_ui__ui_android_isOpenSource = 0x7f140469;

    public static int library_androidx_compose_ui__ui_android_libraryArtifactId = 0x7f14046a;

    public static int library_androidx_compose_ui__ui_android_libraryDescription = 0x7f14046b;

    public static int library_androidx_compose_ui__ui_android_libraryName = 0x7f14046c;

    public static int library_androidx_compose_ui__ui_android_libraryVersion = 0x7f14046d;

    public static int library_androidx_compose_ui__ui_android_libraryWebsite = 0x7f14046e;

    public static int library_androidx_compose_ui__ui_android_licenseId = 0x7f14046f;

    public static int library_androidx_compose_ui__ui_android_licenseIds = 0x7f140470;

    public static int library_androidx_compose_ui__ui_android_owner = 0x7f140471;

    public static int library_androidx_compose_ui__ui_android_repositoryLink = 0x7f140472;

    /**
     * The plain ui key contributes only its author field, at 0x7f140473, before the ui_geometry
     * blocks begin. The character order of names puts "author" ahead of "geometry", so any further
     * plain ui attributes would sort after the geometry and graphics keys.
     */
    public static int library_androidx_compose_ui__ui_author = 0x7f140473;

    /**
     * ui_geometry_android fills 0x7f140474 through 0x7f14047e, one complete attribute set in the
     * usual order.
     */
    public static int library_androidx_compose_ui__ui_geometry_android_author = 0x7f140474;

    public static int library_androidx_compose_ui__ui_geometry_android_isOpenSource = 0x7f140475;

    public static int library_androidx_compose_ui__ui_geometry_android_libraryArtifactId = 0x7f140476;

    public static int library_androidx_compose_ui__ui_geometry_android_libraryDescription = 0x7f140477;

    public static int library_androidx_compose_ui__ui_geometry_android_libraryName = 0x7f140478;

    public static int library_androidx_compose_ui__ui_geometry_android_libraryVersion = 0x7f140479;

    public static int library_androidx_compose_ui__ui_geometry_android_libraryWebsite = 0x7f14047a;

    public static int library_androidx_compose_ui__ui_geometry_android_licenseId = 0x7f14047b;

    public static int library_androidx_compose_ui__ui_geometry_android_licenseIds = 0x7f14047c;

    public static int library_androidx_compose_ui__ui_geometry_android_owner = 0x7f14047d;

    public static int library_androidx_compose_ui__ui_geometry_android_repositoryLink = 0x7f14047e;

    /**
     * The plain ui_geometry key holds 0x7f14047f to 0x7f140489. It precedes the graphics keys
     * because "geometry" sorts before "graphics" (e before r).
     */
    public static int library_androidx_compose_ui__ui_geometry_author = 0x7f14047f;

    public static int library_androidx_compose_ui__ui_geometry_isOpenSource = 0x7f140480;

    public static int library_androidx_compose_ui__ui_geometry_libraryArtifactId = 0x7f140481;

    public static int library_androidx_compose_ui__ui_geometry_libraryDescription = 0x7f140482;

    public static int library_androidx_compose_ui__ui_geometry_libraryName = 0x7f140483;

    public static int library_androidx_compose_ui__ui_geometry_libraryVersion = 0x7f140484;

    public static int library_androidx_compose_ui__ui_geometry_libraryWebsite = 0x7f140485;

    public static int library_androidx_compose_ui__ui_geometry_licenseId = 0x7f140486;

    public static int library_androidx_compose_ui__ui_geometry_licenseIds = 0x7f140487;

    public static int library_androidx_compose_ui__ui_geometry_owner = 0x7f140488;

    public static int library_androidx_compose_ui__ui_geometry_repositoryLink = 0x7f140489;

    /**
     * ui_graphics_android begins at 0x7f14048a with its author. isOpenSource follows at
     * 0x7f14048b.
     */
    public static int library_androidx_compose_ui__ui_graphics_android_author = 0x7f14048a;

    public static int library_androidx_compose_ui__ui_graphics_android_isOpenSource = 0x7f14048b;

    /**
     * libraryArtifactId at 0x7f14048c is the last and highest field in this class, and the class
     * body closes right after it. So this class holds only three of the usual eleven
     * ui_graphics_android attributes, and code must not assume the rest appear here.
     */
    public static int library_androidx_compose_ui__ui_graphics_android_libraryArtifactId = 0x7f14048c;

}
