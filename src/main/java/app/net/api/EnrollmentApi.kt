package app.net.api

/**
 * The service behind RetrofitApiEndpointProvider.enrollmentApi. No caller in the build calls a method on it.
 */
interface EnrollmentApi
