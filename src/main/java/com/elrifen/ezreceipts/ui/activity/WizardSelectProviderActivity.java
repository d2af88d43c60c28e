/*
 * Wizard step where the user picks a provider for the current claim from a searchable,
 * alphabetically grouped list. initViews creates the list, adapter and search field, and
 * refreshProviders needs them in place before it can rebuild the rows. searchText is shared by the
 * search field's watcher, the saved instance state and refreshProviders. Tapping a row stores the
 * provider on the claim and refreshes the list so the highlight follows. Where the wizard goes
 * next depends on review state and claim type. countShown controls whether a spoken result count
 * follows a refresh.
 */
package com.elrifen.ezreceipts.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.c;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.util.AccessibilityUtils;
import com.elrifen.ezreceipts.a_framework.util.ClaimTextHelper;
import com.elrifen.ezreceipts.bean.ClaimType;
import com.elrifen.ezreceipts.bean.Direction;
import com.elrifen.ezreceipts.bean.ProviderBasedClaim;
import com.elrifen.ezreceipts.bean.xml.userall.Provider;
import com.elrifen.ezreceipts.comm.Session;
import com.elrifen.ezreceipts.ui.adapter.ProviderListAdapter;
import com.elrifen.ezreceipts.ui.common.AdapterScrollListener;
import com.elrifen.ezreceipts.ui.controls.ProviderList;
import ui.textwatchers.TextChangeWatcher;
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout;
import com.elrifen.ezreceipts.ui.view.NoCopyEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WizardSelectProviderActivity extends BaseWizardActivity {

    /**
     * When true, refreshProviders skips the spoken result count; it is set after a provider tap
     * and cleared on each resume.
     */
    private boolean countShown;
    private ListView listView;
    private TextView noProvidersText;
    private ProviderListAdapter adapter;
    /**
     * Current filter text; null or empty means every provider is listed.
     */
    private String searchText;

    /**
     * Maps the tapped row view to its adapter position and stores that provider on the current
     * claim, which must be a ProviderBasedClaim or the cast fails. countShown is set before the
     * refresh so a tap does not trigger a count announcement.
     */
    private void onProviderClicked(View v) {
        Session session = getSession();
        int positionForView = listView.getPositionForView(v);
        ProviderListAdapter.ProviderItem provider = (ProviderListAdapter.ProviderItem) adapter.getItem(positionForView);
        ((ProviderBasedClaim) session.getCurrentClaim()).setProvider(provider.getProvider());
        onSelectionMade();
        countShown = true;
        refreshProviders();
    }

    /**
     * Matches by Provider.equals against the claim's provider and returns false if the caught
     * exception type is thrown.
     */
    private boolean isSelectedProvider(Provider checkProvider) {
        try {
            Session session = getSession();
            ProviderBasedClaim claim = (ProviderBasedClaim) session.getCurrentClaim();
            Provider claimProvider = claim.getProvider();
            return checkProvider.equals(claimProvider);
        } catch (WizardSelectProviderActivity$NullPointerException e) {
            return false;
        }
    }

    private void showResultCount() {
        if (adapter.getItems().isEmpty()) {
            AccessibilityUtils.announce(getString(R.string.no_results_found));
        } else {
            // Counts the rows currently on screen, e.g. first visible 3 and last visible 9 give 7,
            // announced as 7 of the adapter's total.
            int visibleItemCount = listView.getLastVisiblePosition() - listView.getFirstVisiblePosition() + 1;
            String announcement = String.format(getString(R.string.showing_X_of_Y_results), visibleItemCount, adapter.getItems().size());
            AccessibilityUtils.announce(announcement);
        }
    }

    /**
     * Letters are compared only with the previous item, so only the first item of each run sharing
     * an initial gets a letter, e.g. Acme, Alpha, Beta puts A on Acme and B on Beta and leaves
     * Alpha unchanged. Each screen name must be non-empty for substring to work.
     */
    private void assignSectionLetters(List<ProviderListAdapter.ProviderItem> providers) {
        String lastLetter = null;
        for (int index = 0; index < providers.size(); index++) {
            ProviderListAdapter.ProviderItem provider = providers.get(index);
            String firstLetter = provider.getScreenName().substring(0, 1).toUpperCase();
            if (!firstLetter.equals(lastLetter)) {
                provider.setSectionLetter(firstLetter);
                lastLetter = firstLetter;
            }
        }
    }

    private void onAddProviderClicked(View v) {
        Session session = getSession();
        // The direction is set before the step opens.
        session.setNavigationDirection(Direction.RIGHT);
        if (getSession().getCurrentClaim().getType() == ClaimType.PMP) {
            // PMP claims add a provider through the PMP step, and every other type uses the
            // enter-provider step.
            openWizardStep(WizardPMPAddProviderActivity.class);
        } else {
            openWizardStep(WizardEnterProviderWithoutStepsActivity.class);
        }
    }

    /**
     * PMP claims get their own dialog, built from three string resources with helper-produced text
     * between them. Other claim types use the base instructions.
     */
    @Override
    protected void showInstructions(boolean autoShown) {
        if (getSession().getCurrentClaim().getType() == ClaimType.PMP) {
            String title = getString(R.string.enter_select_provider);
            StringBuilder message = new StringBuilder();
            message.append(getString(R.string.provider_dialog_body_first));
            // The text between the resource pieces comes from androidx.activity.d.b, whose
            // arguments depend on this seed.
            int firstSeed = androidx.activity.d.a();
            message.append(androidx.activity.d.b(74,
                    firstSeed * 5 % firstSeed != 0 ? androidx.activity.d.b(46, "") : ""));
            message.append(getString(R.string.pmp_provider_dialog_body_second));
            int secondSeed = androidx.activity.d.a();
            message.append(androidx.activity.d.b(91,
                    secondSeed * 3 % secondSeed == 0 ? "" : androidx.activity.a.b("", 108)));
            message.append(getString(R.string.pmp_provider_dialog_body_third));
            // The dialog text is joined in the order the pieces were appended.
            showInfoDialog(title, message.toString(), -1);
        } else
            super.showInstructions(autoShown);
    }

    @Override
    protected void onInstructionsRequested() {
        try {
            super.onInstructionsRequested();
            // Runs after the base handling and passes autoShown as true.
            showInstructions(true);
        } catch (WizardSelectProviderActivity$NullPointerException ee) { }
    }

    @Override
    protected void onBackRequested() {
        try {
            super.onBackRequested();
            navigateBack();
        } catch (WizardSelectProviderActivity$NullPointerException ee) { }
    }

    /**
     * Review paths come first: in review mode with a valid return, go back to review; outside
     * review mode, prepare for review and then go there if that is allowed. Otherwise commuter
     * claims start the commuter flow. PMP claims open pay-from-account when needed, or else
     * enter-amount. Any other claim opens custom instructions if it has them, or else finishes.
     */
    @Override
    protected void onNextPressed() {
        super.onNextPressed();
        if (isReviewMode() && canReturnToReview()) {
            goToReview();
        } else if (!isReviewMode() && canContinueToReview()) {
            prepareForReview();
            goToReview();
        } else {
            if (getSession().getCurrentClaim().getType() == ClaimType.COMMUTER_CLAIM) {
                ClaimTextHelper.startCommuterClaim(this, true);
            } else {
                if (getSession().getCurrentClaim().getType() == ClaimType.PMP) {
                    if (isPayFromAccountNeeded()) {
                        openActivity(WizardPayFromAccountActivity.class);
                    } else {
                        openActivity(WizardEnterAmountActivity.class);
                    }
                } else {
                    if (hasCustomInstructions()) {
                        openActivity(CustomInstructionsActivity.class);
                    } else finish();
                }
            }
        }
    }

    @Override
    protected void setupContentView() {
        try {
            setContentView(R.layout.wizard_enter_provider);
        } catch (WizardSelectProviderActivity$NullPointerException ee) { }
    }

    @Override
    protected String getTitleText() {
        try {
            return getString(R.string.enter_select_provider);
        } catch (WizardSelectProviderActivity$NullPointerException ee) {
            return null;
        }
    }

    @Override
    protected void showNoInternetError(int code) {
        int title = R.string.no_internet_connection;
        int body = R.string.no_providers_when_no_internet_connection_message;
        // Uses a provider-specific message and passes the code through to the dialog.
        showErrorDialog(getString(title), getString(body), code);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        onScreenAnimationFinished();
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
            // Resetting here lets the next refresh announce the result count again.
            countShown = false;
        } catch (WizardSelectProviderActivity$NullPointerException ee) { }
    }

    @Override
    protected void onSaveInstanceState(Bundle out) {
        try {
            super.onSaveInstanceState(out);
            int seed = c.a();
            // restoreSearchText reads searchText back with a key also built by c.b, and the two
            // keys must match for the filter to survive recreation.
            out.putString(c.b(seed * 2 % seed != 0 ? androidx.activity.d.b(90, "") : "", 148), searchText);
        } catch (WizardSelectProviderActivity$NullPointerException nullPointerException) { }
    }

    @Override
    protected void restoreSearchText(Bundle savedInstanceState) {
        super.restoreSearchText(savedInstanceState);
        // On first launch the bundle is null, so searchText stays null and nothing is filtered.
        if (savedInstanceState != null) {
            int seed = c.a();
            searchText = savedInstanceState.getString(c.b(seed * 4 % seed != 0 ? c.b("", 89)
                    : "", 3127));
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        header.setLeftButtonMode(HeaderLinearLayout.BtnMode.ICON);
        header.setRightButtonMode(HeaderLinearLayout.BtnMode.ICON);
        header.setRightBtnContentDescription(AccessibilityUtils.getNextButtonDescription());
        header.setBottomRightBtnMode(HeaderLinearLayout.BtnMode.ICON);
        header.setBottomRightBtnContentDescription(AccessibilityUtils.getHelpButtonDescription(getString(R.string.entering_and_selecting_a_provider)));
        refreshHeaderButtons();
        View addProviderButton = findViewById(R.id.add_provider_button);

        // Listen for a click on the add button
        addProviderButton.setOnClickListener(v -> onAddProviderClicked(v));

        listView = (ListView) findViewById(R.id.reusable_list);
        View.OnClickListener clickListener = v -> onProviderClicked(v);

        noProvidersText = (TextView) findViewById(R.id.text_view_no_providers);

        NoCopyEditText editText = (NoCopyEditText) findViewById(R.id.search_edit_text);
        editText.setInputType(ClaimTextHelper.getSearchInputType());

        // The text is set before the watcher is attached, so restoring it does not rebuild the
        // list through the watcher.
        editText.setText(searchText);
        editText.addTextChangedListener(new TextChangeWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Each edit updates the filter and rebuilds the whole list.
                    searchText = s.toString();
                    refreshProviders();
                } catch (WizardSelectProviderActivity$NullPointerException ee) { }
            }
        });
        // Rows carry this click listener, so taps reach onProviderClicked.
        adapter = new ProviderListAdapter(clickListener);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AdapterScrollListener(adapter));
    }

    @Override
    protected void refreshProviders() {
        List<Provider> allProviders = ProviderList.getProviders();
        List<ProviderListAdapter.ProviderItem> providers = new ArrayList<>();

        // Sorts the returned list in place using Provider's natural order before filtering, so the
        // filtered rows keep that order.
        Collections.sort(allProviders);

        for (Provider p : allProviders) {

            // Case-insensitive substring match on the name, e.g. "den" matches "Dental Care". Each
            // item is flagged with whether the claim is PMP.
            if (TextUtils.isEmpty(searchText) || (p.getName().toLowerCase().contains(searchText.toLowerCase()))) {
                providers.add(new ProviderListAdapter.ProviderItem(p,
                        getSession().getCurrentClaim().getType() == ClaimType.PMP));
            }
        }

        assignSectionLetters(providers);
        adapter.setItems(providers);

        // The selection is cleared first, so a provider hidden by the filter leaves no row
        // highlighted. The first matching row becomes selected.
        adapter.setSelectedPosition(-1);

        ProviderBasedClaim claim = (ProviderBasedClaim) getSession().getCurrentClaim();
        if (claim.getProvider() != null) {
            for (int i = 0; i < providers.size(); i++) {
                if (providers.get(i) != null) {
                    if (isSelectedProvider(providers.get(i).getProvider())) {
                        adapter.setSelectedPosition(i);
                        break;
                    }
                }
            }
        }

        adapter.notifyDataSetChanged();
        // Visibility depends on the unfiltered list, so a search with no matches keeps this text
        // hidden and the spoken count reports the empty result.
        noProvidersText.setVisibility((allProviders.isEmpty()) ? View.VISIBLE : View.GONE);

        if (!countShown) {
            // The 100 ms delay gives the list time to lay out before showResultCount reads the
            // visible positions.
            listView.postDelayed(() -> showResultCount(), 100);
        }
    }

    @Override
    protected void addListViews(List<View> list) {
        // The list view is added only for claims that are not PMP.
        if (getSession().getCurrentClaim().getType() != ClaimType.PMP) {
            list.add(findViewById(R.id.reusable_list));
        }
    }

    @Override
    protected void addTrackedViews() {
        // Unlike addListViews, this adds the list whatever the claim type.
        trackedViews.add(findViewById(R.id.reusable_list));
    }

    @Override
    protected boolean isHeaderEnabled() {
        return defaultHeaderEnabled();
    }
}
