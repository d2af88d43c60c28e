package model

/**
 * The answer to sending a PIN: the link to verify the PIN at (text), or, when empty, a new
 * challenge (data).
 */
class AddressEntity(private val text: String, private val data: CfmsSettingsRepository) {

    fun getText(): String = text

    fun getData(): CfmsSettingsRepository = data
}
