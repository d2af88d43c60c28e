package com.elrifen.b_adapter.presenter.settings;

/**
 * Unchecked marker exception with no fields, caught by app.settings2.XorTextHelper.
 */
public class OnlineAccessPresenterImpl__MemberInjector$Exception extends RuntimeException {}
