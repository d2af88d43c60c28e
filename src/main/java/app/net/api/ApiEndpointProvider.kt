package app.net.api

/**
 * The Retrofit service interfaces the remote storages call (RetrofitApiEndpointProvider). The
 * storages' own accessor names point at the provider's accessor for the same interface.
 */
interface ApiEndpointProvider {

    fun appConfigApi(): AppConfigApi

    fun passwordApi(): PasswordApi

    fun benefitCategoryApi(): BenefitCategoryApi

    fun reimbursementApi(): ReimbursementApi

    fun accountApi(): AccountApi

    fun claimsApi(): ClaimsApi

    fun notificationsApi(): NotificationsApi

    fun receiptXmlApi(): ReceiptXmlApi

    fun messagingApi(): MessagingApi?

    fun appRatingApi(): AppRatingApi

    fun getCfmsApi(): AccountApi = accountApi()

    fun getPasswordApi(): PasswordApi = passwordApi()

    fun api(): ClaimsApi = claimsApi()

    fun appRatingService(): AppRatingApi = appRatingApi()
}
