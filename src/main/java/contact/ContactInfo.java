/*
 * A plain Serializable holder for the profile's contact data. Each getter returns its field as
 * stored, and each setter replaces it directly, with no checks, copies or derived values. A new
 * object starts with every reference null and every flag false until the setters fill it.
 */
package contact;

import com.elrifen.ezreceipts.bean.registration.Address;
import com.elrifen.ezreceipts.bean.registration.Phone;

import java.io.Serializable;

/**
 * The user's contact data kept in the profile: address, first email and its confirmation, first
 * phone, work zip and the notification channel choices.
 */
public class ContactInfo implements Serializable {
    private Address address;
    /**
     * Stored apart from email1. Nothing in this class compares the two, so they can differ or
     * either can be null.
     */
    private String confirmEmail1;
    private String email1;
    private Phone phone1;
    /**
     * The three channel flags are independent. Any combination can be stored, including all three
     * off.
     */
    private boolean sendEmails;
    private boolean sendMail;
    private boolean sendText;
    /**
     * workZip and workZip4 are separate strings with no format check. Setting one leaves the other
     * as it was.
     */
    private String workZip;
    private String workZip4;

    public Address getAddress() {
        return address;
    }

    public String getConfirmEmail1() {
        return confirmEmail1;
    }

    public String getEmail1() {
        return email1;
    }

    public Phone getPhone1() {
        return phone1;
    }

    public String getWorkZip() {
        return workZip;
    }

    public String getWorkZip4() {
        return workZip4;
    }

    public boolean isSendEmails() {
        return sendEmails;
    }

    public boolean isSendMail() {
        return sendMail;
    }

    public boolean isSendText() {
        return sendText;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setConfirmEmail1(String confirmEmail1) {
        this.confirmEmail1 = confirmEmail1;
    }

    public void setEmail1(String email1) {
        this.email1 = email1;
    }

    public void setPhone1(Phone phone1) {
        this.phone1 = phone1;
    }

    public void setSendEmails(boolean sendEmails) {
        this.sendEmails = sendEmails;
    }

    public void setSendMail(boolean sendMail) {
        this.sendMail = sendMail;
    }

    public void setSendText(boolean sendText) {
        this.sendText = sendText;
    }

    public void setWorkZip(String workZip) {
        this.workZip = workZip;
    }

    public void setWorkZip4(String workZip4) {
        this.workZip4 = workZip4;
    }
}
