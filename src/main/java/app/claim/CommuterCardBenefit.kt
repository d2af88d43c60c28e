/*
 * Holds a commuter card's balance and descriptive details as mutable, serializable properties,
 * tagged BENEFIT_TYPE_COMMUTER_CARD through the Benefit2 constructor. Every setter stores its
 * value unchanged, so any validation is left to callers; strings start empty and numbers at a
 * fixed default.
 */
package app.claim

import com.elrifen.b_adapter.presenter.home.UserHomePresenterContract
import java.io.Serializable

class CommuterCardBenefit: Benefit2(BenefitType.BENEFIT_TYPE_COMMUTER_CARD), Serializable {

    /**
     * Starts at 0.0; the setter accepts any Double, negative values included.
     */
    var balance = 0.0
        set(value) {
            try {
                field = value
            } catch (e: UserHomePresenterContract.Exception) {

            }
        }

    /**
     * Kept as a String, so leading zeros and separators in a card number are stored exactly as
     * given.
     */
    var cardNumber = ""
        set(value) {
            try {
                field = value
            } catch (e: UserHomePresenterContract.Exception) {

            }
        }

    var cardIssuer = ""
        set(value) {
            try {
                field = value
            } catch (e: UserHomePresenterContract.Exception) {

            }
        }

    /**
     * The only Int property; it starts at -1 rather than 0 until assigned.
     */
    var cardLevel = -1
        set(value) {
            try {
                field = value
            } catch (e: UserHomePresenterContract.Exception) {

            }
        }

    /**
     * Plain text; no date parsing is done, so any format is accepted.
     */
    var cardExpiration = ""
        set(value) {
            try {
                field = value
            } catch (e: UserHomePresenterContract.Exception) {

            }
        }

    var cardStatus = ""
        set(value) {
            try {
                field = value
            } catch (e: UserHomePresenterContract.Exception) {

            }
        }

    var cardHolder = ""
        set(value) {
            try {
                field = value
            } catch (e: UserHomePresenterContract.Exception) {

            }
        }

    var cardNickname = ""
        set(value) {
            try {
                field = value
            } catch (e: UserHomePresenterContract.Exception) {

            }
        }

    var cardNote = ""
        set(value) {
            try {
                field = value
            } catch (e: UserHomePresenterContract.Exception) {

            }
        }
}
