package viewmodel;

import androidx.lifecycle.i0_2;

public interface StoreProvider {
    /**
     * Returns the i0_2 stored under the given key.
     */
    i0_2 getViewModel(String key);
}
