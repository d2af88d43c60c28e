package com.elrifen.ezreceipts.bean;

import com.elrifen.ezreceipts.bean.xml.userall.Enrollment;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's current enrollments under which a claim item may be paid: those whose plan accepts
 * the item's dependent relationship.
 */
public class EnrollmentsEligible implements Eligible {

    private final List<Enrollment> enrollments = new ArrayList<>();

    public List<Enrollment> getEnrollments() {
        return enrollments;
    }

    public void addEnrollment(Enrollment enrollment) {
        enrollments.add(enrollment);
    }

    /**
     * Eligible when at least one enrollment accepts the item.
     */
    @Override
    public boolean isEligible() {
        return !enrollments.isEmpty();
    }
}
