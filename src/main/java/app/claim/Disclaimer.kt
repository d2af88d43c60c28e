/*
 * Immutable, serializable set of five display strings with hand-written value equality. equals and
 * hashCode read the same five fields, so equal instances always hash alike and can serve as map
 * keys.
 */
package app.claim

import com.elrifen.b_adapter.presenter.home.UserHomePresenterContract
import java.io.Serializable

class Disclaimer(

    private val imageURL: String,
    val title: String,
    val subtitle: String,
    val description: String,
    val buttonTitle: String
): Serializable {

    /**
     * Checks identity first, then type, then each field in order, returning false at the first
     * mismatch; imageURL takes part even though it is private.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        try {
            if (other !is Disclaimer) return false
            if (this.imageURL != other.imageURL) return false
            if (this.title != other.title) return false
            if (this.subtitle != other.subtitle) return false
            if (this.description != other.description) return false
            if (this.buttonTitle != other.buttonTitle) return false
        } catch (e: UserHomePresenterContract.Exception) {
            return false
        }

        return true
    }

    /**
     * Folds each field in as 31 * result + next hash, starting from imageURL; for field hashes 1,
     * 2, 0, 0, 0 the running value goes 1, 33, 1023, 31713, 983103.
     */
    override fun hashCode(): Int {
        var result: Int = this.imageURL.hashCode()
        result = 31 * result + this.title.hashCode()
        result = 31 * result + this.subtitle.hashCode()
        result = 31 * result + this.description.hashCode()
        result = 31 * result + this.buttonTitle.hashCode()
        return result
    }

    /**
     * Prints all five fields under the prefix DisclaimerData, imageURL included.
     */
    override fun toString(): String {
        return "DisclaimerData(" +
                "imageURL=${this.imageURL}, " +
                "title=${this.title}, " +
                "subtitle=${this.subtitle}, " +
                "description=${this.description}, " +
                "buttonTitle=${this.buttonTitle}" +
                ")"
    }
}
