package com.obridex.identityverification.bi

import com.google.gson.annotations.SerializedName as c_2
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
        @c_2("event_type") val eventType: String = "page_view",
        @c_2("page_view_req") val attributes: PageViewAttributes,
    ): TSBIEvent

    /**
     * Represents a user action event for BI tracking.
     *
     * @property eventType The type of the event, set to "user_action".
     * @property userActionEventAttributes Details of the user action.
     */
    @Keep
    data class UserActionEvent(
        @c_2("event_type") val eventType: String = "user_action",
        @c_2("user_action_req") val attributes: UserActionEventAttributes
    ): TSBIEvent

    /**
     * Represents a user action event for BI tracking that carries smart UI attributes.
     *
     * @property eventType The type of the event, set to "user_action".
     * @property userActionEventAttributes Details of the user action.
     */
    @Keep
    data class UserActionEventsSmartUI(
        @c_2("event_type") val eventType: String = "user_action",
        @c_2("user_action_req") val attributes: UserActionEventAttributesSmartUI
    ): TSBIEvent

    /**
     * Represents a processing complete event for BI tracking.
     *
     * @property eventType The type of the event, set to "processing_complete".
     * @property processingCompleteAttributes Details of the processing completion event.
     */
    @Keep
    data class ProcessingCompleteEvent(
        @c_2("event_type") val eventType: String = "processing_complete",
        @c_2("processing_complete_req") val attributes: ProcessingCompleteAttributes
    ): TSBIEvent

    /**
     * Represents an error event for BI tracking.
     *
     * @property eventType The type of the event, set to "error".
     * @property errorEventAttributes Details of the error event.
     */
    @Keep
    data class ErrorEvent(
        @c_2("event_type")val eventType: String = "error",
        @c_2("error_req") val attributes: ErrorEventAttributes
    ): TSBIEvent

    /**
     * Represents an  Upload Image event for BI tracking.
     *
     * @property eventType The type of the event, set to "upload_image".
     * @property uploadImageEventAttributes Details of the UploadImage event.
     */
    @Keep
    data class UploadImageEvent(

        @c_2("event_type") val eventType: String = "upload_image",
        @c_2("upload_image_req") val attributes: UploadImageEventAttributes
    ): TSBIEvent

}
