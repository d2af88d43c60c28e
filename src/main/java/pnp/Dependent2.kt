/*
 * Carries a dependent's id, names and relationship code for JSON output. Every field is private
 * and set once from the constructor, so values leave the object only through serialization.
 */
package pnp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Dependent2(
    id: Long,
    firsName: String,
    lastName: String,
    relationshipCode: String
) {
    @Expose
    @SerializedName("id")
    private val id: Long = id

    /**
     * Filled from the constructor parameter firsName and written under the key firstName.
     */
    @Expose
    @SerializedName("firstName")
    private val firstName: String = firsName

    @Expose
    @SerializedName("lastName")
    private val lastName: String = lastName

    @Expose
    @SerializedName("relationshipCode")
    private val relationshipCode: String = relationshipCode
}
