package com.elrifen.c_business.login

import Jc.a_2
import com.elrifen.d_entity.bean.BenefitEntityBase
import com.elrifen.d_entity.bean.UserProfileEntity
import com.elrifen.d_entity.bean.WellnessEntity
import java.text.ParseException
import result.ApiError
import result.Result
import sc.q_2
import sc.u_2
import vc.g_2
import vc.h_2

/**
 * Mapper steps that turn a login Result into a filled-in profile. Each mapper writes into the
 * login Result it was built with, so later steps see earlier changes.
 */
abstract class BaseLoginUseCaseImpl {

    /**
     * First step after login. A failed login, or one with no account, skips all follow-up loading
     * and is passed on unchanged.
     */
    internal class LoginResponseMapper(private val impl: BaseLoginUseCaseImpl) : h_2 {
        override fun apply(o: Any): Any? {
            // A PostUserProfileArrayException becomes null here instead of reaching the caller.
            return try {
                applyLoginResponse(o as Result<*>)
            } catch (e: PostUserProfileArrayException) {
                null
            }
        }

        internal fun applyLoginResponse(loginResponseEntity: Result<*>): u_2<*> {
            // The safe cast means a null data also takes the early return, so the !! calls below
            // cannot hit a null account.
            if (!loginResponseEntity.isSuccessful || (loginResponseEntity.data as UserProfileEntity?)?.account == null) {
                return q_2.m(loginResponseEntity)
            }
            // Stored local data for this username is cleared before configuration is fetched.
            // loadProfile later reads it back, sets the lock flag and saves it again.
            impl.userLocalDataRepository.deleteUserLocalData((loginResponseEntity.data!! as UserProfileEntity).account!!.username)
            return impl.fetchClientConfigurationSafely(loginResponseEntity)
                .w(a_2.d())
                .k(ProfileLoadMapper(impl, loginResponseEntity))
        }

        internal class ProfileLoadMapper(
            private val impl: BaseLoginUseCaseImpl,
            private val result: Result<*>
        ) : h_2 {
            override fun apply(o: Any): Any? {
                return try {
                    loadProfile(o as Result<*>)
                } catch (e: PostUserProfileArrayException) {
                    null
                }
            }

            /**
             * Profile pieces are fetched only when the configuration fetch succeeded. Otherwise a
             * new Result carrying just that error is returned.
             */
            internal fun loadProfile(loginResponseEntityResultEntity: Result<*>): u_2<*> {
                if (loginResponseEntityResultEntity.isSuccessful) {
                    val userLocalData = impl.userLocalDataRepository.getUserLocalData((result.data!! as UserProfileEntity).account!!.username)
                    // The lock flag copies the schedule's isPasswordResetEnabled. A null schedule
                    // throws here.
                    userLocalData.isLocked = (result.data as UserProfileEntity).schedule!!.isPasswordResetEnabled
                    impl.userLocalDataRepository.saveUserLocalData(userLocalData)
                    // The five fetches are combined, but combineResults ignores their values.
                    // Their outcomes never change what reaches ProfileCacheMapper.
                    return q_2.A(
                        impl.fetchEmployeeAppSettingsSafely(result),
                        impl.fetchEmployeeSettingsSafely(result),
                        impl.fetchCommuterBenefitsSafely(result),
                        impl.fetchCfmsSettingsSafely(result),
                        impl.fetchAppMessagesSafely(result),
                        object : g_2 {
                            override fun a(
                                first: Any,
                                second: Any,
                                third: Any,
                                fourth: Any,
                                fifth: Any
                            ): Any? {
                                return try {
                                    combineResults(
                                        first as Result<*>,
                                        second as Result<*>,
                                        third as Result<*>,
                                        fourth as Result<*>,
                                        fifth as Result<*>
                                    )
                                } catch (e: PostUserProfileIoException) {
                                    null
                                }
                            }

                            internal fun combineResults(
                                first: Result<*>,
                                second: Result<*>,
                                third: Result<*>,
                                fourth: Result<*>,
                                fifth: Result<*>
                            ): q_2<*> {
                                // Always forwards the login Result, whatever the five fetches
                                // returned.
                                return q_2.m(result)
                            }
                        }).n(ProfileCacheMapper(result, impl))
                }
                // Only the error is kept; the login data does not travel on this path.
                return q_2.m(Result<Any?>(loginResponseEntityResultEntity.error as ApiError?))
            }

            internal class ProfileCacheMapper(
                private val result: Result<*>,
                private val impl: BaseLoginUseCaseImpl
            ) : h_2 {
                @Throws(ParseException::class)
                override fun apply(o: Any): Any? {
                    return try {
                        cacheProfile(o as q_2<*>)
                    } catch (e: PostUserProfileIoException) {
                        null
                    }
                }

                @Throws(ParseException::class)
                internal fun cacheProfile(it: q_2<*>): Result<*> {
                    // Applied only for a successful login with an account. The login Result is
                    // returned either way.
                    if (result.isSuccessful && result.data != null && (result.data as UserProfileEntity?)?.account != null) {
                        impl.applyLoginResponseSafely(result.data as UserProfileEntity)
                    }
                    return result
                }
            }
        }
    }

