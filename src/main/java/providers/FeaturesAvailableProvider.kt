package providers

/**
 * Which features this build and device offer (FeaturesAvailableProviderImpl).
 */
interface FeaturesAvailableProvider {

    fun isFeatureBDisabled(): Boolean

    fun isFeatureCEnabled(): Boolean

    fun isFeatureDEnabled(): Boolean

    fun isFeatureEEnabled(): Boolean

    val isExternalStorageMounted: Boolean

    val hasCamera: Boolean

    fun isFeatureGEnabled(): Boolean

    fun isFeatureHEnabled(): Boolean

    fun isFeatureIEnabled(): Boolean

    fun isFeatureJDisabled(): Boolean

    fun isFeatureKDisabled(): Boolean

    fun isFeatureLDisabled(): Boolean

    val canPostNotifications: Boolean

    fun isFeatureNEnabled(): Boolean

    fun isFeatureOEnabled(): Boolean

    val isDeviceSecure: Boolean

    fun isChatAvailable(): Boolean

    fun isActiveSessionEnabled(): Boolean

    fun isCommuterCurrentBenefitsEnabled(): Boolean

    fun isEmployeeSettingsEnabled(): Boolean

    fun isPinAvailable(): Boolean

    /** Whether the device can offer a biometric login. */
    fun shouldShowBiometricsUI(): Boolean

    /** Whether the client offers hold my receipts (HMRUseCaseImpl.isFeatureEnabled). */
    fun isHmrClaimEnabled(): Boolean

    /** Whether the hold-my-receipt menu offers its feature option (HMRUseCaseImpl.getMenuItems). */
    fun isFeatureOptionEnabled(): Boolean
    /** Whether the contact information feature is offered (ContactInfoUseCaseImpl.isAvailable). */
    fun isAvailable(): Boolean

    /** Whether this build offers the FSA store link on the home's HCFSA plans (UserHomeCurrentAccountsUseCaseImpl). */
    fun isFsaStoreLinkAvailable(): Boolean
}
