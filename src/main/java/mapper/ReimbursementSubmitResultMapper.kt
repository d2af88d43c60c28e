package mapper

import app.mapper.ResultMapper

/**
 * A reimbursement method the server accepted answers a Result holding true; errors stay error
 * Results.
 */
class ReimbursementSubmitResultMapper : ResultMapper() {

    override fun map(input: Any?): Any? = true
}
