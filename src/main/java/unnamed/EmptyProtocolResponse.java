/*
 * Supplies one shared protocol response whose description from b is always the fixed text "(empty
 * response)".
 */
package unnamed;

import aws.smithy.kotlin.runtime.ProtocolResponse;

public final class EmptyProtocolResponse implements ProtocolResponse {
  public static final EmptyProtocolResponse INSTANCE = new EmptyProtocolResponse();

  public static final String EMPTY_RESPONSE_TEXT = "(empty response)";
  @Override
  public String b() {
    return EMPTY_RESPONSE_TEXT;
  }
}
