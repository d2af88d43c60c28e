package app.submit.model

/** Whether the item-details form's date is entered and valid (SubmitFormState.dateStatus). */
enum class DateStatus {
    DATE_NOT_VALID, DATE_VALID
}
