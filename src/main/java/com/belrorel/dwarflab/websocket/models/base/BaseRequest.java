/*
 * Base type for outgoing messages; it adds nothing, so it serializes only the interface id.
 */
package com.belrorel.dwarflab.websocket.models.base;

public class BaseRequest extends BaseBean {
}
