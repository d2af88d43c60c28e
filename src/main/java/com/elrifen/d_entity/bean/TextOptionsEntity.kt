/*
 * Bundles profile options with lists of phone numbers and mobile service providers. The nested
 * PhoneNumber and MobileServiceProvider types are plain mutable holders, and every field starts
 * with a default value.
 */
package com.elrifen.d_entity.bean

/**
 * Core text options entity.
 */
class TextOptionsEntity(
    var options: ArrayList<ProfileOptionEntity>,
    var phoneNumbers: ArrayList<TextOptionsEntity.PhoneNumber>,
    var mobileServiceProviders: ArrayList<TextOptionsEntity.MobileServiceProvider>
) {


    /**
     * Phone number entity.
     */
    class PhoneNumber {

        /**
         * Starts at -1, unlike MobileServiceProvider.id, which starts at 0.
         */
        var id: Long = -1

        var countryCode: String = ""

        var number: String = ""

        var extension: String = ""

        var label: String = ""

        var verified: Boolean = false

        /**
         * A new phone number counts as active, not verified and not primary.
         */
        var active: Boolean = true

        /**
         * Starts at -1 until a carrier is assigned.
         */
        var carrierId: Long = -1

        var formattedNumber: String = ""

        var type: String = ""

        var primary: Boolean = false

        var normalizedNumber: String = ""
    }

    /**
     * Mobile service provider entity.
     */
    class MobileServiceProvider {

        var id: Long = 0

        var name: String = ""

    }
}
