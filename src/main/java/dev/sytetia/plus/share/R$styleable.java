/*
 * Groups attribute identifiers into one int array per element kind, and gives each attribute a
 * constant that is its position in its array. Code reads an attribute through that position, so
 * each Name_attr constant must equal the index where its identifier sits. The larger entries match
 * R$attr fields, while the smaller ones, always listed first, have android_ in their constant
 * names and no field in R$attr. Within each array the values rise, and the indices follow value
 * order, not the name order used to declare them.
 */
package dev.sytetia.plus.share;

public final class R$styleable {
    /**
     * Example: ActivityFilter_activityAction is 0, and ActivityFilter[0] is 2130968616, which
     * equals R$attr.activityAction.
     */
    public static int[] ActivityFilter = {2130968616, 2130968618};
    public static int ActivityFilter_activityAction = 0;
    public static int ActivityFilter_activityName = 1;
    public static int[] ActivityRule = {2130968635, 2130969946};
    public static int ActivityRule_alwaysExpand = 0;
    public static int ActivityRule_tag = 1;
    public static int[] Capability = {2130969754, 2130969816};
    public static int Capability_queryPatterns = 0;
    public static int Capability_shortcutMatchRequired = 1;
    /**
     * Alpha and lStar each appear twice: android_alpha at 1 (16843551) and alpha at 3 (2130968632,
     * equal to R$attr.alpha), then android_lStar at 2 and lStar at 4.
     */
    public static int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968632, 2130969303};
    public static int ColorStateListItem_alpha = 3;
    public static int ColorStateListItem_android_alpha = 1;
    public static int ColorStateListItem_android_color = 0;
    public static int ColorStateListItem_android_lStar = 2;
    public static int ColorStateListItem_lStar = 4;
    /**
     * FontFamily's index constants come after FontFamilyFont's because declarations sort by full
     * name and 'F' sorts before '_'. FontFamily_fontProviderAuthority is still 0, pointing at
     * 2130969172, which is R$attr.fontProviderAuthority.
     */
    public static int[] FontFamily = {2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179};
    /**
     * The android_ entries take indices 0 to 4 in value order: font 0, fontWeight 1, fontStyle 2,
     * ttcIndex 3, fontVariationSettings 4. The R$attr entries follow at 5 to 9; for example,
     * FontFamilyFont_ttcIndex 9 points at 2130970098.
     */
    public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969170, 2130969180, 2130969181, 2130969182, 2130970098};
    public static int FontFamilyFont_android_font = 0;
    public static int FontFamilyFont_android_fontStyle = 2;
    public static int FontFamilyFont_android_fontVariationSettings = 4;
    public static int FontFamilyFont_android_fontWeight = 1;
    public static int FontFamilyFont_android_ttcIndex = 3;
    public static int FontFamilyFont_font = 5;
    public static int FontFamilyFont_fontStyle = 6;
    public static int FontFamilyFont_fontVariationSettings = 7;
    public static int FontFamilyFont_fontWeight = 8;
    public static int FontFamilyFont_ttcIndex = 9;
    public static int FontFamily_fontProviderAuthority = 0;
    public static int FontFamily_fontProviderCerts = 1;
    public static int FontFamily_fontProviderFallbackQuery = 2;
    public static int FontFamily_fontProviderFetchStrategy = 3;
    public static int FontFamily_fontProviderFetchTimeout = 4;
    public static int FontFamily_fontProviderPackage = 5;
    public static int FontFamily_fontProviderQuery = 6;
    public static int FontFamily_fontProviderSystemFontFamily = 7;
    /**
     * Indices belong to one array. Fragment and FragmentContainerView both hold 16842755 and
     * 16842961, yet android_tag is 2 in Fragment, behind 16842960 at index 1, and 1 in
     * FragmentContainerView, which lacks that middle entry.
     */
    public static int[] Fragment = {16842755, 16842960, 16842961};
    public static int[] FragmentContainerView = {16842755, 16842961};
    public static int FragmentContainerView_android_name = 0;
    public static int FragmentContainerView_android_tag = 1;
    public static int Fragment_android_id = 1;
    public static int Fragment_android_name = 0;
    public static int Fragment_android_tag = 2;
    /**
     * Twelve entries with indices in value order: startColor 0, endColor 1, type 2, and so on to
     * endY 11.
     */
    public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static int[] GradientColorItem = {16843173, 16844052};
    public static int GradientColorItem_android_color = 0;
    public static int GradientColorItem_android_offset = 1;
    public static int GradientColor_android_centerColor = 7;
    public static int GradientColor_android_centerX = 3;
    public static int GradientColor_android_centerY = 4;
    public static int GradientColor_android_endColor = 1;
    public static int GradientColor_android_endX = 10;
    public static int GradientColor_android_endY = 11;
    public static int GradientColor_android_gradientRadius = 5;
    public static int GradientColor_android_startColor = 0;
    public static int GradientColor_android_startX = 8;
    public static int GradientColor_android_startY = 9;
    public static int GradientColor_android_tileMode = 6;
    public static int GradientColor_android_type = 2;
    public static int[] SplitPairFilter = {2130969746, 2130969793, 2130969794};
    public static int SplitPairFilter_primaryActivityName = 0;
    public static int SplitPairFilter_secondaryActivityAction = 1;
    public static int SplitPairFilter_secondaryActivityName = 2;
    /**
     * The split-size attributes sit one index higher here than in SplitPlaceholderRule: between
     * animationBackgroundColor and splitLayoutDirection this array has three entries and that one
     * has two. splitRatio is 10 here, pointing at 2130969855.
     */
    public static int[] SplitPairRule = {2130968641, 2130968830, 2130969133, 2130969134, 2130969849, 2130969850, 2130969851, 2130969852, 2130969853, 2130969854, 2130969855, 2130969946};
    public static int SplitPairRule_animationBackgroundColor = 0;
    public static int SplitPairRule_clearTop = 1;
    public static int SplitPairRule_finishPrimaryWithSecondary = 2;
    public static int SplitPairRule_finishSecondaryWithPrimary = 3;
    public static int SplitPairRule_splitLayoutDirection = 4;
    public static int SplitPairRule_splitMaxAspectRatioInLandscape = 5;
    public static int SplitPairRule_splitMaxAspectRatioInPortrait = 6;
    public static int SplitPairRule_splitMinHeightDp = 7;
    public static int SplitPairRule_splitMinSmallestWidthDp = 8;
    public static int SplitPairRule_splitMinWidthDp = 9;
    public static int SplitPairRule_splitRatio = 10;
    public static int SplitPairRule_tag = 11;
    /**
     * stickyPlaceholder at 10 fills the slot before tag, so reading this array with
     * SplitPairRule_splitRatio (10) would return stickyPlaceholder, not splitRatio (9 here).
     */
    public static int[] SplitPlaceholderRule = {2130968641, 2130969132, 2130969716, 2130969849, 2130969850, 2130969851, 2130969852, 2130969853, 2130969854, 2130969855, 2130969886, 2130969946};
    public static int SplitPlaceholderRule_animationBackgroundColor = 0;
    public static int SplitPlaceholderRule_finishPrimaryWithPlaceholder = 1;
    public static int SplitPlaceholderRule_placeholderActivityName = 2;
    public static int SplitPlaceholderRule_splitLayoutDirection = 3;
    public static int SplitPlaceholderRule_splitMaxAspectRatioInLandscape = 4;
    public static int SplitPlaceholderRule_splitMaxAspectRatioInPortrait = 5;
    public static int SplitPlaceholderRule_splitMinHeightDp = 6;
    public static int SplitPlaceholderRule_splitMinSmallestWidthDp = 7;
    public static int SplitPlaceholderRule_splitMinWidthDp = 8;
    public static int SplitPlaceholderRule_splitRatio = 9;
    public static int SplitPlaceholderRule_stickyPlaceholder = 10;
    public static int SplitPlaceholderRule_tag = 11;
}
