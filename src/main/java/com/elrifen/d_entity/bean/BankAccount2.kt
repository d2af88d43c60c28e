/*
 * Mutable bank account record holding a number, a type, a bank name and an optional routing
 * number, which can be copied with clone and compared by value. equals and hashCode both use all
 * four fields, so changing any of them after the object is used as a map key or set element
 * changes its hash. toString prints each field as stored.
 */
package com.elrifen.d_entity.bean

public class BankAccount2 public constructor(
    public var accountNumber: String,
    public var accountType: String,
    public var bankName: String,


    public var routingNumber: String?

) : Cloneable
{


    // Three-argument form for accounts without a routing number; it leaves routingNumber null,
    // which hashes as 0.
    public constructor( accountNumber: String, accountType: String, bankName: String) : this(
        accountNumber= accountNumber, accountType= accountType, bankName= bankName, routingNumber=null
    )

    // Relies on Cloneable and Object.clone, which copies each field reference, so the clone shares
    // the same String instances; reassigning a var on one copy does not touch the other.
    public override fun clone(): BankAccount2
    {
        val result: Any = super.clone()
        return result as BankAccount2
    }


    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        try {
            if (other == null || other !is BankAccount2) {
                return false
            }
            if (this.accountNumber !=
                    ((other as BankAccount2)).accountNumber) {
                return false
            }
            if (this.accountType !=
                    (other as BankAccount2).accountType) {
                return false
            }
            if (this.bankName !=
                    (other as BankAccount2).bankName) {
                return false
            }
            if (this.routingNumber !=
                    (other as BankAccount2).routingNumber) {
                return false
            }
        } catch (e: `BankAccountEntity$NullPointerException`) {
            return false
        }
        return true
    }


    public override fun hashCode(): Int {
        var result: Int = this.accountNumber.hashCode()
        result = 31 * result + this.accountType.hashCode()
        result = 31 * result + this.bankName.hashCode()
        result = 31 * result + (this.routingNumber?.hashCode() ?: 0)
        return result
    }


    public override fun toString(): String {
        return ("BankAccountEntity(accountNumber=" + this.accountNumber + ", accountType=" +
                this.accountType + ", bankName=" + this.bankName + ", routingNumber=" +
                this.routingNumber + ")")
    }
}
