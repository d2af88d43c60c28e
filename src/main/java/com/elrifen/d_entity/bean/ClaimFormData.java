/*
 * Keeps one response's outcome as a mutable mix of nullable Boolean flags, primitive flags, raw
 * lists and references to related entity objects. The header, payment, source, account, address,
 * flag and active fields have no setter, so the constructor chosen decides which one of them is
 * filled, and the no-argument constructor fills none. Every constructor also gives history a fresh
 * BenefitsWrapper. The other fields are written afterwards through setters that store the value as
 * passed, null included. A second group of accessors near the end reads the same fields under
 * other names, so getSession and getAccount, or getAlert and getHeader, return one object.
 */
package com.elrifen.d_entity.bean;

import java.util.List;

public final class ClaimFormData {
    /**
     * Boxed flags start null rather than false. shouldShowVerification turns a null verified into
     * false, but getLocked, getApproved and getFlag can return null, so unboxing their result into
     * a boolean throws NullPointerException.
     */
    private Boolean verified;
    private Boolean locked;
    private Boolean approved;
    private Boolean flag;
    /**
     * Raw lists start null. The setters keep the caller's reference and the getters hand it back,
     * so a list changed after setErrors, setNotes or setItems changes here too.
     */
    private List errors;
    private List notes;

    private CustomerServiceAlertEntity header;
    private WellnessEntity profile;
    private EmployeeSettingsFlags status;
    private EmployeeAppSettings options;
    private List items;
    private TwoFactorAuthEntity contact;
    private UserProfileEntity account;
    private ClientConfigurationEntity schedule;
    private CfmsSettingsEntity period;
    /**
     * Assigned a new BenefitsWrapper by every constructor and never reassigned, so getHistory
     * never returns null.
     */
    private BenefitsWrapper history;
    private AlertMessage payment;
    private GovLoginExternalRedirect source;
    private AlertMessageEntity address;
    private AppMessagesEntity deduction;
    /**
     * Primitive flags start false; active has no setter and becomes true only through the boolean
     * constructor.
     */
    private boolean archived;
    private boolean active;
    private boolean reviewed;
    private boolean deleted;
    private boolean pending;

    public final AppMessagesEntity getDeduction() {
        return this.deduction;
    }
        public final void setDeduction(AppMessagesEntity value) {
            try {
                this.deduction = value;

            } catch (LoginResponseEntity$ParseException e) {

            }

        }

    public final CfmsSettingsEntity getPeriod() {
            return this.period;

    }
        public final void setPeriod(CfmsSettingsEntity value) {
            try {
                this.period = value;

            } catch (LoginResponseEntity$ParseException e) {

            }
        }
            /**
             * Same field as getMessage; filled only by the AlertMessage constructor.
             */
            public final AlertMessage getPayment() {
                return this.payment;

            }
        public final ClientConfigurationEntity getSchedule() {
            return this.schedule;

    }
        public final void setSchedule(ClientConfigurationEntity value) {

            try {
                this.schedule = value;

            } catch (LoginResponseEntity$ParseException e) {

            }
        }
            public final BenefitsWrapper getHistory() {
            return this.history;

    }

        /**
         * Same field as getAlert; filled only by the CustomerServiceAlertEntity constructor.
         */
        public final CustomerServiceAlertEntity getHeader() {
            return this.header;


        }
        public final EmployeeAppSettings getOptions() {
            return this.options;
        }
        public final void setOptions(EmployeeAppSettings value) {
            try {
                this.options = value;

            } catch (LoginResponseEntity$ParseException e) {

            }
        }
            public final EmployeeSettingsFlags getStatus() {
                return this.status;

    }
        public final void setStatus(EmployeeSettingsFlags value) {
            try {
                this.status = value;
            } catch (LoginResponseEntity$ParseException e) {

            }

        }

