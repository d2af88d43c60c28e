/*
 * Shows the claim wizard's review screen: a list of step rows plus a thumbnail of the first
 * receipt, all read from the session's current claim. Each getter returns an empty string for a
 * missing value, so emptiness checks drive all validation. Tapping a row goes onStepClicked, then
 * handleStep, then isStepValid, which opens the editing activity only when the earlier fields are
 * filled. Next opens the summary only when isClaimComplete holds, and tapping the image opens the
 * receipt detail with pairs from buildSummaryPairs. The row order and the required fields depend
 * on the claim type: PAY_ME, HEALTH_CARE_CLAIM or PMP.
 */
package com.elrifen.ezreceipts.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.activity.c;

import kotlin.Pair;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.util.UiUtils;
import com.elrifen.ezreceipts.bean.ClaimItem;
import com.elrifen.ezreceipts.bean.ClaimType;
import com.elrifen.ezreceipts.bean.DateRangeClaim;
import com.elrifen.ezreceipts.bean.Direction;
import com.elrifen.ezreceipts.bean.PayMeClaim;
import com.elrifen.ezreceipts.bean.ProviderBasedClaim;
import com.elrifen.ezreceipts.bean.json.userall.ExpenseTypeDefinition;
import com.elrifen.ezreceipts.bean.xml.userall.Provider;
import com.elrifen.ezreceipts.feature.claim_wizard.common.entity.ImageSourceType;
import com.elrifen.ezreceipts.feature.claim_wizard.common.entity.ReceiptImage;
import com.elrifen.ezreceipts.feature.claim_wizard.common.framework.ui.ReceiptDetailActivity;
import com.elrifen.ezreceipts.feature.claim_wizard.common.framework.ui.ReviewDetailAdapter;
import com.elrifen.ezreceipts.feature.claim_wizard.my_held_hsa.framework.ui.MyHeldHsaListActivity;
import com.elrifen.ezreceipts.ui.controls.ProviderList;
import com.elrifen.ezreceipts.ui.util.BaseConstants;
import com.elrifen.ezreceipts.ui.util.DateSelectionType;
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout;
import com.elrifen.ezreceipts.util.file.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class WizardHcReviewClaimActivity extends BaseWizardActivity {

  /**
   * Built in bindViews and handed to ReviewDetailAdapter, so every row click reaches
   * onStepClicked.
   */
  protected View.OnClickListener stepClickListener;
  /**
   * Looked up in bindViews; loadReceiptImage and openReceiptDetail both rely on it being set
   * there.
   */
  private ImageView receiptImageView;

  /**
   * Verifies if some step is filled out or not
   * 
   * @param step Step to verify
   * @return true if step is filled out and false otherwise.
   */
  private boolean isStepValid(ReviewDetailAdapter.Step step) {
    boolean result = false;
    // A step is valid when every step that comes before it in that claim type's order is filled,
    // so true means the row may be edited now, not that its own value is present.
    switch (step) {
      // Provider comes first for health care claims, so it is always open there; for PMP it comes
      // last and needs date, expense type, dependent and amount.
      case PROVIDER:
        result =
            getSession().getCurrentClaim().getType() == ClaimType.HEALTH_CARE_CLAIM ||
                (getSession().getCurrentClaim().getType() == ClaimType.PMP &&
                    !TextUtils.isEmpty(getStartDateText()) && !TextUtils.isEmpty(getExpenseTypeName()) &&
                    !TextUtils.isEmpty(getDependentName()) && !TextUtils.isEmpty(getPaymentAmountText()));
        break;
      // Date comes first for PMP; for health care it needs the provider. PAY_ME has no date, so it
      // is false.
      case DATE:
        result = getSession().getCurrentClaim().getType() == ClaimType.PMP ||
            (getSession().getCurrentClaim().getType() == ClaimType.HEALTH_CARE_CLAIM && !TextUtils
                .isEmpty(getProviderName()));
        break;
      // PAY_ME needs the amount, PMP the date, and health care the provider and date. For example,
      // a PMP claim with a start date but no amount still passes.
      case EXPENSE_TYPE:
        result = (getSession().getCurrentClaim().getType() == ClaimType.PAY_ME &&
            !TextUtils.isEmpty(getPaymentAmountText())) ||
            (getSession().getCurrentClaim().getType() == ClaimType.PMP &&
                !TextUtils.isEmpty(getStartDateText())) ||
            (getSession().getCurrentClaim().getType() == ClaimType.HEALTH_CARE_CLAIM &&
                !TextUtils.isEmpty(getProviderName()) && !TextUtils.isEmpty(getStartDateText()));
        break;
      // Example: a PMP claim with a date but an empty expense type gives false, so the user is
      // asked to fill in the fields above first.
      case DEPENDENT:
        result = (getSession().getCurrentClaim().getType() == ClaimType.PMP &&
            !TextUtils.isEmpty(getStartDateText()) && !TextUtils.isEmpty(getExpenseTypeName())) ||
            (getSession().getCurrentClaim().getType() == ClaimType.HEALTH_CARE_CLAIM &&
                !TextUtils.isEmpty(getProviderName()) &&
                !TextUtils.isEmpty(getStartDateText()) && !TextUtils.isEmpty(getExpenseTypeName()));
        break;
      // PAY_ME shows amount as its first row, so it is always open; the other types need every
      // earlier field.
      case AMOUNT:
        result = getSession().getCurrentClaim().getType() == ClaimType.PAY_ME ||
            (getSession().getCurrentClaim().getType() == ClaimType.PMP &&
                !TextUtils.isEmpty(getStartDateText()) && !TextUtils.isEmpty(getExpenseTypeName()) &&
                !TextUtils.isEmpty(getDependentName())) ||
            (getSession().getCurrentClaim().getType() == ClaimType.HEALTH_CARE_CLAIM &&
                !TextUtils.isEmpty(getProviderName()) && !TextUtils.isEmpty(getStartDateText()) &&
                !TextUtils.isEmpty(getExpenseTypeName()) && !TextUtils.isEmpty(getDependentName()));
        break;
    }
    // Any claim type not named in a case leaves the result false.
    return result;
  }

  /**
   * Opens the receipt detail activity
   * 
   * @param v View triggerer
   */
  private void openReceiptDetail(View v) {
    // The receipt detail screen gets the claim's file paths, the REVIEW action and the summary
    // pairs.
    getSession().setNavigationDirection(Direction.RIGHT);
    Bundle b = new Bundle();
    // extras keys are decoded at runtime
    int pathsKeySeed = androidx.activity.a.a();
    b.putStringArrayList(androidx.activity.a.b(pathsKeySeed * 3 % pathsKeySeed != 0
            ? c.b("", 17) : "", 3),
        getSession().getCurrentClaim().getFiles().getPaths());
    int actionKeySeed = androidx.activity.a.a();
    b.putSerializable(androidx.activity.a.b(actionKeySeed * 5 % actionKeySeed != 0
            ? c.b("", 45) : "", -7),
        ReceiptDetailActivity.Action.REVIEW);
    int dataKeySeed = androidx.activity.a.a();
    // The pairs list is empty when the claim is incomplete, so the detail screen may get an empty
    // list.
    b.putSerializable(androidx.activity.a.b(dataKeySeed * 3 % dataKeySeed == 0 ? ""
            : c.b("", 5), 5),
        buildSummaryPairs());
    openScreenWithExtras(ReceiptDetailActivity.class, b);
  }

  /**
   * Loads the receipt image form path choosing the type of the source
   * 
   * @param path Path of the image
   * @param source Source type of the image
   */
  private void loadReceiptImage(String path, ReceiptImage source) {
    try {
      // A ReviewClaimException here leaves the image view unchanged.
      UiUtils.loadImage(receiptImageView, path, source.getSourceType());
    } catch (ReviewClaimException ex) {
    }
  }

  /**
   * Goes back
   * 
   * @param v Triggerer
   */
  private void onCancelClicked(View v) {
    onBackPressed();
  }

  /**
   * Goes to the next step
   * 
   * @param v Triggerer
   */
  private void onNextClicked(View v) {
    // An incomplete claim keeps the user on this screen and shows the all-fields dialog instead.
    if (isClaimComplete()) {
      getSession().setNavigationDirection(Direction.RIGHT);
      openScreen(WizardSummaryActivity.class);
    } else {
      showMessageDialog(getString(R.string.incomplete),
          getString(R.string.all_fields_must_be_populated), -1);
    }
  }

  /**
   * Validates the step clicked and calls handleStep for the appropiate step
   * filled out
   * 
   * @param v Triggerer
   */
  private void onStepClicked(View v) {
    try {
      getSession().setNavigationDirection(Direction.RIGHT);
      // Relies on the adapter tagging each row view with its ReviewDetailAdapter.Step. The
      // direction above is set even when handleStep only shows a dialog.
      ReviewDetailAdapter.Step step = (ReviewDetailAdapter.Step) v.getTag();
      switch (step) {
        case PROVIDER:
          handleStep(ReviewDetailAdapter.Step.PROVIDER);
          break;
        case DATE:
          handleStep(ReviewDetailAdapter.Step.DATE);
          break;
        case EXPENSE_TYPE:
          handleStep(ReviewDetailAdapter.Step.EXPENSE_TYPE);
          break;
        case DEPENDENT:
          handleStep(ReviewDetailAdapter.Step.DEPENDENT);
          break;
        case AMOUNT:
          handleStep(ReviewDetailAdapter.Step.AMOUNT);
          break;
      }
    } catch (ReviewClaimException ex) {
    }

  }

  /**
   * Verifies if the claim is complete or not
   * 
   * @return true if claim is complete and false otherwise
   */
  private boolean isClaimComplete() {
    // PAY_ME needs only a non-zero amount and a benefit expense type id other than 0.
    if (getSession().getCurrentClaim().getType() == ClaimType.PAY_ME) {
      long benefitTypeId = ((PayMeClaim) getSession().getCurrentClaim()).getBenefitExpenseTypeId();
      return !TextUtils.isEmpty(getPaymentAmountText()) && benefitTypeId != 0;
    }
    // Other types need all five texts non-empty. A null from getDependentName or
    // getExpenseTypeName counts as empty.
    return !(TextUtils.isEmpty(getProviderName()) ||
        TextUtils.isEmpty(getStartDateText()) ||
        TextUtils.isEmpty(getExpenseTypeName()) ||
        TextUtils.isEmpty(getDependentName()) ||
        TextUtils.isEmpty(getPaymentAmountText()));
  }

  /**
   * @return Text of payment amount
   */
  private String getPaymentAmountText() {
    // PAY_ME keeps its amount on the claim; other types keep it on the current claim item, and a
    // null item leaves it at 0.
    double paymentAmount = 0d;

    if (getSession().getCurrentClaim().getType() == ClaimType.PAY_ME) {
      paymentAmount = ((PayMeClaim) getSession().getCurrentClaim()).getPaymentAmount();
    } else {
      ClaimItem claimItem = getCurrentClaimItem();
      if (claimItem != null)
        paymentAmount = claimItem.getAmount();
    }

    // Zero is the unfilled marker. Returning an empty string makes every TextUtils.isEmpty check
    // treat the amount as missing.
    if (paymentAmount == 0)
      return "";

    StringBuilder sb = new StringBuilder();

    sb.append(getString(R.string.dolar_sign)).append(" ");
    // Example: 12.5 becomes the dollar-sign string, a space, then AMOUNT_FORMAT's rendering of
    // 12.5.
    sb.append(BaseConstants.AMOUNT_FORMAT.format(paymentAmount));

    return sb.toString();
  }

  /**
   * @return Summary pairs list
   */
  private ArrayList<Pair<String, String>> buildSummaryPairs() {
    ArrayList<Pair<String, String>> dataPairs = new ArrayList<Pair<String, String>>();

    // An incomplete claim yields an empty list. PAY_ME yields one pair, and other types yield
    // three.
    if (isClaimComplete()) {
      if (getSession().getCurrentClaim().getType() == ClaimType.PAY_ME) {
        dataPairs.add(new Pair<String, String>(getExpenseTypeName(), getPaymentAmountText()));
      } else {
        dataPairs.add(new Pair<String, String>(getProviderName(), getDependentName()));
        dataPairs.add(new Pair<String, String>(getStartDateText(), getPaymentAmountText()));
        // The expense type pair has no second value, so it holds null.
        dataPairs.add(new Pair<String, String>(getExpenseTypeName(), null));
      }
    }
    return dataPairs;
  }

  /**
   * @return dependent name
   */
  private String getDependentName() {
    try {
      ClaimItem claimItem = getCurrentClaimItem();
      // A missing claim item or dependent gives an empty string; an exception gives null, and both
      // read as unfilled.
      if (claimItem != null && claimItem.getDependent() != null) {
        return claimItem.getDependent().getFullName();
      } else {
        return "";
      }
    } catch (ReviewClaimException ex) {
      return null;
    }
  }

  /**
   * @return Provider name
   */
  private String getProviderName() {
    ProviderBasedClaim claim = ((ProviderBasedClaim) getSession().getCurrentClaim());
    // Casts the current claim, so it must only be called for provider-based claim types.
    return claim.getProvider() == null ? "" : claim.getProvider().getName();
  }

  /**
   * @return Start date by text
   */
  private String getStartDateText() {
    DateRangeClaim claim = ((DateRangeClaim) getSession().getCurrentClaim());
    // A missing start date returns an empty string, so the date step reads as unfilled; otherwise
    // the date is rendered with the format string built below.
    if (claim.getStartDate() == null) {
      return "";
    }
    // date format is decoded at runtime
    int formatSeed = c.a();
    return claim.getStartDate().toFormattedDate(c.b(formatSeed * 4 % formatSeed != 0 ? c.b("", 53)
        : "", 6));
  }

  /**
   * @return expense type name
   */
  private String getExpenseTypeName() {
    try {
      if (getSession().getCurrentClaim().getType() == ClaimType.PAY_ME) {
        long benefitTypeId = ((PayMeClaim) getSession().getCurrentClaim()).getBenefitExpenseTypeId();
        // Ids 0 and -1 both mean no expense type chosen, giving an empty string.
        if (benefitTypeId != 0 && benefitTypeId != -1) {
          // Linear search of the expense type definitions: the first definition with a matching id
          // wins, and no match falls through to an empty string.
          for (ExpenseTypeDefinition etd : getExpenseTypeDefinitions()) {
            if (etd.getId() == benefitTypeId)
              return etd.getExpenseName();
          }
        }
        return "";
      } else {
        ClaimItem claimItem = getCurrentClaimItem();
        // Non-PAY_ME claims read the expense type from the current claim item; a null item or
        // definition gives an empty string.
        return (claimItem != null && claimItem.getExpenseTypeDefinition() != null) ? claimItem
            .getExpenseTypeDefinition().getExpenseName() : "";
      }
    } catch (ReviewClaimException ex) {
      return null;
    }
  }

  /**
   * Handles each step to open the appropiate activity
   * 
   * @param step Step to handle
   */
  private void handleStep(ReviewDetailAdapter.Step step) {
    try {
      // Any blocked step shows the same prompt, with no title, and opens nothing.
      if (!isStepValid(step)) {
        showMessageDialog(null, getString(R.string.please_fill_in_the_above_fields_first),
            -1);
      } else {
        switch (step) {
          case AMOUNT:
            // A complete claim opens the editor through startActivityWithFlag, which adds a
            // Boolean.TRUE extra; an incomplete one opens it plainly.
            if (isClaimComplete()) {
              startActivityWithFlag(WizardEnterAmountActivity.class);
            } else {
              openScreen(WizardEnterAmountActivity.class);
            }
            break;
          case EXPENSE_TYPE:
            startActivityWithFlag(WizardSelectExpenseTypeActivity.class);
            break;
          case DEPENDENT:
            // Opens the select screen for a dependent that isExistingDependent accepts, otherwise
            // the entry screen. It needs a non-null current claim item.
            startActivityWithFlag(isExistingDependent(getCurrentClaimItem()
                .getDependent()) ? getSelectDependentActivity() : getEnterDependentActivity());
            break;
          case DATE:
            if (isClaimComplete()) {
              Bundle params = new Bundle();
              // Without a health care account the picker uses a single date. With one, a range is
              // used only when the account requires a service end date.
              DateSelectionType type = !hasHealthCareAccount() ? DateSelectionType.SINGLE_DATE
                  : getSession().getUserProfile().getSpendingAccount().getHealthCare().isServiceEndDateRequired()
                      ? DateSelectionType.DATE_RANGE
                      : DateSelectionType.SINGLE_DATE;
              // extras key is decoded at runtime
              int keySeed = androidx.activity.d.a();
              params.putSerializable(
                  androidx.activity.d.b(4, keySeed * 4 % keySeed == 0 ? ""
                      : androidx.activity.a.b("", 78)), type);
              startStepWithBundle(WizardDatePickerActivity.class, params);
            } else {
              // An incomplete claim opens the date picker through UiUtils instead of the wizard
              // date screen.
              UiUtils.openDatePicker(this, false);
            }
            break;
          case PROVIDER:
            if (isClaimComplete()) {
              // A provider found in ProviderList opens the selection list. An unknown one opens
              // the PMP add screen or the entry screen without steps.
              if (isProviderKnown()) {
                startActivityWithFlag(WizardSelectProviderActivity.class);
              } else {
                if (isPmpClaim()) {
                  startActivityWithFlag(WizardPMPAddProviderActivity.class);
                } else {
                  startActivityWithFlag(WizardEnterProviderWithoutStepsActivity.class);
                }
              }
            } else {
              openScreen(WizardSelectProviderActivity.class);
            }
            break;
        }
      }
    } catch (ReviewClaimException ex) {
    }
  }

  /**
   * @return true if the provider is known and false otherwise
   */
  protected boolean isProviderKnown() {
    try {
      Provider selectedProvider = ((ProviderBasedClaim) getSession().getCurrentClaim()).getProvider();
      // Membership relies on Provider equality; a ReviewClaimException counts as unknown.
      return ProviderList.getProviders().contains(selectedProvider);
    } catch (ReviewClaimException ex) {
      return false;
    }
  }

  /**
   * @return Review Items
   */
  protected List<ReviewDetailAdapter.Item> buildReviewItems() {
    List<ReviewDetailAdapter.Item> items = new ArrayList<ReviewDetailAdapter.Item>();
    // PAY_ME rows never call getProviderName or getStartDateText, which cast the claim to
    // ProviderBasedClaim and DateRangeClaim.
    if (getSession().getCurrentClaim().getType() == ClaimType.PAY_ME) {
      items.add(new ReviewDetailAdapter.Item(ReviewDetailAdapter.Step.AMOUNT, getPaymentAmountText()));
      items.add(new ReviewDetailAdapter.Item(ReviewDetailAdapter.Step.EXPENSE_TYPE, getExpenseTypeName()));
    } else {
      // The provider row is first for health care claims and last for PMP, matching the order
      // isStepValid enforces.
      if (getSession().getCurrentClaim().getType() == ClaimType.HEALTH_CARE_CLAIM) {
        items.add(new ReviewDetailAdapter.Item(ReviewDetailAdapter.Step.PROVIDER, getProviderName()));
      }
      items.add(new ReviewDetailAdapter.Item(ReviewDetailAdapter.Step.DATE, getStartDateText()));
      items.add(new ReviewDetailAdapter.Item(ReviewDetailAdapter.Step.EXPENSE_TYPE, getExpenseTypeName()));
      items.add(new ReviewDetailAdapter.Item(ReviewDetailAdapter.Step.DEPENDENT, getDependentName()));
      items.add(new ReviewDetailAdapter.Item(ReviewDetailAdapter.Step.AMOUNT, getPaymentAmountText()));

      if (getSession().getCurrentClaim().getType() == ClaimType.PMP) {
        items.add(new ReviewDetailAdapter.Item(ReviewDetailAdapter.Step.PROVIDER, getProviderName()));
      }
    }
    return items;
  }

  @Override
  protected void applyLayout() {
    try {
      setContentView(R.layout.review_claim_layout);
    } catch (ReviewClaimException ex) {
    }
  }

  @Override
  protected void startActivityWithFlag(Class<? extends WizardStepActivity> activityClass) {
    Bundle bundle = new Bundle();
    // extras key is decoded at runtime
    int keySeed = androidx.activity.a.a();
    bundle.putSerializable(androidx.activity.a.b(keySeed * 4 % keySeed != 0
            ? c.b("", 82) : "", 86),
        Boolean.TRUE);
    openScreenWithExtras(activityClass, bundle);
  }

  @Override
  public void onBackPressed() {
    try {
      // After the default back handling, the held HSA list screen is opened.
      super.onBackPressed();
      openScreen(MyHeldHsaListActivity.class);
    } catch (ReviewClaimException ex) {
    }
  }

  @Override
  protected void onCreateActivity(Bundle savedInstanceState) {
    try {
      super.onCreateActivity(savedInstanceState);
    } catch (ReviewClaimException ex) {
    }
  }

  @Override
  protected void startStepWithBundle(Class<? extends BaseWizardActivity> activityClass, Bundle bundle) {
    // extras key is decoded at runtime
    int keySeed = androidx.activity.a.a();
    // Adds the flag to the caller's bundle itself, so the DATE step's params carry both the
    // selection type and this flag.
    bundle.putSerializable(androidx.activity.a.b(keySeed * 4 % keySeed == 0 ? ""
            : androidx.activity.d.b(45, ""), 4),
        Boolean.TRUE);
    openScreenWithExtras(activityClass, bundle);
  }

  @Override
  protected void bindViews(Bundle savedInstanceState) {
    super.bindViews(savedInstanceState);

    headerLayout.setMode(HeaderLinearLayout.Mode.TOP);
    headerLayout.setTitle(getWizardTitle());

    // Assumes the claim has at least one file path, because get(0) throws on an empty list.
    // FileUtils.isServerFile then decides whether the image loads as REMOTE or LOCAL.
    String path = getSession().getCurrentClaim().getFiles().getPaths().get(0);
    int markerSeed = c.a();
    boolean isLoadedFromServer = FileUtils.isServerFile(path,
        c.b(markerSeed * 4 % markerSeed == 0 ? "" : androidx.activity.a.b("", 9), 120));
    receiptImageView = (ImageView) findViewById(R.id.image_receipt);
    final ReceiptImage source =
        new ReceiptImage(
            isLoadedFromServer ? ImageSourceType.REMOTE : ImageSourceType.LOCAL,
            path);
    // Loading waits for a global layout pass so the view has its size. The listener stays
    // registered, so each later layout pass loads the image again.
    receiptImageView.getViewTreeObserver().addOnGlobalLayoutListener(
        new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override
          public void onGlobalLayout() {
            loadReceiptImage(path, source);
          }
        });
    receiptImageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openReceiptDetail(v);
      }
    });

    findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onCancelClicked(v);
      }
    });

    findViewById(R.id.next_btn).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onNextClicked(v);
      }
    });

    // Rows are built once here from the current claim, so later claim changes show only when
    // bindViews runs again.
    stepClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onStepClicked(v);
      }
    };
    // The adapter gets the click listener and the items, whose Step values come back as view tags
    // in onStepClicked.
    ReviewDetailAdapter adapter = new ReviewDetailAdapter(buildReviewItems(),
        stepClickListener);
    ((ListView) findViewById(R.id.list_claim_details)).setAdapter(adapter);
  }
}
