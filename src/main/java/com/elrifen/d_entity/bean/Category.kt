package com.elrifen.d_entity.bean

/**
 * State of a Claims AI reading task (the task's "Status" text).
 */
enum class Category(val value: String) {
    PENDING("PENDING"),
    PROCESSING("PROCESSING"),
    COMPLETED("COMPLETED"),
    FAILED("FAILED")
}
