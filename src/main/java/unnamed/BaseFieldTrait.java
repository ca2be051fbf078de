/*
 * Abstract field trait whose XmlNamespace superclass is built with both arguments null.
 */
package unnamed;

import aws.smithy.kotlin.runtime.serde.FieldTrait;

public abstract class BaseFieldTrait extends XmlNamespace implements FieldTrait
{
    protected BaseFieldTrait() {
        super(null, null);
    }
}
