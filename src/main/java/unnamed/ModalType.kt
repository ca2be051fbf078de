package unnamed

/** The modal dialog the capture screen opens for an event (CaptureDialogState.ModalState). */
enum class ModalType {
    OverExposure,
    MosaicNeedGoToDso,
    MosaicNeedEq,
    StarTooFew,
    DracoGuiding,
    AutoAdjustParamsFailed,
}
