/*
 * Wizard step where the user picks the dependent (patient) for the claim item being entered.
 * refreshSelectionList builds the rows by filtering the dependents by relationship code, flagging
 * those valid under explicitly named plans, and sorting. It then gives the rows to the
 * DependentListAdapter, which sits inside a HeaderViewListAdapter. Tapping a row stores the
 * dependent on the claim item and either moves to the next wizard step or shows dialog 4. Photo
 * actions go through ResourcesManager under its lock and read the shared selectedDependent field,
 * which DependentClickListener sets and which is kept across instance-state saves. Between
 * onScreenStart and onScreenStop the screen listens for RESOURCE_LOADED events and redraws the
 * list when a group-3 resource loads.
 */
package com.elrifen.ezreceipts.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.c;

import com.google.android.material.button.MaterialButton;
import com.elrifen.d_entity.bean.WWDate;
import com.elrifen.d_entity.bean.RelationshipType;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.util.AccessibilityUtils;
import com.elrifen.ezreceipts.a_framework.util.ClaimTextHelper;
import com.elrifen.ezreceipts.a_framework.ui.view.adapter.ActionListAdapter;
import com.elrifen.ezreceipts.bean.Claim;
import com.elrifen.ezreceipts.bean.ClaimItem;
import com.elrifen.ezreceipts.bean.DPImageInfo;
import com.elrifen.ezreceipts.bean.DateRangeClaim;
import com.elrifen.ezreceipts.bean.Direction;
import com.elrifen.ezreceipts.bean.Eligible;
import com.elrifen.ezreceipts.bean.HcOrDcExpenseTypeValidation;
import com.elrifen.ezreceipts.bean.Items;
import com.elrifen.ezreceipts.bean.xml.userall.Dependent;
import com.elrifen.ezreceipts.bean.xml.userall.Enrollment;
import com.elrifen.ezreceipts.bean.xml.userall.ExplicitlyNamedDependent;
import com.elrifen.ezreceipts.bean.xml.userall.Plan;
import com.elrifen.ezreceipts.comm.EventTypes;
import com.elrifen.ezreceipts.comm.Session;
import com.elrifen.ezreceipts.ui.adapter.ListItemAdapter;
import com.elrifen.ezreceipts.ui.adapter.DependentListAdapter;
import com.elrifen.ezreceipts.ui.common.AdapterScrollListener;
import com.elrifen.ezreceipts.ui.common.PhotoFileHelper;
import com.elrifen.ezreceipts.ui.managers.ResourcesManager;
import com.elrifen.ezreceipts.ui.util.ScrollPositionTracker;
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout;
import com.elrifen.ezreceipts.util.file.FileWriteIOException;
import com.elrifen.framework.comm.EventCallback;
import com.elrifen.framework.comm.Event;
import locator.ServiceLocator;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WizardSelectDependentActivity extends BaseActivity2 implements ScrollPositionTracker.PhotoRemovalListener
{
    /**
     * Package-private so DependentClickListener can set it; null until a row is tapped or state is
     * restored, and getPhotoInfo dereferences it without a check.
     */
    Dependent selectedDependent;

    /////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //  Implementation
    //
    /////////////////////////////////////////////////////////////////////////////////////////////////
    private void onDependentSelected(View widget)
    {
        // The tag on a row view is the list item wrapper, not the bare Dependent that
        // DependentClickListener reads from its view.
        DependentListAdapter.DependentListItem dependentItem = (DependentListAdapter.DependentListItem) widget.getTag();
        ClaimItem claimItem = getCurrentClaimItem();

        // Clears the HRA-certified claim only when a different dependent replaces an existing one;
        // a first pick or re-picking the same id keeps it.
        if (claimItem.getDependent() != null && claimItem.getDependent().getId() != dependentItem.getDependent().getId())
        {
            claimItem.setIHraCertifiedClaim(null);
        }

        claimItem.setDependent(dependentItem.getDependent());

        // Relationship-code eligibility comes first; any failure at this or a later check ends in
        // the same dialog id 4.
        if (checkDependentEligibility(dependentItem.getDependent().getRelationshipCode()).isEligible())
        {
            getSession().setNavigationDirection(Direction.RIGHT);
            // When a dependent step exists and the plan check passes, nothing navigates here; only
            // the list is refreshed.
            if (hasDependentStep())
            {
                if (!isDependentPlanEligible())
                {
                    showDialog(4);
                }
            }
            else if (isMoreInfoStep())
            {
                if (hasMissingMoreInfo())
                {
                    startWizardStep(WizardMoreInfoRequiredActivity.class);
                }
                else
                {
                    // The item gets its MIR data before getMirEligibility is asked, so it carries
                    // that data whether or not the check passes.
                    claimItem.setMIRDataFrom(getMirData());
                    if (getMirEligibility().isEligible())
                    {
                        startWizardStep(WizardEnterAmountActivity.class);
                    }
                    else
                    {
                        showDialog(4);
                    }
                }
            }
            else
            {
                startWizardStep(WizardEnterAmountActivity.class);
            }
        }
        else
        {
            showDialog(4);
        }

        // Runs on every path, so the checkmark moves to the dependent just stored on the claim
        // item (see the selected flag in refreshSelectionList).
        refreshSelectionList();
    }

    /**
     * True only when the current Eligible is an HcOrDcExpenseTypeValidation and every enrollment's
     * plan requires explicit naming; an empty enrollment list also gives true, and any other
     * Eligible type gives false.
     */
    private boolean allDependentsRequireExplicitName()
    {
        Eligible eligible = getCurrentEligible();

        if (eligible instanceof HcOrDcExpenseTypeValidation)
        {
            HcOrDcExpenseTypeValidation hcOrDcValidation = (HcOrDcExpenseTypeValidation) eligible;
            for (Enrollment enrollment : hcOrDcValidation.getEnrollments())
            {
                if (!enrollment.getPlan().isRequireExplicitlyNamedDependent())
                {
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    /**
     * Builds a new list and leaves getDependents() untouched. One relationship code is always
     * dropped. A second code is dropped unless fsaClaim is true, which refreshSelectionList passes
     * for any benefit type other than 6.
     */
    private List<Dependent> filterDependents(boolean fsaClaim)
    {
        List<Dependent> filteredList = new ArrayList<>();

        for (Dependent dependent : getDependents())
        {
            if (dependent.getRelationshipCode().equals(androidx.activity.a.b("", 30)))
            {
                continue;
            }

            if (!fsaClaim)
            {
                if (dependent.getRelationshipCode().equals(androidx.activity.a.b("", 4)))
                {
                    continue;
                }
            }

            filteredList.add(dependent);
        }
        return filteredList;
    }

    /**
     * Wired to the add-new button. If every plan demands explicitly named dependents, an alert is
     * shown instead of navigating, because a newly added person could not be one of the named
     * dependents.
     */
    private void onContinueClicked(View view)
    {
        if (allDependentsRequireExplicitName())
        {
            showAlert(
                    getString(R.string.not_available),
                    getString(R.string.coverage_limited), -1);
        }
        else
        {
            getSession().setNavigationDirection(Direction.RIGHT);
            navigateTo(getNextStepClass());
            refreshSelectionList();
        }
    }

    /**
     * Looks up the image record of type 3 for selectedDependent under the current session key; the
     * caller must have a selected dependent.
     */
    private DPImageInfo getPhotoInfo()
    {
        return (DPImageInfo) imageInfoStore.get(
                new String(currentSessionRepository.get().sessionKey),
                3,
                selectedDependent.getImageInfoKey());
    }

    private String buildAddNewLabel()
    {
        return String.format(getString(R.string.add_new), ClaimTextHelper.itemName(getCurrentClaimItem()));
    }

    /**
     * True as soon as any one enrollment's plan requires explicit naming; setupViews uses it to
     * show the bottom info text.
     */
    private boolean hasExplicitlyNamedPlan()
    {
        Eligible eligible = getCurrentEligible();

        if (eligible instanceof HcOrDcExpenseTypeValidation)
        {
            HcOrDcExpenseTypeValidation validation = (HcOrDcExpenseTypeValidation) eligible;

            for (Enrollment enrollment : validation.getEnrollments())
            {
                if (enrollment.getPlan().isRequireExplicitlyNamedDependent())
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Only plans that require explicit naming are checked, in enrollment order. A dependent with
     * one special relationship code passes at once. Otherwise the first named entry with the same
     * id decides the result, and later plans are not examined. Both claim dates must fall inside
     * the named range, bounds included. Example: named range 1 Jan to 31 Dec, claim 5 Mar to 9 Mar
     * gives true, and claim 20 Dec to 3 Jan gives false because the end date passes 31 Dec. A null
     * end date checks the start date only.
     */
    private boolean isExplicitlyNamedDependentValid(Dependent dependent)
    {
        Claim claim = getSession().getCurrentClaim();
        Eligible eligible = getCurrentEligible();

        if (eligible instanceof HcOrDcExpenseTypeValidation)
        {
            HcOrDcExpenseTypeValidation hcOrDcValidation = (HcOrDcExpenseTypeValidation) eligible;
            for (Enrollment enrollment : hcOrDcValidation.getEnrollments())
            {
                Plan plan = enrollment.getPlan();

                if (plan.isRequireExplicitlyNamedDependent())
                {
                    if (dependent.getRelationshipCode().equals(c.b("", 136)))
                    {
                        return true;
                    }

                    for (ExplicitlyNamedDependent namedDependent : plan.getExplicitlyNamedDependents())
                    {
                        if (namedDependent.getId() == dependent.getId())
                        {
                            // The claim must be a DateRangeClaim whenever a named entry matches,
                            // or this cast throws ClassCastException.
                            DateRangeClaim dateRangeClaim = (DateRangeClaim) claim;
                            WWDate startDate = dateRangeClaim.getStartDate();
                            WWDate endDate = dateRangeClaim.getEndDate();

                            return startDate.compareTo(namedDependent.getStartDate()) >= 0 && startDate.compareTo(namedDependent.getEndDate()) <= 0
                                    &&
                                    (endDate == null || (endDate.compareTo(namedDependent.getStartDate()) >= 0 && endDate.compareTo(namedDependent.getEndDate()) <= 0));
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Ignores failed loads and any group other than 3. The redraw is posted with runOnUiThread
     * because the event may arrive off the main thread, and notifyDataSetChanged must run on it.
     */
    private void onResourceEvent(Event event)
    {
        ResourcesManager.ResourceEvent loadEvent = (ResourcesManager.ResourceEvent) event;

        if (loadEvent.getError() == null && loadEvent.getResource() != null &&
                loadEvent.getResource().getGroup() == 3)
        {
            runOnUiThread(() -> refreshList());
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //  Helpers
    //
    /////////////////////////////////////////////////////////////////////////////////////////////////
    private List<Dependent> markExplicitlyNamedDependents(List<Dependent> dependents)
    {
        // Mutates the dependents in place and returns the same list. sortDependents reads this
        // flag, so this step must run first.
        for (Dependent dependent : dependents)
        {
            dependent.setExplicitlyNamedDependent(isExplicitlyNamedDependentValid(dependent));
        }
        return dependents;
    }

    /**
     * The ListView wraps its adapter in a HeaderViewListAdapter because it has header views, so
     * the real adapter must be unwrapped before it is notified.
     */
    private void refreshList()
    {
        ((BaseAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
    }

    private List<Dependent> sortDependents(List<Dependent> dependents)
    {
        // Sorts the given list in place with a raw Comparator. Order: explicitly named dependents
        // first, then by RelationshipType ordinal, then by display name ignoring case.
        Collections.sort(dependents, new Comparator()
        {
            // The key is the ordinal of the RelationshipType whose code matches, or -1 if none
            // does. Known codes sort before unknown ones. Otherwise the ordinals are subtracted,
            // so ordinals 0 and 2 give -2 and lhs goes first. Two unknown codes tie at 0 and fall
            // through to the name comparison.
            private int compareRelationship(Dependent lhs, Dependent rhs)
            {
                int lhsKey = -1;
                int rhsKey = -1;

                for (RelationshipType type : RelationshipType.values())
                {
                    if (lhs.getRelationshipCode().equals(type.getCode()))
                    {
                        lhsKey = type.ordinal();
                    }

                    if (rhs.getRelationshipCode().equals(type.getCode()))
                    {
                        rhsKey = type.ordinal();
                    }
                }

                if (rhsKey >= 0 && lhsKey == -1)
                {
                    return 1;
                }
                else if (lhsKey >= 0 && rhsKey == -1)
                {
                    return -1;
                }

                return lhsKey - rhsKey;
            }

            @Override
            public int compare(Object object, Object object2)
            {
                return compareDependents((Dependent) object, (Dependent) object2);
            }

            public int compareDependents(Dependent dependent, Dependent dependent1)
            {
                // Only a tie on the named flag reaches the relationship and name keys; a mismatch
                // alone decides the order.
                if (dependent.isExplicitlyNamedDependent() == dependent1.isExplicitlyNamedDependent())
                {
                    int priority = compareRelationship(dependent, dependent1);

                    if (priority == 0)
                    {
                        return dependent.getDisplayName().compareToIgnoreCase(dependent1.getDisplayName());
                    }
                    else
                    {
                        return priority;
                    }
                }
                else
                {
                    return dependent.isExplicitlyNamedDependent() ? -1 : 1;
                }
            }
        });

        return dependents;
    }

    private Eligible getCurrentEligible()
    {
        // Uses the last item in the claim, so the claim must hold at least one item or get(count -
        // 1) is called with -1.
        Items items = getSession().getCurrentClaim().getItems();
        return getEligibleFor(items.get(items.count() - 1).getExpenseTypeDefinition());
    }

    @Override
    protected void onScreenStart()
    {
        super.onScreenStart();
        // Paired with the unsubscribe in onScreenStop, so events only arrive while the screen is
        // started.
        eventBus.subscribe(eventListener, EventTypes.RESOURCE_LOADED);
    }

    @Override
    protected void showMissingDependentDialog()
    {
        // The title reuses the prompt text. Both body lines get the item name in lower case and
        // are joined with a newline.
        String title = getPromptText();
        String line1 = getString(R.string.select_patient_body_first);
        line1 = String.format(line1, ClaimTextHelper.itemName(getCurrentClaimItem()).toLowerCase());
        String line2 = getString(R.string.select_patient_body_second);
        line2 = String.format(line2, ClaimTextHelper.itemName(getCurrentClaimItem()).toLowerCase());

        StringBuilder builder = new StringBuilder();
        builder.append(line1).append('\n').append(line2);

        showAlert(title, builder.toString(), -1);
    }

    @Override
    protected void onProceed()
    {
        super.onProceed();
        // Finishes the step directly only when a dependent step exists and dependents can be
        // skipped; otherwise it goes to expense-type selection.
        if (hasDependentStep() && canSkipDependents())
        {
            finishStep();
        }
        else
        {
            navigateTo(WizardSelectExpenseTypeActivity.class);
        }
    }

    @Override
    protected String getPromptText()
    {
        return String.format(getString(R.string.enter_select), ClaimTextHelper.itemName(getCurrentClaimItem()));
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 with RESULT_OK is the photo-editor result. It reads the crop rectangle,
        // the cropped photo path and the deleted flag from the extras, so data must be non-null.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK)
        {
            // Reading the image record, clearing temporaries, saving and flushing all happen under
            // one ResourcesManager lock, so other users of that lock cannot interleave with them.
            synchronized (ResourcesManager.getInstance().getLockObject())
            {
                DPImageInfo imageInfo = getPhotoInfo();
                Rect bitmapSubset = data.getParcelableExtra(androidx.activity.a.b("", 9));
                String croppedPhotoUrl = data.getStringExtra(androidx.activity.a.b("", 33));
                boolean deleted = data.getBooleanExtra(androidx.activity.a.b("", 190), false);
                ResourcesManager.getInstance().clearTemporary();

                try
                {
                    // A deleted result saves a null path, which takes the photo away rather than
                    // keeping the cropped one.
                    ResourcesManager.getInstance().saveDependentPhoto(imageInfo, (deleted ? null : croppedPhotoUrl), "", bitmapSubset);
                    ResourcesManager.getInstance().flush();
                }
                catch (FileWriteIOException | FileNotFoundException ex)
                {
                    // Write failures are reported, not rethrown, and the list is still refreshed
                    // afterwards, outside the lock.
                    ErrorReporter.report(ex, true);
                }
            }
            refreshList();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // selectedDependent must be Serializable for this call. Keeping it lets a recreated
        // activity still resolve getPhotoInfo when the editor result comes back.
        outState.putSerializable(c.b("", 308), selectedDependent);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState)
    {
        super.onRestoreState(savedInstanceState);
        // The bundle is null on a fresh start, and selectedDependent then stays null.
        if (savedInstanceState != null)
        {
            selectedDependent = (Dependent) savedInstanceState.getSerializable(c.b("", 255));
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //  Base class overrides
    //
    /////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void setupViews(Bundle savedInstanceState)
    {
        super.setupViews(savedInstanceState);
        // Base views are set up before the adapter is attached, because listView is used just
        // below.
        setupBaseViews();

        DependentClickListener dependentClickListener = new DependentClickListener(this);
        View.OnClickListener listItemListener = view -> WizardSelectDependentActivity.this.onDependentSelected(view);
        View.OnClickListener onContinueListener = view -> WizardSelectDependentActivity.this.onContinueClicked(view);

        // The adapter gets two listeners: one for the row body, which calls onDependentSelected,
        // and DependentClickListener, which records selectedDependent.
        final DependentListAdapter listAdapter = new DependentListAdapter(this, listItemListener, dependentClickListener, getCurrentClaimItem());
        final MaterialButton addNewButton = findViewById(R.id.add_patient_btn);

        if (hasExplicitlyNamedPlan())
        {
            findViewById(R.id.info_bottom_tv).setVisibility(View.VISIBLE);
            // The new LayoutParams replace whatever the layout XML gave the button, keeping only
            // the side margins and placing it above the info text.
            RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            btnParams.setMargins((int) getResources().getDimension(R.dimen.thirty_eight_padding_dim), 0, (int) getResources().getDimension(R.dimen.thirty_eight_padding_dim), 0);
            btnParams.addRule(RelativeLayout.ABOVE, R.id.info_bottom_tv);
            addNewButton.setLayoutParams(btnParams);
        }

        listView.setAdapter(listAdapter);

        addNewButton.setVisibility(View.VISIBLE);
        addNewButton.setText(buildAddNewLabel());
        addNewButton.setOnClickListener(onContinueListener);
        addNewButton.setContentDescription(AccessibilityUtils.buttonDescription(buildAddNewLabel()));

        // super.onScroll is called first to keep AdapterScrollListener's behaviour, and then the
        // visible range is recorded in ScrollPositionTracker.
        listView.setOnScrollListener(new AdapterScrollListener(listAdapter) {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                ServiceLocator.get(ScrollPositionTracker.class).recordPosition(
                        WizardSelectDependentActivity.this,
                        firstVisibleItem,
                        view.getLastVisiblePosition());
            }
        });
    }

    @Override
    protected void onScreenStop()
    {
        super.onScreenStop();
        // Must pass the same eventListener instance that was subscribed, which is why the callback
        // is kept in a field.
        eventBus.unsubscribeFromType(eventListener, EventTypes.RESOURCE_LOADED);
    }

    @Override
    protected void refreshSelectionList()
    {
        List<ListItemAdapter.AdapterItemBase> dependentListItems = new ArrayList<>();

        Session session = getSession();
        Claim claim = session.getCurrentClaim();
        ClaimItem item = getCurrentClaimItem();

        int layoutResId = getItemLayoutRes();
        // The header text style is set from the item layout on every refresh.
        ClaimTextHelper.setTextStyle((TextView) findViewById(R.id.text), layoutResId);
        headerLayout.setRightButtonMode(HeaderLinearLayout.BtnMode.GONE);

        String headerText = AccessibilityUtils.contentDescriptionOf(getPromptText());
        headerLayout.setBottomRightBtnContentDescription(AccessibilityUtils.getHelpButtonDescription(headerText));

        // Order of steps: filter (benefit type 6 counts as non-FSA), then mark the explicitly
        // named flag, then sort by it. The sort depends on the mark step having run.
        for (Dependent dependent : sortDependents(markExplicitlyNamedDependents(filterDependents(claim.getBenefitTypeId() != 6L))))
        {
            // Benefit type 6 also drops dependents with a further relationship code, beyond what
            // filterDependents removed.
            if (claim.getBenefitTypeId() == 6L && dependent.getRelationshipCode().equals(c.b("", 5)))
            {
                continue;
            }

            // A row is marked selected when its dependent equals the one already stored on the
            // claim item.
            dependentListItems.add(new DependentListAdapter.DependentListItem(layoutResId, dependent, dependent.equals(item.getDependent())));
        }

        DependentListAdapter adapter = (DependentListAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
        // Swaps in the whole item list and then notifies the adapter, so rows never keep stale
        // selection state.
        adapter.setItems(dependentListItems);
        adapter.notifyDataSetChanged();
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //  Photo editor
    //
    /////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected String getPhotoFilePath()
    {
        try
        {
            // If the lookup raises the custom exception, null is returned, meaning there is no
            // photo path.
            return getPhotoInfo().getLocalFilePath();
        }
        catch (WizardSelectDependentActivity$ArrayOutOfBoundsException e)
        {
            return null;
        }
    }

    @Override
    protected Rect getPhotoBitmapSubset()
    {
        try
        {
            // Same fallback as getPhotoFilePath: null when the lookup raises the custom exception.
            return getPhotoInfo().getBitmapSubset();
        }
        catch (WizardSelectDependentActivity$ArrayOutOfBoundsException e)
        {
            return null;
        }
    }

    @Override
    protected void deletePhoto()
    {
        synchronized (ResourcesManager.getInstance().getLockObject())
        {
            ResourcesManager.getInstance().clearTemporary();
            DPImageInfo imageInfo = getPhotoInfo();
            imageInfo.setBitmapSubset(null);
            // Remote-dependent records get an empty cached-version date and local ones get null.
            // The record is saved through modify before its files are removed.
            imageInfo.setCachedVersionUpdateDate(imageInfo.isForRemoteDependent() ? "" : null);
            imageInfoStore.modify(imageInfo);
            imageInfo.deleteFile();
            // Deletes the file both through the record and by its local path. The path is read
            // after deleteFile, so the record must still report it.
            PhotoFileHelper.deleteFile(imageInfo.getLocalFilePath());
            ResourcesManager.getInstance().flush();
            refreshList();
        }
    }

    /**
     * Take and choose are always offered. Edit is offered only when a crop rectangle exists, and
     * delete only when the image is openable. The base class's options are added after these.
     */
    @Override
    protected void addPhotoOptions(List<ActionListAdapter.ActionItem> actionItems)
    {
        actionItems.add(new ActionListAdapter.ActionItem(getString(R.string.take_photo)));
        actionItems.add(new ActionListAdapter.ActionItem(getString(R.string.choose_photo)));

        DPImageInfo imageInfo = getPhotoInfo();

        if (imageInfo.getBitmapSubset() != null)
        {
            actionItems.add(new ActionListAdapter.ActionItem(getString(R.string.edit_photo_upper)));
        }

        if (imageInfo.isOpenable())
        {
            actionItems.add(new ActionListAdapter.ActionItem(getString(R.string.delete_photo)));
        }

        super.addPhotoOptions(actionItems);
    }

    @Override
    public void onImageLoaded(int imageId, Bitmap bitmap)
    {
        // Skips the redraw while the activity is finishing, because callbacks can still arrive
        // after the screen has closed.
        if (!isFinishing())
        {
            refreshList();
        }
    }

    /**
     * Cancelling or dismissing a dialog leaves the selection and the list unchanged.
     */
    @Override
    public void onDialogCancelled()
    {
    }

    @Override
    public void onDialogDismissed()
    {
    }

    /**
     * Java runs field initializers at construction no matter where they appear in the class, so
     * this is non-null by onScreenStart.
     */
    private final EventCallback eventListener = event -> onResourceEvent(event);
}
