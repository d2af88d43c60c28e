package viewmodel;

import androidx.lifecycle.ViewModel;

public interface StoreProvider {
    /**
     * Returns the ViewModel stored under the given key.
     */
    ViewModel getViewModel(String key);
}
