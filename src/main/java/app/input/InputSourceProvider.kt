package app.input

/** Tells which input source (touch or keyboard) the user is using now. */
interface InputSourceProvider {
    val current: InputSource
}