    /**
     * Attaches wellness data to the profile in the login Result and names each wellness benefit
     * after its matching plan item.
     */
    internal class WellnessMapper(private val result: Result<*>) : h_2 {
        override fun apply(o: Any): Any? {
            return try {
                applyWellness(o as Result<*>)
            } catch (e: WellnessNullException) {
                null
            }
        }

        internal fun applyWellness(wellnessEntityResultEntity: Result<*>): u_2<*> {
            if (wellnessEntityResultEntity.isSuccessful) {
                val wellnessEntity = wellnessEntityResultEntity.data as WellnessEntity
                for (wellBenefit in wellnessEntity.wellBenefits) {
                    // result.data must be non-null whenever wellBenefits is non-empty, or !!
                    // throws.
                    val employeeSettings = result.data!! as UserProfileEntity
                    val items = employeeSettings.items
                    if (items != null) {
                        for (employeeBenefitPlan in items) {
                            // A benefit takes the name of an item with planId 8 and the same
                            // dateMillis. With several matches, the last one in items wins.
                            if (employeeBenefitPlan.planId == 8L &&
                                wellBenefit.dateMillis == employeeBenefitPlan.dateMillis) {
                                wellBenefit.name = employeeBenefitPlan.name
                            }
                        }
                    }
                }
                (result.data as UserProfileEntity?)?.profile = wellnessEntity
            } else {
                // On failure the error is copied onto the login Result, which is still forwarded,
                // so the error travels with it.
                result.error = wellnessEntityResultEntity.error
            }
            return q_2.m(result)
        }
    }

    internal class NotificationsMapper(private val result: Result<*>) : h_2 {
        override fun apply(o: Any): Any? {
            return try {
                applyNotifications(o as Result<*>)
            } catch (e: NotificationsNullException) {
                null
            }
        }

        /**
         * Success stores the list as the profile's notes. Failure copies the error onto the login
         * Result.
         */
        internal fun applyNotifications(notificationsResultEntity: Result<*>): u_2<*> {
            if (notificationsResultEntity.isSuccessful) {
                (result.data as UserProfileEntity?)?.notes = notificationsResultEntity.data as List<BenefitEntityBase>?
            } else {
                result.error = notificationsResultEntity.error
            }
            return q_2.m(result)
        }
    }

    internal class NotificationSettingsMapper(private val result: Result<*>) : h_2 {
        override fun apply(o: Any): Any? {
            return try {
                applyNotificationSettings(o as Result<*>)
            } catch (e: NotificationSettingsParseException) {
                null
            }
        }

        /**
         * Success stores the list in the profile's errors field. Failure copies the error onto the
         * login Result.
         */
        internal fun applyNotificationSettings(notificationsSettingsResultEntity: Result<*>): u_2<*> {
            if (notificationsSettingsResultEntity.isSuccessful) {
                (result.data as UserProfileEntity?)?.errors = notificationsSettingsResultEntity.data as List<BenefitEntityBase>?
            } else {
                result.error = notificationsSettingsResultEntity.error
            }
            return q_2.m(result)
        }
    }
}
