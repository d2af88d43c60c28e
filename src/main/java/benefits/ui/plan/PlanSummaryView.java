/*
 * Fills a plan summary card for one enrolled benefit plan. The constructor inflates the card
 * layout into this view and caches its child views, and bindPlan then fills them from an
 * EnrolledPlan and the session's user profile, which is reached through ServiceLocator. bindPlan
 * takes one of two paths: an HSA path that reads the matching health care enrollment, or a general
 * path that shows the balance, coverage range and claim deadline. Health care enrollments can also
 * add a list of non-coverage periods. Each bind ends by building one accessibility description
 * from whichever labels are visible.
 */
package benefits.ui.plan;

import locator.ServiceLocator;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.textview.MaterialTextView;
import com.elrifen.d_entity.bean.WWDate;
import com.elrifen.d_entity.bean.PlanTypeCode;
import com.elrifen.ezreceipts.bean.xml.accountstatement.EnrolledPlan;
import com.elrifen.ezreceipts.bean.xml.userall.Care;
import com.elrifen.ezreceipts.bean.xml.userall.Enrollment;
import com.elrifen.ezreceipts.bean.xml.userall.NonCoveragePeriod;
import com.elrifen.ezreceipts.bean.xml.userall.UserProfile;
import com.elrifen.ezreceipts.comm.ProgramType;
import com.elrifen.ezreceipts.comm.Session;
import com.elrifen.ezreceipts.AttrIds;
import com.elrifen.ezreceipts.DimenRes;
import com.elrifen.ezreceipts.DrawableIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.StringIds;
import com.elrifen.ezreceipts.ui.util.BaseConstants;

import plan.view.HsaStatusFormatter;
import androidx.core.text.HtmlCompat;
import app.phone.DateFormatter;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Only a single-argument constructor is declared, so this view is built in code rather than
 * inflated from XML with attributes.
 */
public class PlanSummaryView extends RelativeLayout {
	private MaterialTextView titleText;
	private MaterialTextView subtitleText;
	private MaterialTextView balanceText;
	private MaterialTextView detailLabel;
	private TableRow claimRow;
	private MaterialTextView claimByText;
	private View divider;
	private MaterialTextView contributionText;
	private MaterialTextView coverageDatesText;
	private MaterialTextView hsaInfoLabel;
	private MaterialTextView hsaOnCallStatusText;
	private TableRow hsaRow;
	private TableRow statusRow;

	public PlanSummaryView(Context context) {
		super(context);
		// The cached fields are filled here, so every later bind depends on this call having run
		// during construction.
		this.initViews();
	}

	private void initViews() {
		// Passing this as the root attaches the inflated children directly to this RelativeLayout,
		// so the lookups below search its own hierarchy.
		View.inflate(this.getContext(), LayoutIds.view_plan_summary, this);
		this.titleText = (MaterialTextView) findViewById(ResourceIds.plan_name);
		this.balanceText = (MaterialTextView) findViewById(ResourceIds.balance);
		this.hsaOnCallStatusText = (MaterialTextView) findViewById(ResourceIds.hsa_on_call_status);

		this.hsaInfoLabel = findViewById(ResourceIds.hsa_info_label);
		this.coverageDatesText = (MaterialTextView) findViewById(ResourceIds.coverage_dates);

		this.subtitleText = (MaterialTextView) findViewById(ResourceIds.subtitle);
		this.contributionText = findViewById(ResourceIds.contribution);

		this.detailLabel = findViewById(ResourceIds.detail_label);
		this.claimByText = findViewById(ResourceIds.claim_by);

		this.divider = findViewById(ResourceIds.claim_by_divider);
		this.statusRow = findViewById(ResourceIds.status_row);
		this.hsaRow = findViewById(ResourceIds.hsa_row);
		this.claimRow = findViewById(ResourceIds.claim_row);
	}

