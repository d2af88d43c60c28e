/*
 * Accumulates collected items in one synchronized list that other results can be merged into,
 * drained from the front in batches, or serialized to JSON.
 */
package com.obridex.accountprotection.collection.core;

import com.obridex.accountprotection.collection.impl.CollectorBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public class CollectionResult implements ICollectionResult {
    /**
     * Wrapped in a synchronized list by init, so single calls such as add and remove are atomic,
     * but iteration must lock the list itself.
     */
    private List mCollectionResultList;

    @Override
    public void addCollectionResult(ICollectionResult iCollectionResult) {
        mCollectionResultList.addAll(iCollectionResult.getItemsList());
    }

    @Override
    public void addCollectionResult(int i, ICollectionResult iCollectionResult) {
        // The index must lie between 0 and getSize(); the merged items are inserted starting at
        // that position.
        mCollectionResultList.addAll(i, iCollectionResult.getItemsList());
    }

    public CollectionResult() {
        init();
    }

    private void init() {
        mCollectionResultList = Collections.synchronizedList(new ArrayList());
    }

    @Override
    public void addItem(CollectorBase.Collectable collectable) {
        mCollectionResultList.add(collectable);
    }

    @Override
    public CollectionResult fetchAndRemove(int size) {
        CollectionResult collectionResult = new CollectionResult();
        for (int i = 0; i < size; i++) {
            collectionResult.addItem((CollectorBase.Collectable) mCollectionResultList.remove(0));
        }
        return collectionResult;
    }

    @Override
    public List getItemsList() {
        // Returns the live list rather than a snapshot, so a merge through addCollectionResult
        // shares the same element references.
        return mCollectionResultList;
    }

    @Override
    public int getSize() {
        return mCollectionResultList.size();
    }

    @Override
    public JSONArray toJSONArray() {
        // JSONArray iterates the list, and a synchronized list needs its own lock held for
        // iteration to avoid concurrent modification.
        synchronized (mCollectionResultList) {
            return new JSONArray(mCollectionResultList);
        }
    }
}
