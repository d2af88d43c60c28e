/*
 * Gson-serialised holder for one feedback string, written under the JSON key "feedback". Equality,
 * hash code and toString all depend on that string alone.
 */
package feedback

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AppFeedbackDTO(
        @Expose
        @SerializedName("feedback")
        private var appFeedback: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes makes any subclass instance unequal to this class.
        if (javaClass != other?.javaClass) return false

        other as AppFeedbackDTO

        if (appFeedback != other.appFeedback) return false

        return true
    }

    override fun hashCode(): Int {
        return appFeedback.hashCode()
    }


    override fun toString(): String {
        return "AppFeedbackDTO(appFeedback=$appFeedback)"
    }

}
