/*
 * Shows the voice assistant settings as a list of six fixed rows: floating window, auto-stop
 * duration, voice type, speech rate, emotion and emotion scale. The floating-window toggle is
 * handled by the adapter callback, which saves the preference, dispatches it and records an
 * analytics event. Taps on the other rows navigate to their sub-screens. On every onStart the row
 * texts are recomputed from the stored settings and the TTS provider, and the list is rebuilt and
 * redrawn. The title comes from the view model's LiveData.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import androidx.navigation.fragment.findNavController
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.databinding.FragmentVoiceAssistantSettingsBinding
import com.belrorel.dwarflab.entity.VoiceAssistantSettingEntity
import com.belrorel.dwarflab.entity.VoiceAssistantSettingType
import com.belrorel.dwarflab.entity.VoiceTypeOption
import com.belrorel.dwarflab.ui.adapter.VoiceAssistantSettingsAdapter
import com.belrorel.lib_base.base.BaseVMBFragment
import unnamed.ConfigStore
import unnamed.AnalyticsProject
import unnamed.AnalyticsTracker
import unnamed.LayoutResourceIds
import unnamed.ResourceHelper
import unnamed.ResourceIds
import unnamed.StringResourceIds
import unnamed.TaggedLiveDataRegistry
import unnamed.VoiceAssistantPrefs
import unnamed.VoiceTtsConfigProvider

class VoiceAssistantFragment : BaseVMBFragment<VoiceAssistantViewModel, FragmentVoiceAssistantSettingsBinding>(
    LayoutResourceIds.fragment_voice_assistant_settings
) {

    /**
     * Toggle callback that runs in order: save the value under the floating-window key, dispatch
     * it under tag 159 to the registry, then log voice_assistant_toggled with the new state.
     */
    private val settingsAdapter by lazy {
        VoiceAssistantSettingsAdapter { isEnabled ->
            VoiceAssistantPrefs.INSTANCE.putBoolean("voice_assistant_floating_window_enabled", isEnabled)
            TaggedLiveDataRegistry.dispatch(159, isEnabled, true)
            AnalyticsTracker.INSTANCE.trackEventWithDefaults("voice_assistant_toggled", mapOf("is_enabled" to isEnabled), AnalyticsProject.DEFAULT)
        }
    }

    /**
     * Each row entity is created once with empty content and later mutated in place by
     * refreshSettingValues, so every list built from them shares the same objects.
     */
    private val floatingWindowEntity by lazy {
        VoiceAssistantSettingEntity(VoiceAssistantSettingType.FloatingWindow, "")
    }
    
    private val autoStopEntity by lazy { 
        VoiceAssistantSettingEntity(VoiceAssistantSettingType.AutoStopDuration, "")
    }

    private val voiceTypeEntity by lazy {
        VoiceAssistantSettingEntity(VoiceAssistantSettingType.VoiceType, "")
    }

    private val speechRateEntity by lazy {
        VoiceAssistantSettingEntity(VoiceAssistantSettingType.SpeechRate, "")
    }

    private val emotionEntity by lazy {
        VoiceAssistantSettingEntity(VoiceAssistantSettingType.Emotion, "")
    }

    private val emotionScaleEntity by lazy {
        VoiceAssistantSettingEntity(VoiceAssistantSettingType.EmotionScale, "")
    }

    /**
     * The initial list. refreshSettingValues later swaps in a fresh list holding the same
     * entities.
     */
    private val settingsList by lazy {
        buildSettingsList()
    }

    private fun buildSettingsList(): ArrayList<VoiceAssistantSettingEntity> {
        return arrayListOf(
            floatingWindowEntity,
            autoStopEntity,
            voiceTypeEntity,
            speechRateEntity,
            emotionEntity,
            emotionScaleEntity
        )
    }

    override fun initData() {
        binding.ivBack.setOnClickListener {
            findNavController().popBackStack()
        }

        // The floating-window entity is passed as the adapter's selected setting before the items
        // are assigned.
        settingsAdapter.setSelectedSetting(floatingWindowEntity)
        settingsAdapter.items = settingsList
        settingsAdapter.setOnItemClickListener { _, _, position ->
            val item = settingsAdapter.items.getOrNull(position) ?: return@setOnItemClickListener
            when (item.type) {
                // Tapping this row does nothing. Its value changes only through the toggle
                // callback above.
                VoiceAssistantSettingType.FloatingWindow -> {
                }

                VoiceAssistantSettingType.AutoStopDuration -> {
                    findNavController().navigate(ResourceIds.action_voiceAssistant_to_autoStopDuration)
                }

                VoiceAssistantSettingType.VoiceType -> {
                    findNavController().navigate(ResourceIds.action_voiceAssistant_to_voiceType)
                }

                VoiceAssistantSettingType.SpeechRate -> {
                    findNavController().navigate(ResourceIds.action_voiceAssistant_to_speechRate)
                }

                VoiceAssistantSettingType.Emotion -> {
                    findNavController().navigate(ResourceIds.action_voiceAssistant_to_emotion)
                }
                VoiceAssistantSettingType.EmotionScale -> {
                    findNavController().navigate(ResourceIds.action_voiceAssistant_to_emotionScale)
                }
            }
        }

        binding.rvSettings.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(binding.rvSettings.context)
        binding.rvSettings.adapter = settingsAdapter
    }


    override fun onViewModelReady() {
        super.onViewModelReady()
        val vm = viewModel
        // Observed with viewLifecycleOwner, so the title updates stop when the view is destroyed
        // and restart with a new view.
        vm.getTitleRes().observe(viewLifecycleOwner) { titleRes ->
            binding.tvTitle.text = ResourceHelper.getString(requireContext(), titleRes!!)
        }
    }

    /**
     * Refreshed on every start, so values changed on the sub-screens show when the user comes
     * back.
     */
    override fun onStart() {
        super.onStart()
        refreshSettingValues()
    }

    private fun refreshSettingValues() {
        val ctx = context ?: return

        // Unset means enabled. The row content stores the state as the text "true" or "false".
        val isFloatingWindowEnabled = VoiceAssistantPrefs.INSTANCE.getBoolean(
            "voice_assistant_floating_window_enabled",
            true
        )
        floatingWindowEntity.content = isFloatingWindowEnabled.toString()

        // Defaults to 1. Whole values drop the fraction (2.0 gives "2") while others keep it (1.5
        // gives "1.5"), and the result fills settings_voice_assistant_8.
        val duration = ConfigStore.getFloat("voice_assistant_auto_stop_duration", 1f)
        autoStopEntity.content = 
            if (duration == duration.toLong().toFloat()) {
                ResourceHelper.getString(
                    ctx,
                    StringResourceIds.settings_voice_assistant_8,
                    duration.toLong().toString()
                )
            } else {
                ResourceHelper.getString(
                    ctx,
                    StringResourceIds.settings_voice_assistant_8,
                    duration.toString()
                )
            }
        

        val rawVoiceType = ConfigStore.getString("voice_assistant_voice_type")
        // An empty stored value is replaced by the region's default voice id.
        val effectiveVoiceType = rawVoiceType.ifEmpty { getDefaultVoiceType() }
        val voiceList = getVoiceTypeOptions()
        val selectedVoiceType = voiceList.firstOrNull { it.value == effectiveVoiceType }
        // The label is found in this order: the matching option's name, else its nameResId text.
        // With no match, the default voice option is used the same way, and if that is also
        // missing, the text of voice_assistant_16.
        voiceTypeEntity.content = 
            if (selectedVoiceType != null) {
                selectedVoiceType.name
                    ?: ResourceHelper.getString(ctx, selectedVoiceType.nameResId)
            } else {
                val fallback = voiceList.firstOrNull { it.value == getDefaultVoiceType() }
                fallback?.name
                    ?: ResourceHelper.getString(
                        ctx,
                        fallback?.nameResId ?: StringResourceIds.voice_assistant_16
                    )
            }
        

        // Two decimals in the default locale, so a rate of 1.0 shows as "1.00x" (or "1,00x" where
        // a comma is the decimal separator).
        speechRateEntity.content = "%.2fx".format(VoiceTtsConfigProvider.INSTANCE.getSpeechRate())
        // Emotion rows are updated only when the stored voice type supports emotion. Otherwise
        // they keep their earlier content, which is empty before any update.
        if (isVoiceTypeSupported()) {
            emotionEntity.content = getEmotionText(VoiceTtsConfigProvider.INSTANCE.getEmotion())
            emotionScaleEntity.content = getEmotionScaleText(VoiceTtsConfigProvider.INSTANCE.getEmotionScale())
        }

        // A new list of the same entities is set, and notifyDataSetChanged redraws every row.
        settingsAdapter.items = buildSettingsList()
        settingsAdapter.notifyDataSetChanged()
    }

    /**
     * Null or unrecognized emotion values show the neutral label. Returns an empty string when the
     * fragment is detached.
     */
    private fun getEmotionText(emotion: String?): String {
        val ctx = context ?: return ""
        return when (emotion) {
            "neutral" -> ResourceHelper.getString(ctx, StringResourceIds.emotion_neutral)
            "happy" -> ResourceHelper.getString(ctx, StringResourceIds.emotion_happy)
            "angry" -> ResourceHelper.getString(ctx, StringResourceIds.emotion_angry)
            "sad" -> ResourceHelper.getString(ctx, StringResourceIds.emotion_sad)
            "surprised" -> ResourceHelper.getString(ctx, StringResourceIds.emotion_surprised)
            "coldness" -> ResourceHelper.getString(ctx, StringResourceIds.emotion_coldness)
            "excited" -> ResourceHelper.getString(ctx, StringResourceIds.emotion_excited)
            else -> ResourceHelper.getString(ctx, StringResourceIds.emotion_neutral)
        }
    }

    /**
     * Levels 1–5 map to their own labels, and any other value shows the level-4 label.
     */
    private fun getEmotionScaleText(scale: Int): String {
        val ctx = context ?: return ""
        return when (scale) {
            1 -> ResourceHelper.getString(ctx, StringResourceIds.emotion_scale_1)
            2 -> ResourceHelper.getString(ctx, StringResourceIds.emotion_scale_2)
            3 -> ResourceHelper.getString(ctx, StringResourceIds.emotion_scale_3)
            4 -> ResourceHelper.getString(ctx, StringResourceIds.emotion_scale_4)
            5 -> ResourceHelper.getString(ctx, StringResourceIds.emotion_scale_5)
            else -> ResourceHelper.getString(ctx, StringResourceIds.emotion_scale_4)
        }
    }

    /**
     * Checks the raw stored voice type, not the default-substituted value used for the label.
     */
    private fun isVoiceTypeSupported(): Boolean {
        val rawVoiceType = ConfigStore.getString("voice_assistant_voice_type")
        return VoiceTtsConfigProvider.INSTANCE.isEmotionSupported(rawVoiceType!!)
    }

    /**
     * Returns an empty list when the fragment has no context. The options depend on whether the
     * app's isDomestic value is true.
     */
    private fun getVoiceTypeOptions(): List<VoiceTypeOption> {
        return context?.let {
            VoiceTypeFragment.loadVoiceTypes(it, App.instance.isDomestic.value == true)
        } ?: emptyList()
    }

    private fun getDefaultVoiceType(): String {
        // A null isDomestic value counts as non-domestic, the same rule as in getVoiceTypeOptions.
        return if (App.instance.isDomestic.value == true) {
            "zh_female_cancan_uranus_bigtts"
        } else {
            "en_female_stokie_uranus_bigtts"
        }
    }

    companion object
}
