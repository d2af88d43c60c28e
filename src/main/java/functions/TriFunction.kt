package functions

/** A function of three arguments (a screen's binding inflater: inflater, parent, attach). */
typealias TriFunction<A, B, C, R> = (A, B, C) -> R
