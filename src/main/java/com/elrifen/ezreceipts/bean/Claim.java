/*
 * Abstract serializable claim bean. It holds employer, claim form, status, dates, submission
 * token, user name and held receipt ids, and creates its line items and files lazily the first
 * time they are read. Subclasses supply getType, and the benefit type id and a ClaimSubType
 * wrapper are both derived from it. Copies are made through DateFormatter.copy, and reset drops
 * only the items. Many methods catch ClaimException and fall back to null, 0 or doing nothing.
 */
package com.elrifen.ezreceipts.bean;

import com.elrifen.ezreceipts.bean.xml.userall.Dependent;
import com.elrifen.ezreceipts.bean.xml.userall.LocalDependent;
import com.elrifen.framework.bean.SerializableBean;

import app.phone.DateFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class Claim extends SerializableBean implements Cloneable
{
    /**
     * Values meant for the status field; setStatus stores any string without checking it against
     * these.
     */
    public static final String STATUS_PENDING = "pending";
    public static final String STATUS_RECEIVED = "received";
    public static final String STATUS_FAIL = "failed";
    public static final String STATUS_IS_ON_SERVER = "isOnServer";

    private long employerId;
    private long claimFormId;
    private String status;
    private long receivedDate;
    private long submittedDate;
    private Items items;
    private Files files;
    private String submissionToken;
    protected String userName;
    /**
     * Null until set; areMyHeldReceiptIdsSet treats null and an empty list the same way.
     */
    private List<Long> myHeldReceiptIds;

    public Claim()
    {
    }

    public Claim(String userName)
    {
        this.userName = userName;
    }

    @Override
    public Claim clone()
    {
        // The result of DateFormatter.copy is cast to Claim; a ClaimException gives null, so
        // callers must check for it.
        try {
            return (Claim) DateFormatter.copy(this);
        } catch (ClaimException e) {
            return null;
        }
    }

    @Override
    public Long getId() {
        try {
            return (Long) super.getId();
        } catch (ClaimException e) {
            return null;
        }
    }

    public long getBenefitTypeId()
    {
        try {
            // A type outside the listed cases leaves the switch and throws RuntimeException. A
            // null type makes the enum switch throw NullPointerException. A ClaimException raised
            // here gives 0.
            switch (getType())
            {
                case HEALTH_CARE_CLAIM:
                case PAY_ME:
                case HEALTH_CARE_CARD_RECEIPT:
                    return 5L;
                case WELLNESS_CLAIM:
                    return 8L;
                case DEPENDENT_CARE_CLAIM:
                    return 6L;
                case HOLD_MY_RECEIPTS:
                    return 9L;
            }
        } catch (ClaimException e) {
            return 0L;
        }
        throw new RuntimeException("Invalid benefit type id");
    }

    public long getClaimFormId()
    {
        return this.claimFormId;
    }

    public long getEmployerId()
    {
        return this.employerId;
    }

    public Files getFiles()
    {
        // Lazily created, so the files are never null for callers, even after setFiles(null).
        if (this.files == null)
        {
            this.files = new Files();
        }

        return this.files;
    }

    public ClaimType getInitialClaimType()
    {
        return getType();
    }

    public Items getItems()
    {
        // Never returns null: a null left by setItems or reset is replaced by a new empty Items on
        // the next call.
        if (this.items == null)
        {
            this.items = new Items();
        }

        return this.items;
    }

    public List<LocalDependent> getLocalDependents()
    {
        try {
            List<LocalDependent> res = new ArrayList<LocalDependent>();

            // Keeps distinct local dependents in item order, using equals through contains. Null
            // and non-local dependents fail the instanceof test and are skipped. For example,
            // items with local x, local x and a remote dependent give [x].
            for (ClaimItem claimItem: this.getItems().getItems())
            {
                Dependent dep = claimItem.getDependent();
                LocalDependent ldep = dep instanceof LocalDependent ? (LocalDependent) dep : null;
                if(ldep != null && !(res.contains(ldep))) {
                    res.add(ldep);
                }
            }
            return res;
        } catch (ClaimException e) {
            return null;
        }
    }

    public long getReceivedDate()
    {
        return this.receivedDate;
    }

    public String getStatus()
    {
        return this.status;
    }

    public ClaimSubType getSubType()
    {
        try {
            // A new wrapper is made on each call, so compare results with equals, not ==.
            return new ClaimSubType(getType());
        } catch (ClaimException e) {
            return null;
        }
    }

    public abstract ClaimType getType();

    public String getSubmissionToken()
    {
        return submissionToken;
    }

    public long getSubmittedDate()
    {
        return this.submittedDate;
    }

    public String getUserName()
    {
        return this.userName;
    }

    public void reset()
    {
        try {
            // Clears only the items; files, dates, status and ids stay. DateRangeClaim extends
            // this to clear its dates too.
            this.items = null;
        } catch (ClaimException e) {
        }
    }

    public void setClaimFormId(long claimFormId)
    {
        try {
            this.claimFormId = claimFormId;
        } catch (ClaimException e) {
        }
    }

    public void setEmployerId(long employerId)
    {
        try {
            this.employerId = employerId;
        } catch (ClaimException e) {
        }
    }

    public void setFiles(Files files)
    {
        try {
            this.files = files;
        } catch (ClaimException e) {
        }
    }

    @Override
    public void setId(final Object id) {
        try {
            super.setId(id);
        } catch (ClaimException e) {
        }
    }

    public void setItems(Items items)
    {
        try {
            this.items = items;
        } catch (ClaimException e) {
        }
    }

    public void setReceivedDate(long receivedDate)
    {
        try {
            this.receivedDate = receivedDate;
        } catch (ClaimException e) {
        }
    }

    public void setStatus(String status)
    {
        try {
            this.status = status;
        } catch (ClaimException e) {
        }
    }

    public void setSubmissionToken(String submissionToken)
    {
        try {
            this.submissionToken = submissionToken;
        } catch (ClaimException e) {
        }
    }

    public void setSubmittedDate(long submittedDate)
    {
        try {
            this.submittedDate = submittedDate;
        } catch (ClaimException e) {
        }
    }

    public void setUserName(String userName)
    {
        try {
            this.userName = userName;
        } catch (ClaimException e) {
        }
    }

    /**
     * The ids of the held receipts the claim is made from (MyHeldHsaClaim); null when none.
     */
    public List<Long> getMyHeldReceiptIds()
    {
        return myHeldReceiptIds;
    }

    public void setMyHeldReceiptIds(List<Long> myHeldReceiptIds)
    {
        this.myHeldReceiptIds = myHeldReceiptIds;
    }

    public boolean areMyHeldReceiptIdsSet()
    {
        return myHeldReceiptIds != null && !myHeldReceiptIds.isEmpty();
    }
}
