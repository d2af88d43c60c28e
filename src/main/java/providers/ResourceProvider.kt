package providers

/**
 * App strings the use cases need (ResourceProviderImpl reads them from the resources): twelve
 * strings, named by the labels the submit flow builds its claim titles from.
 */
interface ResourceProvider {
    val stringResourceA: String?
    val stringResourceB: String?
    val stringResourceC: String?
    val stringResourceD: String?
    val stringResourceE: String?
    val stringResourceF: String?
    val stringResourceG: String?
    val stringResourceH: String?
    val stringResourceI: String?
    val stringResourceJ: String?
    val stringResourceK: String?
    val stringResourceL: String?

    fun getReceiptLabel(): String = stringResourceA.orEmpty()
    fun getPayMeTitle(): String = stringResourceB.orEmpty()
    fun getPayMeBackAlternateTitle(): String = stringResourceC.orEmpty()
    fun getPayMeBackLabel(): String = stringResourceD.orEmpty()
    fun getPayProviderAlternateTitle(): String = stringResourceE.orEmpty()
    fun getPayProviderLabel(): String = stringResourceF.orEmpty()
    fun getClaimLabel(): String = stringResourceG.orEmpty()
    fun getHmrTitle(): String = stringResourceH.orEmpty()
    fun getCommuterLabel(): String = stringResourceI.orEmpty()
    fun getCommuterAlternateLabel(): String = stringResourceJ.orEmpty()
}
