/*
 * Persists barcode scan data for each user as JSON in the PreferenceStore. Gson serializes the
 * data under a key built from a prefix plus the username. Reads return a new default entity when
 * nothing is stored for that user.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import barcodescans.BarcodeScannerPersistentStorage
import com.google.gson.Gson
import com.elrifen.d_entity.bean.BarcodeScansDataEntity
import javax.inject.Inject
import app.phone.PreferenceStore

class BarcodeScannerPersistentStorageImpl @Inject constructor() : BarcodeScannerPersistentStorage {
    override fun getBarcodeScans(username: String): BarcodeScansDataEntity? {
        // The contains check keeps the return value non-null even for a first-time user. For
        // example, user "user1" with no key "barcode.monthly.scans.user1" gets a new
        // BarcodeScansDataEntity().
        return if (PreferenceStore.getInstance().contains(BARCODE_MONTHLY_SCANS + username)) {
            val gson = Gson()
            val savedBarcodeScansJSON = PreferenceStore.getInstance().getStringDefault(BARCODE_MONTHLY_SCANS + username, "")

            // The !! turns a null parse result into an exception instead of returning null.
            gson.fromJson(savedBarcodeScansJSON, BarcodeScansDataEntity::class.java)!!
        } else {
            BarcodeScansDataEntity()
        }
    }

    override fun saveBarcodeScans(barcodeScansDataEntity: BarcodeScansDataEntity, username: String) {
        // Writing always replaces the user's previous value under the same prefixed key.
        PreferenceStore.getInstance()
                .putString(BARCODE_MONTHLY_SCANS + username, Gson().toJson(barcodeScansDataEntity))
    }

    companion object {
        // preference key prefix, followed by the username
        private const val BARCODE_MONTHLY_SCANS = "barcode.monthly.scans."
    }
}
