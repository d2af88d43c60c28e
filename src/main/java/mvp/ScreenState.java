package mvp;

import mvp.base.BaseState;

/** Base of the pick-and-process select-patient step's state (app.obtaro.PatientState). */
public class ScreenState extends BaseState {
}
