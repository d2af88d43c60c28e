package mvp.base;

import app.claim.model.MessageInfo;
import app.claim.model.ProviderInfo;

import dialog.DialogData;

import java.util.LinkedHashMap;

/**
 * The add-provider form's state (BaseAddNewProviderFragment and its screens): the provider being
 * entered, the states to pick from (code to name, in list order), an error to show and a message
 * to show instead of submitting.
 */
public class AddProviderState extends BaseState {
    public ProviderInfo selectedType;
    public LinkedHashMap<String, String> fields;
    public DialogData selectedProvider;
    public MessageInfo settings;
}
