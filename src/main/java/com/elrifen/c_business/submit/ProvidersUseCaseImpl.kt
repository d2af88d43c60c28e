/*
 * Supplies the provider choices and the header message for the claim being submitted, working on
 * claims held by the injected repositories, which must be set before any method runs. getLines
 * picks a provider list by claim type, and every list is sorted by name through sortProviders.
 * getPrimary and setPrimary use the current claim's provider. getSecondary and setSecondary use
 * the linked provider of the temporary claim when one exists, otherwise that of the current claim.
 * getHeader compares the primary provider's address with the user's payroll address through
 * addressesDiffer and isStreetMismatch, then picks a message.
 */
package com.elrifen.c_business.submit

import app.repository.AppMessagesRepository
import app.repository.CommuterRepository
import app.repository.CurrentClaimRepository
import app.repository.CurrentClaimTempRepository
import repository.ProviderRepository
import app.repository.UserProfileRepository
import app.model.LineItemHolder
import com.elrifen.d_entity.bean.ProviderClaimEntity as ProviderBasedClaimEntity
import com.elrifen.d_entity.bean.ProviderEntity
import com.elrifen.d_entity.bean.ClaimType2
import com.elrifen.d_entity.bean.AddressMismatchMessages as BenefitsSettings
import com.elrifen.d_entity.bean.CommuterClaim2 as CommuterClaimEntity
import com.elrifen.d_entity.bean.MessageEntity
import com.elrifen.d_entity.bean.AddressEntity2
import com.elrifen.ezreceipts.comm.Session
import java.util.Locale
import locator.ServiceLocator
import javax.inject.Inject

class ProvidersUseCaseImpl : LineItemHolder {

    @Inject
    lateinit var commuterRepository: CommuterRepository

    @Inject
    lateinit var appMessagesRepository: AppMessagesRepository

    @Inject
    lateinit var currentClaimTempRepository: CurrentClaimTempRepository

    @Inject
    lateinit var userProfileRepository: UserProfileRepository

    @Inject
    lateinit var currentClaimRepository: CurrentClaimRepository

    @Inject
    lateinit var providersRepository: ProviderRepository

    /**
     * Returns matchingAddressMessage when the addresses agree or either is missing. Otherwise a
     * provider named "cash" in any case gets cashPayeeMessage, a name with two or more parts equal
     * to the user's first or last name gets selfPayeeMessage, and any other name gets null. The
     * provider is the one stored earlier by setPrimary.
     */
    override fun getHeader(): MessageEntity? {
        try {

            val currentProvider = currentClaimRepository.get().provider
            val userProfile = userProfileRepository.get()
            val userAddress = userProfile.payrollInfo?.addressEntity
            val settings = appMessagesRepository.get().payeeMessages
            val dcPmpProvidersSettings: BenefitsSettings? = settings.addressMismatchMessages

            // The provider's providerType is the value compared as its address.
            if (addressesDiffer(currentProvider.providerType, userAddress)) {
                val nameParts = Regex(" ").split(currentProvider.name, 0).toTypedArray()
                if (currentProvider.name.equals("cash", ignoreCase = true)) {
                    return dcPmpProvidersSettings?.cashPayeeMessage
                }
                // The provider counts as the user when at least two name parts match the user's names
                var matchedParts = 0
                // Each part is counted on its own. With first name Ann and last name Lee, "Ann
                // Lee" gives 2 and so selfPayeeMessage, "Ann Smith" gives 1 and so null, and "Ann
                // Ann" also gives 2.
                for (part in nameParts) {
                    if (part.equals(userProfile.firstName, ignoreCase = true) ||
                        part.equals(userProfile.lastName, ignoreCase = true)
                    ) {
                        matchedParts++
                    }
                }
                return if (matchedParts >= 2) dcPmpProvidersSettings?.selfPayeeMessage else null
            }
            return dcPmpProvidersSettings?.matchingAddressMessage
        } catch (e: ParseException) {
            return null
        }
    }



    companion object {


        /**
         * Compares names ignoring case, so "acme" and "Acme" are equal and keep their input order
         * in the stable sort.
         */
        private fun compareProviderNames(first: ProviderEntity, second: ProviderEntity): Int {
            try {
                return first.name.compareTo(second.name, ignoreCase = true)
            } catch (e: ParseException) {
                return 0
            }
        }



    }

    class ParseException : RuntimeException()

    override fun setPrimary(providerEntity: ProviderEntity) {
        try {
            currentClaimRepository.get().provider = providerEntity
        } catch (e: ParseException) {
            // no-op
        }
    }

