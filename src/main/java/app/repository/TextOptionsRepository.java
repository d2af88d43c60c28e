package app.repository;

import com.elrifen.d_entity.bean.TextOptionsEntity;

import sc.q_2;

public interface TextOptionsRepository {

    q_2 load(String employeeId);

    TextOptionsEntity get();

    void setOptions(TextOptionsEntity textOptionsEntity);

    /**
     * save takes employeeId first, then the options.
     */
    q_2 save(String employeeId, TextOptionsEntity request);
}
