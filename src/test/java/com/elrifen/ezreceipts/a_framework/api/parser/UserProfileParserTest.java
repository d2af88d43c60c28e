/*
 * Feeds one fixed login-profile XML document through UserProfileParser and checks that values from
 * each section (identity, enrollment flags, bank account, spending account, reimbursement, contact
 * and links) land on the returned UserProfile2. Robolectric runs it with a plain Application, so
 * none of the app's own start-up code runs first.
 */
package com.elrifen.ezreceipts.a_framework.api.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.profile.UserProfile2;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The login-time profile XML read by UserProfileParser into the profile the login keeps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserProfileParserTest {

    /**
     * YES and NO texts stand for booleans; the commuter flag is written in lowercase on purpose,
     * so the test also pins that a lowercase yes reads as true. Nested elements such as
     * dependents, enrollments and links are lists, read here with one entry each.
     */
    private static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><userProfile>"
            + "<username>jdoe</username><firstName>Jane</firstName><middleName>Q</middleName>"
            + "<lastName>Doe</lastName><employeeID>4711</employeeID><displayTermsOfUse>YES</displayTermsOfUse>"
            + "<employerID>2701</employerID><companyName>Acme</companyName>"
            + "<productEnrollmentProfile>"
            + "<hasEverEnrolledInHealthCare>YES</hasEverEnrolledInHealthCare>"
            + "<hasEverEnrolledInDependentCare>NO</hasEverEnrolledInDependentCare>"
            + "<hasEverEnrolledInCommuter>yes</hasEverEnrolledInCommuter>"
            + "<hasEverEnrolledInWellness>NO</hasEverEnrolledInWellness>"
            + "<isHsaMigrated>YES</isHsaMigrated></productEnrollmentProfile>"
            + "<bankAccount><bankName>First Bank</bankName><accountNumber>123456</accountNumber>"
            + "<routingNumber>011000015</routingNumber><accountType>CHECKING</accountType></bankAccount>"
            + "<spendingAccount><ohcPmbAllowed>YES</ohcPmbAllowed><hmrAllowed>NO</hmrAllowed>"
            + "<dependents><dependent><id>7</id><firstName>Sam</firstName><lastName>Doe</lastName>"
            + "<relationshipCode>CHILD</relationshipCode></dependent></dependents>"
            + "<healthCare><isServiceEndDateRequired>YES</isServiceEndDateRequired><enrollments><enrollment>"
            + "<id>55</id><accountBalance>120.50</accountBalance><plan><id>9</id><name>Health FSA</name></plan>"
            + "</enrollment></enrollments></healthCare></spendingAccount>"
            + "<reimbursement><reimbursementMethod>DIRECT_DEPOSIT</reimbursementMethod></reimbursement>"
            + "<contact><email>jane@example.com</email><phone><areaCode>415</areaCode><prefix>555</prefix>"
            + "<suffix>0100</suffix></phone></contact>"
            + "<links><link><resourceName>ClientConfigurations</resourceName><href>https://h/cc</href></link></links>"
            + "</userProfile>";

    @Test
    public void readsTheLoginProfileSections() throws Exception {
        // The bytes are encoded as UTF-8 to match the encoding the XML declares; parse() returns a
        // more general type, which is cast because the login keeps a UserProfile2.
        UserProfile2 profile = (UserProfile2) new UserProfileParser(
                new ByteArrayInputStream(XML.getBytes(StandardCharsets.UTF_8))).parse();

        assertEquals("jdoe", profile.getUsername());
        assertEquals("Doe", profile.getLastName());
        // The numeric IDs are compared as longs, so 4711 in the text must come back as the long
        // 4711.
        assertEquals(4711L, profile.getEmployeeId());
        assertEquals(2701L, profile.getEmployerId());
        assertTrue(profile.getDisplayTermsOfUse());
        assertTrue(profile.getHasEverEnrolledInHealthCare());
        // The NO flag next to the YES ones shows the parser does not default every enrollment flag
        // to true.
        assertFalse(profile.getHasEverEnrolledInDependentCare());
        // Written as lowercase yes in the XML, so this passes only if the match ignores case.
        assertTrue(profile.getHasEverEnrolledInCommuter());
        assertTrue(profile.isHsaMigrated());
        assertEquals("011000015", profile.getBankAccount().getRoutingNumber());
        assertTrue(profile.getSpendingAccount().getOhcPmbAllowed());
        assertEquals("Sam", profile.getSpendingAccount().getDependents().get(0).getFirstName());
        assertEquals("Health FSA",
                profile.getSpendingAccount().getHealthCare().getEnrollments().get(0).getPlan().getName());
        // The reimbursementMethod element's value is read back through getCurrency on the
        // reimbursement section.
        assertEquals("DIRECT_DEPOSIT", profile.getReimbursement().getCurrency());
        assertEquals("jane@example.com", profile.getContact().getEmail());
        assertEquals("415", profile.getContact().getPhone().getAreaCode());
        // The href is kept as the raw string from the first link, not resolved or checked.
        assertEquals("https://h/cc", profile.getLinks().get(0).getHref());
    }
}
