package mapper

import app.mapper.ResultMapper

/**
 * An update the server accepted answers a Result holding what the server sent back (nothing for a
 * Void answer, which the payee check reads as the payee accepted); errors stay error Results.
 */
class UpdateResultMapper : ResultMapper() {

    override fun map(input: Any?): Any? = input
}
