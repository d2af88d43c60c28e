package app.obtaro;

import app.claim.model.Dependent2;
import app.claim.model.PlanSelection;

import mvp.ScreenState;

import java.util.ArrayList;
import java.util.List;

/**
 * Items starts as an empty list. Patient, taskState and selection stay null until assigned.
 */
public final class PatientState extends ScreenState {
    public boolean ready;
    public Claim2 patient;
    public List items = new ArrayList();
    public boolean saved;
    public boolean complete;
    public boolean busy4;
    public Dependent2 taskState;
    public boolean active;
    public boolean editable;
    public Notice selection;
    public boolean dirty;
    public boolean visible;
    /** Set once the patients list is refreshed (ObtaRoSelectDependentPresenterImpl). */
    public boolean refreshing;
    /** The dependent whose picture is saved or loaded, and its plan selection. */
    public long lastUpdated;
    public PlanSelection profile;
}
