package com.elrifen.framework.bean;

/**
 * An extension of {@link RuntimeException} used for BeanFilter.java files.
 */
public class BeanFilterFailure extends RuntimeException {
}
