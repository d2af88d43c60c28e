/*
 * Reduces an account's enrollments to flags and ids for HSA, HRA and other plan types. Everything
 * is computed once in the constructor and read through getters. Only enrollments whose plan allows
 * PMP count, and each is sorted by comparing its account type code with the HSA and HRA codes. If
 * several enrollments share a type, the last one in list order sets that type's save-it flag and
 * id.
 */
package com.elrifen.ezreceipts.bean;

import com.elrifen.d_entity.bean.PlanTypeCode;
import com.elrifen.ezreceipts.bean.xml.userall.Enrollment;

import java.io.Serializable;
import java.util.List;

// PMP Healthcare Information, for an Account.
public class PmpHcInfo implements Serializable {

   private boolean isEnrolledInHSA;
   private boolean isEnrolledInHRA;
   private boolean isEnrolledInNonHSAAndNonHRA;

   private boolean isHRASaveItFeatureAllowed;

   private boolean isSaveItHSA;
   private boolean isSaveItHRA;

   /**
    * Both ids stay 0 when no matching PMP-allowed enrollment exists, so check the enrolled flag
    * first.
    */
   private long hsaEnrollmentId;
   private long hraEnrollmentId;

   public PmpHcInfo(List<Enrollment> accountEnrollments)
   {
      // A null list throws NullPointerException; an empty list leaves every flag false and both
      // ids 0.
      for (Enrollment enrollment : accountEnrollments)
      {
         // Enrollments whose plan does not allow PMP are ignored
         if (enrollment.getPlan().isPmpAllowed() == true)
         {
            if (enrollment.getAccountType().equals(PlanTypeCode.HSA.getCode()) == true)
            {
               isEnrolledInHSA = true;
               isSaveItHSA = enrollment.isSaveIt();
               hsaEnrollmentId = enrollment.getId();
            }
            else if (enrollment.getAccountType().equals(PlanTypeCode.HRA.getCode()) == true)
            {
               isEnrolledInHRA = true;
               isSaveItHRA = enrollment.isSaveIt();
               // The save-it feature permission is kept for the HRA plan only; there is no HSA
               // counterpart.
               isHRASaveItFeatureAllowed = enrollment.getPlan().isSaveItFeatureAllowed();
               hraEnrollmentId = enrollment.getId();
            }
            else
            {
               isEnrolledInNonHSAAndNonHRA = true;
            }
         }
      }
   }

   public long getHraEnrollmentId()
   {
      return hraEnrollmentId;
   }

   public long getHsaEnrollmentId()
   {
      return hsaEnrollmentId;
   }

   public boolean isEnrolledInAnyNonHSA()
   {
      // A lone HRA enrollment makes this true while isEnrolledInNonHSAAndNonHRA stays false.
      return (isEnrolledInNonHSAAndNonHRA || isEnrolledInHRA);
   }

   public boolean isEnrolledInHRA()
   {
      return isEnrolledInHRA;
   }

   public boolean isEnrolledInHSA()
   {
      return isEnrolledInHSA;
   }

   public boolean isEnrolledInNonHSAAndNonHRA()
   {
      return isEnrolledInNonHSAAndNonHRA;
   }

   public boolean isHRASaveItFeatureAllowed()
   {
      return isHRASaveItFeatureAllowed;
   }

   public boolean isSaveItHRA()
   {
      return isSaveItHRA;
   }

   public boolean isSaveItHSA()
   {
      return isSaveItHSA;
   }

}
