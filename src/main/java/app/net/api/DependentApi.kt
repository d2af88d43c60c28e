package app.net.api

/**
 * The service behind RetrofitApiEndpointProvider.dependentApi. No caller in the build calls a method on it.
 */
interface DependentApi
