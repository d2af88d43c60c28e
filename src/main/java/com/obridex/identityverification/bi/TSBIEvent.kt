package com.obridex.identityverification.bi

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
internal interface TSBIEvent {
    open class ArrayOutOfBoundsException : RuntimeException()

    /**
     * Represents a page view event for BI tracking.
     *
     * @property eventType The type of the event, set to "page_view".
     * @property pageViewAttributes Details of the page view event.
     */
    @Keep
    data class PageViewEvent(
        @SerializedName("event_type") val eventType: String = "page_view",
        @SerializedName("page_view_req") val attributes: PageViewAttributes,
    ): TSBIEvent

    /**
     * Represents a user action event for BI tracking.
     *
     * @property eventType The type of the event, set to "user_action".
     * @property userActionEventAttributes Details of the user action.
     */
    @Keep
    data class UserActionEvent(
        @SerializedName("event_type") val eventType: String = "user_action",
        @SerializedName("user_action_req") val attributes: UserActionEventAttributes
    ): TSBIEvent

    /**
     * Represents a user action event for BI tracking that carries smart UI attributes.
     *
     * @property eventType The type of the event, set to "user_action".
     * @property userActionEventAttributes Details of the user action.
     */
    @Keep
    data class UserActionEventsSmartUI(
        @SerializedName("event_type") val eventType: String = "user_action",
        @SerializedName("user_action_req") val attributes: UserActionEventAttributesSmartUI
    ): TSBIEvent

    /**
     * Represents a processing complete event for BI tracking.
     *
     * @property eventType The type of the event, set to "processing_complete".
     * @property processingCompleteAttributes Details of the processing completion event.
     */
    @Keep
    data class ProcessingCompleteEvent(
        @SerializedName("event_type") val eventType: String = "processing_complete",
        @SerializedName("processing_complete_req") val attributes: ProcessingCompleteAttributes
    ): TSBIEvent

    /**
     * Represents an error event for BI tracking.
     *
     * @property eventType The type of the event, set to "error".
     * @property errorEventAttributes Details of the error event.
     */
    @Keep
    data class ErrorEvent(
        @SerializedName("event_type")val eventType: String = "error",
        @SerializedName("error_req") val attributes: ErrorEventAttributes
    ): TSBIEvent

    /**
     * Represents an  Upload Image event for BI tracking.
     *
     * @property eventType The type of the event, set to "upload_image".
     * @property uploadImageEventAttributes Details of the UploadImage event.
     */
    @Keep
    data class UploadImageEvent(

        @SerializedName("event_type") val eventType: String = "upload_image",
        @SerializedName("upload_image_req") val attributes: UploadImageEventAttributes
    ): TSBIEvent

}
