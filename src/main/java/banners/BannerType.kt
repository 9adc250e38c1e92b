package banners

/** Where a banner is shown: the home dashboard, the payments tab or the rewards landing page. */
enum class BannerType {
    DASHBOARD,
    PAYMENTS,
    LANDING_REWARDS,
}
