/*
 * Maps login entities into Serializable alert models and Notice instances. Each mapper copies
 * three fields into a new object inside a try block. If a ParseException is raised while the
 * entity is read, the mapper returns null. Any other exception propagates to the caller.
 */
package app.login

import com.elrifen.b_adapter.presenter.login.LoginUITranslator.ParseException
import com.elrifen.d_entity.bean.AlertMessage
import com.elrifen.d_entity.bean.AlertMessageEntity
import com.elrifen.d_entity.bean.CustomerServiceAlertEntity

object LoginMapper {

    @JvmStatic
    fun mapCustomerServiceAlert(customerServiceAlertEntity: CustomerServiceAlertEntity) : CustomerServiceAlert? {
        // Stays null unless construction completes, so null is what the caller gets after a
        // ParseException.
        var custSvcAlert: CustomerServiceAlert? = null

        try {
            custSvcAlert = CustomerServiceAlert(
                customerServiceAlertEntity.label,
                customerServiceAlertEntity.message,
                customerServiceAlertEntity.phone
            )

        } catch (ex: ParseException) {
        }

        return custSvcAlert
    }

    @JvmStatic
    fun mapClashedAccounts(clashedAccountsEntity: AlertMessage): ClashedAccountsAlert? {
        var clashAlert: ClashedAccountsAlert? = null

        try {
            clashAlert =
                ClashedAccountsAlert(
                    clashedAccountsEntity.title,
                    clashedAccountsEntity.message,
                    clashedAccountsEntity.redirectUrl
                )
        } catch (ex: ParseException) {
        }

        return clashAlert
    }

    @JvmStatic
    fun mapWrongApp(wrongAppEntity: AlertMessageEntity): Notice? {
        var notice: Notice? = null

        try {
            // Reads the entity's url field, where mapClashedAccounts reads redirectUrl.
            notice = Notice(
                wrongAppEntity.title,
                wrongAppEntity.message,
                wrongAppEntity.url
            )

        } catch (ex: ParseException) {
        }

        return notice
    }

}
