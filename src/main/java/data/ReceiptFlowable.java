package data;

/**
 * The stream of a receipt store's setting changes (sc.j_2 is one).
 */
public interface ReceiptFlowable {
}
