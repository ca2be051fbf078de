/*
 * Fragment with no members beyond those inherited from Fragment.
 */
package com.belrorel.voiceassistant.ui.fragment

import androidx.fragment.app.Fragment

class VoiceAssistantFragment : Fragment()
