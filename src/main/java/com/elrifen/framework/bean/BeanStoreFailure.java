package com.elrifen.framework.bean;

/**
 * An extension of {@link RuntimeException} used for BeanStore.java files
 */
public class BeanStoreFailure extends RuntimeException {
}
