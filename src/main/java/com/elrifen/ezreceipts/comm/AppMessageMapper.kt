package com.elrifen.ezreceipts.comm

import com.elrifen.d_entity.bean.AppMessagesEntity
import com.elrifen.d_entity.bean.MessageEntity
import com.elrifen.ezreceipts.bean.xml.clientconfig.AppMessage
import com.elrifen.ezreceipts.bean.xml.clientconfig.CertificationMessage
import com.elrifen.framework.comm.Message
import com.elrifen.framework.comm.MultiMessage

/**
 * The app messages the login downloads (AppMessagesEntity, kept in the app-messages store) in the
 * shape the legacy claim wizard reads them (Session.getAppMessage): the certification texts of
 * each claim kind, a message's lines making its paragraph.
 */
object AppMessageMapper {

    @JvmStatic
    fun toAppMessage(entity: AppMessagesEntity): AppMessage {
        val texts = entity.certificationAuthorizationText
        val certification = CertificationMessage()
        certification.commuterMessage = toMessage(texts.commuterCertificationText)
        certification.dependentCareAppMessage = toMessage(texts.dependentCareCertificationText)
        certification.healthCareAppMessage = toMessage(texts.healthCareCertificationText)
        certification.holdMyReceiptMessage = toMessage(texts.holdMyReceiptCertificationText)
        certification.pmpDependentCareAppMessage = toMessage(texts.pmpDependentCareCertificationText)
        certification.pmpHealthCareAppMessage = toMessage(texts.pmpHealthCareCertificationText)
        certification.pmpHsaHealthCareAppMessage = toMessage(texts.pmpHsaCertificationText)
        certification.wellnessMessage = toMessage(texts.wellnessCertificationText)
        certification.setIHraIndividualAccountHolderMessage(toMultiMessage(texts.individualCoverageHraForAccountHolder))
        certification.setIHraIndividualMessage(toMultiMessage(texts.individualCoverageHra))
        certification.setIHraMessage(toMultiMessage(texts.integratedHraDependentText))
        certification.setIHraOptionalMessage(toMultiMessage(texts.integratedHraDependentOptionalText))
        val appMessage = AppMessage()
        appMessage.certificationMessage = certification
        return appMessage
    }

    private fun toMessage(message: MessageEntity?): Message? =
        message?.let { Message(it.title, it.messages.orEmpty().joinToString("\n")) }

    /** The HRA certification texts keep their paragraphs apart (the more-information step reads them one by one). */
    private fun toMultiMessage(message: MessageEntity?): MultiMessage? =
        message?.let { MultiMessage().apply { title = it.title; paragraphs = it.messages.orEmpty().toMutableList() } }
}
