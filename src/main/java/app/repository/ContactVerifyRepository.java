package app.repository;

import sc.q_2;

public interface ContactVerifyRepository {

    q_2 verify(String verifyToken);
}
