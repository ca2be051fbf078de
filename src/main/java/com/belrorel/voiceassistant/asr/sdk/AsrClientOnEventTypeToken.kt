/*
 * Gson type token naming IAsrAssistant.RecordText for deserializing recognition results.
 */
package com.belrorel.voiceassistant.asr.sdk

import com.belrorel.voiceassistant.asr.IAsrAssistant
import com.google.gson.reflect.TypeToken

class AsrClientOnEventTypeToken : TypeToken<IAsrAssistant.RecordText>() {

}
