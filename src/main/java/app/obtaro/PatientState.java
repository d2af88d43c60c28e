package app.obtaro;

import app.claim.model.Dependent2;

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
}
