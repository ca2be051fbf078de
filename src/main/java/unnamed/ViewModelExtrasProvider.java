/*
 * Supplies the empty CreationExtras singleton for any owner. The argument is ignored, so the
 * result never depends on the owner's own extras.
 */
package unnamed;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.viewmodel.CreationExtras;

public abstract class ViewModelExtrasProvider {
    
    public ViewModelExtrasProvider() {
        super();
    }
    
    public static CreationExtras emptyExtras(HasDefaultViewModelProviderFactory $this$emptyExtras) {
        return CreationExtras.Empty.INSTANCE;
    }
}
