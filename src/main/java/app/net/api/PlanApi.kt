package app.net.api

/**
 * The service behind RetrofitApiEndpointProvider.planApi. No caller in the build calls a method on it.
 */
interface PlanApi
