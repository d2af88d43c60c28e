/*
 * Turns a byte into two lowercase hex digits, usable as a function.
 */
package app.sync

internal object HexByteFormatter : (Byte) -> String {
    override fun invoke(value: Byte): String = String.format("%02x", value)
}
