package app.net.api

/**
 * The service behind RetrofitApiEndpointProvider.autoPayApi. No caller in the build calls a method on it.
 */
interface AutoPayApi
