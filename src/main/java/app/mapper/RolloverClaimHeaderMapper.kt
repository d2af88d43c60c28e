package app.mapper

import app.dto.ClaimsSummary
import app.dto.Charge
import app.dto.RolloverClaim
import com.elrifen.d_entity.bean.AddressEntity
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

/**
 * Flattens a ClaimsSummary into a RolloverClaimHeaderEntity with one RolloverClaimInfoEntity per
 * claim.
 */
class RolloverClaimHeaderMapper : ResultMapper() {

    override fun map(inData: Any): Any? {
        return try {
            mapInData(inData as ClaimsSummary)
        } catch (e: IOException) {
            null
        }
    }

    protected fun mapInData(inData: ClaimsSummary): RolloverClaimHeaderEntity {

        val ret: RolloverClaimHeaderEntity = RolloverClaimHeaderEntity()
        // index holds the hidden-claim count and total holds the total record count.
        ret.index = inData.numberOfHiddenClaims
        ret.total = inData.totalRecordCount

        val claims: MutableList<RolloverClaimInfoEntity> = ArrayList<RolloverClaimInfoEntity>()
        // Claim order is kept. An empty claims list gives an entity with an empty lines list.
        for (d: RolloverClaim in inData.claims) {
            val line = RolloverClaimInfoEntity()

            line.claimId = d.rolloverClaimDetailId
            // Fields are copied by position, not by name. hiddenFlag becomes active, processedDate
            // becomes statusCode, and the service start and end dates go to notes and remarks.
            line.active = d.hiddenFlag
            line.referenceNumber = d.claimNumber
            line.statusCode = d.processedDate
            line.notes = d.serviceStartDate
            line.remarks = d.serviceEndDate

            val summaryEntity: PaymentEntity = PaymentEntity()
            // Each of the nine charge slots becomes an amount with two decimal places.
            summaryEntity.paymentSlotA = d.payments.slotA.toAmount()
            summaryEntity.paymentSlotB = d.payments.slotB.toAmount()
            summaryEntity.paymentSlotC = d.payments.slotC.toAmount()
            summaryEntity.paymentSlotD = d.payments.slotD.toAmount()
            summaryEntity.paymentSlotE = d.payments.slotE.toAmount()
            summaryEntity.paymentSlotF = d.payments.slotF.toAmount()
            summaryEntity.paymentSlotG = d.payments.slotG.toAmount()
            summaryEntity.paymentSlotH = d.payments.slotH.toAmount()
            summaryEntity.paymentSlotI = d.payments.slotI.toAmount()

            line.paymentInfo = summaryEntity

            val contactInfo: EmployeeStrings = EmployeeStrings()
            contactInfo.thirdText = d.employee.thirdText
            contactInfo.firstText = d.employee.firstText
            contactInfo.secondText = d.employee.secondText

            line.contactInfo = contactInfo

            // The carrier details are stored in bankInfo.
            val employerInfo: RolloverCarrierDetails = RolloverCarrierDetails()
            employerInfo.rolloverId = d.carrier.rolloverId
            employerInfo.carrierName = d.carrier.carrierName

            line.bankInfo = employerInfo

            val taxInfo: ValueEntity = ValueEntity()
            taxInfo.label = d.expenseType.label
            taxInfo.amount = d.expenseType.amount
            taxInfo.note = d.expenseType.note

            line.taxInfo = taxInfo

            // A missing patient field becomes "", so these entity fields never hold null.
            val addressInfo: Dependent2 = Dependent2()
            addressInfo.ssn = d.patient.ssn ?: ""
            addressInfo.firstName = d.patient.firstName ?: ""
            addressInfo.lastName = d.patient.lastName ?: ""
            addressInfo.relationshipCode = d.patient.relationshipCode ?: ""

            line.addressInfo = addressInfo

            // Missing provider fields also default to "" rather than null.
            val primaryAddress: AddressEntity = AddressEntity()
            primaryAddress.name = d.serviceProvider.name ?: ""
            primaryAddress.street = d.serviceProvider.street ?: ""
            primaryAddress.city = d.serviceProvider.city ?: ""
            primaryAddress.zip = d.serviceProvider.zip ?: ""
            primaryAddress.state = d.serviceProvider.state ?: ""
            primaryAddress.phone = d.serviceProvider.phone ?: ""

            line.providerAddress = primaryAddress
            claims.add(line)
        }

        ret.lines = claims
        return ret

    }

    /**
     * Rounds to cents with HALF_EVEN, so 10.125 becomes 10.12 and 10.135 becomes 10.14.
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
