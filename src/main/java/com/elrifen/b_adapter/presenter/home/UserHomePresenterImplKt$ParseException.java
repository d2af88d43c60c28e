package com.elrifen.b_adapter.presenter.home;

/**
 * Unchecked marker exception with no fields, caught by app.claim.RandomUtil.
 */
public class UserHomePresenterImplKt$ParseException extends RuntimeException {}
