package com.elrifen.d_entity.bean

/**
 * A dependent as DependentEntity and the claim screens extend it: the dependent bean Dependent2.
 */
typealias DependentModel = Dependent2
