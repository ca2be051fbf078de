/*
 * Holds five settings: a model, a list of context texts, an emotion, an int emotion scale and an
 * optional Float speed ratio. Fields are final and set only by the constructor. equals, hashCode
 * and toString each cover all five fields in declaration order, so two configs with the same
 * values are interchangeable as map keys.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class Tts2Config {
    public final List<String> contextTexts;
    public final String emotion;
    public final int emotionScale;
    public final String model;
    /**
     * Boxed so that it can be null. hashCode counts a null here as 0, and equals matches null only
     * with null.
     */
    public final Float speedRatio;

    /**
     * No argument is null-checked. The list is stored as given, so later changes the caller makes
     * to it show through getContextTexts, equals and hashCode.
     */
    public Tts2Config(String model, List<String> contextTexts, String emotion, int emotionScale, Float speedRatio) {
        this.model = model;
        this.contextTexts = contextTexts;
        this.emotion = emotion;
        this.emotionScale = emotionScale;
        this.speedRatio = speedRatio;
    }

    public final List<String> getContextTexts() {
        return this.contextTexts;
    }

    public final String getEmotion() {
        return this.emotion;
    }

    public final int getEmotionScale() {
        return this.emotionScale;
    }

    public final String getModel() {
        return this.model;
    }

    public final Float getSpeedRatio() {
        return this.speedRatio;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Tts2Config)) {
            return false;
        }
        Tts2Config tts2Config = (Tts2Config) other;
        // All five fields take part. emotionScale is compared as a primitive, the others through
        // Intrinsics.areEqual.
        return Intrinsics.areEqual(this.model, tts2Config.model) && Intrinsics.areEqual(this.contextTexts, tts2Config.contextTexts) && Intrinsics.areEqual(this.emotion, tts2Config.emotion) && this.emotionScale == tts2Config.emotionScale && Intrinsics.areEqual(this.speedRatio, tts2Config.speedRatio);
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, counting null as 0. For
        // example, all nullable fields null and emotionScale 2 gives 0, then 0, then ((0·31)+2)·31
        // = 62, plus 0 for the speed ratio: 62.
        String str = this.model;
        int iHashCode = (str != null ? str.hashCode() : 0) * 31;
        List list = this.contextTexts;
        int iHashCode2 = (iHashCode + (list != null ? list.hashCode() : 0)) * 31;
        String str2 = this.emotion;
        int iHashCode3 = (((iHashCode2 + (str2 != null ? str2.hashCode() : 0)) * 31) + this.emotionScale) * 31;
        Float f = this.speedRatio;
        return iHashCode3 + (f != null ? f.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Tts2Config(model=" + this.model + ", contextTexts=" + this.contextTexts + ", emotion=" + this.emotion + ", emotionScale=" + this.emotionScale + ", speedRatio=" + this.speedRatio + ')';
    }
}
