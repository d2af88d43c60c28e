package app.phone

/**
 * Small shared helpers used across the app (time stamps, null-safe comparisons).
 */
class DateFormatter {

    companion object {

        /**
         * Read by the claim-save listener: while true it neither emits its event nor completes.
         * RetrofitClientInstance reads it too, as its fault-injection flag.
         */
        @JvmStatic
        var isEnabled: Boolean = false

        /**
         * A new OkHttp client builder with OkHttp's defaults; the caller adds its interceptors.
         */
        @JvmStatic
        fun newClientBuilder(): okhttp3.OkHttpClient.Builder = okhttp3.OkHttpClient.Builder()

        /**
         * The current time in milliseconds since the epoch, as text (sent in the User-Agent).
         */
        @JvmStatic
        fun timestamp(): String = System.currentTimeMillis().toString()

        /**
         * A new random token that identifies one claim submission.
         */
        @JvmStatic
        fun createToken(): String = java.util.UUID.randomUUID().toString()

        /**
         * The text as a JSON string literal, quotes included; null gives "".
         */
        @JvmStatic
        fun quote(text: String?): String {
            val sb = StringBuilder("\"")
            for (c in text ?: "") {
                when {
                    c == '"' -> sb.append("\\\"")
                    c == '\\' -> sb.append("\\\\")
                    c == '\n' -> sb.append("\\n")
                    c == '\r' -> sb.append("\\r")
                    c == '\t' -> sb.append("\\t")
                    c < ' ' -> sb.append(String.format("\\u%04x", c.code))
                    else -> sb.append(c)
                }
            }
            return sb.append('"').toString()
        }

        /**
         * The text as a JSON string value, quotes included (see quote).
         */
        @JvmStatic
        fun escapeJson(text: String?): String = quote(text)

        @JvmStatic
        fun nullToEmpty(text: String?): String = text ?: ""

        /**
         * A deep copy made by serializing the object and reading it back.
         */
        @JvmStatic
        fun copy(source: java.io.Serializable): Any {
            val bytes = java.io.ByteArrayOutputStream()
            java.io.ObjectOutputStream(bytes).use { it.writeObject(source) }
            return java.io.ObjectInputStream(java.io.ByteArrayInputStream(bytes.toByteArray())).use { it.readObject() }
        }

        /**
         * Whole calendar months from the first time to the second (in the device's time zone).
         */
        @JvmStatic
        fun monthsBetween(fromMillis: Long, toMillis: Long): Int {
            val from = java.util.Calendar.getInstance().apply { timeInMillis = fromMillis }
            val to = java.util.Calendar.getInstance().apply { timeInMillis = toMillis }
            var months = (to.get(java.util.Calendar.YEAR) - from.get(java.util.Calendar.YEAR)) * 12 +
                (to.get(java.util.Calendar.MONTH) - from.get(java.util.Calendar.MONTH))
            from.add(java.util.Calendar.MONTH, months)
            if (months > 0 && from.after(to)) months--
            if (months < 0 && from.before(to)) months++
            return months
        }

        /**
         * True when both are null or both are equal.
         */
        @JvmStatic
        fun isEqual(first: Any?, second: Any?): Boolean = first == second

        /**
         * True when the active network has internet capability (application Context from the
         * app scope).
         */
        @JvmStatic
        fun isNetworkAvailable(): Boolean {
            val context = app.di.AppInjector.tryGetInstance().getInstance(android.content.Context::class.java)
            val manager = context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
            return capabilities.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }

        /**
         * True when the app holds the given runtime permission.
         */
        @JvmStatic
        fun hasPermission(permission: String): Boolean {
            val context = app.di.AppInjector.tryGetInstance().getInstance(android.content.Context::class.java)
            return androidx.core.content.ContextCompat.checkSelfPermission(context, permission) ==
                android.content.pm.PackageManager.PERMISSION_GRANTED
        }

        /**
         * The second path joined under the first, with one separator between them.
         */
        @JvmStatic
        fun joinPath(parent: String, child: String): String = java.io.File(parent, child).path

        /**
         * Each dependent of the profile's spending account, then each wellness dependent not
         * already in, mapped to its position (the order in which their pictures are synced).
         */
        @JvmStatic
        fun buildUserMap(
            userProfile: com.elrifen.ezreceipts.bean.xml.userall.UserProfile?,
            wellness: com.elrifen.ezreceipts.bean.Wellness?
        ): java.util.LinkedHashMap<com.elrifen.ezreceipts.bean.xml.userall.Dependent, Int> {
            val map = java.util.LinkedHashMap<com.elrifen.ezreceipts.bean.xml.userall.Dependent, Int>()
            val dependents = (userProfile?.spendingAccount?.dependents ?: emptyList()) + (wellness?.dependents ?: emptyList())
            for (dependent in dependents) {
                if (!map.containsKey(dependent)) map[dependent] = map.size
            }
            return map
        }

        /**
         * The id of the account holder's own dependent entry, for claim items that name no dependent.
         */
        @JvmStatic
        fun getDefaultDependentId(): Long =
            locator.ServiceLocator.get(com.elrifen.ezreceipts.comm.Session::class.java).userProfile.spendingAccount.accountHolderDependent.id

        /**
         * The last path segment of a URL or path (the id in a Location header); text without a
         * slash comes back unchanged.
         */
        @JvmStatic
        fun format(text: String): String = text.substring(text.lastIndexOf('/') + 1)

        /**
         * True when both rectangles are null or both have the same bounds.
         */
        @JvmStatic
        fun equalRects(first: android.graphics.Rect?, second: android.graphics.Rect?): Boolean = first == second

        /**
         * A date written in the first pattern, rewritten in the second; null or empty text gives
         * "", and text that does not match the first pattern comes back unchanged.
         */
        @JvmStatic
        fun formatDate(text: String?, sourcePattern: String, targetPattern: String): String {
            if (text.isNullOrEmpty()) return ""
            return try {
                java.text.SimpleDateFormat(targetPattern, java.util.Locale.US)
                    .format(java.text.SimpleDateFormat(sourcePattern, java.util.Locale.US).parse(text)!!)
            } catch (e: java.text.ParseException) {
                text
            }
        }

        /**
         * A submission date as the server writes it (MM/dd/yyyy).
         */
        @JvmStatic
        @Throws(java.text.ParseException::class)
        fun parseDate(text: String): java.util.Date = java.text.SimpleDateFormat("MM/dd/yyyy", java.util.Locale.US).parse(text)!!

        /**
         * Puts a page of items into the list at the given position.
         */
        @JvmStatic
        fun insertPage(position: Int, list: java.util.ArrayList<Any?>, page: List<Any?>) {
            list.addAll(position, page)
        }

        /**
         * A date in the server's MM/dd/yyyy form, rewritten in the given pattern (see formatDate).
         */
        @JvmStatic
        fun formatDate(text: String?, targetPattern: String): String = formatDate(text, "MM/dd/yyyy", targetPattern)

        /**
         * A server transaction type (CARD_PAYMENT, PMB_CLAIM ...) as BaseTransaction's short type
         * (CARD, PMB, PMP, SHF); other text comes back unchanged.
         */
        @JvmStatic
        fun normalizeTransactionType(type: String): String = when (type.uppercase(java.util.Locale.US)) {
            "CARD_PAYMENT", "CARD_RECEIPT" -> "CARD"
            "PMB_CLAIM" -> "PMB"
            "PMP_CLAIM" -> "PMP"
            "COMMUTER_SHF_CLAIM" -> "SHF"
            else -> type
        }

        /**
         * A screen reloads what it still lacks when it comes back, while the network is there.
         */
        @JvmStatic
        fun shouldRefresh(): Boolean = isNetworkAvailable()

        /**
         * True when the text is a decimal number.
         */
        @JvmStatic
        fun isNumeric(text: String?): Boolean = text?.trim()?.toDoubleOrNull() != null

        /**
         * A copy of the whole object graph (through serialization), sharing nothing with the value.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T : java.io.Serializable> deepCopy(value: T): T {
            val bytes = java.io.ByteArrayOutputStream()
            java.io.ObjectOutputStream(bytes).use { it.writeObject(value) }
            return java.io.ObjectInputStream(java.io.ByteArrayInputStream(bytes.toByteArray())).use { it.readObject() as T }
        }


        /**
         * The signed-in user's enrolled plans (the session's list) whose id is planId, in the
         * session's order: the enrollments of one plan over its benefit years.
         */
        @JvmStatic
        fun getEnrolledPlans(planId: Long): java.util.ArrayList<com.elrifen.ezreceipts.bean.xml.accountstatement.EnrolledPlan> {
            val plans = java.util.ArrayList<com.elrifen.ezreceipts.bean.xml.accountstatement.EnrolledPlan>()
            locator.ServiceLocator.get(com.elrifen.ezreceipts.comm.Session::class.java).enrolledPlans?.forEach {
                if (it.id == planId) plans.add(it)
            }
            return plans
        }

        // settings
        /**
         * True when the system asks the app to explain why it needs the permission before asking again.
         */
        @JvmStatic
        fun shouldShowRationale(activity: android.app.Activity, permission: String): Boolean =
            androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)

