package com.elrifen.b_adapter.repository.profile_preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elrifen.d_entity.bean.BankAccount2;
import com.elrifen.d_entity.bean.ContactInfoEntity;
import com.elrifen.d_entity.bean.CountryEntity;
import com.elrifen.d_entity.bean.ProfileOptionEntity;
import com.elrifen.d_entity.bean.ReimbursementEntity;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoggedIn;

import java.util.List;

import app.di.AppInjector;
import app.repository.ClientConfigurationRepository;
import app.repository.ContactInfoRepository;
import app.repository.ReimbursementRepository;
import app.repository.TextOptionsRepository;
import com.elrifen.d_entity.bean.TextOptionsEntity;
import repository.EmailOptionsRepository;
import result.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Jobs 41, 42 and 43 below their screens: the app's repositories and remote storages (as bound in
 * app.di.Bindings) change the signed-in user's e-mail preferences, contact information and
 * reimbursement method on the backend stand-in, and read the change back.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsRepositoriesTest {

    @Before
    public void signIn() throws Exception {
        LocalServer.start();
        Device.prepare(RuntimeEnvironment.getApplication());
        LoggedIn.as("alice", "Receipts#2026");
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    private static <T> T get(Class<T> type) {
        return AppInjector.tryGetInstance().getInstance(type);
    }

    private static String link(String name) {
        return get(ClientConfigurationRepository.class).get().getLinkUrl(name);
    }

    @SuppressWarnings("unchecked")
    private static List<ProfileOptionEntity> emailOptions(EmailOptionsRepository repository) {
        Result result = (Result) repository.fetchEmailOptions(link("getEmailOptionsUrl")).blockingGet();
        assertTrue(result.isSuccessful());
        return (List<ProfileOptionEntity>) result.getData();
    }

    /** Job 41: alice turns the monthly balance e-mails and the payment texts on, the claim e-mails off. */
    @Test
    public void emailPreferenceIsStoredAndReadBack() {
        EmailOptionsRepository repository = get(EmailOptionsRepository.class);
        List<ProfileOptionEntity> options = emailOptions(repository);
        assertEquals(3, options.size());
        assertEquals("Monthly balance e-mails", options.get(1).getLabel());
        assertTrue(options.get(0).isRequired());
        assertFalse(options.get(1).isRequired());

        options.get(0).setRequired(false);
        options.get(1).setRequired(true);
        Result saved = (Result) repository.saveEmailOptions(options, link("setEmailOptionsUrl")).blockingGet();
        assertTrue(saved.isSuccessful());

        List<ProfileOptionEntity> again = emailOptions(repository);
        assertFalse(again.get(0).isRequired());
        assertTrue(again.get(1).isRequired());
        assertTrue(again.get(2).isRequired());

        TextOptionsRepository texts = get(TextOptionsRepository.class);
        assertTrue(((Result) texts.get(link("getTextOptionsUrl")).blockingGet()).isSuccessful());
        TextOptionsEntity textOptions = texts.get();
        assertEquals("503", textOptions.getPhoneNumbers().get(0).getNumber().substring(0, 3));
        assertFalse(textOptions.getOptions().get(1).isRequired());
        textOptions.getOptions().get(1).setRequired(true);
        assertTrue(((Result) texts.saveTextOptions(link("setTextOptionsUrl"), textOptions).blockingGet()).isSuccessful());
        texts.get(link("getTextOptionsUrl")).blockingGet();
        assertTrue(texts.get().getOptions().get(1).isRequired());
        assertTrue(texts.get().getOptions().get(0).isRequired());
    }

    /** Job 42: a new address and secondary e-mail are kept; an invalid primary e-mail is refused. */
    @Test
    public void contactInformationIsStoredAndReadBack() {
        ContactInfoRepository repository = get(ContactInfoRepository.class);
        Result countries = (Result) repository.fetchCountryByUrl(link("countriesURL")).blockingGet();
        boolean usa = false;
        for (Object c : (List<?>) countries.getData()) usa |= "USA".equals(((CountryEntity) c).getCountryCode3());
        assertTrue(usa);

        ContactInfoEntity contact = (ContactInfoEntity) ((Result) repository.getContactInfo("alice").blockingGet()).getData();
        assertEquals("12 Harbor Street", contact.getAddressEntity().getStreet1());
        assertEquals("alice.martin@example.com", contact.getEmail1());

        ContactInfoEntity edited = repository.saveContactInfo(contact);
        edited.getAddressEntity().setStreet1("48 Lighthouse Road");
        edited.getAddressEntity().setCity("Salem");
        edited.getAddressEntity().setZip("97301");
        edited.setEmail2("alice.home@example.org");
        assertTrue(((Result) repository.updateContactInfo(edited, "alice").blockingGet()).isSuccessful());

        ContactInfoEntity again = (ContactInfoEntity) ((Result) repository.getContactInfo("alice").blockingGet()).getData();
        assertEquals("48 Lighthouse Road", again.getAddressEntity().getStreet1());
        assertEquals("Salem", again.getAddressEntity().getCity());
        assertEquals("alice.home@example.org", again.getEmail2());

        again.setEmail1("alice.example.com");
        Result refused = (Result) repository.updateContactInfo(again, "alice").blockingGet();
        assertFalse(refused.isSuccessful());
        assertEquals("Enter a valid primary e-mail address.", refused.getError().getParagraph());
    }

    /** Job 43: alice switches to check, then back to direct deposit into a new account. */
    @Test
    public void reimbursementMethodIsStoredAndReadBack() {
        ReimbursementRepository repository = get(ReimbursementRepository.class);
        ReimbursementEntity current = (ReimbursementEntity) ((Result) repository.fetchReimbursementSummary("alice").blockingGet()).getData();
        assertEquals("DIRECT_DEPOSIT", current.getMethodCode());
        assertEquals("First Harbor Bank", current.getBankAccount().getBankName());

        current.setMethodCode("CHECK");
        assertTrue(((Result) repository.submitReimbursement(current, "alice").blockingGet()).isSuccessful());
        ReimbursementEntity check = (ReimbursementEntity) ((Result) repository.fetchReimbursementSummary("alice").blockingGet()).getData();
        assertEquals("CHECK", check.getMethodCode());

        check.setMethodCode("DIRECT_DEPOSIT");
        check.setBankAccount(new BankAccount2("000987654321", "SAVINGS", "Cascade Credit Union", "123"));
        Result refused = (Result) repository.submitReimbursement(check, "alice").blockingGet();
        assertFalse(refused.isSuccessful());
        assertEquals("The routing number must have 9 digits.", refused.getError().getParagraph());

        check.getBankAccount().setRoutingNumber("123006800");
        assertTrue(((Result) repository.submitReimbursement(check, "alice").blockingGet()).isSuccessful());
        ReimbursementEntity deposit = (ReimbursementEntity) ((Result) repository.fetchReimbursementSummary("alice").blockingGet()).getData();
        assertEquals("DIRECT_DEPOSIT", deposit.getMethodCode());
        assertEquals("Cascade Credit Union", deposit.getBankAccount().getBankName());
        assertEquals("****4321", deposit.getBankAccount().getAccountNumber());
    }
}
