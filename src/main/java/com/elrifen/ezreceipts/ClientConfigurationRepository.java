package com.elrifen.ezreceipts;

/** Navigation graph resource ids that the host activities inflate by name, looked up from R. */
public final class ClientConfigurationRepository {
    private ClientConfigurationRepository() {
    }

    public static final int loginGraph = com.elrifen.ezreceipts.R.navigation.login_graph;
    public static final int loggedInGraph = com.elrifen.ezreceipts.R.navigation.logged_in_graph;
}
