package com.elrifen.b_adapter.repository.claims_ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import app.di.AppInjector;
import app.repository.ClaimsAiRepository;
import com.elrifen.d_entity.bean.AiClaimLineItemEntity;
import com.elrifen.d_entity.bean.AiClaimStatusResponse;
import com.elrifen.d_entity.bean.Category;
import com.elrifen.d_entity.bean.ClaimCategory;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoggedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 28, Claims AI receipt reading below its screens (ClaimsAiUseCaseImpl and the claims-AI
 * fragments do not build yet): the repository uploads the stored (encrypted) receipt to the backend
 * stand-in, keeps the task id it answers, asks for the task's reading and keeps the reading as the
 * app maps it (provider, service date within the user's plans, line amount and confidence).
 */
@RunWith(RobolectricTestRunner.class)
public class ClaimsAiReadingTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        app = RuntimeEnvironment.getApplication();
        Device.prepare(app);
    }

    @After
    public void tearDown() throws Exception {
        Device.endProcess();
    }

    @Test
    public void receiptIsUploadedAndItsReadingKept() throws Exception {
        String cookie = LoggedIn.sessionCookie("alice", "Receipts#2026");
        String receipt = LoggedIn.importedReceipt(app, "harbor-pharmacy_2026-03-14_23.75.jpg").getAbsolutePath();
        ClaimsAiRepository repository = AppInjector.Companion.getInstance().getInstance(ClaimsAiRepository.class);

        repository.processReceipt(5, "alice", cookie, receipt).blockingGet();
        String taskId = repository.getVolatileStatus().getTaskId();
        assertNotNull("the task id the upload answered", taskId);

        repository.getAiClaimStatus("alice", taskId, cookie).blockingGet();
        AiClaimStatusResponse reading = repository.getVolatileStatus().getAiClaimsStatusResponseEntity();
        assertNotNull("the reading of the task", reading);
        assertEquals(Category.COMPLETED, reading.getStatus());
        assertEquals("harbor pharmacy", reading.getProviderName());
        assertEquals(new com.elrifen.d_entity.bean.WWDate(2026, java.util.Calendar.MARCH, 14), reading.getServiceDate());
        AiClaimLineItemEntity line = reading.getLineItems().get(0);
        assertEquals(23.75, line.getTotalAmount(), 0.001);
        assertEquals(ClaimCategory.HIGH_CONFIDENCE, line.getCategory());
    }
}
