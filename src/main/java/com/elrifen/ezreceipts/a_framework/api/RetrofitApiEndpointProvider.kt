/*
 * Hands out Retrofit service proxies for each API interface, all built from the one Retrofit
 * instance this singleton reads at construction. Each accessor calls retrofit.create every time it
 * is invoked, so callers get a fresh proxy rather than a cached one, though all proxies share that
 * Retrofit's configuration. Only messagingApi has a failure path, returning null instead of
 * throwing.
 */
package com.elrifen.ezreceipts.a_framework.api

import app.net.api.*
import repository.CurrentSessionRepository
import app.repository.FlagHolder
import com.elrifen.framework.android.comm.http.RetrofitClientInstance
import retrofit2.Retrofit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Singleton scope means the injector constructs this once per component, so the Retrofit instance
 * is also read only once.
 */
@Singleton
class RetrofitApiEndpointProvider @Inject constructor() : ApiEndpointProvider {

    /**
     * These fields are injected after construction, so they are not yet set while the constructor
     * or property initializers run.
     */
    @Inject
    lateinit var currentSessionRepository: CurrentSessionRepository
    @Inject
    lateinit var loginStatusRepository: FlagHolder

    /**
     * Read during construction; whatever Retrofit instance RetrofitClientInstance returns at that
     * moment is kept for this provider's whole lifetime.
     */
    private val retrofit: Retrofit = RetrofitClientInstance.getRetrofit()

    /**
     * Like every accessor below, this builds a new proxy per call. Retrofit.create throws
     * IllegalArgumentException if the class passed is not an interface.
     */
    override fun intercomApi(): IntercomApi {
        return retrofit.create(IntercomApi::class.java)
    }

    override fun contactApi(): ContactApi {
        return retrofit.create(ContactApi::class.java)
    }

    override fun expenseApi(): ExpenseApi {
        return retrofit.create(ExpenseApi::class.java)
    }

    override fun planApi(): PlanApi {
        return retrofit.create(PlanApi::class.java)
    }

    override fun appConfigApi(): AppConfigApi {
        return retrofit.create(AppConfigApi::class.java)
    }

    override fun hccrApi(): HccrApi {
        return retrofit.create(HccrApi::class.java)
    }

    override fun enrollmentApi(): EnrollmentApi {
        return retrofit.create(EnrollmentApi::class.java)
    }

    override fun employeeInfoApi(): EmployeeInfoApi {
        return retrofit.create(EmployeeInfoApi::class.java)
    }

    override fun benefitApi(): BenefitApi {
        return retrofit.create(BenefitApi::class.java)
    }

    override fun dependentCareApi(): DependentCareApi {
        return retrofit.create(DependentCareApi::class.java)
    }

    override fun passwordApi(): PasswordApi {
        return retrofit.create(PasswordApi::class.java)
    }

    override fun loginApi(): LoginApi {
        return retrofit.create(LoginApi::class.java)
    }

    override fun payeeApi(): PayeeApi {
        return retrofit.create(PayeeApi::class.java)
    }

    override fun claimsSummaryApi(): ClaimsSummaryApi {
        return retrofit.create(ClaimsSummaryApi::class.java)
    }

    override fun commuterApi(): CommuterApi {
        return retrofit.create(CommuterApi::class.java)
    }

    override fun benefitCategoryApi(): BenefitCategoryApi {
        return retrofit.create(BenefitCategoryApi::class.java)
    }

    override fun reimbursementApi(): ReimbursementApi {
        return retrofit.create(ReimbursementApi::class.java)
    }

    override fun accountApi(): AccountApi {
        return retrofit.create(AccountApi::class.java)
    }

    override fun employeeApi(): EmployeeApi {
        return retrofit.create(EmployeeApi::class.java)
    }

    override fun profileApi(): ProfileApi {
        return retrofit.create(ProfileApi::class.java)
    }

    override fun claimsApi(): ClaimsApi {
        return retrofit.create(ClaimsApi::class.java)
    }

    override fun dependentApi(): DependentApi {
        return retrofit.create(DependentApi::class.java)
    }

    override fun notificationsApi(): NotificationsApi {
        return retrofit.create(NotificationsApi::class.java)
    }

    override fun receiptXmlApi(): ReceiptXmlApi {
        return retrofit.create(ReceiptXmlApi::class.java)
    }

    override fun autoPayApi(): AutoPayApi {
        return retrofit.create(AutoPayApi::class.java)
    }

    override fun transactionApi(): TransactionApi {
        return retrofit.create(TransactionApi::class.java)
    }

    /**
     * Returns null only when create throws the nested IOException declared below. Callers must
     * handle the nullable result, and other exceptions still propagate.
     */
    override fun messagingApi(): MessagingApi? {
        return try {
            retrofit.create(MessagingApi::class.java)
        } catch (e: IOException) {
            // no-op
            null
        }
    }

    override fun appRatingApi(): AppRatingApi {
        return retrofit.create(AppRatingApi::class.java)
    }

    override fun appSettingsApi(): AppSettingsApi {
        return retrofit.create(AppSettingsApi::class.java)
    }

    /**
     * This is a RuntimeException subclass local to this provider, not java.io.IOException, which
     * is not imported here. It is the type messagingApi catches.
     */
    open class IOException : RuntimeException()

    /**
     * Named with a get prefix, unlike the other accessors, but it behaves the same way.
     */
    override fun getFcmTokenApi(): FcmTokenApi {
        return retrofit.create(FcmTokenApi::class.java)
    }

    /**
     * Returns the BarcodeApi proxy despite the service-style name.
     */
    override fun barcodeService(): BarcodeApi {
        return retrofit.create(BarcodeApi::class.java)
    }

    override fun carriersApi(): CarriersApi {
        return retrofit.create(CarriersApi::class.java)
    }
}