        public final List getItems() {
            return this.items;

    }
        public final void setItems(List value) {
            try {
                this.items = value;

            } catch (LoginResponseEntity$ParseException e) {

            }
        }
            /**
             * Filled only by the GovLoginExternalRedirect constructor and null after any other
             * constructor.
             */
            public final GovLoginExternalRedirect getSource() {
                return this.source;
    }
        public final Boolean getApproved() {
                return this.approved;

    }
        public final void setApproved(Boolean value) {
            try {
                this.approved = value;

            } catch (LoginResponseEntity$ParseException e) {

            }

        }

        public final boolean isPending() {
            return this.pending;

    }
        public final void setPending(boolean value) {
            try {
                this.pending = value;

            } catch (LoginResponseEntity$ParseException e) {

            }

        }

        public final Boolean getVerified() {
            return this.verified;

    }
        public final void setVerified(Boolean value) {
            try {
                this.verified = value;

            } catch (LoginResponseEntity$ParseException e) {

            }

        }
            /**
             * Filled only by the Boolean constructor; stays null when that constructor received
             * null.
             */
            public final Boolean getFlag() {
                return this.flag;

    }
        public final List getNotes() {
            return this.notes;

    }

        public final void setNotes(List value) {
            try {
                this.notes = value;

            } catch (LoginResponseEntity$ParseException e) {

            }
        }
            public final List getErrors() {
                return this.errors;
    }
        public final void setErrors(List value) {
            try {
                this.errors = value;

            } catch (LoginResponseEntity$ParseException e) {

            }
        }


        public final Boolean getLocked() {
            return this.locked;

    }

        public final void setLocked(Boolean value) {
            try {
                this.locked = value;

            } catch (LoginResponseEntity$ParseException e) {

            }

        }
            public final boolean isArchived() {
                return this.archived;
    }
        public final void setArchived(boolean value) {
            try {
                this.archived = value;

            } catch (LoginResponseEntity$ParseException e) {

            }

        }

        /**
         * Always matches getForceReset, which boxes this same field.
         */
        public final boolean isActive() {
            return this.active;
    }

        public final boolean isReviewed() {
            return this.reviewed;
    }
        public final void setReviewed(boolean value) {
            try {
                this.reviewed = value;

            } catch (LoginResponseEntity$ParseException e) {

            }
        }
            public final boolean isDeleted() {
                return this.deleted;
    }
        public final void setDeleted(boolean value) {
            try {
                this.deleted = value;

            } catch (LoginResponseEntity$ParseException e) {

            }
        }
            /**
             * Shares its field with getTwoFactor and setTwoFactor, so a value written through
             * either setter is read back by both getters.
             */
            public final TwoFactorAuthEntity getContact() {
                return this.contact;
    }
        public final void setContact(TwoFactorAuthEntity value) {
            try {
                this.contact = value;

            } catch (LoginResponseEntity$ParseException e) {

            }
        }

            /**
             * Same field as getSession; filled only by the UserProfileEntity constructor.
             */
            public final UserProfileEntity getAccount() {
                return this.account;
    }

            public final WellnessEntity getProfile() {
                return this.profile;
    }

        public final void setProfile(WellnessEntity value) {
            try {
                this.profile = value;

            } catch (LoginResponseEntity$ParseException e) {

            }

        }

            /**
             * Same field as getNotice; filled only by the AlertMessageEntity constructor.
             */
            public final AlertMessageEntity getAddress() {
                return this.address;
    }
        /**
         * Each one-argument constructor stores its argument in a field that no setter can reach.
         * Because several constructors take reference types, a bare null argument does not compile
         * and must be cast to pick one.
         */
        public ClaimFormData(GovLoginExternalRedirect src) {
            super();
            this.history = new BenefitsWrapper();
            this.source = src;
        }
        /**
         * For new ClaimFormData(true), Java picks this constructor over the Boolean one, because
         * an exact primitive match is found before boxing is tried; active becomes true and
         * getForceReset returns Boolean.TRUE.
         */
        public ClaimFormData(boolean active) {
            super();
            this.history = new BenefitsWrapper();
            this.active = active;
        }

