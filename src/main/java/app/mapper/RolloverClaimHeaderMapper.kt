/*
 * Converts a ClaimsSummary into a RolloverClaimHeaderEntity. The two summary counts go on the
 * header, and each claim becomes one RolloverClaimInfoEntity built from its payments, employee,
 * carrier, expense type, patient and service provider. map casts its input and calls mapInData.
 * toAmount turns each payment Charge into a two-decimal AmountWithDescription. Missing optional
 * parts become empty strings or 0 instead of null.
 */
package app.mapper

import app.dto.ClaimsSummary
import app.dto.Charge
import app.dto.ClaimDetailDTO as RolloverClaim
import com.elrifen.d_entity.bean.AddressEntity2
import com.elrifen.d_entity.bean.AmountWithDescription
import com.elrifen.d_entity.bean.Dependent2
import com.elrifen.d_entity.bean.EmployeeStrings
import com.elrifen.d_entity.bean.PaymentEntity
import com.elrifen.d_entity.bean.RolloverCarrierDetails
import com.elrifen.d_entity.bean.RolloverClaimHeaderEntity
import com.elrifen.d_entity.bean.RolloverClaimInfoEntity
import com.elrifen.d_entity.bean.ValueEntity
import com.elrifen.ezreceipts.a_framework.storage.mappers.RolloverClaimHeaderResultToEntityResultMapper.IOException
import java.math.BigDecimal
import java.math.RoundingMode

class RolloverClaimHeaderMapper : ResultMapper() {

    override fun map(inData: Any?): Any? {
        return try {
            mapInData(inData as ClaimsSummary)
        } catch (e: IOException) {
            null
        }
    }

    protected fun mapInData(inData: ClaimsSummary): RolloverClaimHeaderEntity {

        val ret: RolloverClaimHeaderEntity = RolloverClaimHeaderEntity()
        ret.index = inData.numberOfHiddenClaims
        ret.total = inData.totalRecordCount

        val claims: MutableList<RolloverClaimInfoEntity> = ArrayList<RolloverClaimInfoEntity>()
        // Lines keep the order of inData.claims, and a summary with no claims gives an empty lines
        // list.
        for (d: RolloverClaim in inData.claims) {
            val line = RolloverClaimInfoEntity()

            // Target fields are named differently from the values they receive. The processed date
            // goes into statusCode, and the service start and end dates go into notes and remarks.
            // Later blocks store the employee in paymentInfo, the carrier in contactInfo, the
            // expense type in bankInfo and the provider address in taxInfo. Code that reads the
            // entity elsewhere depends on these pairings.
            line.claimId = d.rolloverClaimDetailId
            line.active = d.hiddenFlag
            line.referenceNumber = d.claimNumber
            line.statusCode = d.processedDate
            line.notes = d.serviceStartDate ?: ""
            line.remarks = d.serviceEndDate

            val summaryEntity: PaymentEntity = PaymentEntity()
            summaryEntity.paymentSlotA = d.payments.totalOutOfPocket.toAmount()
            summaryEntity.paymentSlotB = d.payments.recovered.toAmount()
            summaryEntity.paymentSlotC = d.payments.unprocessedClaim.toAmount()
            summaryEntity.paymentSlotD = d.payments.cardProcessed.toAmount()
            summaryEntity.paymentSlotE = d.payments.cardInProcess.toAmount()
            summaryEntity.paymentSlotF = d.payments.pmbProcessed.toAmount()
            summaryEntity.paymentSlotG = d.payments.pmbInProcess.toAmount()
            summaryEntity.paymentSlotH = d.payments.pmpProcessed.toAmount()
            summaryEntity.paymentSlotI = d.payments.pmpInProcess.toAmount()

            line.reviewDetails = summaryEntity

            val contactInfo: EmployeeStrings = EmployeeStrings()
            contactInfo.setThirdText(d.employee.employerName)
            contactInfo.setFirstText(d.employee.firstName)
            contactInfo.setSecondText(d.employee.lastName)

            line.paymentInfo = contactInfo

            val employerInfo: RolloverCarrierDetails = RolloverCarrierDetails()
            employerInfo.setRolloverId(d.carrier.id)
            employerInfo.carrierName = d.carrier.name

            line.contactInfo = employerInfo

            val taxInfo: ValueEntity = ValueEntity()
            // With no expense type, id becomes 0 and category and name become empty strings.
            taxInfo.id = d.expenseType?.id ?: 0
            taxInfo.category = d.expenseType?.category ?: ""
            taxInfo.name = d.expenseType?.name ?: ""

            line.bankInfo = taxInfo

            val addressInfo: Dependent2 = Dependent2()
            addressInfo.relationshipCodeDisplayText = d.patient.displayName ?: ""
            addressInfo.firstName = d.patient.firstName ?: ""
            addressInfo.lastName = d.patient.lastName ?: ""
            addressInfo.relationshipCode = d.patient.relationship ?: ""

            line.addressInfo = addressInfo

            val primaryAddress: AddressEntity2 = AddressEntity2()
            // With no service provider, every address field is an empty string. When a provider is
            // present, only its missing fields become empty.
            primaryAddress.name = d.serviceProvider?.name ?: ""
            primaryAddress.street1 = d.serviceProvider?.addr1 ?: ""
            primaryAddress.city = d.serviceProvider?.city ?: ""
            primaryAddress.zip = d.serviceProvider?.zip ?: ""
            primaryAddress.stateCode = d.serviceProvider?.state ?: ""
            primaryAddress.street2 = d.serviceProvider?.addr2 ?: ""

            line.taxInfo = primaryAddress
            claims.add(line)
        }

        ret.lines = claims
        return ret

    }

    /**
     * Rounds the amount to two decimals with HALF_EVEN, so 2.345 becomes 2.34, 2.355 becomes 2.36
     * and 5 becomes 5.00. The charge description is kept alongside the amount.
     */
    private fun Charge.toAmount(): AmountWithDescription? {
        try {
            val amt: AmountWithDescription? = AmountWithDescription(
                BigDecimal.valueOf(this.amount).setScale(2, RoundingMode.HALF_EVEN),
                this.description

            )
            return amt
        } catch (e: IOException) {
            return null
        }
    }
}
