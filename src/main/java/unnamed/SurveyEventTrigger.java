/*
 * Immutable pairing of a survey id and a SurveyEventCondition. The constructor throws on null for
 * either argument through Kotlin's parameter checks.
 */
package unnamed;

import com.brimelio.surveys.SurveyEventCondition;
import kotlin.jvm.internal.Intrinsics;

public final class SurveyEventTrigger {
    public final SurveyEventCondition condition;
    public final String surveyId;

    public SurveyEventTrigger(String surveyId, SurveyEventCondition condition) {
        Intrinsics.checkNotNullParameter(surveyId, "surveyId");
        Intrinsics.checkNotNullParameter(condition, "condition");
        this.surveyId = surveyId;
        this.condition = condition;
    }

    public final SurveyEventCondition getCondition() {
        return this.condition;
    }

    public final String getSurveyId() {
        return this.surveyId;
    }
}
