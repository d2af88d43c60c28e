/*
 * Stores claim filter sets as JSON in the shared ClaimFileStore, one entry per filter key.
 * saveFilters serializes the whole bean with Gson under a key made from a d.b result followed by
 * the bean's filterKey. getFilters builds a key from a d.b result and the requested key, checks
 * that the store contains it, and deserializes the stored JSON. A missing key yields a new, empty
 * ClaimFiltersBean instead of null.
 */
package com.elrifen.ezreceipts.a_framework.storage.volatil;

import androidx.activity.a;
import androidx.activity.c;
import androidx.activity.d;

import com.google.gson.Gson;
import com.elrifen.b_adapter.repository.pick_and_process.ClaimFiltersRepository;
import com.elrifen.d_entity.bean.ClaimFiltersBean;
import com.elrifen.ezreceipts.a_framework.util.ClaimFileStore;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Together with the factory's root-scope target, this makes Toothpick keep one shared instance for
 * the whole app.
 */
@Singleton
public class ObtaRoClaimFiltersRallaDexImpl implements ClaimFiltersRepository {

    @Inject
    public ObtaRoClaimFiltersRallaDexImpl() {
    }

    @Override
    public ClaimFiltersBean getFilters(String str) {
        Gson gson = new Gson();
        ClaimFileStore store = ClaimFileStore.getInstance();
        StringBuilder sb = new StringBuilder();
        int divisor = d.a();
        sb.append(d.b(144, (divisor * 3) % divisor != 0 ? a.b("\figlfr.", 123) : "zkpu=45i$44'+;j"));
        sb.append(str);
        // Nothing stored under this key yet: hand back empty filters
        if (!store.contains(sb.toString())) {
            return new ClaimFiltersBean();
        }
        // A second key is built for the read, from its own d.b arguments.
        ClaimFileStore fileStore = ClaimFileStore.getInstance();
        StringBuilder keyBuilder = new StringBuilder();
        int keyDivisor = d.a();
        keyBuilder.append(d.b(78, (keyDivisor * 3) % keyDivisor != 0 ? c.b("bjnvrzfnb", 96) : "8-n7\u007fjs+frzeiu,"));
        keyBuilder.append(str);
        // The empty-string default is only passed here; the contains check above has already
        // returned for a missing key.
        return gson.fromJson(fileStore.getString(keyBuilder.toString(), ""), ClaimFiltersBean.class);
    }

    @Override
    public void saveFilters(ClaimFiltersBean claimFiltersBean) {
        Gson gson = new Gson();
        ClaimFileStore store = ClaimFileStore.getInstance();
        StringBuilder sb = new StringBuilder();
        int divisor = d.a();
        sb.append(d.b(276, divisor * 5 % divisor == 0 ? "~gtq10)e (0#7?f" : d.b(45, "\ud83a\ude4e")));
        sb.append(claimFiltersBean.filterKey);
        // The whole bean, filterKey included, is serialized, so getFilters gets back every field
        // that Gson writes.
        store.putString(sb.toString(), gson.toJson(claimFiltersBean));
    }
}
