package mapper

import app.mapper.ResultMapper

/**
 * Maps the answer to a posted rate-the-app invitation status. The server answers with no body, so
 * the result carries the (empty) body as it came.
 */
class AppRatingInvitationMapper : ResultMapper() {

    override fun map(input: Any?): Any? = input
}
