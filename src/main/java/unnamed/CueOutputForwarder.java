/*
 * media3 text output that hands each CueGroup to a static method on
 * DefaultRendererCapabilitiesList.Factory and routes the list form of the callback to
 * TextOutputDefaults.
 */
package unnamed;

import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.DefaultRendererCapabilitiesList;
import androidx.media3.exoplayer.text.TextOutput;

import java.util.List;

public final class CueOutputForwarder implements TextOutput {
    @Override // androidx.media3.exoplayer.text.TextOutput
    public final void onCues(CueGroup cueGroup) {
        DefaultRendererCapabilitiesList.Factory.b(cueGroup);
    }

    @Override // androidx.media3.exoplayer.text.TextOutput
    public void onCues(List list) {
        TextOutputDefaults.onCues(this, list);
    }
}
