package com.elrifen.ezreceipts.a_framework.storage.persisted

import android.text.TextUtils
import app.net.api.ApiEndpointProvider
import com.elrifen.d_entity.bean.ContactInfoEntity
import com.elrifen.d_entity.bean.PhoneNumber
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.comm.net.http.request.PathEncoder
import com.elrifen.ezreceipts.comm.net.http.request.WageHttpRequest
import com.elrifen.framework.android.comm.http.DefaultResponseErrorMapper
import com.elrifen.framework.android.comm.http.ThrowableToResultMapper
import app.bean.BeanResolver
import providers.FeaturesAvailableProvider
import javax.inject.Inject
import app.mapper.ContactInfoResultMapper
import mapper.UpdateResultMapper
import app.phone.DateFormatter
import io.reactivex.Single
import result.ApiError
import result.Result
import schedulers.SchedulerProvider
import text.emptyIfNull

/**
 * Remote storage class that provides response for contact info data
 */
class ContactInfoRemoteStorageImpl : BeanResolver {

    /**
     * Field injection: this must be set before lookup or resolve runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var apiEndpointProvider: ApiEndpointProvider

    @Inject
    lateinit var featuresAvailableProvider: FeaturesAvailableProvider

    /**
     * Lookup contact info for a username
     *
     * @param username The username used to identify the contact info object
     */
    override fun lookup(username: String): Single<*> {
        // When offline, no request is made and the caller gets an error Result with code -2 right
        // away.
        return if (DateFormatter.isNetworkAvailable()) {
            // The username is path-encoded before it is put into the template, so characters such
            // as '/' or spaces stay inside one path segment.
            val url = String.format(WageHttpRequest.getUrlTemplate(StringIds.contact_info_url),
                    PathEncoder.encodePathSegment(username))

            // The order matters. Error responses become Results first, then onErrorReturn turns
            // any thrown error into a Result, so the stream ends with a value and not an error,
            // and ContactInfoResultMapper only ever sees Results.
            return apiEndpointProvider.appRepository().fetchContactInfo(url)
                    .subscribeOn(SchedulerProvider.io())
                    .map(DefaultResponseErrorMapper())
                    .onErrorReturn(ThrowableToResultMapper())
                    .map(ContactInfoResultMapper())
        } else {
            Single.just(Result(
                    ApiError(-2)))
        }
    }

    /**
     * Step performed on a resolved contact info object
     *
     * @param contactInfo the object to normalize
     */
    override fun normalize(contactInfo: ContactInfoEntity?): ContactInfoEntity? {
        // A null input and an IOException thrown while copying both give null.
        try {
            if (contactInfo != null) {
                return DateFormatter.deepCopy(contactInfo)
            }
        } catch (e: IOException) {
            return null
        }

        return null
    }

    /**
     * Update contact info for a username
     *
     * @param contactInfo object containing new contact info data
     * @param username The username used to identify the contact info object
     */
    override fun resolve(contactInfo: ContactInfoEntity,
                         username: String): Single<*> {
        // This uses the same URL template and encoding as lookup, so an update goes to the same
        // per-username path that lookup reads.
        return if (DateFormatter.isNetworkAvailable()) {
            val url = String.format(WageHttpRequest.getUrlTemplate(StringIds.contact_info_url),
                    PathEncoder.encodePathSegment(username))

            // buildXml returns null if it catches its IOException, and that null is passed on to
            // updateContactInfo as it is.
            return apiEndpointProvider.appRepository().updateContactInfo(buildXml(contactInfo), url)
                    .map(DefaultResponseErrorMapper())
                    .onErrorReturn(ThrowableToResultMapper())
                    .map(UpdateResultMapper())
        } else {
            Single.just(Result(
                    ApiError(-2)))
        }
    }

    /**
     * Helper method to build contact info XML
     *
     * @param contactInfo ContactInfo (dev) entity containing contact info data
     */
    private fun buildXml(contactInfo: ContactInfoEntity): String? {
        try {
            val builder = StringBuilder()

            // Every value is htmlEncode'd, so characters like &, < and quotes in user input keep
            // the XML well formed. A null field becomes an empty element, for example a null
            // street2 gives <street2></street2>.
            builder.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
            builder.append("<contactV2 " +
                    "xmlns=\"http://m.receipts.example/Receipts/Profile/ContactInfo.xsd\">")

            // The element order is address, workZip, workZip4, phones, emails, then the cancel
            // flag. Moving a call changes the document that is sent.
            appendAddress(builder, contactInfo)

            builder.append(
                    String.format("<workZip>%s</workZip>",
                            TextUtils.htmlEncode(contactInfo.workZip.emptyIfNull())))

            builder.append(
                    String.format("<workZip4>%s</workZip4>",
                            TextUtils.htmlEncode(contactInfo.workZip4.emptyIfNull())))

            appendPhones(builder, contactInfo)
            appendEmails(builder, contactInfo)

            // "NO" is sent only when the address country code is exactly "USA", compared
            // case-sensitively. A missing address or any other code, such as "usa" or "CAN", sends
            // "YES".
            builder.append(
                    String.format("<cancelCommuterElectionsAndEnrollments>%s</cancelCommuterElectionsAndEnrollments>",
                            if (USA == contactInfo.addressEntity?.countryCode) {
                                "NO"
                            } else {
                                "YES"
                            }))

            builder.append("</contactV2>")

            return builder.toString()
        } catch (e: IOException) {
            return null
        }
    }

