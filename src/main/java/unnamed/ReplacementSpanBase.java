/*
 * Empty abstract ReplacementSpan; subclasses still implement getSize and draw.
 */
package unnamed;

import android.text.style.ReplacementSpan;

public abstract class ReplacementSpanBase extends ReplacementSpan {

}
