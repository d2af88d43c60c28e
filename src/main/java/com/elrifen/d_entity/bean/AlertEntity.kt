/*
 * Holds a title and message as plain, mutable text.
 */
package com.elrifen.d_entity.bean

class AlertEntity(var title: String, var message: String)
