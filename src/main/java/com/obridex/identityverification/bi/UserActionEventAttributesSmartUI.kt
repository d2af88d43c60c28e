/*
 * Same shape as the plain user action record, but typed with the SmartUI action and page enums.
 */
package com.obridex.identityverification.bi

import com.google.gson.annotations.SerializedName

internal data class UserActionEventAttributesSmartUI(
    @SerializedName("user_action_type") val userActionType: UserActionTypeSmartUI,
    @SerializedName("page_name") val pageName: PageNameSmartUI
) {
    class Exception : RuntimeException()
}
