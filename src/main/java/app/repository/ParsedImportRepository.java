package app.repository;

import java.text.ParseException;
import java.util.List;

import sc.q_2;

public interface ParsedImportRepository {

    q_2 validate(String key, String token);

    /**
     * This throws the checked ParseException, so every caller must catch it or declare it. The raw
     * List is unchecked.
     */
    void parse(List response) throws ParseException;
}
