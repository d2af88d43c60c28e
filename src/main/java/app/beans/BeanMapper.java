/*
 * Contract that maps a ClaimEntity to a ReceiptFlowable.
 */
package app.beans;

import com.elrifen.d_entity.bean.ClaimEntity;

import app.reactive.ReceiptFlowable;

public interface BeanMapper {
    ReceiptFlowable map2(ClaimEntity claimEntity);
}
