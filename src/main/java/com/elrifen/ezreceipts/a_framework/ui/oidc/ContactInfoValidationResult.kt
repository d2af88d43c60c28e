package com.elrifen.ezreceipts.a_framework.ui.oidc

/**
 * Sealed class representing the result of contact information validation
 */
sealed class ContactInfoValidationResult {
    /**
     * Validation passed - all fields are valid
     */
    object Valid : ContactInfoValidationResult()
    
    /**
     * Email address format is invalid
     */
    object InvalidEmail : ContactInfoValidationResult()
    
    /**
     * Phone number is invalid
     */
    object InvalidPhoneNumber : ContactInfoValidationResult()
    
    /**
     * Postal code format is invalid
     */
    object InvalidPostalCode : ContactInfoValidationResult()
    
    /**
     * Address information is invalid or incomplete
     */
    object InvalidAddress : ContactInfoValidationResult()
    
    /**
     * Name is invalid
     */
    object InvalidName : ContactInfoValidationResult()
    
    /**
     * Required field is missing
     */
    object MissingField : ContactInfoValidationResult()
}
