/*
 * Converts fetched Intercom settings into the chat's attribute object.
 */
package intercom

import app.intercom.IntercomAttributesInfo
import com.elrifen.d_entity.bean.IntercomSettingsEntity

/** The user's Intercom settings as the chat's attributes (IntercomChatPresenterImpl). */
object IntercomSettingsMapper {

    fun map(data: Any?): IntercomAttributesInfo {
        // Null or any other type yields an IntercomAttributesInfo made with no arguments.
        val s = data as? IntercomSettingsEntity ?: return IntercomAttributesInfo()
        return IntercomAttributesInfo(s.userId, s.userHash, s.distributorId, s.employerId, s.memberId,
            s.hcfsa, s.lpHcfsa, s.dcfsa, s.hra, s.esp, s.hsa, s.platform)
    }
}
