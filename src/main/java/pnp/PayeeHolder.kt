package pnp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Nests one Payee, so the output is an object whose single key, payee, holds the Payee's fields.
 */
class PayeeHolder(pnpPayeeDTO: Payee){
    @Expose
    @SerializedName("payee")
    private val payee: Payee = pnpPayeeDTO


}
