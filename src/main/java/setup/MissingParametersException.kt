package setup

/**
 * Thrown when parameters an SDK needs to start are missing; it names every missing one.
 */
class MissingParametersException(val missingParameters: List<String>) :
    Exception("Missing parameters: ${missingParameters.joinToString()}")
