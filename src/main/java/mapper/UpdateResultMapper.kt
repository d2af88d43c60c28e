package mapper

import app.mapper.ResultMapper

/**
 * An update the server accepted answers a Result holding true; errors stay error Results.
 */
class UpdateResultMapper : ResultMapper() {

    override fun map(input: Any?): Any? = true
}
