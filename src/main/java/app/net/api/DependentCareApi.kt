package app.net.api

/**
 * The service behind RetrofitApiEndpointProvider.dependentCareApi. No caller in the build calls a method on it.
 */
interface DependentCareApi