        // wizard
        /**
         * A short transaction type (CARD, PMB, PMP, SHF; see normalizeTransactionType) in the server's
         * form for a submit; other text goes unchanged.
         */
        @JvmStatic
        fun formatTransactionType(type: String?): String = when (type) {
            "CARD" -> "CARD_PAYMENT"
            "PMB" -> "PMB_CLAIM"
            "PMP" -> "PMP_CLAIM"
            "SHF" -> "COMMUTER_SHF_CLAIM"
            else -> type.orEmpty()
        }

        /**
         * A filter for a name field (the dependent's first and last name): it keeps letters, spaces,
         * apostrophes, hyphens and periods, digits when allowDigits, and the extra characters given.
         */
        @JvmStatic
        fun inputFilter(allowDigits: Boolean, extra: String): android.text.InputFilter =
            android.text.InputFilter { source, start, end, _, _, _ ->
                val kept = StringBuilder()
                for (i in start until end) {
                    val c = source[i]
                    if (Character.isLetter(c) || c in " '-." || allowDigits && Character.isDigit(c) || extra.indexOf(c) >= 0) kept.append(c)
                }
                if (kept.length == end - start) null else kept
            }

        // pnp
        private val localDependentIds = java.util.concurrent.atomic.AtomicInteger()

        /**
         * A new id for a dependent made on the device and not yet saved on the server: -1, -2, ...
         * (a negative id marks such a dependent until the submit answer gives its real one).
         */
        @JvmStatic
        fun getLocalDependentEntityId(): Int = localDependentIds.decrementAndGet()
    }
}
