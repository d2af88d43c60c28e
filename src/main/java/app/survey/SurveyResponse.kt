package app.survey

/** One choice of the survey's 1-5 rating row and whether the user picked it. */
data class SurveyResponse(val rating: Int, var selected: Boolean)
