/*
 * Property store backed by a small HashMap keyed by PropKey.
 */
package unnamed;

import io.noties.markwon.RenderProps;

import java.util.HashMap;
import java.util.Map;

public class RenderPropsMap implements RenderProps {
    public final Map props = new HashMap(3);

    @Override // io.noties.markwon.RenderProps
    public Object a(PropKey prop) {
        return this.props.get(prop);
    }

    @Override // io.noties.markwon.RenderProps
    public void b(PropKey prop, Object obj) {
        // Storing null removes the key, so an unset prop and one set to null both read back as
        // null.
        if (obj == null) {
            this.props.remove(prop);
        } else {
            this.props.put(prop, obj);
        }
    }
}
