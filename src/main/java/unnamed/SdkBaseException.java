/*
 * Subclass of aws.smithy.kotlin.runtime.b that adds no members of its own.
 */
package unnamed;

public class SdkBaseException extends aws.smithy.kotlin.runtime.b {
}
