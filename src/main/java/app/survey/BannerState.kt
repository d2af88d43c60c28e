package app.survey

/**
 * The look of a GenericBannerView: each state picks the banner's background and foreground colours.
 */
enum class BannerState {
    INFO, ERROR, WARNING
}
