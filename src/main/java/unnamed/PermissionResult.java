/*
 * Immutable value recording one permission's outcome together with granted and doNotAskAgain
 * flags. Equality, hash and text form all cover the same three fields, so two results are equal
 * only when the permission and both flags match.
 */
package unnamed;

import com.hjq.permissions.permission.base.IPermission;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionResult {
  public final IPermission permission;
  public final boolean granted;
  public final boolean doNotAskAgain;

  public PermissionResult(IPermission permission, boolean granted, boolean doNotAskAgain) {
    // The permission must be non-null, because hashCode calls its hashCode without a null check.
    Intrinsics.checkNotNullParameter(permission, "permission");
    this.permission = permission;
    this.granted = granted;
    this.doNotAskAgain = doNotAskAgain;
  }

  public final boolean isDoNotAskAgain() {
    return this.doNotAskAgain;
  }

  public final boolean isGranted() {
    return this.granted;
  }

  public final IPermission getPermission() {
    return this.permission;
  }
  
  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof PermissionResult otherResult)) return false;
    
    if (!Intrinsics.areEqual(this.permission, otherResult.permission)) return false;
    if (this.granted != otherResult.granted) return false;
    return this.doNotAskAgain == otherResult.doNotAskAgain;
  }
  
  @Override
  public int hashCode() {
    // Combines the fields in the same order that equals compares them, multiplying by 31 at each
    // step, so equal results always hash alike.
    int result = this.permission.hashCode();
    result = result * 31 + Boolean.hashCode(this.granted);
    return result * 31 + Boolean.hashCode(this.doNotAskAgain);
  }
  
  @Override
  public String toString() {
    return "PermissionResult(permission=" + this.permission + ", granted=" + this.granted + ", doNotAskAgain=" + this.doNotAskAgain + ")";
  }
}
