package app.net.api

/**
 * The service behind RetrofitApiEndpointProvider.benefitApi. No caller in the build calls a method on it.
 */
interface BenefitApi
