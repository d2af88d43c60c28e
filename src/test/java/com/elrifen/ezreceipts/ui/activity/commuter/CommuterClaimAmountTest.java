package com.elrifen.ezreceipts.ui.activity.commuter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.bean.BenefitMonth;
import com.elrifen.ezreceipts.bean.CommuterBenefit;
import com.elrifen.ezreceipts.bean.xml.CommuterClaim;
import com.elrifen.ezreceipts.comm.Session;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.ScreenText;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoginFromStart;

import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import app.di.AppInjector;
import locator.ServiceLocator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 46, commuter benefits: carol (a commuter user of the stand-in) logs in from the login screen, the app downloads her commuter
 * benefits (link commuterBenefitsURL) with their benefit months; a claim for this month of her
 * first benefit (as the month step, not in the tree, starts it) asks more than the month holds: the
 * amount step keeps the amount and, on Done, says the balance is exceeded, naming the month's
 * balance and month.
 */
@RunWith(RobolectricTestRunner.class)
public class CommuterClaimAmountTest {

    private Application app;

    @Before
    public void prepare() throws Exception {
        LocalServer.start();
        app = RuntimeEnvironment.getApplication();
        Device.prepare(app);
        com.google.firebase.FirebaseApp.initializeApp(app);
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    @Test
    public void amountOverTheMonthsBalanceIsRefused() throws Exception {
        LoginFromStart.logInOnLoginScreen("carol", "Transit#2026");

        Session session = ServiceLocator.get(Session.class);
        CommuterBenefit transit = session.getCommuter().getBenefits().get(0);
        BenefitMonth month = transit.getBenefitMonths().get(0);
        String monthName = YearMonth.now().format(DateTimeFormatter.ofPattern("MMMM", Locale.US));
        assertEquals(monthName, month.getDate().toFormattedDate("MMMM"));

        // The statement's commuter detail reads the same download through the commuter use case.
        java.util.List<?> entries = AppInjector.tryGetInstance().getInstance(app.model.ExpenseSource.class).getEntries();
        assertEquals("Transit", ((statements.CommuterStatementEntry) entries.get(0)).getName());
        assertEquals(2, entries.size());

        CommuterClaim claim = new CommuterClaim("carol");
        claim.setStartDate(month.getDate());
        claim.setBalance(month.getBalance());
        session.setCurrentClaim(claim);
        AppInjector.tryGetInstance().getInstance(app.repository.ToggleHolder.class).setToggled(false);

        Activity amount = Device.open(CommuterWizardEnterAmountActivity.class,
                new Intent(app, CommuterWizardEnterAmountActivity.class)).get();
        ((EditText) amount.findViewById(R.id.amount_edit_text)).setText("175.00");
        // Continuing keeps the amount on the claim; Done then checks it against the month's balance.
        ((com.elrifen.ezreceipts.ui.view.HeaderLinearLayout) amount.findViewById(com.elrifen.ezreceipts.ResourceIds.header)).getBottomRightTv().performClick();
        assertEquals(175.00, claim.getAmount(), 0.001);
        amount.findViewById(R.id.done_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String text = ScreenText.dialog();
        assertTrue(text, text.contains("150.00"));
        assertTrue(text, text.contains(monthName));
    }
}
