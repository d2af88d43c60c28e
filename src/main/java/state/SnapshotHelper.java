/*
 * Static helpers around an AppRepository. createFlow and checkAndNotify take the repository as an
 * argument, while dispatch and validate read the private static instance and return early when it
 * is null or empty. With an empty repository, createFlow builds its result from a Pair2 of its two
 * functions and a null second argument. getInstance exposes the same static field that dispatch
 * and validate read.
 */
package state;

import androidx.appcompat.app.x_2;
import androidx.collection.d0_2;
import androidx.compose.runtime.snapshots.g_2;

import model.CommuterBenefitIdName;
import model.EnrolledPlansRepository;

import app.collect.ReadOnlyBase;

import java.util.Map;

import lookup.SetLookup;

import functions.ByteFormatterFunction;

import data.AppRepository;

public abstract class SnapshotHelper {
    private static AppRepository instance;

    public static final AppRepository getInstance() {
        return instance;
    }

    public static final CommuterBenefitIdName createFlow(AppRepository repository, g_2 snapshot, boolean updateDisposable, ByteFormatterFunction asChild, ByteFormatterFunction asBaseline) {
        // An empty repository is the only case that builds a result. The pair holds asChild first
        // and asBaseline second, and snapshot and updateDisposable play no part in it.
        if (repository.size() <= 0) {
            return EnrolledPlansRepository.of(new Pair2(asChild, asBaseline), null);
        }

        x_2.a(repository.get(0));
        throw null;
    }

    public static final void checkAndNotify(AppRepository repository, g_2 snapshot, g_2 triggeringSnapshot, Map pendingItems) {
        // An empty repository returns at once without touching pendingItems or either snapshot.
        if (repository.size() > 0) {
            x_2.a(repository.get(0));
            if (pendingItems != null) {
                Pair2 pair = (Pair2) pendingItems.get(null);
            }
            throw null;
        }
    }

    public static final void dispatch(g_2 snapshot) {
        AppRepository repository = instance;
        // The null check comes first, so size() is never called on a missing instance.
        if (repository == null || repository.size() <= 0) {
            return;
        }

        x_2.a(repository.get(0));
        throw null;
    }

    public static final void validate(g_2 snapshot, d0_2 target) {
        AppRepository repository = instance;
        // Same early return as dispatch, written with isEmpty instead of a size comparison.
        if (repository == null || repository.isEmpty()) {
            return;
        }

        // target is tested for null before SetLookup.find, so find is never called with a null
        // target.
        if (target == null || SetLookup.find(target) == null) {
            ReadOnlyBase.empty();
        }
        if (repository.size() > 0) {
            x_2.a(repository.get(0));
            throw null;
        }
    }
}
