/*
 * Extends ClaimEntity fixed to ClaimType2.HMR, adding a mutable text string that starts empty.
 */
package com.elrifen.d_entity.bean

import com.elrifen.d_entity.bean.`HmrClaimEntity$ParseException` as ParseException

class HmrClaimEntity : ClaimEntity(ClaimType2.HMR, 9) {
    var text: String = ""
        set(v) { try { field = v } catch (e: ParseException) {} }
}
