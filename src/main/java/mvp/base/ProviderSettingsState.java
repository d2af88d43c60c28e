package mvp.base;

/** Base of the pick-and-process add-patient step's state (app.obtaro.AddPatientState). */
public class ProviderSettingsState extends BaseState {
}
