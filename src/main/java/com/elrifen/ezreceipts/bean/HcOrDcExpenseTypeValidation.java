package com.elrifen.ezreceipts.bean;

/**
 * The user's current health care (or dependent care) enrollments under which a claim item's
 * expense type can be paid.
 */
public class HcOrDcExpenseTypeValidation extends EnrollmentsEligible {
}
