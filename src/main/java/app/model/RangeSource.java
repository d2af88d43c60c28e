/*
 * Contract for a range that is read as from and to strings but set with two longs, plus day list,
 * limits and an open query.
 */
package app.model;

import com.elrifen.d_entity.bean.AttestationStatementEntity;

import java.util.List;

public interface RangeSource {
    String getFrom();

    String getTo();

    List getDays();

    void setRange(long from, long to);

    AttestationStatementEntity getLimits();

    boolean isOpen();
}
