package input.pointer

/** A pointer event as the input handlers receive it. */
interface PointerInput
