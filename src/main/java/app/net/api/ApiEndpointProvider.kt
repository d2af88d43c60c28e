/*
 * Declares one abstract accessor per Retrofit service interface, which an implementation must
 * supply, plus default-bodied aliases that forward to those accessors. Each alias calls its target
 * on every use, so it hands back whatever that accessor returns and keeps nothing of its own. The
 * messaging service is the one nullable accessor, and both of its aliases assert that it is
 * non-null.
 */
package app.net.api

/**
 * The Retrofit service interfaces the remote storages call (RetrofitApiEndpointProvider). The
 * storages' own accessor names point at the provider's accessor for the same interface.
 */
interface ApiEndpointProvider {

    fun contactApi(): ContactApi

    fun expenseApi(): ExpenseApi

    fun planApi(): PlanApi

    fun appConfigApi(): AppConfigApi

    fun hccrApi(): HccrApi

    fun enrollmentApi(): EnrollmentApi

    fun employeeInfoApi(): EmployeeInfoApi

    fun benefitApi(): BenefitApi

    fun dependentCareApi(): DependentCareApi

    fun passwordApi(): PasswordApi

    fun loginApi(): LoginApi

    fun payeeApi(): PayeeApi

    fun claimsSummaryApi(): ClaimsSummaryApi

    fun commuterApi(): CommuterApi

    fun benefitCategoryApi(): BenefitCategoryApi

    fun reimbursementApi(): ReimbursementApi

    fun accountApi(): AccountApi

    fun employeeApi(): EmployeeApi

    fun profileApi(): ProfileApi

    fun claimsApi(): ClaimsApi

    fun dependentApi(): DependentApi

    fun notificationsApi(): NotificationsApi

    fun receiptXmlApi(): ReceiptXmlApi

    fun autoPayApi(): AutoPayApi

    fun transactionApi(): TransactionApi

    /**
     * May return null; callers that go through textOptionsApi or emailOptions then get a
     * NullPointerException instead of a null.
     */
    fun messagingApi(): MessagingApi?

    fun appRatingApi(): AppRatingApi

    fun appSettingsApi(): AppSettingsApi

    /**
     * From here on, members have default bodies that each forward to one abstract accessor; for
     * example getCfmsApi, getEnrolledPlansApi and accountStatementService all end at accountApi().
     */
    fun getCfmsApi(): AccountApi = accountApi()

    fun getPasswordApi(): PasswordApi = passwordApi()

    fun api(): ClaimsApi = claimsApi()

    fun appRatingService(): AppRatingApi = appRatingApi()

    /**
     * A property whose getter calls accountApi() on each read, so it yields the same instance as
     * the function only if the implementation does.
     */
    val accountApi: AccountApi get() = accountApi()

    fun getEnrolledPlansApi(): AccountApi = accountApi()

    fun accountStatementService(): AccountApi = accountApi()

    fun obtaRoService(): ClaimsApi = claimsApi()

    fun getUnverifiedCardsApi(): ClaimsApi = claimsApi()

    /**
     * The !! turns a null from messagingApi into a NullPointerException thrown at this call.
     */
    fun textOptionsApi(): MessagingApi = messagingApi()!!

    fun emailOptions(): MessagingApi = messagingApi()!!

    fun logoutApi(): LoginApi = loginApi()

    fun getApi(): LoginApi = loginApi()

    fun getExpenseTypesApi(): ExpenseApi = expenseApi()

    fun getAppSettingsApi(): AppSettingsApi = appSettingsApi()

    fun feedbackApi(): AppSettingsApi = appSettingsApi()

    fun getCrashReportsApi(): AppSettingsApi = appSettingsApi()

    fun getEmployeeSettingsApi(): EmployeeInfoApi = employeeInfoApi()

    fun statesApi(): ContactApi = contactApi()

    fun appRepository(): ContactApi = contactApi()

    fun countries(): ContactApi = contactApi()

    fun fileApi(): TransactionApi = transactionApi()

    fun fsaDirectPayApi(): PayeeApi = payeeApi()

    fun ssoApi(): CommuterApi = commuterApi()

    fun claimsAiApi(): ClaimsSummaryApi = claimsSummaryApi()

    fun customInstructions(): PlanApi = planApi()

    fun getWellnessApi(): AccountApi = accountApi()

    fun appMessagesService(): AccountApi = accountApi()

    /**
     * These four accessors have no default body and no alias pointing at them, so every
     * implementation must supply each one.
     */
    fun getFcmTokenApi(): FcmTokenApi

    fun barcodeService(): BarcodeApi

    fun intercomApi(): IntercomApi

    fun carriersApi(): CarriersApi

    fun receiptsApi(): HccrApi = hccrApi()
}
