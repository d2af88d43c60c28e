/*
 * Page-view analytics payload, which Gson writes with the step under the page_name key.
 */
package com.obridex.identityverification.bi

import com.google.gson.annotations.SerializedName

data class PageViewAttributes(@SerializedName("page_name") val pageName: PageViewStep)
