/*
 * HMRClaim subclass whose getType reports HOLD_MY_HSA_RECEIPT; both constructors defer to the
 * parent, one of them passing a note.
 */
package com.elrifen.ezreceipts.bean.xml;

import com.elrifen.ezreceipts.bean.ClaimType;
import com.elrifen.ezreceipts.bean.HMRClaim;

public class HMHSAClaim extends HMRClaim {
    public HMHSAClaim(String note) {
        super(note);
    }

    @Override
    public ClaimType getType() {
        return ClaimType.HOLD_MY_HSA_RECEIPT;
    }

    public HMHSAClaim() {
    }
}
