/*
 * Static onFailure that takes a receiver and an error and has an empty body.
 */
package unnamed;

import androidx.core.os.OutcomeReceiverCompat;

public abstract class OutcomeReceiverHelper {
    public static void onFailure(OutcomeReceiverCompat outcomeReceiverCompat, Throwable error) {
    }
}