    /**
     * Leaves every reference and Boolean field null except history, and every primitive flag
     * false.
     */
    public ClaimFormData() {
        super();
        this.history = new BenefitsWrapper();
    }
        public ClaimFormData(TwoFactorAuthEntity data) {
            super();
            this.history = new BenefitsWrapper();
            this.contact = data;
        }

        public ClaimFormData(AlertMessageEntity addr) {
            super();
            this.history = new BenefitsWrapper();
            this.address = addr;
        }

        public ClaimFormData(UserProfileEntity dataModel) {
            super();
            this.history = new BenefitsWrapper();
            this.account = dataModel;
        }
        public ClaimFormData(AlertMessage footer) {
            super();
            this.history = new BenefitsWrapper();
            this.payment = footer;
        }
        public ClaimFormData(CustomerServiceAlertEntity store) {
            super();
            this.history = new BenefitsWrapper();
            this.header = store;
        }

        /**
         * Chosen when the argument's static type is Boolean; a null Boolean is stored as is,
         * leaving getFlag null.
         */
        public ClaimFormData(Boolean exist) {
            super();
            this.history = new BenefitsWrapper();
            this.flag = exist;
        }

    /** Login answered 40741, 40735 or 40734 (the server's login error codes). */
    private boolean error40741;
    /**
     * The three error flags start false and are written only by their own setters, each
     * independent of the others.
     */
    private boolean error40735;
    private boolean error40734;

    public final boolean isError40741() {
        return this.error40741;
    }

    public final void setError40741(boolean value) {
        this.error40741 = value;
    }

    public final boolean isError40735() {
        return this.error40735;
    }

    public final void setError40735(boolean value) {
        this.error40735 = value;
    }

    public final boolean isError40734() {
        return this.error40734;
    }

    public final void setError40734(boolean value) {
        this.error40734 = value;
    }

    // loginpres: the login answer as LoginPresenterImpl reads it (this class is its LoginResponseEntity).
    private boolean oidcJsonData;
    /**
     * These four flags start false and change only through their setters; each is read under a
     * different name by the shouldShow or shouldStart method beside its setter.
     */
    private boolean mobilePasskeyEducation;
    private boolean highRiskMobileEducation;
    private boolean oidcFailedPassword;

    /** The signed-in user's profile: the session exists. */
    public final UserProfileEntity getSession() { return this.account; }
    /** The customer-service alert (login code 417). */
    public final CustomerServiceAlertEntity getAlert() { return this.header; }
    /** The wrong-app notice (login code 4017). */
    public final AlertMessageEntity getNotice() { return this.address; }
    /** The clashed-accounts message (login code 409). */
    public final AlertMessage getMessage() { return this.payment; }
    public final TwoFactorAuthEntity getTwoFactor() { return this.contact; }
    public final void setTwoFactor(TwoFactorAuthEntity value) { this.contact = value; }
    /** The login must start over (login code 40723: the boolean constructor). */
    public final Boolean getForceReset() { return this.active; }
    /**
     * Boolean.TRUE.equals avoids unboxing a null: a verified of null or FALSE gives false, and
     * only TRUE gives true.
     */
    public final boolean shouldShowVerification() { return Boolean.TRUE.equals(this.verified); }
    /**
     * Reads oidcJsonData, which setOidcJsonData writes; false until that setter is called with
     * true.
     */
    public final boolean shouldStartOidc() { return this.oidcJsonData; }
    public final void setOidcJsonData(boolean value) { this.oidcJsonData = value; }
    public final boolean shouldShowPasskeyEducation() { return this.mobilePasskeyEducation; }
    public final void setMobilePasskeyEducation(boolean value) { this.mobilePasskeyEducation = value; }
    public final boolean shouldShowHighRiskEducation() { return this.highRiskMobileEducation; }
    public final void setHighRiskMobileEducation(boolean value) { this.highRiskMobileEducation = value; }
    public final boolean shouldShowFailedPassword() { return this.oidcFailedPassword; }
    public final void setOidcFailedPassword(boolean value) { this.oidcFailedPassword = value; }
}
