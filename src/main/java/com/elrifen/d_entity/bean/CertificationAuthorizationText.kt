package com.elrifen.d_entity.bean

/**
 * The certification texts a claim shows before submission, per benefit and claim kind (from the
 * app messages; ReceiptResponseMapper fills it under the name CertificationAuthorizationTextEntity).
 */
class CertificationAuthorizationText {
    var commuterCertificationText: MessageEntity? = null
    var dependentCareCertificationText: MessageEntity? = null
    var healthCareCertificationText: MessageEntity? = null
    var holdMyReceiptCertificationText: MessageEntity? = null
    var individualCoverageHra: MessageEntity? = null
    var individualCoverageHraForAccountHolder: MessageEntity? = null
    var integratedHraDependentOptionalText: MessageEntity? = null
    var integratedHraDependentText: MessageEntity? = null
    var pmpDependentCareCertificationText: MessageEntity? = null
    var pmpHealthCareCertificationText: MessageEntity? = null
    var pmpHsaCertificationText: MessageEntity? = null
    var pnpHccrCertificationText: MessageEntity? = null
    var wellnessCertificationText: MessageEntity? = null
}
