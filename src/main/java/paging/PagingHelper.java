/*
 * Static entry point that passes a repository and a suspend function to PagingFactory.create and
 * returns its result.
 */
package paging;

import functions.SuspendFunction2;

public abstract class PagingHelper {
    public static final HealthPlanCarriersRepository create(HealthPlanCarriersRepository repo, SuspendFunction2 function2) {
        return PagingFactory.create(repo, function2);
    }
}
