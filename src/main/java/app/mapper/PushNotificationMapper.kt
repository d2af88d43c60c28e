/*
 * Wraps the device registration token from a push notification DTO's nested token object in a
 * ClaimIdHolder; map casts its input and returns null only for the caught exception type.
 */
package app.mapper

import app.dto.FcmPushNotificationDTO as PushNotification
import com.elrifen.d_entity.bean.ClaimIdHolder
import com.elrifen.ezreceipts.a_framework.storage.mappers.FcmPushNotificationResultToEntityResultMapper

class PushNotificationMapper : ResultMapper() {

    override fun map(o:Any?):Any? =
        try { toPushNotification(o as PushNotification) }
        catch (e: FcmPushNotificationResultToEntityResultMapper.IOException) { null }

    protected fun toPushNotification(inData: PushNotification) = ClaimIdHolder(inData.fcmDeviceRegistrationTokenDTO.deviceRegistrationToken)
}
