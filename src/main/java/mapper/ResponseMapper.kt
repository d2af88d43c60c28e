package mapper

import app.mapper.ResultMapper

/**
 * Keeps the server's answer as the result's data.
 */
class ResponseMapper : ResultMapper() {

    override fun map(input: Any?): Any? = input
}
