package stream;

import com.elrifen.d_entity.bean.MirroredBooleanPair;

/**
 * Hands session states to one subscriber of a ReceiptFlowable.
 */
public interface ClaimEmitter {

    void onNext(MirroredBooleanPair state);
}
