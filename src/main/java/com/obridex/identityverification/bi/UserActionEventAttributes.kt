/*
 * Gson-mapped record of one user action and the page it happened on, under snake_case keys.
 */
package com.obridex.identityverification.bi

import com.google.gson.annotations.SerializedName

internal data class UserActionEventAttributes(
    @SerializedName("user_action_type") val userActionType: UserActionType,
    @SerializedName("page_name") val pageName: PageViewStep
) {
    class ParseException : RuntimeException()
}
