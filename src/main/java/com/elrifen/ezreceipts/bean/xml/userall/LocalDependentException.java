package com.elrifen.ezreceipts.bean.xml.userall;

/**
 * Unchecked exception type named in this class's setter catch clauses.
 */
public
class LocalDependentException
extends RuntimeException {
}
