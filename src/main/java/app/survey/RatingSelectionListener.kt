package app.survey

/** Told the rating the user picked in the survey's rating row. */
interface RatingSelectionListener {
    fun onRatingSelected(rating: Int)
}
