/*
 * Gives claim response listeners one place to read and write the dependents of the session's
 * current claim. The claim type picks the store: PMP, health care and dependent care claims use
 * the user profile's spending account, wellness claims use the wellness record, and any other type
 * gets an empty list. Subclasses get an emitter through attachEmitter before they push listener
 * events.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import app.event.ListenerEvent
import app.repository.UserProfileRepository
import repository.WellnessRepository
import com.elrifen.d_entity.bean.Dependent2 as DependentEntity
import com.elrifen.d_entity.bean.DependentEntity as WellnessDependentEntity
import com.elrifen.ezreceipts.bean.ClaimType
import com.elrifen.ezreceipts.comm.Session
import com.elrifen.framework.comm.ResponseListener
import io.reactivex.ObservableEmitter
import locator.ServiceLocator
import javax.inject.Inject

open abstract class BaseClaimPersistResponseListener : ResponseListener {

    /**
     * Looked up in the service locator when the listener is constructed, so Session must already
     * be registered at that point.
     */
    protected val session: Session = ServiceLocator.get(Session::class.java)

    /**
     * Stays null until attachEmitter is called, and only this class can replace it.
     */
    protected var emitter: ObservableEmitter<ListenerEvent>? = null
        private set

    @Inject
    lateinit var userProfileRepository: UserProfileRepository

    @Inject
    lateinit var wellnessRepository: WellnessRepository

    fun attachEmitter(emitter: ObservableEmitter<ListenerEvent>) {
        this.emitter = emitter
    }

    /**
     * Worked out again on every read, so it follows the current claim's type; both repositories
     * must be injected first, or the lateinit access throws.
     */
    protected val dependents: MutableList<DependentEntity>
        get() = try {
            when (session.currentClaim.type) {
                ClaimType.PMP, ClaimType.HEALTH_CARE_CLAIM, ClaimType.DEPENDENT_CARE_CLAIM -> userProfileRepository.get().spendingAccount.dependents
                // A null wellness record yields a new empty list.
                ClaimType.WELLNESS_CLAIM -> (wellnessRepository.get()?.wellDependents ?: ArrayList<DependentEntity>()) as MutableList<DependentEntity>
                else -> ArrayList<DependentEntity>()
            }
        } catch (e: ParseException) {
            ArrayList<DependentEntity>()
        }

    protected fun persistDependents(dependents: List<DependentEntity>) {
        when (session.currentClaim.type) {
            ClaimType.PMP, ClaimType.HEALTH_CARE_CLAIM, ClaimType.DEPENDENT_CARE_CLAIM -> {
                val userProfileEntity = userProfileRepository.get()
                userProfileEntity.spendingAccount.dependents = dependents.toMutableList()
                userProfileRepository.saveUserProfile(userProfileEntity)
            }
            ClaimType.WELLNESS_CLAIM -> {
                val wellnessEntity = wellnessRepository.get()
                if (wellnessEntity != null) {
                    // Each dependent becomes a wellness entity with the same id, names,
                    // relationship code and picture id.
                    wellnessEntity.wellDependents = dependents.map { dep -> WellnessDependentEntity(dep.dependentId, "", dep.firstName, dep.middleName, dep.lastName, dep.relationshipCode, dep.profilePictureId) } as MutableList<WellnessDependentEntity>
                }
                wellnessRepository.saveWellness(wellnessEntity)
            }
            else -> {}
        }
    }

    class ParseException : RuntimeException()
}
