package mapper

import app.mapper.ResultMapper

/**
 * Maps the answer to a logout call. The server answers with no body, so the result carries the
 * (empty) body as it came.
 */
class LogoutMapper : ResultMapper() {

    override fun map(input: Any?): Any? = input
}
