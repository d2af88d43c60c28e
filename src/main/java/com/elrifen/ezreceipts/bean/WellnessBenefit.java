/*
 * Adds wellness data to Benefit: dependent types, attestation statements, expense types and
 * receipt requirement texts, plus flags for a custom payment calendar, required receipts and
 * attestation plans. The lists start empty, and their getters return the stored lists themselves,
 * so callers fill and change them in place. Of the fields shown here, only the flags have setters.
 * Attestation statements can be looked up by id, and the type sort order is fixed at 4.
 */
package com.elrifen.ezreceipts.bean;

import com.elrifen.ezreceipts.bean.xml.userall.AttestationStatement;
import com.elrifen.ezreceipts.bean.xml.userall.ExpenseType;

import java.util.ArrayList;
import java.util.List;

/**
 * Bean to manage user's wellness benefits data.
 */
public class WellnessBenefit extends Benefit {

   /**
    * Created empty at construction, so these getters return a list rather than null before any
    * data is added.
    */
   private List<WellnessDependentType> dependentTypes  = new ArrayList<WellnessDependentType>();
   private List<AttestationStatement>  attestationStatements = new ArrayList<AttestationStatement>();
   private List<ExpenseType>      expenseTypes    = new ArrayList<ExpenseType>();
   private List<String>  receiptRequirements = new ArrayList<String>();
   private boolean                     hasCustomPaymentCalendar;
   private boolean isReceiptRequired;
   private boolean                     isAttestationPlan;
 
   public WellnessBenefit() {

   }

   /**
    * Linear scan that returns the first statement whose id matches, or null when none does,
    * including on an empty list.
    */
   public AttestationStatement getAttestationStatementById(long id)
   {
      for (AttestationStatement statement : attestationStatements)
      {
         if (statement.getId() == id)
         {
            return statement;
         }
      }
      
      return null;
   }
   
   public List<AttestationStatement> getAttestationStatements()
   {
      return attestationStatements;
   }
   
   public List<WellnessDependentType> getDependentTypes() {
      return dependentTypes;
   }

   public List<ExpenseType> getExpenseTypes()
   {
      return expenseTypes;
   }
   
   public List<String> getReceiptRequirements() {
      return receiptRequirements;
   }

   @Override
   public int getTypeSortOrder() {
      // Constant rank that overrides Benefit, so every wellness benefit reports 4.
      return 4;
   }

   public boolean hasCustomPaymentCalendar()
   {
      return hasCustomPaymentCalendar;
   }
   
   public boolean isAttestationPlan()
   {
      return isAttestationPlan;
   }
   
   public boolean isReceiptRequired() {
      return isReceiptRequired;
   }
   
   public void setHasCustomPaymentCalendar(boolean hasCustomPaymentCalendar)
   {
      try
      {
         this.hasCustomPaymentCalendar = hasCustomPaymentCalendar;
      }
      catch (WellnessBenefitException e)
      {
      }  
   }
   
   public void setIsAttestationPlan(boolean isAttestationPlan)
   {
      try
      {
         this.isAttestationPlan = isAttestationPlan;
      }
      catch (WellnessBenefitException e)
      {
      }
   }
   
   public void setIsReceiptRequired(boolean isReceiptRequired)
   {
      try {
         this.isReceiptRequired = isReceiptRequired;
      } catch (WellnessBenefitException e) {
      }
   }

}
