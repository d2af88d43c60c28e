/*
 * Declares a validate request by key and token, and a parse of a raw list that may throw
 * ParseException.
 */
package app.repository;

import io.reactivex.Single;
import java.text.ParseException;
import java.util.List;

public interface ParsedImportRepository {

    Single validate(String key, String token);

    void parse(List response) throws ParseException;
}
