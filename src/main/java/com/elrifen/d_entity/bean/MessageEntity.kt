/*
 * Groups a title with message lines; the no-argument constructor starts with a fresh empty list.
 */
package com.elrifen.d_entity.bean

class MessageEntity {
    var title = ""
    var messages: MutableList<String>? = mutableListOf()

    constructor(title: String, messages: MutableList<String>) {
        this.title = title
        this.messages = messages
    }

    constructor()

}
