package app.net.api

/**
 * The service behind RetrofitApiEndpointProvider.hccrApi. No caller in the build calls a method on it.
 */
interface HccrApi
