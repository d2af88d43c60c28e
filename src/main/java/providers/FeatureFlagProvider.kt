package providers

import app.claim.MarketplaceCarouselItemInfo
import app.claim.MarketplaceSuperBannerInfo
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Feature flags from LaunchDarkly (FeatureFlagProviderImpl). close() ends the client; EzReceiptsApp
 * calls it when the whole process goes to the background.
 */
interface FeatureFlagProvider {

    fun initialize(): Single<Boolean>

    fun identify(employerId: String, memberId: String): Completable

    /** Items of the home screen's marketplace carousel, from the MARKETPLACE_CAROUSEL flag. */
    fun getMarketplaceCarouselItems(): List<MarketplaceCarouselItemInfo>

    /** The home screen's marketplace banner, from the MARKETPLACE_SUPER_BANNER flag; null when none. */
    fun getSuperBanner(): MarketplaceSuperBannerInfo?

    fun close()
}
