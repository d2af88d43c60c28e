package com.elrifen.d_entity.bean

/**
 * Stores a subset of employee data.
 */
class EmployeeIdentity(
    val firstName: String,
    val lastName: String,
    val ssn: String,
    val isActive: Boolean
)
