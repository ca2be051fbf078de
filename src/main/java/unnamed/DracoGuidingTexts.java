package unnamed;

/**
 * The four string resources of a Draco guiding dialog: title, message and the two button texts.
 */
public final class DracoGuidingTexts {
    private final int titleRes;
    private final int messageRes;
    private final int adjustTextRes;
    private final int continueTextRes;

    public DracoGuidingTexts(int titleRes, int messageRes, int adjustTextRes, int continueTextRes) {
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.adjustTextRes = adjustTextRes;
        this.continueTextRes = continueTextRes;
    }

    public final int getTitleRes() {
        return titleRes;
    }

    public final int getMessageRes() {
        return messageRes;
    }

    public final int getAdjustTextRes() {
        return adjustTextRes;
    }

    public final int getContinueTextRes() {
        return continueTextRes;
    }
}
