/*
 * Holds a changeable pair of program type and transaction type. It has setters and a clone that
 * builds a new pair from the same two references.
 */
package com.elrifen.ezreceipts.ui.common;

import com.elrifen.ezreceipts.comm.ProgramType;
import com.elrifen.ezreceipts.comm.TransactionType;

import java.io.Serializable;

/**
 * The program and transaction type the claims and activity list is filtered by.
 */
public class FilterConfiguration implements Serializable, Cloneable {
    private ProgramType programType;
    private TransactionType transactionType;

    public FilterConfiguration(ProgramType programType, TransactionType transactionType) {
        this.programType = programType;
        this.transactionType = transactionType;
    }

    @Override
    public FilterConfiguration clone() {
        // A shallow copy: it shares the same type objects but has its own fields, so a setter
        // called on one copy leaves the other as it was.
        return new FilterConfiguration(programType, transactionType);
    }

    public String getProgramName() {
        // With a null programType this throws NullPointerException.
        return programType.getScreenName();
    }

    public ProgramType getProgramType() {
        return programType;
    }

    public TransactionType getTransactionType() {
        return transactionType;
    }

    public void setProgramType(ProgramType programType) {
        this.programType = programType;
    }

    public void setTransactionType(TransactionType transactionType) {
        this.transactionType = transactionType;
    }
}
