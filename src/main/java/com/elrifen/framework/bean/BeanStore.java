/*
 * Keeps an in-memory cache of beans keyed by id, which mirrors a DAO when the subclass supplies
 * one. Writes go to the DAO first (insert, update, delete) and then to the map. Reads such as
 * count, get and getItems touch only the map and return fresh lists. The constructor fills the
 * cache from the DAO's list before dependency injection runs, and every public method locks on the
 * store itself.
 */
package com.elrifen.framework.bean;

import app.di.AppInjector;

import app.dao.Dao;

import repository.CurrentSessionRepository;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public abstract class BeanStore<E extends SerializableBean> {
    @Inject
    protected CurrentSessionRepository currentSessionRepository;

    /**
     * Insertion-ordered, so unsorted listings come back in load or add order. A null key is
     * allowed, for beans added with no DAO and no id.
     */
    protected final Map<Object, E> items = new LinkedHashMap<>();

    public synchronized void add(E item) {
        if (getDAO() != null) {
            getDAO().insert(item);
            // The key is read back from the DAO only when the bean had none: a new bean with id
            // null gets getLastInsertedId() before it is mapped.
            if (item.getId() == null) {
                item.setId(getDAO().getLastInsertedId());
            }
        }
        items.put(item.getId(), item);
    }

    /**
     * Adds the beans one by one under the same lock, so a DAO failure midway leaves the earlier
     * beans stored.
     */
    public synchronized void addAll(List<E> items) {
        try {
            for (E i : items) {
                add(i);
            }
        } catch (BeanStoreFailure ignored) {
        }
    }

    public int count() {
        synchronized (BeanStore.this) {
            try {
                return items.size();
            } catch (BeanStoreFailure ignored) {
            }
        }
        return 0;
    }

    public int count(BeanFilter<E> filter) {
        synchronized (BeanStore.this) {
            try {
                return getItems(filter).size();
            } catch (BeanStoreFailure ignored) {
            }
        }
        return 0;
    }

    public E get(Object id) {
        synchronized (BeanStore.this) {
            try {
                return items.get(id);
            } catch (BeanStoreFailure ignored) {
            }
        }
        return null;
    }

    protected abstract Dao getDAO();

    public synchronized List<E> getItems() {
        try {
            return getItems(null, null);
        } catch (BeanStoreFailure ignored) {
        }
        return null;
    }

    public List<E> getItems(BeanFilter<E> filter) {
        synchronized (BeanStore.this) {
            try {
                List<E> result = new ArrayList<>();
                if (filter == null) {
                    result.addAll(items.values());
                } else {
                    for (E i : items.values()) {
                        // Null values are skipped when filtering but kept in the unfiltered
                        // branch.
                        if (i != null) {
                            if (filter.accept(i)) {
                                result.add(i);
                            }
                        }
                    }
                }
                return result;
            } catch (BeanStoreFailure ignored) {
            }
        }
        return null;
    }

    /**
     * Sorts a fresh copy, so the map's own order never changes.
     */
    public synchronized List<E> getItems(Comparator<E> comparator) {
        List<E> result = getItems();
        if (comparator != null) {
            result.sort(comparator);
        }
        return result;
    }

    public synchronized List<E> getItems(BeanFilter<E> filter, Comparator<E> comparator) {
        List<E> result = getItems(filter);
        if (comparator != null) {
            result.sort(comparator);
        }
        return result;
    }

    /**
     * Because loadFromDAO runs here, getDAO is called before the subclass's own fields are
     * initialised. currentSessionRepository is still null during the load.
     */
    protected BeanStore() {
        loadFromDAO();
        AppInjector.tryGetInstance().inject(this);
    }

    protected synchronized void loadFromDAO() {
        if (getDAO() != null) {
            items.clear();
            for (Object obj : getDAO().list()) {
                E cs = (E) obj;
                items.put(cs.getId(), cs);
            }
        }
    }

    /**
     * Only beans whose id already maps to a non-null entry are updated. Unknown beans are ignored
     * silently and never inserted.
     */
    public synchronized void modify(E item) {
        if (items.get(item.getId()) != null) {
            if (getDAO() != null) {
                getDAO().update(item);
            }
            items.put(item.getId(), item);
        }
    }

    public synchronized E remove(E item) {
        E result = Integer.parseInt("0") != 0 ? null : items.remove(item.getId());
        // The DAO delete runs whether or not the id was in the map. The method returns the removed
        // entry, or null.
        if (getDAO() != null) {
            getDAO().delete(item);
        }
        return result;
    }

    public synchronized void removeAll() {
        // iterate over a copy, since remove() changes the map
        for (E i : new ArrayList<>(items.values())) {
            remove(i);
        }
    }
}
