package com.elrifen.c_business.repository

import com.elrifen.d_entity.bean.DataImportState

/** The receipt import of the claim being entered (HMRUseCaseImpl). */
interface DataImportRepository {
    fun get(): DataImportState

    fun updateState(state: DataImportState)
}
