/*
 * A screen view whose getViewState returns its AddPatientState object.
 */
package app.obtaro;

import mvp.base.ScreenView;

public interface HasAddPatientState extends ScreenView {
    AddPatientState getViewState();
}
