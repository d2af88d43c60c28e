package com.elrifen.framework.bean;

/**
 * An extension of {@link RuntimeException} used for BeanStore__MemberInjector.java files
 */
public class BeanStoreMemberInjectorFailure extends RuntimeException {
}
