package app.oidc

/**
 * The empty client input the journey's confirm and continue steps are answered with (sent as {}).
 */
class IdvRetryState
