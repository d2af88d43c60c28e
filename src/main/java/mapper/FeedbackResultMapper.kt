package mapper

import app.mapper.ResultMapper

/**
 * The answer to a Claims AI feedback post: the server's text, without surrounding quotes.
 */
class FeedbackResultMapper : ResultMapper() {
    override fun map(input: Any?): Any? = (input as String?)?.removePrefix("\"")?.removeSuffix("\"")
}
