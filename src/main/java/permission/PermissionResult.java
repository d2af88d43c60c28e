/*
 * Models a permission check's outcome as Granted, one shared instance, or Denied, which carries
 * whether a rationale should be shown.
 */
package permission;

public interface PermissionResult {
    public static final class Granted implements PermissionResult {
        public static final Granted INSTANCE = new Granted();
        private Granted() {
        }
    }

    public static final class Denied implements PermissionResult {
        private final boolean shouldShowRationale;

        public Denied(boolean shouldShowRationale) {
            this.shouldShowRationale = shouldShowRationale;
        }

        /**
         * Compares by value, so two Denied(true) objects are equal; Granted needs no override
         * because its private constructor leaves INSTANCE as its only object.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Denied)) {
                return false;
            }
            Denied denied = (Denied) other;
            return this.shouldShowRationale == denied.shouldShowRationale;
        }

        @Override
        public int hashCode() {
            // Agrees with equals: equal flags give the same hash.
            return Boolean.hashCode(this.shouldShowRationale);
        }

        @Override
        public String toString() {
            return "Denied(shouldShowRationale=" + this.shouldShowRationale + ')';
        }
    }
}
