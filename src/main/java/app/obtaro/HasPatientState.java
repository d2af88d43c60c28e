/*
 * A screen view whose getViewState returns its PatientState object.
 */
package app.obtaro;

import mvp.base.ScreenView;

public interface HasPatientState extends ScreenView {
    PatientState getViewState();
}
