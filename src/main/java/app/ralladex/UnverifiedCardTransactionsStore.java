/*
 * Holds a list of card transactions in memory for UnverifiedCardTransactionsStorage through the
 * inherited ValueHolder slot.
 */
package app.ralladex;

import com.elrifen.ezreceipts.a_framework.storage.volatil.UnverifiedCardTransactionsRallaDexImpl$IOException;

import java.util.ArrayList;
import java.util.List;

import w9.UnverifiedCardTransactionsStorage;

public final class UnverifiedCardTransactionsStore extends ValueHolder
        implements UnverifiedCardTransactionsStorage {

    @Override
    public void set(List cardTransactions) {
        try {
            // The cast requires an ArrayList or null; any other List implementation throws
            // ClassCastException, which this catch does not handle.
            setValue((ArrayList) cardTransactions);
        } catch (UnverifiedCardTransactionsRallaDexImpl$IOException ignored) {

        }
    }

    @Override
    public List get() {
        try {
            // Null until set has stored a list.
            return (List) getValue();
        } catch (UnverifiedCardTransactionsRallaDexImpl$IOException e) {
            return null;
        }
    }
}
