package com.elrifen.ezreceipts.bean;

/**
 * The way a screen change or a swipe moves; the session keeps the last navigation direction so the
 * next screen slides in from the matching side.
 */
public enum Direction {
    LEFT,
    RIGHT,
    UP,
    DOWN
}
