/*
 * Declares expense types keyed by an int type id, with a load request, a held getter and a clear.
 */
package app.repository;

import com.elrifen.d_entity.bean.ExpenseTypesEntity;
import io.reactivex.Single;

public interface ExpenseTypeRepository {
    Single load(int typeId, String employeeId);

    ExpenseTypesEntity getExpenseTypes(int typeId);

    void clear();
}
