/*
 * Adapts UserLocalDataStore to the BeanRepository interface, translating between stored
 * UserLocalData records and LocalUserData beans keyed by user name. find and listAll copy twelve
 * values out of each record into a new bean. save copies a bean's properties back into a record
 * that already exists and then calls modify. remove only ever adds a record. The store is the only
 * state.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import com.elrifen.d_entity.bean.UserLocalData2 as LocalUserData
import com.elrifen.ezreceipts.bean.UserLocalData
import com.elrifen.ezreceipts.bean.store.UserLocalDataStore
import javax.inject.Inject
import locator.ServiceLocator
import app.data.BeanRepository

class UserPersistentStorageImpl @Inject constructor() :
    BeanRepository {

    /**
     * Looked up once, when the instance is constructed, so UserLocalDataStore must already be
     * registered with the ServiceLocator by then.
     */
    private var userLocalDataStore: UserLocalDataStore = ServiceLocator.get(UserLocalDataStore::class.java)

    override fun find(userName: String): LocalUserData? {
        try {
            // If get returns null, reading its first property throws kotlin.NullPointerException,
            // and the catch below turns that into a null result for an unknown user name.
            val userLocalData = userLocalDataStore.get(userName)
            return LocalUserData(
                userLocalData.userName,
                userLocalData.employeeId,
                userLocalData.fcmRegistrationTokenId,
                userLocalData.isPnFirstTimeLoginDialogNeeded,
                userLocalData.isFcmEnabled,
                userLocalData.wasHealthEquityInfoShown(),
                userLocalData.wasImportReceiptInstructionsShown(
                    UserLocalData.ImportReceiptType.TAKE_PHOTO),
                userLocalData.wasImportReceiptInstructionsShown(
                    UserLocalData.ImportReceiptType.PICK_PHOTO),
                userLocalData.wasImportReceiptInstructionsShown(
                    UserLocalData.ImportReceiptType.ADD_PDF),
                userLocalData.isFirstTimeUser,
                userLocalData.isCrashReportsEnabled,
                userLocalData.isAppDiagnosticsReportingEnabled
            )
        } catch (e: kotlin.NullPointerException) {
            return null;
        }
    }

    /**
     * Adds a record holding only the user name when none exists for it. An existing record is left
     * unchanged, and nothing is deleted from the store.
     */
    override fun remove(username: String?) {
        val userLocalData = userLocalDataStore.get(username)
        if(userLocalData == null){
            val localData = UserLocalData()
            localData.setUserName(username)
            userLocalDataStore.add(localData)
        }
    }

    override fun save(userLocalDataEntity: LocalUserData?) {
        // A null bean gives a null key to get, and either a null bean or a missing record makes
        // save do nothing, so save only updates a record that already exists.
        val userLocalData = userLocalDataStore.get(userLocalDataEntity?.username)
        if (userLocalData != null && userLocalDataEntity != null) {
            // The bean's properties go to the setters in the same order that find passes the
            // record's values to the LocalUserData constructor: createdTime into the employee id,
            // updatedTime into the FCM token, and so on through locked into diagnostics reporting.
            userLocalData.setEmployeeId(userLocalDataEntity.createdTime)
            userLocalData.setFcmRegistrationTokenId(userLocalDataEntity.updatedTime)
            userLocalData.setPnFirstTimeLoginDialogNeeded(userLocalDataEntity.enabled)
            userLocalData.setFcmEnabled(userLocalDataEntity.verified)
            userLocalData.setWasHealthEquityInfoShown(userLocalDataEntity.notifications)
            userLocalData.setImportReceiptInstructionsShown(
                UserLocalData.ImportReceiptType.TAKE_PHOTO,
                userLocalDataEntity.pinned
            )
            userLocalData.setImportReceiptInstructionsShown(
                UserLocalData.ImportReceiptType.PICK_PHOTO,
                userLocalDataEntity.darkMode
            )
            userLocalData.setImportReceiptInstructionsShown(
                UserLocalData.ImportReceiptType.ADD_PDF,
                userLocalDataEntity.biometric
            )
            userLocalData.setFirstTimeUser(userLocalDataEntity.marketingOptIn)
            userLocalData.setCrashReportsEnabled(userLocalDataEntity.termsAccepted)
            userLocalData.setAppDiagnosticsReportingEnabled(userLocalDataEntity.locked)
            // Called once, after all eleven setters have run on the fetched record, so the store
            // receives every change in a single update.
            userLocalDataStore.modify(userLocalData)
        }
    }

    override fun listAll(): MutableList<LocalUserData>? {
        val list = mutableListOf<LocalUserData>()
        // Builds one new bean per stored record, in the store's order. An empty store yields an
        // empty list, and the result is never null despite the nullable return type.
        val userLocalDataList = userLocalDataStore.items
        for(userLocalData in userLocalDataList) {
            val user = LocalUserData(
                userLocalData.userName,
                userLocalData.employeeId,
                userLocalData.fcmRegistrationTokenId,
                userLocalData.isPnFirstTimeLoginDialogNeeded,
                userLocalData.isFcmEnabled,
                userLocalData.wasHealthEquityInfoShown(),
                userLocalData.wasImportReceiptInstructionsShown(
                    UserLocalData.ImportReceiptType.TAKE_PHOTO),
                userLocalData.wasImportReceiptInstructionsShown(
                    UserLocalData.ImportReceiptType.PICK_PHOTO),
                userLocalData.wasImportReceiptInstructionsShown(
                    UserLocalData.ImportReceiptType.ADD_PDF),
                userLocalData.isFirstTimeUser,
                userLocalData.isCrashReportsEnabled,
                userLocalData.isAppDiagnosticsReportingEnabled
            )

            list.add(user)
        }
        return list
    }

    class NullPointerException : RuntimeException()
}
