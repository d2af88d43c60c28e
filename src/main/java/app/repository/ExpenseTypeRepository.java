package app.repository;

import com.elrifen.d_entity.bean.ExpenseTypesEntity;

import sc.q_2;

public interface ExpenseTypeRepository {
    q_2 load(int typeId, String employeeId);

    /**
     * This is keyed by type id alone, while load also takes an employeeId.
     */
    ExpenseTypesEntity getExpenseTypes(int typeId);

    void clear();
}
