package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A class that represents a Category Item object
 */
class CategoryItem {

    /** The unique identifier for the category item */
    @Expose
    @SerializedName("id")
    var id: Long = 0
        /**
         * Defaults to 0 when absent. Private setters mean only deserialization sets these fields.
         */
        private set

    /** The category of the item */
    @Expose
    @SerializedName("category")
    var category: String = ""
        private set

    /** The name of the category item */
    @Expose
    @SerializedName("name")
    var name: String = ""
        private set
}
