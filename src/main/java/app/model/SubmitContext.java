/*
 * Contract for the data a submission needs: current and fallback messages, two typed
 * EligibleExpense lists, settings, a Readiness and a timestamp setter.
 */
package app.model;

import com.elrifen.d_entity.bean.EligibleExpense;
import com.elrifen.d_entity.bean.ExpenseTypeDefinition2;
import com.elrifen.d_entity.bean.MessageEntity;

import java.util.List;

public interface SubmitContext {
    MessageEntity getCurrent();

    List<EligibleExpense> getRows();

    void setTimestamp(long timestamp);

    List<EligibleExpense> getDetails();

    /**
     * Returns the Readiness interface, so the result may be list-based, like EntryList, or an
     * explicit flag, like ReadyFlag.
     */
    Readiness getReadiness();

    ExpenseTypeDefinition2 getSettings();

    MessageEntity getFallback();
}
