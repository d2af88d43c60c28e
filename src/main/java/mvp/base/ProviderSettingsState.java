package mvp.base;

import app.claim.model.Dependent2;
import app.claim.model.MessageInfo;
import app.claim.model.PlanSelection;
import app.claim.model.Relationship;

import java.util.ArrayList;
import java.util.List;

/**
 * The add-patient form's state (AddPatientPresenterImpl, AddDependentFragment; base of the
 * pick-and-process app.obtaro.AddPatientState): the relationships to choose from, the patient being
 * entered, its picture's plan selection and the message the form shows.
 */
public class ProviderSettingsState extends BaseState {
    public List<Relationship> providers = new ArrayList<>();
    public Dependent2 providerFilter;
    public PlanSelection profile;
    public MessageInfo settings;
}
