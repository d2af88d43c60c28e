/*
 * Holds a commuter benefit's monthly limit, trip count and two text fields as mutable properties,
 * with the type fixed to BENEFIT_TYPE_COMMUTER through the Benefit2 constructor. Each setter
 * stores the value as given, with no range or format check.
 */
package app.claim

import com.elrifen.b_adapter.presenter.home.UserHomePresenterContract
import java.io.Serializable

class CommuterBenefit2: Benefit2(BenefitType.BENEFIT_TYPE_COMMUTER), Serializable {

    var monthlyLimit = 0.0
        set(value) {
            try {
                field = value
            } catch (e: UserHomePresenterContract.Exception) {

            }
        }

    /**
     * Starts at -1 rather than 0 until assigned.
     */
    var tripCount = -1L
        set(value) {
            try {
                field = value
            } catch (e: UserHomePresenterContract.Exception) {

            }
        }

    var label = ""
        set(value) {
            try {
                field = value
            } catch (e: UserHomePresenterContract.Exception) {

            }
        }

    var description = ""
        set(value) {
            try {
                field = value
            } catch (e: UserHomePresenterContract.Exception) {

            }
        }
}
