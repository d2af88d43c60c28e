package mapper

import app.mapper.ResultMapper

/**
 * The server's password rules (a JSON list of rule texts) as strings, in the server's order.
 */
class PasswordRulesResultMapper : ResultMapper() {

    override fun map(input: Any?): Any? =
            (input as List<*>).map { it.toString() }
}
