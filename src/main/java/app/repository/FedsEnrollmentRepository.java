package app.repository;

import sc.q_2;

public interface FedsEnrollmentRepository {

    /**
     * The argument is a user name, while most other fetch methods here take an employee or account
     * id.
     */
    q_2 fetch(String userName);
}
