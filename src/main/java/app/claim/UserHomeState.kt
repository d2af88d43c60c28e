/*
 * Holds the user home screen's mutable values as properties on top of NotificationSettingsState,
 * read and updated one field at a time. Every property has the same shape: the getter returns its
 * backing field and the setter assigns it inside a try block with an empty catch. No setter
 * checks, converts or touches another property, so the order of assignments never matters.
 * Defaults matter to readers: several counters start at -1, most nullable fields start at null,
 * and lists start empty.
 */
package app.claim

import app.login.LogoInfo
import com.elrifen.b_adapter.presenter.home.UserHomePresenterContract.Exception
import common.ErrorInfo
import dialog.DialogData
import mvp.base.NotificationSettingsState

/** State of the user home screen; setters swallow presenter exceptions. */
class UserHomeState : NotificationSettingsState(){

    /**
     * Like every non-null Boolean flag in this class, starts false; selected is the only nullable
     * flag.
     */
    var loading: Boolean =false
    get() =field
    set(value) {
        // The catch names Exception from the imported UserHomePresenterContract, which shadows
        // kotlin.Exception in this file, so only that type is caught; the same holds for every
        // setter below.
        try {
            field = value
        } catch (e: Exception) {
        }
    }

    var dirty: Boolean =false
    get() =field
    set(value) {
        try {
            field = value
        } catch (e: Exception) {
        }
    }

    /**
     * Nullable, unlike items, products and discounts, which start as empty lists, so readers must
     * null-check this one before iterating.
     */
    var sections:List<Any>? =null
    get() =field
    set(value) {
        try {
            field = value
        } catch (e: Exception) {
        }
    }

    var refreshing: Boolean= false
    get() =field
    set(value) {
        try {
            field = value
        } catch (e: Exception) {
        }
    }

    /**
     * Starts at -1, not 0, so code that increments before use reaches 0 on the first step: -1 + 1
     * = 0.
     */
    var pageNumber: Int =-1
    get() =field
    set(value) {
        try {
            field = value
        } catch (e: Exception) {
        }
    }

    var complete: Boolean =false
    get() =field
    set(value) {
        try {
            field = value
        } catch (e: Exception) {
        }
    }

    /**
     * Null until assigned, unlike the Int counters here, so an unset total is distinct from a
     * count of 0.
     */
    var totalCount: Int?=null
    get() =field
    set(value) {
        try {
            field = value
        } catch (e: Exception) {
        }
    }

    var pending: Boolean =false
    get() =field
    set(value) {
        try {
            field = value
        } catch (e: Exception) {
        }
    }

    var enabled: Boolean = false
    get() =field
    set(value) {
        try {
            field = value
        } catch (e: Exception) {
        }
    }

    var columnCount: Int= 0
    get() =field
    set(value) {
        try {
            field = value
        } catch (e: Exception) {
        }
    }

    var promotion: DialogData?=null
    get() =field
    set(value) {
        try {
            field = value
        } catch (e: Exception) {
        }
    }

    /**
     * Nullable Boolean gives three states: null until assigned, then true or false.
     */
    var selected: Boolean?=null
    get() =field
    set(value) {
        try {
            field = value
        } catch (e: Exception) {
        }
    }

    /**
     * Starts at -1, as does selectedIndex; using either as a list index unchecked throws, since
     * get(-1) is out of bounds.
     */
    var position: Int =-1
    get() =field
    set(value) {
        try {
            field = value
        } catch (e: Exception) {
        }
    }

    var pageData: LayoutMetrics? =null
    get() =field
    set(value) {
        try {
            field = value
        } catch (e: Exception) {
        }
    }

    var token: String?=null
    get() =field
    set(value) {
        try {
            field = value
        } catch (e: Exception) {
        }
    }

    var query:String =""
    get() =field
    set(value) {
        try {
            field = value
        } catch (e: Exception) {
        }
    }

    /**
     * Defaults to 0, so an unset timestamp reads as zero rather than null.
     */
    var timestamp: Long =0
    get() =field
    set(value) {
        try {
            field = value
        } catch (e: Exception) {
        }
    }

    var ready: Boolean =false
    get() =field
    set(value) {
        try {
            field = value
        } catch (e: Exception) {
        }
    }

    var error: ErrorInfo?=null
    get() =field
    set(value) {
        try {
            field = value
        } catch (e: Exception) {
        }
    }

    var layout: LogoInfo? =null
    get() =field
    set(value) {
        try {
            field = value
        } catch (e: Exception) {
        }
    }

    var selectedIndex: Int = -1
    get() =field
    set(value) {
        try {
            field = value
        } catch (e: Exception) {
        }
    }

    var favorite: Boolean =false
    get() =field
    set(value) {
        try {
            field = value
        } catch (e: Exception) {
        }
    }

    var keyword:String=""
    get() =field
    set(value) {
        try {
            field = value
        } catch (e: Exception) {
        }
    }

    /**
     * Typed nullable but initialised to an empty string, so it is null only after an explicit null
     * assignment; headline works the same way.
     */
    var errorMessage: String?=""
    get() =field
    set(value) {
        try {
            field = value
        } catch (e: Exception) {
        }
    }

    var headline: String?=""
    get() =field
    set(value) {
        try {
            field = value
        } catch (e: Exception) {
        }
    }

    var sponsored: Boolean=false
    get() =field
    set(value) {
        try {
            field = value
        } catch (e: Exception) {
        }
    }

    var failed: Boolean =false
    get() =field
    set(value) {
        try {
            field = value
        } catch (e: Exception) {
        }
    }

    var moreAvailable: Boolean =false
    get() =field
    set(value) {
        try {
            field = value
        } catch (e: Exception) {
        }
    }

    /**
     * Created eagerly, so each UserHomeState builds its own FileRepository on construction and
     * this property starts non-null.
     */
    var filter: FileRepository =FileRepository()
    get() =field
    set(value) {
        try {
            field = value
        } catch (e: Exception) {
        }
    }

    var category:String =""
    get() =field
    set(value) {
        try {
            field = value
        } catch (e: Exception) {
        }
    }

    var region:String =""
    get() =field
    set(value) {
        try {
            field = value
        } catch (e: Exception) {
        }
    }

    /**
     * Each instance gets its own empty ArrayList exposed as a read-only List; assignment replaces
     * the whole list. products and discounts follow the same pattern.
     */
    var items: List<Any> =ArrayList()
    get() =field
    set(value) {
        try {
            field = value
        } catch (e: Exception) {
        }
    }

    var products: List<Any> =ArrayList()
    get() =field
    set(value) {
        try {
            field = value
        } catch (e: Exception) {
        }
    }

    var discounts: List<Any> =ArrayList()
    get() =field
    set(value) {
        try {
            field = value
        } catch (e: Exception) {
        }
    }

    var expanded: Boolean =false
    get() =field
    set(value) {
        try {
            field = value
        } catch (e: Exception) {
        }
    }

    var sortKey:String =""
    get() =field
    set(value) {
        try {
            field = value
        } catch (e: Exception) {
        }
    }

    /**
     * Null until assigned; unlike filter, no default instance is created.
     */
    var paging: AddressEntity?=null
    get() =field
    set(value) {
        try {
            field = value
        } catch (e: Exception) {
        }
    }

    var visible: Boolean =false
    get() =field
    set(value) {
        try {
            field = value
        } catch (e: Exception) {
        }
    }

    var fromCache: Boolean=false
    get() =field
    set(value) {
        try {
            field = value
        } catch (e: Exception) {
        }
    }


}
