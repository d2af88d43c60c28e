package app.mapper

/**
 * A call answered with no body: a successful Result holds nothing; errors stay error Results.
 */
class VoidResultMapper : ResultMapper() {

    override fun map(input: Any?): Any? = null
}
