/*
 * Serializable pair of public strings, a key name and its value, with no validation.
 */
package com.elrifen.framework.comm;

import java.io.Serializable;

public class ApiKey implements Serializable {
    public String key;
    public String value;

    public ApiKey(String key, String value) {
        this.key = key;
        this.value = value;
    }

}
