/*
 * Wraps the LaunchDarkly Android client: it picks a mobile key for the server environment, starts
 * the client, identifies the signed-in member and reads marketplace content flags as JSON.
 * initialize has to run first; until it sets client, identify records the member without
 * contacting anything and the getters read no flag value. identify and the getters share the
 * client field, and lastContextKey lets identify skip repeat calls for the same member. Flag JSON
 * is parsed with Gson into DTOs, which are mapped to info objects whose URLs pass through
 * StringResources.normalizeUrl, and close shuts the client down and forgets the member.
 */
package com.elrifen.ezreceipts.a_framework.provider

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.launchdarkly.sdk.LDContext
import com.launchdarkly.sdk.LDValue
import com.launchdarkly.sdk.android.Components
import com.launchdarkly.sdk.android.LDClient
import com.launchdarkly.sdk.android.LDConfig
import com.elrifen.ezreceipts.EzReceiptsApp
import app.dto.MarketplaceCarouselItemDTO
import app.dto.MarketplaceSuperBannerDTO
import app.claim.Disclaimer
import app.claim.MainProductInfo
import app.claim.MarketplaceCarouselItemInfo
import app.claim.MarketplaceSuperBannerInfo
import app.claim.SubProductInfo
import app.claim.ViewProductsInfo
import providers.FeatureFlagProvider
import io.reactivex.Completable
import io.reactivex.Single
import repository.ServerRepository as TextHolder2
import io.reactivex.schedulers.Schedulers
import util.StringResources
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class FeatureFlagProviderImpl @Inject constructor(
    private val serverRepository: TextHolder2
) : FeatureFlagProvider {

    private val app: EzReceiptsApp = EzReceiptsApp.getInstance()
    private var client: LDClient? = null
    private var lastContextKey: String? = null

    // Environment name derived from the configured server host; blank means production
    private val environmentName: String
        get() = serverRepository.footer.orEmpty().lowercase(Locale.US)
            .replace("claimsgateway", "")
            .replace(".benefitsprovider.example", "")
            .ifBlank { "prod" }

    /**
     * Example: a footer of "claimsgatewaystage.benefitsprovider.example" is lowercased and
     * stripped to "stage", which selects the stage key. Any name not listed here, including
     * "prod", falls through to the production key.
     */
    private val mobileKey: String
        get() = when (environmentName) {
            "labqa2" -> "LAUNCHDARKLY_QA_MOBILE_KEY"
            "labdev4" -> "LAUNCHDARKLY_DEV_MOBILE_KEY"
            "labqa" -> "LAUNCHDARKLY_QA_MOBILE_KEY"
            "stage" -> "LAUNCHDARKLY_STAGE_MOBILE_KEY"
            "labqa2patch" -> "LAUNCHDARKLY_QA_MOBILE_KEY"
            else -> "LAUNCHDARKLY_PROD_MOBILE_KEY"
        }

    /**
     * Runs on Schedulers.io() because LDClient.init blocks for up to 5 seconds while it waits for
     * the first flag values.
     */
    override fun initialize(): Single<Boolean> {
        // fromCallable defers the blocking work until subscription, and each subscription builds a
        // new client and stores it in client.
        return Single.fromCallable {
            initializeClient()
        }.subscribeOn(Schedulers.io())
    }

    private fun initializeClient(): Boolean {
        val ldConfig = LDConfig.Builder(LDConfig.Builder.AutoEnvAttributes.Enabled)
            .e(mobileKey)
            .b(Components.d())
            .d(Components.e().c(true))
            .a()

        // The client starts with an anonymous context keyed "anonymous", so flags can be read
        // before identify swaps in the member's context.
        val context = LDContext.builder("anonymous")
            .anonymous(true)
            .build()

        // The last argument is the number of seconds init waits for the first flag values.
        this.client = LDClient.init(app, ldConfig, context, 5)

        // Returns false when no client was stored.
        return client?.V() ?: false
    }

    override fun identify(employerId: String, memberId: String): Completable {
        // Example: employer "E1" and member "M7" give the key "E1:M7". The check runs when
        // identify is called, not when the result is subscribed, so a repeat call for the same
        // pair completes at once without a network round trip.
        val contextKey = "$employerId:$memberId"
        if (contextKey == lastContextKey) {
            return Completable.complete()
        }

        return Completable.fromAction {
            identifyUser(employerId, memberId, contextKey)
        }.subscribeOn(Schedulers.io())
    }

    private fun identifyUser(employerId: String, memberId: String, contextKey: String) {
        // The member is sent as a multi-context: a "user" context that carries both ids as
        // attributes, plus one single-kind context keyed by each id.
        val context = LDContext.builder(employerId)
            .kind("user")
            .set("clientId", employerId)
            .set("memberId", memberId)
            .build()

        val kinds = arrayOf(
            context,
            LDContext.builder(employerId).kind("clientId").build(),
            LDContext.builder(memberId).kind("memberId").build()
        )

        val multiContext = LDContext.createMulti(*kinds)

        try {
            // Waits up to 10 seconds for the identify future. When client is null the chain yields
            // null without throwing, so the key is still recorded below.
            client?.identify(multiContext)
                ?.get(10, TimeUnit.SECONDS)

            // The key is saved only when nothing threw. A timeout or failure leaves the previous
            // key in place, so the next identify for this member tries again, and the empty catch
            // lets the Completable complete normally either way.
            lastContextKey = contextKey
        } catch (_: Exception) {
        }
    }

    override fun getMarketplaceCarouselItems(): List<MarketplaceCarouselItemInfo> {
        val json = client?.W(AppRepository.MARKETPLACE_CAROUSEL.value, LDValue.ofNull())

        // A JSON null, which is also the default passed above, gives an empty carousel.
        if (json != null && json.isNull()) {
            return emptyList()
        }

        // The TypeToken keeps the element type of the list, which Gson cannot get from List alone.
        val type = object : TypeToken<List<MarketplaceCarouselItemDTO>>() {}.type

        // Malformed flag JSON gives an empty list instead of an error.
        val dtoList: List<MarketplaceCarouselItemDTO> = try {
            Gson().fromJson(json?.toJsonString(), type)
        } catch (_: Exception) {
            emptyList()
        }

        return dtoList.map { dto ->
            val disclaimer = dto.disclaimerData

            // Each item always gets a Disclaimer object; when the DTO has none, its text fields
            // are empty strings and its image URL is the result of normalizeUrl(null).
            MarketplaceCarouselItemInfo(
                analyticName = dto.analyticName,
                destinationUrl = StringResources.normalizeUrl(dto.destinationUrl),
                bannerType = dto.bannerType,
                disclaimerData = Disclaimer(
                    imageURL = StringResources.normalizeUrl(disclaimer?.imageURL),
                    title = disclaimer?.title ?: "",
                    subtitle = disclaimer?.subtitle ?: "",
                    description = disclaimer?.description ?: "",
                    buttonTitle = disclaimer?.buttonTitle ?: ""
                ),
                imageUrl = StringResources.normalizeUrl(dto.imageUrl)
            )
        }
    }

    override fun getSuperBanner(): MarketplaceSuperBannerInfo? {
        val json = client?.W(AppRepository.MARKETPLACE_SUPER_BANNER.value, LDValue.ofNull())

        // A JSON null means no banner is configured, and the caller gets null.
        if (json != null && json.isNull()) {
            return null
        }

        // Malformed JSON also gives null.
        val dto: MarketplaceSuperBannerDTO? = try {
            Gson().fromJson(json?.toJsonString(), MarketplaceSuperBannerDTO::class.java)
        } catch (_: Exception) {
            null
        }

        // Missing product lists become empty lists and missing strings become "". viewProducts is
        // always built, even when the DTO has none, while a product's disclaimerData stays null
        // when absent, unlike carousel items.
        return dto?.let { banner ->
            MarketplaceSuperBannerInfo(
                bannerTitle = banner.bannerTitle ?: "",
                bannerSubtitle = banner.bannerSubtitle ?: "",
                mainProducts = banner.mainProducts?.map { mainProduct ->
                    MainProductInfo(
                        analyticName = mainProduct.analyticName ?: "",
                        imageRef = StringResources.normalizeUrl(mainProduct.imageRef),
                        href = StringResources.normalizeUrl(mainProduct.href),
                        bannerType = mainProduct.bannerType ?: "",
                        disclaimerData = mainProduct.disclaimerData?.let { data ->
                            Disclaimer(
                                imageURL = StringResources.normalizeUrl(data.imageURL),
                                title = data.title,
                                subtitle = data.subtitle,
                                description = data.description,
                                buttonTitle = data.buttonTitle
                            )
                        }
                    )
                } ?: emptyList(),
                subProducts = banner.subProducts?.map { subProduct ->
                    SubProductInfo(
                        analyticName = subProduct.analyticName ?: "",
                        title = subProduct.title ?: "",
                        subtitle = subProduct.subtitle ?: "",
                        href = StringResources.normalizeUrl(subProduct.href),
                        iconType = subProduct.iconType ?: "",
                        bannerType = subProduct.bannerType ?: "",
                        disclaimerData = subProduct.disclaimerData?.let { data ->
                            Disclaimer(
                                imageURL = StringResources.normalizeUrl(data.imageURL),
                                title = data.title,
                                subtitle = data.subtitle,
                                description = data.description,
                                buttonTitle = data.buttonTitle
                            )
                        }
                    )
                } ?: emptyList(),
                viewProducts = ViewProductsInfo(
                    analyticName = banner.viewProducts?.analyticName ?: "",
                    title = banner.viewProducts?.title ?: "",
                    href = StringResources.normalizeUrl(banner.viewProducts?.href)
                ),
                bannerFooter = banner.bannerFooter ?: ""
            )
        }
    }

    override fun close() {
        // Errors from closing the client are ignored.
        try {
            client?.close()
        } catch (_: Exception) {
        }

        // Clearing the key makes the next identify call contact the client again, even for the
        // same member.
        lastContextKey = null
    }
}
