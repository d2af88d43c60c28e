package providers

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Feature flags from LaunchDarkly (FeatureFlagProviderImpl). close() ends the client; EzReceiptsApp
 * calls it when the whole process goes to the background.
 */
interface FeatureFlagProvider {

    fun initialize(): Single<Boolean>

    fun identify(employerId: String, memberId: String): Completable

    fun close()
}
