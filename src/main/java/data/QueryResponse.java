package data;

/**
 * The answer of a receipt store's query or fetch: a request that answers once (sc.q_2 is one).
 */
public interface QueryResponse {
}
