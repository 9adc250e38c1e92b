package dev.sytetia.plus.share;

/**
 * Maps attribute names to int identifiers, and R$styleable builds its arrays from these same
 * values, so a value here must equal each array entry whose index constant carries the same name.
 * For example, activityAction and activityName are, in that order, the two entries of
 * R$styleable.ActivityFilter. Every field is public static but not final, so any code can reassign
 * it, and readers get whatever value is current.
 */
public final class R$attr {
    public static int activityAction = 2130968616;
    public static int activityName = 2130968618;
    public static int alpha = 2130968632;
    public static int alwaysExpand = 2130968635;
    public static int animationBackgroundColor = 2130968641;
    public static int clearTop = 2130968830;
    public static int finishPrimaryWithPlaceholder = 2130969132;
    public static int finishPrimaryWithSecondary = 2130969133;
    public static int finishSecondaryWithPrimary = 2130969134;
    public static int font = 2130969170;
    public static int fontProviderAuthority = 2130969172;
    public static int fontProviderCerts = 2130969173;
    public static int fontProviderFetchStrategy = 2130969175;
    public static int fontProviderFetchTimeout = 2130969176;
    public static int fontProviderPackage = 2130969177;
    public static int fontProviderQuery = 2130969178;
    public static int fontProviderSystemFontFamily = 2130969179;
    public static int fontStyle = 2130969180;
    public static int fontVariationSettings = 2130969181;
    public static int fontWeight = 2130969182;
    /**
     * Also the last entry of R$styleable.ColorStateListItem, at index 4
     * (ColorStateListItem_lStar).
     */
    public static int lStar = 2130969303;
    public static int nestedScrollViewStyle = 2130969576;
    public static int placeholderActivityName = 2130969716;
    public static int primaryActivityName = 2130969746;
    public static int queryPatterns = 2130969754;
    public static int secondaryActivityAction = 2130969793;
    public static int secondaryActivityName = 2130969794;
    public static int shortcutMatchRequired = 2130969816;
    public static int splitLayoutDirection = 2130969849;
    public static int splitMaxAspectRatioInLandscape = 2130969850;
    public static int splitMaxAspectRatioInPortrait = 2130969851;
    public static int splitMinHeightDp = 2130969852;
    public static int splitMinSmallestWidthDp = 2130969853;
    public static int splitMinWidthDp = 2130969854;
    public static int splitRatio = 2130969855;
    public static int stickyPlaceholder = 2130969886;
    /**
     * Shared by three styleable arrays: ActivityRule at index 1, and both SplitPairRule and
     * SplitPlaceholderRule at index 11.
     */
    public static int tag = 2130969946;
    public static int ttcIndex = 2130970098;
}
