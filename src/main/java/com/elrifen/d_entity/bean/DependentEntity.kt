/*
 * Adds a private name to DependentModel; the id, name parts, relationship code and picture id go
 * to the superclass.
 */
package com.elrifen.d_entity.bean

class DependentEntity(
    dependentId: Long,
    private val name: String,
    firstName: String,
    middleName: String,
    lastName: String,
    relationshipCode: String,
    profilePictureId: String
) : DependentModel(dependentId, firstName, middleName, lastName, profilePictureId, relationshipCode)
