/*
 * Mutable holder of import settings that default to false, -1 and false.
 */
package com.elrifen.d_entity.bean

data class DataImportEntity(
    var isObtainFileOnStart: Boolean = false,
    var importMethod: Int = -1,
    var isImportInstructionNeeded: Boolean = false)
