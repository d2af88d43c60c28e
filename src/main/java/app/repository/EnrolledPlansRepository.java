package app.repository;

import io.reactivex.Single;
import java.util.List;

public interface EnrolledPlansRepository {

    List get();

    void setPlans(List plans);

    /**
     * employeeId is a long but employeeNumber is a String. The held plans are a raw List.
     */
    Single load(String key, long employeeId, String employeeNumber);

    /** Whether the user has enrolled plans (benefit accounts) kept from the login. */
    default boolean hasAccounts() {
        List plans = get();
        return plans != null && !plans.isEmpty();
    }
}
