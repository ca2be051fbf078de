/*
 * Decodes incoming sign-in callback transactions by code. Codes 3, 4, 6, 7, 8 and 9 each read
 * their own parcel layout, and code 8 passes its zak response to F. Any other code returns false.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zae;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zak;

public abstract class SignInCallbacksStub extends SignInBinderBase implements zae {

    public SignInCallbacksStub() {
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override
    public final boolean handleTransaction(int i, Parcel parcel, Parcel parcel2, int flags) {
        switch (i) {
            case 3:
                // Code 3 carries a ConnectionResult followed by a zaa, read in that order.
                ConnectionResult connectionResult = (ConnectionResult) SignInParcels.readTyped(parcel, ConnectionResult.CREATOR);
                com.google.android.gms.signin.internal.zaa authResult = (com.google.android.gms.signin.internal.zaa) SignInParcels.readTyped(parcel, com.google.android.gms.signin.internal.zaa.CREATOR);
                SignInParcels.finishRead(parcel);
                break;
            case 4:
                // Codes 4 and 6 each carry a single Status.
                Status status = (Status) SignInParcels.readTyped(parcel, Status.CREATOR);
                SignInParcels.finishRead(parcel);
                break;
            case 6:
                Status status2 = (Status) SignInParcels.readTyped(parcel, Status.CREATOR);
                SignInParcels.finishRead(parcel);
                break;
            case 7:
                // Code 7 carries a Status followed by a GoogleSignInAccount.
                Status status3 = (Status) SignInParcels.readTyped(parcel, Status.CREATOR);
                GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) SignInParcels.readTyped(parcel, GoogleSignInAccount.CREATOR);
                SignInParcels.finishRead(parcel);
                break;
            case 8:
                zak response = (zak) SignInParcels.readTyped(parcel, com.google.android.gms.signin.internal.zak.CREATOR);
                SignInParcels.finishRead(parcel);
                // F is called only after finishRead has returned.
                F(response);
                break;
            case 9:
                zag payload = (zag) SignInParcels.readTyped(parcel, com.google.android.gms.signin.internal.zag.CREATOR);
                SignInParcels.finishRead(parcel);
                break;
            // Unrecognised codes return false without writing to the reply.
            default:
                return false;
        }
        // Every recognised code replies with a no-exception header and returns true.
        parcel2.writeNoException();
        return true;
    }
}
