package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog;
import com.belrorel.dwarflab.ui.fragment.dialog.composition.SpaceComposition;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MilkyWayReminderDialog
{
  public static final MilkyWayReminderDialog INSTANCE = new MilkyWayReminderDialog();

  /**
   * Action for the dismiss button: it closes the dialog and does nothing else.
   */
  public static final UnitResult dismissDialog(CommonDialog it)
  {
    RuntimeChecks.requireParameter(it, "it");
    it.dismiss();
    return UnitResult.INSTANCE;
  }

  /**
   * Factory used by show. It always uses the fixed content from getReminderContent.
   */
  public static final CommonDialog createDialog(FragmentActivity activity, Function0 onConfirm)
  {
    MilkyWayReminderDialog instance = MilkyWayReminderDialog.INSTANCE;
    return instance.buildDialog(activity, instance.getReminderContent(), onConfirm);
  }

  public final CommonDialog buildDialog(FragmentActivity activity, ReminderContent content, final Function0 onConfirm)
  {
    CommonDialog dialog = CommonDialog.Companion.newInstanceWithDefaults(CommonDialog.Companion, new CommonDialog.Config(0, true, 0, 0, 0, 0.0F, 0, 0.0F, 0, 0, 0.0F, 0, 0.0F, null, null, 0, 0, false, false, 0, false, 0.0F, false, false, 16777213, null), null, 2, null);
    // Compositions are added in this sequence: title, gap, image, gap, message, bottom gap, then
    // the two buttons.
    String string = activity.getString(content.getTitleRes());
    RuntimeChecks.requireExpression(string, "getString(...)");
    CommonDialogTitles.titleCompositionWithDefaults(dialog, string, null, null, 6, null);
    SpaceComposition.createCenterSpace(dialog, DimenResourceIds.dl_gap_level_12, null, 2, null);
    CommonDialogImages.imageCompositionWithDefaults(dialog, content.getImageRes(), 0, 0, 6, null);
    SpaceComposition.createCenterSpace(dialog, DimenResourceIds.dl_gap_level_12, null, 2, null);
    String string1 = activity.getString(content.getMessageRes());
    RuntimeChecks.requireExpression(string1, "getString(...)");
    CommonDialogTextHelper.createTextComposition(dialog, string1, true);
    SpaceComposition.bottomSpace(dialog, DimenResourceIds.dl_gap_level_16);
    String string2 = activity.getString(content.getDismissTextRes());
    RuntimeChecks.requireExpression(string2, "getString(...)");
    Function1 positiveAction = new Function1()
    {
      @Override
      public final Object invoke(Object p0)
      {
        UnitResult result = MilkyWayReminderDialog.dismissDialog((CommonDialog) p0);
        return result;
      }
    };
    String string3 = activity.getString(content.getConfirmTextRes());
    RuntimeChecks.requireExpression(string3, "getString(...)");
    // The dismiss text is paired with dismissDialog and the confirm text with dismissAndInvoke.
    // Keep each string next to its action when reordering arguments.
    DialogButtonHelper.buttonsCompositionWithDefaults(dialog, string2, null, positiveAction, string3, null, new Function1()
    {
      @Override
      public final Object invoke(Object p0)
      {
        UnitResult result = MilkyWayReminderDialog.dismissAndInvoke(onConfirm, (CommonDialog) p0);
        return result;
      }
    }, 18, null);
    return dialog;
  }

  /**
   * Dismisses first, so the callback always runs after the dialog is dismissed. The callback is
   * not null-checked here; show checks it.
   */
  public static final UnitResult dismissAndInvoke(Function0 function0, CommonDialog it)
  {
    RuntimeChecks.requireParameter(it, "it");
    it.dismiss();
    function0.invoke();
    return UnitResult.INSTANCE;
  }

  public final ReminderContent getReminderContent()
  {
    return new ReminderContent(StringResourceIds.camera_astro_469, DrawableResourceIds.milky_way_tracking_reminder, StringResourceIds.camera_astro_470, StringResourceIds.action_7, StringResourceIds.action_14);
  }

  public final CommonDialog show(FragmentActivity host, final Function0 onConfirm)
  {
    RuntimeChecks.requireParameter(host, "host");
    RuntimeChecks.requireParameter(onConfirm, "onConfirm");
    // The dialog is only created when the launcher calls this factory. Host and onConfirm are
    // captured for that call.
    return DialogLauncher.showWithDefaults(host, "MilkyWayTimelapseTrackingDialog", false, new Function0()
    {
      @Override
      public final Object invoke()
      {
        CommonDialog commonDialog = MilkyWayReminderDialog.createDialog(host, onConfirm);
        return commonDialog;
      }
    }, 2, null);
  }
}
