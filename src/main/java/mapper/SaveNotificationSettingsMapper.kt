package mapper

import app.mapper.ResultMapper

/**
 * The save answers with no body: a result without an error means the settings were saved.
 */
class SaveNotificationSettingsMapper : ResultMapper() {

    override fun map(input: Any?): Any? = Unit
}
