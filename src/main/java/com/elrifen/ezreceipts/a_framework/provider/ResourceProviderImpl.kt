/*
 * Exposes twelve string values through the ResourceProvider interface, each read from the app
 * singleton on every access by passing its matching StringIds entry to getString. No state is held
 * and nothing is cached, so each property read performs a fresh lookup. Every getter follows one
 * pattern: a ResourceProviderImpl.ArrayOutOfBoundsException turns into null, while any other
 * exception reaches the caller.
 */
package com.elrifen.ezreceipts.a_framework.provider

import com.elrifen.ezreceipts.EzReceiptsApp
import com.elrifen.ezreceipts.StringIds
import providers.ResourceProvider
import javax.inject.Inject

/**
 * Provides access to resources in the app.
 */
class ResourceProviderImpl @Inject constructor(

) : ResourceProvider {

    /**
     * Unchecked exception with no message or cause; it is the only type the getters below catch.
     */
    class ArrayOutOfBoundsException: RuntimeException()

    /**
     * Custom getter with no backing field, so the lookup runs again on each read.
     */
    override val stringResourceA: String?
        get() {
            /**
             * try is an expression here, so the getter yields either the looked-up string or the
             * null from the catch.
             */
            return try {
                // Fetched inside the try, so the nested exception raised while obtaining the
                // instance also yields null.
                val app = EzReceiptsApp.getInstance()
                app.getString(StringIds.stringResourceA)

            } catch (t: ArrayOutOfBoundsException) {
                null
            }
        }

    /**
     * Same shape as stringResourceA, keyed by StringIds.stringResourceB; a new property needs both
     * a StringIds entry and a ResourceProvider member to override.
     */
    override val stringResourceB: String?
        get() {
            return try {
                val app = EzReceiptsApp.getInstance()
                app.getString(StringIds.stringResourceB)

            } catch (t: ArrayOutOfBoundsException) {
                null
            }
        }

    override val stringResourceC: String?
        get() {
            return try {
                val app = EzReceiptsApp.getInstance()
                app.getString(StringIds.stringResourceC)

            } catch (t: ArrayOutOfBoundsException) {
                null
            }
        }

    override val stringResourceD: String?
        get() {
            return try {
                val app = EzReceiptsApp.getInstance()
                app.getString(StringIds.stringResourceD)

            } catch (t: ArrayOutOfBoundsException) {
                null
            }
        }

    override val stringResourceE: String?
        get() {
            return try {
                val app = EzReceiptsApp.getInstance()
                app.getString(StringIds.stringResourceE)

            } catch (t: ArrayOutOfBoundsException) {
                null
            }
        }

    /**
     * Each property pairs with the StringIds entry of the same name; a mismatched id returns the
     * wrong text without any error.
     */
    override val stringResourceF: String?
        get() {
            return try {
                val app = EzReceiptsApp.getInstance()
                app.getString(StringIds.stringResourceF)

            } catch (t: ArrayOutOfBoundsException) {
                null
            }
        }

    override val stringResourceG: String?
        get() {
            return try {
                val app = EzReceiptsApp.getInstance()
                app.getString(StringIds.stringResourceG)

            } catch (t: ArrayOutOfBoundsException) {
                null
            }
        }

    override val stringResourceH: String?
        get() {
            return try {
                val app = EzReceiptsApp.getInstance()
                app.getString(StringIds.stringResourceH)

            } catch (t: ArrayOutOfBoundsException) {
                null
            }
        }

    override val stringResourceI: String?
        get() {
            return try {
                val app = EzReceiptsApp.getInstance()
                app.getString(StringIds.stringResourceI)

            } catch (t: ArrayOutOfBoundsException) {
                null
            }
        }

    override val stringResourceJ: String?
        get() {
            return try {
                val app = EzReceiptsApp.getInstance()
                app.getString(StringIds.stringResourceJ)

            } catch (t: ArrayOutOfBoundsException) {
                null
            }
        }

    override val stringResourceK: String?
        get() {
            return try {
                val app = EzReceiptsApp.getInstance()
                app.getString(StringIds.stringResourceK)

            } catch (t: ArrayOutOfBoundsException) {
                null
            }
        }

    override val stringResourceL: String?
        get() {
            return try {
                val app = EzReceiptsApp.getInstance()
                // Any exception other than the nested type, including one from getString,
                // propagates out of the getter.
                app.getString(StringIds.stringResourceL)

            } catch (t: ArrayOutOfBoundsException) {
                null
            }
        }

}
