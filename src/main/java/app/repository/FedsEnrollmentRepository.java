package app.repository;

import io.reactivex.Single;

public interface FedsEnrollmentRepository {

    /**
     * The enrollment page of a kind (1 open season, 2 qualifying life event, 3 belated), as the
     * server answers it (FedsEnrollmentRepositoryImpl).
     */
    Single requestFedsEnrollment(String enrollmentType);
}
