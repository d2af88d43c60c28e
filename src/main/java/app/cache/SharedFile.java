/*
 * A serializable pair of a file path and a shared flag, both set only by the constructor and read
 * through getters.
 */
package app.cache;

import java.io.Serializable;

public class SharedFile implements Serializable {

    private String path;
    private boolean shared;

    public SharedFile(String path, boolean shared) {
        this.path = path;
        this.shared = shared;
    }

    public String getPath() {
        return this.path;
    }

    public boolean getShared() {
        return this.shared;
    }
}
