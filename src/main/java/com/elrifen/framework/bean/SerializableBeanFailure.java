package com.elrifen.framework.bean;

/**
 * An extension of {@link RuntimeException} used for SerializableBean.java files
 */
public class SerializableBeanFailure extends RuntimeException {
}