	/**
	 * Shows the list and its header, then adds one inflated row per period of the enrollment, each
	 * with the same HTML-rendered title.
	 */
	private void showNonCoveragePeriods(Enrollment enrollment) {
		LinearLayout nonCoveragePeriodLayout = findViewById(ResourceIds.non_coverage_periods);
		nonCoveragePeriodLayout.setVisibility(VISIBLE);
		this.findViewById(ResourceIds.non_coverage_periods_header).setVisibility(VISIBLE);

		// Clearing first means binding the same view again replaces the rows instead of appending
		// duplicates.
		nonCoveragePeriodLayout.removeAllViews();

		for (NonCoveragePeriod nonCoveragePeriod : enrollment.getNonCoveragePeriods()) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			// The row is inflated without a parent and attached by addView at the end of the loop.
			View view = inflater.inflate(LayoutIds.item_non_coverage_period, null);

			MaterialTextView textView = view.findViewById(ResourceIds.non_coverage_period_title);
			textView.setText(HtmlCompat.fromHtml(getResources().getString(StringIds.non_coverage_period_title), 0));

			TextView startDate = (MaterialTextView) view.findViewById(ResourceIds.non_coverage_period_dates);
			TextView reason = (MaterialTextView) view.findViewById(ResourceIds.non_coverage_period_reason);

			String dateFormat = "MM/dd/yyyy";
			// A period lacking either date is still added, but its date and reason stay as the row
			// layout left them.
			if (nonCoveragePeriod.getStartDate() != null && nonCoveragePeriod.getEndDate() != null) {
				startDate.setText(nonCoveragePeriod.getStartDate().toFormattedDate(dateFormat) + " - " +
						nonCoveragePeriod.getEndDate().toFormattedDate(dateFormat));
				reason.setText(nonCoveragePeriod.getReason());
			}
			nonCoveragePeriodLayout.addView(view);
		}
	}


	/* Fills the summary from the given plan. When 'hide' is set, wellness plans show the combined
	balance and coverage range of all their enrollments and non-coverage periods are not listed.
	* */
	public void bindPlan(EnrolledPlan plan, boolean hide, boolean hsaOnCallPostTransferViable) {
		Context context = getContext();

		titleText.setText(plan.getName());

		String dateFormat = "MM/dd/yyyy";

		// enrollment stays null unless the plan is health care and a member account id matches,
		// and a null enrollment always sends the plan to the general path below.
		Enrollment enrollment = null;
		if (plan.getBenefitTypeID() == ProgramType.HEALTH_CARE.getBenefitTypeId()) {
			Care healthCare = ((Session) ServiceLocator.get(Session.class)).getUserProfile().getSpendingAccount()
					.getHealthCare();
			// A missing health care record is iterated as an empty list, and the loop does not
			// stop early, so for duplicate ids the last match wins.
			for (Enrollment e : healthCare == null ? new ArrayList<Enrollment>() : healthCare.getEnrollments()) {
				if (e.getId() == plan.getMemberAccountID()) enrollment = e;
			}
			if (enrollment != null && !enrollment.getNonCoveragePeriods().isEmpty() && !hide) {
				showNonCoveragePeriods(enrollment);
			}
		}

		// All four conditions must hold for the HSA path: a matched enrollment, non-empty
		// HSA-compatible text, the HSA plan type and a perpetual plan.
		if (enrollment != null && !TextUtils.isEmpty(plan.getHsaCompatible()) &&
				plan.getPlanType().equals(PlanTypeCode.HSA.getCode()) && plan.isPerpetual()) {
			this.hsaInfoLabel.setText(context.getString(StringIds.hsa_info_label));
			this.hsaRow.setVisibility(View.VISIBLE);
			this.claimRow.setVisibility(View.VISIBLE);

			this.subtitleText.setText(StringIds.hsa_subtitle);
			this.detailLabel.setText(context.getString(StringIds.hsa_detail_label));
			// Only the start date is shown here, since a perpetual plan has no end.
			this.coverageDatesText.setText(plan.getCoverageStartDate().toFormattedDate(dateFormat));

			StringBuilder contributionBuilder = new StringBuilder();
			// The contribution reads as the formatted available-now amount followed by the
			// HSA-compatible text in parentheses.
			contributionBuilder.append(BaseConstants.CURRENCY_FORMAT.format(enrollment.getAvailableNow()))
					.append(" (").append(plan.getHsaCompatible()).append(")");
			contributionText.setText(contributionBuilder.toString());
			claimByText.setText(BaseConstants.CURRENCY_FORMAT.format(enrollment.getInvestedFunds()));

			// The status line is shown only when the caller allows it and the formatter returns a
			// value; otherwise it keeps its layout visibility.
			if (hsaOnCallPostTransferViable) {
				String hsaStatus = HsaStatusFormatter.format(enrollment.getHsaOnCallStatus());
				if (hsaStatus != null) {
					hsaOnCallStatusText.setVisibility(VISIBLE);
					hsaOnCallStatusText
							.setText(String.format(context.getString(StringIds.hsa_on_call_status_format), hsaStatus));
				}
			}

			balanceText.setText(BaseConstants.CURRENCY_FORMAT.format(enrollment.getAccountBalance()));
		} else {

			// Any other plan shows its balance, coverage dates and claim deadline.
			if (!TextUtils.isEmpty(plan.getHsaCompatible())) {
				this.hsaRow.setVisibility(View.VISIBLE);
				this.subtitleText.setText(plan.getHsaCompatible());
			} else {
				this.hsaRow.setVisibility(View.GONE);
			}

			// availableBalanceDueDate is set only in the combined wellness case, and when set it
			// replaces the date parsed from the claim-by text.
			WWDate availableBalanceDueDate = null;
			String coverageMessage;
			boolean isTheOnlyFSAEnrollmentinTheBenefitYearBeforePeriodEnd = false;
			if (plan.isWellnessEnrolledPlan() && hide) {
				// The first entry seeds both bounds, so the list needs at least one plan. For
				// example, balances of 100 and 50 give 150, and the range runs from the earliest
				// start to the latest end.
				ArrayList <EnrolledPlan> fsaEnrollments = DateFormatter.getEnrolledPlans(plan.getId());
				double combinedAvailableBalance = 0.0;
				WWDate earliestStartDate = fsaEnrollments.get(0).getCoverageStartDate();
				WWDate latestEndDate = fsaEnrollments.get(0).getCoverageEndDate();
				for (EnrolledPlan fsaEnrollment : fsaEnrollments) {
					if (earliestStartDate.compareTo(fsaEnrollment.getCoverageStartDate()) > 0) {
			    	    earliestStartDate = fsaEnrollment.getCoverageStartDate();
			    	    availableBalanceDueDate = fsaEnrollment.getClaimByDate();
				    }
			    	if (latestEndDate.compareTo(fsaEnrollment.getCoverageEndDate()) < 0) {
			    	    latestEndDate = fsaEnrollment.getCoverageEndDate();
				    }
			    	combinedAvailableBalance = combinedAvailableBalance + fsaEnrollment.getAvailableBalance();
			    	// One entry that is expired but still open for claims is enough to turn on the
			    	// highlight below.
			    	if (fsaEnrollment.isCoverageExpiredButCanSubmit()) {
						isTheOnlyFSAEnrollmentinTheBenefitYearBeforePeriodEnd = true;
					}
				}
				// A perpetual plan shows "..." in place of the end date.
				coverageMessage = new StringBuilder().append(earliestStartDate.toFormattedDate(dateFormat))
						.append(" - ").append(plan.isPerpetual() ? "..." :
								latestEndDate.toFormattedDate(dateFormat)).toString();
				balanceText.setText(BaseConstants.CURRENCY_FORMAT.format(combinedAvailableBalance));
			} else {
				isTheOnlyFSAEnrollmentinTheBenefitYearBeforePeriodEnd = plan.isCoverageExpiredButCanSubmit();
			  	coverageMessage = new StringBuilder().append(plan.getCoverageStartDate().toFormattedDate(dateFormat))
								.append(" - ")
								.append(plan.isPerpetual() ? "..." :
								plan.getCoverageEndDate().toFormattedDate(dateFormat))
								.toString();
				balanceText.setText(BaseConstants.CURRENCY_FORMAT.format(plan.getAvailableBalance()));
			}
			CharSequence coverageText = coverageMessage;

			// The superscript asterisk points to the non-coverage period list. HtmlCompat.fromHtml
			// turns the tag into styled text.
			if (enrollment != null && !enrollment.getNonCoveragePeriods().isEmpty()) {
				StringBuilder builder = new StringBuilder();
				builder.append(coverageMessage)
						.append("<sup>*</sup>");
				coverageText = HtmlCompat.fromHtml(builder.toString(), 0);
			}

			coverageDatesText.setText(coverageText);

			// The pattern finds the first run of digits in the claim-by text, so text containing
			// no digit hides the claim row. getClaimBy must not be null here.
			String claimByMessage = "\\d+";
			Matcher matcher = Pattern.compile(claimByMessage).matcher(plan.getClaimBy());
			if (matcher.find()) {
				claimRow.setVisibility(VISIBLE);

				String claimBy = plan.getClaimBy();
				int idx = claimBy.indexOf(matcher.group());
				CharSequence date;

				if (availableBalanceDueDate != null) {
					date = availableBalanceDueDate.toFormattedDate("M/d/yy");
				} else {
					// The text from that first digit to the end is taken as the date.
					// DateFormatter.formatDate below is then asked to read it as M/d/yy.
					date = plan.getClaimBy().substring(idx);
				}
				// An HRA whose deadline depends on the service date keeps the raw claim-by text,
				// skipping the date reformatting.
				if (plan.getPlanType().equals(PlanTypeCode.HRA.getCode()) && enrollment != null &&
						enrollment.getPlan().isClaimDeadlineBasedOnServiceDate()) {
					claimByText.setText(plan.getClaimBy());
				} else if (plan.isPerpetual()) {
					// Perpetual plans show only month and day inside the perpetual format string;
					// other plans get the full MM/dd/yyyy date.
					claimByText.setText(String.format(context.getString(StringIds.claim_by_perpetual_format),
							DateFormatter.formatDate(date.toString(), "M/d/yy", "M/d")));
				} else {
					claimByText.setText(DateFormatter.formatDate(date.toString(), "M/d/yy", dateFormat));
				}

				if (isTheOnlyFSAEnrollmentinTheBenefitYearBeforePeriodEnd) {
					claimByText.setBackground(ContextCompat
							.getDrawable(context, DrawableIds.claim_by_highlight));

					// resolveAttribute with resolveRefs set to true gives the id of the color
					// resource the theme points to, which ContextCompat.getColor then turns into a
					// color value.
					TypedValue textColor = new TypedValue();
					getContext().getTheme().resolveAttribute(AttrIds.claim_by_highlight_color, textColor, true);

					int color = ContextCompat.getColor(context, textColor.resourceId);
					claimByText.setTextColor(color);
					// Passing the current typeface keeps its family while adding bold.
					claimByText.setTypeface(claimByText.getTypeface(), Typeface.BOLD);
					// The divider gets left padding from a dimension resource so it lines up with
					// the highlighted claim text.
					divider.setPadding((int) getResources().getDimension(DimenRes.claim_by_highlight_padding), 0, 0, 0);
				}
			} else {
				claimRow.setVisibility(GONE);
			}

			// The profile is read from the session again because the health care lookup above runs
			// only for health care plans.
			UserProfile userProfile = ((Session) ServiceLocator.get(Session.class)).getUserProfile();

			// The status row is hidden for one employer's gym plan
			if (userProfile.getEmployerID() == 2701 && plan.getId() == 977
					&& plan.getPlanType().equals(PlanTypeCode.GYM.getCode())) {
				statusRow.setVisibility(GONE);
			} else {
				statusRow.setVisibility(VISIBLE);
			}
		}

		// Content description
		String contentDescription = "";
		// The description joins the texts of visible views in a fixed order, so hidden rows add
		// nothing. When hide is set, the summary prefix comes first.
		if (hide) {
			contentDescription += getResources().getString(StringIds.plan_summary_prefix) + ", ";
		}
		contentDescription += titleText.getText() + ", ";
		if (balanceText.getVisibility() == VISIBLE) {
			contentDescription += balanceText.getText();
		}
		if (hsaInfoLabel.getVisibility() == VISIBLE) {
			contentDescription += hsaInfoLabel.getText() + ", " +
					coverageDatesText.getText() + ", ";
		}
		if (subtitleText.getVisibility() == VISIBLE) {
			contentDescription += subtitleText.getText() + ", " +
					contributionText.getText() + ", ";
		}
		if (detailLabel.getVisibility() == VISIBLE) {
			contentDescription += detailLabel.getText() + ", " +
					claimByText.getText() + ", ";
		}
		if (hsaOnCallStatusText.getVisibility() == VISIBLE) {
			contentDescription += hsaOnCallStatusText.getText() + ", ";
		}
		// Setting the description on the root summary view lets a screen reader announce the whole
		// card as one item.
		findViewById(ResourceIds.plan_summary).setContentDescription(contentDescription);
	}
}