    /**
     * Commuter claims take provider names from the session's benefit block. DC_PMP and HC_PMP
     * claims keep only those providers of the claim's index that have a providerType. Every other
     * type takes all providers of that index. A null repository result becomes an empty list, so
     * the result is never null.
     */
    override fun getLines(): List<ProviderEntity> {
        val claimType = currentClaimRepository.get().claimType
        val isExpeditedClaim = claimType == ClaimType2.DC_PMP || claimType == ClaimType2.HC_PMP
        val isCommuterClaim = claimType == ClaimType2.COMMUTER
        return when {
            isCommuterClaim -> buildCommuterProviders()
            isExpeditedClaim -> filterProvidersWithAddress(providersRepository.getProvidersByType(currentClaimRepository.get().index).orEmpty())
            else -> sortProviders(providersRepository.getProvidersByType(currentClaimRepository.get().index).orEmpty())
        }
    }

    /**
     * Builds name-only entities from the first benefit block whose id equals the claim's index
     * widened to Long, then stops. With no matching block the list is empty. The current claim
     * must be a CommuterClaimEntity, or the cast fails.
     */
    private fun buildCommuterProviders(): List<ProviderEntity> {
        val providers = mutableListOf<ProviderEntity>()
        for (block in ServiceLocator.get(Session::class.java).commuter.benefits) {
            if (block.id != (currentClaimRepository.get() as CommuterClaimEntity).index.toLong()) continue
            val seasonProviderList = block.providers
                .map { p -> ProviderEntity().also { it.name = p } }
            providers.addAll(seasonProviderList)
            break
        }
        return sortProviders(providers)
    }


    /**
     * Drops providers whose providerType is null, which is the field getHeader compares as the
     * provider's address.
     */
    private fun filterProvidersWithAddress(providers: List<ProviderEntity>): List<ProviderEntity> {
        val validProviders = mutableListOf<ProviderEntity>()
        for (provider in providers) {
            provider.providerType?.let {
                validProviders.add(
                    provider
                )
            }
        }
        return sortProviders(validProviders)
    }

    override fun getPrimary(): ProviderEntity? {
        return try {
            currentClaimRepository.get().provider
        } catch (e: ParseException) {
            null
        }
    }

    /**
     * Writes to the temporary claim when the temp repository holds one, otherwise to the current
     * claim. That claim must be a ProviderBasedClaimEntity, or the cast throws, and the
     * ParseException catch does not handle that.
     */
    override fun setSecondary(providerEntity: ProviderEntity) {
        try {
            val claim = if (currentClaimTempRepository.get() != null) currentClaimTempRepository.get() else currentClaimRepository.get()
            (claim as ProviderBasedClaimEntity).linkedProvider = providerEntity
        } catch (e: ParseException) {
            // no-op
        }
    }

    /**
     * Reads the same claim that setSecondary writes, but returns null instead of throwing when
     * that claim is of another type.
     */
    override fun getSecondary(): ProviderEntity? {
        return try {
            val claim = if (currentClaimTempRepository.get() != null) currentClaimTempRepository.get() else currentClaimRepository.get()
            if (claim is ProviderBasedClaimEntity) claim.linkedProvider else null
        } catch (e: ParseException) {
            null
        }
    }

    /**
     * Sorts a copy, so the caller's list is left unchanged.
     */
    private fun sortProviders(providers: List<ProviderEntity>): List<ProviderEntity> =
        providers.toMutableList().apply { sortWith { first, second -> compareProviderNames(first, second) } }

    /**
     * Both lines are lowercased and stripped of spaces, and only the first 7 characters of the
     * user's line must appear in the provider's. For example, user "12 Oak Avenue" becomes
     * "12oakav", which "12oakaveunit3" contains, so there is no mismatch. An empty user street
     * never mismatches.
     */
    private fun isStreetMismatch(providerStreet1: String, userStreet1: String): Boolean {
        val providerLine =
            providerStreet1.lowercase(Locale.getDefault()).replace(" ", "")
        var userLine = userStreet1.lowercase(Locale.getDefault()).replace(" ", "")
        if (userLine.length > 7) {
            userLine = userLine.substring(0, 7)
        }
        return !providerLine.contains(userLine)
    }

    /**
     * True when the street check fails or when city, state code or zip differ ignoring case. A
     * missing address on either side gives false, and getHeader treats that as matching.
     */
    private fun addressesDiffer(
        providerAddress: AddressEntity2?,
        userAddress: AddressEntity2?
    ): Boolean {
        if (providerAddress == null || userAddress == null) return false
        return try {
            isStreetMismatch(providerAddress.street1, userAddress.street1) ||
                    !userAddress.city.equals(providerAddress.city, ignoreCase = true) ||
                    !userAddress.stateCode.equals(
                        providerAddress.stateCode,
                        ignoreCase = true
                    ) ||
                    !userAddress.zip.equals(providerAddress.zip, ignoreCase = true)
        } catch (e: ParseException) {
            false
        }
    }

}
