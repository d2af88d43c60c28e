package app.repository;

import sc.q_2;

public interface FedsEnrollmentRepository {

    /**
     * The enrollment page of a kind (1 open season, 2 qualifying life event, 3 belated), as the
     * server answers it (FedsEnrollmentRepositoryImpl).
     */
    q_2 requestFedsEnrollment(String enrollmentType);
}
