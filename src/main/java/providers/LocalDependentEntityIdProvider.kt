package providers

/** Gives ids for dependents made on the device before the server knows them (LocalDependentEntityIdProviderImpl). */
interface LocalDependentEntityIdProvider {
    val entityId: Int
}
