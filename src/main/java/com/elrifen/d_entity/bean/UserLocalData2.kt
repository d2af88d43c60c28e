/*
 * Holds a user's local settings and flags as a Java-serializable object. There is no primary
 * constructor: eight secondary constructors each take username, the two timestamps and a growing
 * list of flags, and any flag a constructor omits keeps its declared default. notifications,
 * pinned, darkMode and biometric have private setters and no method changes them, so their
 * constructor values are final. The other flags stay publicly writable. No constructor sets
 * profileId.
 */
package com.elrifen.d_entity.bean

import java.io.Serializable

/**
 * With no serialVersionUID declared, Java computes one from the class shape, so adding or removing
 * fields makes earlier serialized instances fail to deserialize.
 */
class UserLocalData2 : Serializable {

    /**
     * username has no initializer, so every constructor must assign it, and it cannot change
     * afterwards.
     */
    val username: String
    var createdTime: Long = 0
    var updatedTime: Long = 0
    /**
     * Only the five-argument constructor leaves enabled at true; all the others take it as an
     * argument.
     */
    var enabled: Boolean = true
    var verified: Boolean = false
    var notifications: Boolean = false
        private set
    /**
     * pinned stays false unless the seven-argument constructor or a longer one is used.
     */
    var pinned: Boolean = false
        private set
    /**
     * darkMode is only set by the eight-argument constructor or longer ones.
     */
    var darkMode: Boolean = false
        private set
    /**
     * biometric is only set by the nine-argument constructor or longer ones.
     */
    var biometric: Boolean = false
        private set
    /**
     * marketingOptIn comes from the ten-argument constructor or longer ones, or a later
     * assignment.
     */
    var marketingOptIn: Boolean = false
    /**
     * termsAccepted comes from the eleven-argument constructor or the twelve-argument one.
     */
    var termsAccepted: Boolean = false
    /**
     * locked is only taken by the twelve-argument constructor.
     */
    var locked: Boolean = false
    /**
     * Callers must assign profileId after construction; otherwise it stays 0.
     */
    var profileId: Long = 0L

    /**
     * enabled is skipped here. For example, UserLocalData2("a", 1L, 2L, false, true) yields
     * enabled=true, verified=false, notifications=true, and pinned through locked false.
     */
    constructor(
        username: String,
        createdTime: Long,
        updatedTime: Long,
        verified: Boolean,
        notifications: Boolean
    ) {
        this.username = username
        this.createdTime = createdTime
        this.updatedTime = updatedTime
        this.verified = verified
        this.notifications = notifications
    }

    /**
     * Same as the five-argument form, but takes enabled explicitly.
     */
    constructor(
        username: String,
        createdTime: Long,
        updatedTime: Long,
        enabled: Boolean,
        verified: Boolean,
        notifications: Boolean
    ) {
        this.username = username
        this.createdTime = createdTime
        this.updatedTime = updatedTime
        this.enabled = enabled
        this.verified = verified
        this.notifications = notifications
    }

    constructor(
        username: String,
        createdTime: Long,
        updatedTime: Long,
        enabled: Boolean,
        verified: Boolean,
        notifications: Boolean,
        pinned: Boolean
    ) {
        this.username = username
        this.createdTime = createdTime
        this.updatedTime = updatedTime
        this.enabled = enabled
        this.verified = verified
        this.notifications = notifications
        this.pinned = pinned
    }

    constructor(
        username: String,
        createdTime: Long,
        updatedTime: Long,
        enabled: Boolean,
        verified: Boolean,
        notifications: Boolean,
        pinned: Boolean,
        darkMode: Boolean
    ) {
        this.username = username
        this.createdTime = createdTime
        this.updatedTime = updatedTime
        this.enabled = enabled
        this.verified = verified
        this.notifications = notifications
        this.pinned = pinned
        this.darkMode = darkMode
    }

    constructor(
        username: String,
        createdTime: Long,
        updatedTime: Long,
        enabled: Boolean,
        verified: Boolean,
        notifications: Boolean,
        pinned: Boolean,
        darkMode: Boolean,
        biometric: Boolean
    ) {
        this.username = username
        this.createdTime = createdTime
        this.updatedTime = updatedTime
        this.enabled = enabled
        this.verified = verified
        this.notifications = notifications
        this.pinned = pinned
        this.darkMode = darkMode
        this.biometric = biometric
    }

    constructor(
        username: String,
        createdTime: Long,
        updatedTime: Long,
        enabled: Boolean,
        verified: Boolean,
        notifications: Boolean,
        pinned: Boolean,
        darkMode: Boolean,
        biometric: Boolean,
        marketingOptIn: Boolean
    ) {
        this.username = username
        this.createdTime = createdTime
        this.updatedTime = updatedTime
        this.enabled = enabled
        this.verified = verified
        this.notifications = notifications
        this.pinned = pinned
        this.darkMode = darkMode
        this.biometric = biometric
        this.marketingOptIn = marketingOptIn
    }

    constructor(
        username: String,
        createdTime: Long,
        updatedTime: Long,
        enabled: Boolean,
        verified: Boolean,
        notifications: Boolean,
        pinned: Boolean,
        darkMode: Boolean,
        biometric: Boolean,
        marketingOptIn: Boolean,
        termsAccepted: Boolean
    ) {
        this.username = username
        this.createdTime = createdTime
        this.updatedTime = updatedTime
        this.enabled = enabled
        this.verified = verified
        this.notifications = notifications
        this.pinned = pinned
        this.darkMode = darkMode
        this.biometric = biometric
        this.marketingOptIn = marketingOptIn
        this.termsAccepted = termsAccepted
    }

    /**
     * Sets every field except profileId.
     */
    constructor(
        username: String,
        createdTime: Long,
        updatedTime: Long,
        enabled: Boolean,
        verified: Boolean,
        notifications: Boolean,
        pinned: Boolean,
        darkMode: Boolean,
        biometric: Boolean,
        marketingOptIn: Boolean,
        termsAccepted: Boolean,
        locked: Boolean
    ) {
        this.username = username
        this.createdTime = createdTime
        this.updatedTime = updatedTime
        this.enabled = enabled
        this.verified = verified
        this.notifications = notifications
        this.pinned = pinned
        this.darkMode = darkMode
        this.biometric = biometric
        this.marketingOptIn = marketingOptIn
        this.termsAccepted = termsAccepted
        this.locked = locked
    }
}
