/*
 * Converts server message and two-factor DTOs into the app's alert, customer-service and
 * two-factor entity beans, with one stateless function per source type. Each public function
 * copies fields straight across and turns null optional strings into empty ones. The two-factor
 * path also rebuilds the delivery-option list and the link through the private helpers.
 * extractWebUrl stands apart: it returns an error's description only when that text is a web URL.
 */
package dto.translate

import android.util.Patterns
import com.elrifen.d_entity.bean.AlertMessage
import com.elrifen.d_entity.bean.AlertMessageEntity
import com.elrifen.d_entity.bean.CustomerServiceAlertEntity
import com.elrifen.d_entity.bean.LinkEntity
import com.elrifen.d_entity.bean.TwoFaDeliveryOptions
import com.elrifen.d_entity.bean.TwoFactorAuthEntity
import com.elrifen.framework.comm.ExtendedMessage
import com.elrifen.framework.comm.RedirectUrlMessage
import login.DeliveryOptionDto
import app.dto.PhoneMessage
import app.dto.ResourceLink as ResourceLinkDto
import twofactor.TwoFactorAuthDto

object AlertMapper {

    fun toWrongApp(wrongAppExtendedMessage: ExtendedMessage): AlertMessageEntity = wrongAppExtendedMessage.let {
        AlertMessageEntity(it.title, it.paragraph, it.additionalInfo)
    }

    fun toClashedAccounts(clashedAccountsExtendedMessage: RedirectUrlMessage): AlertMessage = clashedAccountsExtendedMessage.let {
        AlertMessage(it.title, it.paragraph, it.redirectUrl.orEmpty())
    }

    fun toCustomerServiceAlert(customerServiceAlert: PhoneMessage): CustomerServiceAlertEntity = customerServiceAlert.let {
        CustomerServiceAlertEntity(it.message, it.phoneNumber.text.orEmpty(), it.phoneNumber.value.orEmpty())
    }

    fun toTwoFactorAuth(twoFactorAuthDTO: TwoFactorAuthDto): TwoFactorAuthEntity = twoFactorAuthDTO.let {
        // The self-ID flag is true only when the DTO holds exactly "YES" (case-sensitive); null,
        // "yes" or any other value gives false.
        TwoFactorAuthEntity(it.data.token, toAlertList(it.data.pinDeliveryOptions), toInfo(it.data.link), "YES".equals(it.selfIdFlag))
    }

    /**
     * Returns null for a null or empty description, and also when the whole description does not
     * match Patterns.WEB_URL, so text that only contains a URL is rejected.
     */
    fun extractWebUrl(error: ExtendedMessage): String? {
        val description = error.description
        return if (description.isNullOrEmpty() || !Patterns.WEB_URL.matcher(description).matches()) {
            null
        } else description
    }

    /**
     * Builds a new list in the same order as the input, one option per DTO; an empty input gives
     * an empty list.
     */
    private fun toAlertList(getDeliveryOptions: MutableList<DeliveryOptionDto>): MutableList<TwoFaDeliveryOptions> {
        val list: MutableList<TwoFaDeliveryOptions> = arrayListOf()
        for (option: DeliveryOptionDto in getDeliveryOptions) {
            list.add(TwoFaDeliveryOptions(option.deliveryMethodType, option.deliverySourceId, option.maskedValue))
        }

        return list
    }

    private fun toInfo(link: ResourceLinkDto): LinkEntity {
        return LinkEntity(link.resourceName, link.href)
    }

}
