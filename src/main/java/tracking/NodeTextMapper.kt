package tracking

/** Transform applied to each text value extracted from a Compose semantics node. */
object NodeTextMapper : (String) -> String {
    /**
     * An identity transform, so the joined node text is built from the values as they stand.
     */
    override fun invoke(value: String): String = value
}
