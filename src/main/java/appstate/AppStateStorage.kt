package appstate

/**
 * Whether the app process was newly created and has not yet passed the login host's loading step
 * (AppStateRallaDexImpl keeps it in EzReceiptsApp's enabled flag).
 */
interface AppStateStorage {

    fun isAppNewlyCreated(): Boolean

    fun setAppNewlyCreated(isAppNewlyCreated: Boolean)
}