    /**
     * Helper method to build out <address> tag within <contactV2>
     *
     * @param builder StringBuilder that will contain XML to be submitted to API server
     * @param contactInfo ContactInfo (dev) entity containing contact info data
     */
    private fun appendAddress(builder: StringBuilder, contactInfo: ContactInfoEntity) {
        // The address element is always written. When addressEntity is null, all of its children
        // are empty.
        builder.append("<address>")
        builder.append(
                String.format("<street1>%s</street1>",
                        TextUtils.htmlEncode(contactInfo.addressEntity?.street1.emptyIfNull())))
        builder.append(
                String.format("<street2>%s</street2>",
                        TextUtils.htmlEncode(contactInfo.addressEntity?.street2.emptyIfNull())))
        builder.append(
                String.format("<city>%s</city>",
                        TextUtils.htmlEncode(contactInfo.addressEntity?.city.emptyIfNull())))
        builder.append(
                String.format("<state>%s</state>",
                        TextUtils.htmlEncode(contactInfo.addressEntity?.stateCode.emptyIfNull())))
        builder.append(String.format("<zip>%s</zip>",
                TextUtils.htmlEncode(contactInfo.addressEntity?.zip.emptyIfNull())))
        builder.append(String.format("<zip4>%s</zip4>",
                TextUtils.htmlEncode(contactInfo.addressEntity?.zip4.emptyIfNull())))
        builder.append(
                String.format("<countryCode>%s</countryCode>",
                        TextUtils.htmlEncode(contactInfo.addressEntity?.countryCode.emptyIfNull())))
        builder.append("</address>")
    }

    /**
     * Helper method to build out <phones> tag within <contactV2>
     *
     * @param builder StringBuilder that will contain XML to be submitted to API server
     * @param contactInfo ContactInfo (dev) entity containing contact info data
     */
    private fun appendPhones(builder: StringBuilder, contactInfo: ContactInfoEntity) {
        builder.append("<phones>")

        // Both phone slots are always written. A null phone gives a phone element whose children
        // are all empty.
        appendPhone(builder, contactInfo.phone1, PHONE_TYPE_1)
        appendPhone(builder, contactInfo.phone2, PHONE_TYPE_2)

        builder.append("</phones>")
    }

    /**
     * Helper method to build out <phone> tag within <phones>
     *
     * @param builder StringBuilder that will contain XML to be submitted to API server
     * @param phoneNumber PhoneNumber (dev) entity containing phone number data
     * @param type string corresponding to type of phone number
     *             (e.g. 'PROFILE' vs 'SECONDARY_COMMUNICATION')
     */
    private fun appendPhone(builder: StringBuilder,
                            phoneNumber: PhoneNumber?,
                            type: String) {
        try {
            // The type is appended without encoding. It only ever comes from the companion
            // constants.
            builder.append("<phone type=\"")
            builder.append(type).append("\">")
            builder.append(String.format("<areaCode>%s</areaCode>",
                    TextUtils.htmlEncode(phoneNumber?.areaCode.emptyIfNull())))
            builder.append(String.format("<prefix>%s</prefix>",
                    TextUtils.htmlEncode(phoneNumber?.prefix.emptyIfNull())))
            builder.append(String.format("<suffix>%s</suffix>",
                    TextUtils.htmlEncode(phoneNumber?.suffix.emptyIfNull())))
            builder.append(String.format("<extension>%s</extension>",
                    TextUtils.htmlEncode(phoneNumber?.phoneExtension.emptyIfNull())))
            builder.append(String.format("<phoneNumber>%s</phoneNumber>",
                    TextUtils.htmlEncode(phoneNumber?.countryCode.emptyIfNull())))
            builder.append("</phone>")
        } catch (e: IOException) {
            /* no-op */
        }
    }

    /**
     * Helper method to build out <emails> tag within <contactV2>
     *
     * @param builder StringBuilder that will contain XML to be submitted to API server
     * @param contactInfo ContactInfo (dev) entity containing contact info data
     */
    private fun appendEmails(builder: StringBuilder, contactInfo: ContactInfoEntity) {
        builder.append("<emails>")

        // Both email slots are always written. A null email gives an empty id element.
        appendEmail(builder, contactInfo.email1, EMAIL_TYPE_1)
        appendEmail(builder, contactInfo.email2, EMAIL_TYPE_2)

        builder.append("</emails>")
    }

    /**
     * Helper method to build out <email> tag within <emails>
     *
     * @param builder StringBuilder that will contain XML to be submitted to API server
     * @param email String email to add / change
     * @param type string corresponding to type of email address
     *             (e.g. 'PROFILE' vs 'SECONDARY_COMMUNICATION')
     */
    private fun appendEmail(builder: StringBuilder,
                            email: String?,
                            type: String) {
        builder.append("<email type=\"").append(type).append("\">")
        builder.append("<id>").append(TextUtils.htmlEncode(email.emptyIfNull())).append("</id>")
        builder.append("</email>")
    }

    companion object {
        private const val USA = "USA"

        /**
         * Phones and emails use the same two type values. The enclosing phone or email element
         * tells them apart.
         */
        private const val PHONE_TYPE_1 = "PROFILE"
        private const val PHONE_TYPE_2 = "SECONDARY_COMMUNICATION"

        private const val EMAIL_TYPE_1 = "PROFILE"
        private const val EMAIL_TYPE_2 = "SECONDARY_COMMUNICATION"
    }

    /**
     * The catch blocks in this class catch this nested type, not java.io.IOException.
     */
    open class IOException : RuntimeException()
}
