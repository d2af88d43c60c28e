/*
 * Gson model for one instruction string, written under the JSON key instruction and set only
 * through the constructor.
 */
package com.elrifen.ezreceipts.bean.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomInstructions implements Serializable {

    @Expose
    @SerializedName("instruction")
   private String instruction;
    
    public CustomInstructions(String instructions) {
       this.instruction = instructions;
    }

    public String getInstruction() {
       return instruction;
    }

}
