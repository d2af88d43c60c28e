package com.elrifen.ezreceipts.ui.controls;

import com.elrifen.ezreceipts.bean.xml.userall.Provider;
import com.elrifen.ezreceipts.comm.Session;

import java.util.ArrayList;
import java.util.List;

import locator.ServiceLocator;

/**
 * The providers the user can pick for the current claim: those the session holds for the claim's
 * benefit type (a copy, so the caller may sort it), none when none were loaded.
 */
public final class ProviderList {

    private ProviderList() {
    }

    public static List<Provider> getProviders() {
        Session session = ServiceLocator.get(Session.class);
        List<Provider> providers = session.getProviders(session.getCurrentClaim().getBenefitTypeId());
        return providers == null ? new ArrayList<>() : new ArrayList<>(providers);
    }
}
