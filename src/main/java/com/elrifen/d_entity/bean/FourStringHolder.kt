/*
 * Holds four mutable strings, each starting empty, that callers may set and read in any order,
 * with no state shared between them.
 */
package com.elrifen.d_entity.bean

class FourStringHolder {

    var first: String = ""
        set(value) {
            // The value is stored as given, with no checks, inside a try that catches one named
            // exception type; the other three setters work the same way.
            try {
                field = value
            }catch(e: `HealthPlanCarriersEntity$ParseException`){
            }
        }
    var second: String = ""
        set(value) {
            try {
                field = value
            }catch(e: `HealthPlanCarriersEntity$ParseException`){
            }
        }
    var third: String = ""
        set(value) {
            try {
                field = value
            }catch(e: `HealthPlanCarriersEntity$ParseException`){
            }
        }
    var fourth: String = ""
        set(value) {
            try {
                field = value
            }catch(e: `HealthPlanCarriersEntity$ParseException`){
            }
        }


}
