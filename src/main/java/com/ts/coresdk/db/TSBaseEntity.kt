package com.ts.coresdk.db

import androidx.room.PrimaryKey

open class TSBaseEntity {
    open class NullPointerException() : RuntimeException()

    @PrimaryKey(autoGenerate = true)
    var mId: Long? = null
}
