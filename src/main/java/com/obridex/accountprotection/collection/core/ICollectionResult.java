/*
 * Declares the container a collection run fills: single collectables or whole other results are
 * added to it, and it can be listed, counted or written as a JSON array.
 */
package com.obridex.accountprotection.collection.core;

import com.obridex.accountprotection.collection.impl.CollectorBase;

import org.json.JSONArray;

import java.util.List;

/**
 * The items gathered by one collection run.
 */
public interface ICollectionResult {

    void addCollectionResult(ICollectionResult iCollectionResult);

    void addCollectionResult(int i, ICollectionResult iCollectionResult);

    void addItem(CollectorBase.Collectable collectable);

    ICollectionResult fetchAndRemove(int size);

    List getItemsList();

    int getSize();

    JSONArray toJSONArray();
}
