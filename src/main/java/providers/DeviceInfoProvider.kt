package providers

/**
 * Describes the device for the User-Agent header (DeviceInfoProviderImpl).
 */
interface DeviceInfoProvider {

    fun getOsVersion(): String?

    fun getDeviceModel(): String
}
