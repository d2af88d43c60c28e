package com.elrifen.d_entity.bean;

/** The receipt import of a hold-my-receipt claim (HMRUseCaseImpl): how many were imported, and whether. */
public class DataImportState {
    private int count;
    private boolean optional;
    private boolean imported;

    public boolean isValid() {
        return optional || count > 0;
    }

    public boolean isComplete() {
        return imported;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setOptional(boolean optional) {
        this.optional = optional;
    }

    public void setImported(boolean imported) {
        this.imported = imported;
    }
}
