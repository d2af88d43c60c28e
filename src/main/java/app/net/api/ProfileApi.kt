package app.net.api

/**
 * The service behind RetrofitApiEndpointProvider.profileApi. No caller in the build calls a method on it.
 */
interface ProfileApi
