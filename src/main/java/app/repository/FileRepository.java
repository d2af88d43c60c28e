/*
 * Declares a file set that can be replaced as a list, have one file removed by id, be cleared or
 * closed, and be uploaded.
 */
package app.repository;

import io.reactivex.Single;
import java.util.List;

public interface FileRepository {

    void remove(String fileId);

    void clear();

    void close();

    Single upload(String apiKey, String message, String language);

    void setFiles(List files);
}
