package modes

/** Which date SelectDateDialogFragment asks for (its title); the result is keyed by the name. */
enum class DateMode {
    SERVICE_DATE, START_DATE, END_DATE, AS_OF_DATE, BIRTH_DATE, HCCR_DATE
}
