package com.elrifen.ezreceipts.feature.claim_wizard.common.entity

/** Holds a value that may be missing, so that a reactive stream can carry it. */
class EntityHolder<T>(private val held: T?) {

    fun value(): T? = held
}
