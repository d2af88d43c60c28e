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
    private List<Relationship> providers = new ArrayList<>();
    private Dependent2 providerFilter;
    private PlanSelection profile;
    private MessageInfo settings;

    public List<Relationship> getProviders() { return providers; }
    public void setProviders(List<Relationship> providers) { this.providers = providers; }
    public Dependent2 getProviderFilter() { return providerFilter; }
    public void setProviderFilter(Dependent2 providerFilter) { this.providerFilter = providerFilter; }
    public PlanSelection getProfile() { return profile; }
    public void setProfile(PlanSelection profile) { this.profile = profile; }
    public MessageInfo getSettings() { return settings; }
    public void setSettings(MessageInfo settings) { this.settings = settings; }
}
