package app.repository;

import java.util.List;

import sc.q_2;

public interface FileRepository {

    void remove(String fileId);

    void clear();

    /**
     * This has the same void close() signature as Lifecycle.close, so one class can implement both
     * with one method.
     */
    void close();

    q_2 upload(String apiKey, String message, String language);

    /**
     * This is a raw List, so element types are unchecked and a wrong element fails only where it
     * is read.
     */
    void setFiles(List files);
}
