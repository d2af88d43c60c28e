/*
 * Makes string IDs by joining a random UUID's hex digits with the current time.
 */
package app.model

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

object IdGenerator {

    // UUID without dashes, followed by a millisecond timestamp
    @JvmStatic
    fun newId(): String {
        val uuid = UUID.randomUUID().toString().replace("-", "")
        // Formatted in the default time zone and always 17 digits, so IDs are 49 characters.
        val timestamp = SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(Date())
        return String.format("%s%s", uuid, timestamp)
    }

}
