package stream;

/**
 * The body of a ReceiptFlowable made with create: called once per subscriber with its emitter.
 */
public interface ClaimSource {

    void subscribe(ClaimEmitter emitter);
}
