package unnamed

import okio.ByteString

/**
 * Base of everything that receives the device link's binary frames: MyWsManager hands each frame
 * to the response handles and to WsRequestHandle through onMessage.
 */
abstract class WsHandle {

    open fun onMessage(bytes: ByteString) {
    }
}
