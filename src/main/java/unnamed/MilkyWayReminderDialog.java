/*
 * Shows a reminder dialog with a title, an image, a message and two buttons. show() passes a tag
 * and a deferred factory to DialogLauncher. When called, the factory runs createDialog(), which
 * loads the fixed content from getReminderContent() and hands it to buildDialog(). One button only
 * dismisses the dialog; the other dismisses it and then runs the caller's onConfirm.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog;
import com.belrorel.dwarflab.ui.fragment.dialog.composition.SpaceComposition;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MilkyWayReminderDialog
{
  public static final MilkyWayReminderDialog INSTANCE = new MilkyWayReminderDialog();

  /**
   * Button handler that closes the dialog and returns Unit, as a Kotlin Function1 must.
   */
  public static final kotlin.Unit dismissDialog(CommonDialog it)
  {
    Intrinsics.checkNotNullParameter(it, "it");
    it.dismiss();
    return kotlin.Unit.INSTANCE;
  }

  /**
   * Static entry used by the factory in show(); it always uses the singleton's fixed content.
   */
  public static final CommonDialog createDialog(FragmentActivity activity, Function0 onConfirm)
  {
    MilkyWayReminderDialog instance = MilkyWayReminderDialog.INSTANCE;
    return instance.buildDialog(activity, instance.getReminderContent(), onConfirm);
  }

  /**
   * The compositions are added in display order: title, gap, image, gap, message, bottom gap, then
   * the button row. Reordering these calls reorders the dialog.
   */
  public final CommonDialog buildDialog(FragmentActivity activity, ReminderContent content, final Function0 onConfirm)
  {
    CommonDialog dialog = CommonDialog.Companion.newInstance(new CommonDialog.Config(0, true, 0, 0, 0, 0.0F, 0, 0.0F, 0, 0, 0.0F, 0, 0.0F, null, null, 0, 0, false, false, 0, false, 0.0F, false, false, 16777213, null), null);
    // Each resource string is resolved through the activity, so it follows the activity's current
    // locale.
    String string = activity.getString(content.getTitleRes());
    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
    CommonDialogTitles.titleCompositionWithDefaults(dialog, string, null, null, 6, null);
    SpaceComposition.createSpaceByDimen(dialog, DimenResourceIds.dl_gap_level_12);
    DialogImageHelper.createImageComposition(dialog, content.getImageRes());
    SpaceComposition.createSpaceByDimen(dialog, DimenResourceIds.dl_gap_level_12);
    String string1 = activity.getString(content.getMessageRes());
    Intrinsics.checkNotNullExpressionValue(string1, "getString(...)");
    CommonDialogTextHelper.createTextComposition(dialog, string1, true);
    SpaceComposition.bottomSpace(dialog, DimenResourceIds.dl_gap_level_16);
    String string2 = activity.getString(content.getDismissTextRes());
    Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
    // First button, labelled with the dismiss text; it only closes the dialog and never calls
    // onConfirm.
    Function1 positiveAction = new Function1()
    {
      @Override
      public final Object invoke(Object p0)
      {
        return MilkyWayReminderDialog.dismissDialog((CommonDialog) p0);
      }
    };
    String string3 = activity.getString(content.getConfirmTextRes());
    Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
    // The second button uses the confirm text and routes to dismissAndInvoke with the onConfirm
    // captured from the caller.
    DialogButtonHelper.createTwoButtonComposition$default(dialog, string2, null, positiveAction, string3, null, new Function1()
    {
      @Override
      public final Object invoke(Object p0)
      {
        return MilkyWayReminderDialog.dismissAndInvoke(onConfirm, (CommonDialog) p0);
      }
    }, 18, null);
    return dialog;
  }

  /**
   * The dialog is dismissed before the callback runs, so onConfirm executes with the dialog
   * already closing. An exception from the callback still leaves the dialog dismissed.
   */
  public static final kotlin.Unit dismissAndInvoke(Function0 function0, CommonDialog it)
  {
    Intrinsics.checkNotNullParameter(it, "it");
    it.dismiss();
    function0.invoke();
    return kotlin.Unit.INSTANCE;
  }

  /**
   * The arguments follow ReminderContent's order: title, image, message, dismiss text, confirm
   * text.
   */
  public final ReminderContent getReminderContent()
  {
    return new ReminderContent(StringResourceIds.camera_astro_469, DrawableResourceIds.milky_way_tracking_reminder, StringResourceIds.camera_astro_470, StringResourceIds.action_7, StringResourceIds.action_14);
  }

  /**
   * The tag string identifies this dialog to DialogLauncher. Building the dialog is deferred to
   * the factory lambda, so DialogLauncher controls when createDialog() runs.
   */
  public final CommonDialog show(FragmentActivity host, final Function0 onConfirm)
  {
    Intrinsics.checkNotNullParameter(host, "host");
    Intrinsics.checkNotNullParameter(onConfirm, "onConfirm");
    return (CommonDialog) DialogLauncher.showDialog(host, "MilkyWayTimelapseTrackingDialog", new Function0()
    {
      @Override
      public final Object invoke()
      {
        return MilkyWayReminderDialog.createDialog(host, onConfirm);
      }
    });
  }
}
