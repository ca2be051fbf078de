/*
 * Reads a response body fully as text, or null if absent.
 */
package unnamed

import okhttp3.Response

private suspend fun responseBodyReader(response: Response) = response.body?.string()
