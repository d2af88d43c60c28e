/*
 * Declares one verification request that takes a token and returns an untyped Single.
 */
package app.repository;

import io.reactivex.Single;

public interface ContactVerifyRepository {

    Single verify(String verifyToken);
}
