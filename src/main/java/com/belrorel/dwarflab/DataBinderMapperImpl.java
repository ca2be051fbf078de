/*
 * Turns a layout resource id and its inflated root view into the matching binding object for each
 * of 171 layouts, and answers the reverse and side lookups that the data binding runtime asks for.
 * Both getDataBinder overloads first translate the resource id through INTERNAL_LAYOUT_ID_LOOKUP
 * into a dense case number, then require the root view's tag to equal that layout's expected
 * string before constructing the binding. getLayoutId maps a tag back to a resource id through
 * InnerLayoutIdLookup, and convertBrIdToString maps a variable index to its name through
 * InnerBrLookup. collectDependencies returns the mappers of other modules.
 */
package com.belrorel.dwarflab;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.databinding.ActivityAlbumBindingImpl;
import com.belrorel.dwarflab.databinding.ActivityAtlasBindingImpl;
import com.belrorel.dwarflab.databinding.ActivityCaliFrameBindingImpl;
import com.belrorel.dwarflab.databinding.ActivityCaptureBindingImpl;
import com.belrorel.dwarflab.databinding.ActivityLevelCalibrationBindingImpl;
import com.belrorel.dwarflab.databinding.ActivityLocationBindingImpl;
import com.belrorel.dwarflab.databinding.ActivityLoginBindingImpl;
import com.belrorel.dwarflab.databinding.ActivityMainBindingImpl;
import com.belrorel.dwarflab.databinding.ActivityMosaicGuideBindingImpl;
import com.belrorel.dwarflab.databinding.ActivityPhotonVersePublicBindingImpl;
import com.belrorel.dwarflab.databinding.ActivitySkyLightTopBindingImpl;
import com.belrorel.dwarflab.databinding.ActivityStarSearchBindingImpl;
import com.belrorel.dwarflab.databinding.ActivityVoiceImagePickerBindingImpl;
import com.belrorel.dwarflab.databinding.ActivityWebBindingImpl;
import com.belrorel.dwarflab.databinding.DialogAstroGuideBindingImpl;
import com.belrorel.dwarflab.databinding.DialogConnectFailedBindingImpl;
import com.belrorel.dwarflab.databinding.DialogExitLoginBindingImpl;
import com.belrorel.dwarflab.databinding.DialogManualIpConnectBindingImpl;
import com.belrorel.dwarflab.databinding.DialogPanoramaShareBindingImpl;
import com.belrorel.dwarflab.databinding.DialogReservationCurveBindingImpl;
import com.belrorel.dwarflab.databinding.DialogScheduleCalendarBindingImpl;
import com.belrorel.dwarflab.databinding.DialogScheduleTimeBindingImpl;
import com.belrorel.dwarflab.databinding.DialogStellarDownloadBindingImpl;
import com.belrorel.dwarflab.databinding.DialogVercodeCheckBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentAboutAppBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentActivateInfoBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentAlbumBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentAppearanceBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentAstroFitsBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentAstroProcessBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentBindPhoneBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentCalendarBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentChooseGenderBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentCropImageBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentDeleteAccountBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentDeviceAssetsDownloadBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentDeviceConnectBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentDeviceConnectBlePwdErrorAgainBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentDeviceConnectFailedBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentDeviceConnectManualBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentDeviceConnectPwdBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentDeviceConnectSuccessBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentDeviceNameBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentDevicePasswordBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentDeviceResetBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentDeviceResetTutorialBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentDeviceSearchBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentDeviceStaConnectFailedBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentEditEmailBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentEditNicknameBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentGuidePreviewBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentHelperBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentHomeBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentImageCorrectionBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentImageCorrectionHelperBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentImageCorrectionListBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentImageCorrectionListItemBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentInputPsdBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentInputVercodeBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentLaterTaskTestBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentLevelCalibrationBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentLightSettingsBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentLocationBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentLogAnalysisDetailBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentLogAnalysisListBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentLoginRegisterBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentMediaTypeBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentMegaStackBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentMegaStackDetailBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentMegaStackGuideBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentMegaStackPickerBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentMegaStackingBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentMilkyWayTestBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentNfcWriteUriBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentOTAUpgradeBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentPanoBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentPanoProcessPreviewBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentPanoProcessShareBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentPanorMosicBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentPanoramaShareConfigBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentPhoneCodeBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentPhotoBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentPhotographyTutorialsBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentPhotonVerseDeviceAlbumBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentPhotonVersePhoneAlbumBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentPhotonVersePhotoParamBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentPhotonVersePublicBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentPhotonVersePublicLocalBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentPhotonVerseServerAlbumBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentPostProcessPickerBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentPreviewAvatarBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentPreviewBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentProblemTypeBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentProfileBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentPublicSelectTypeBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentRegularSettingsBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentScheduleBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentScheduleDetailBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentScheduleErrorReasonBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentScheduleShootControlBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentSelectTextListBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentSetPsdBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentSettingsBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentStaConnectPwdBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentStaInfoBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentStaInfoSetBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentStarSearchBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentStarSearchFilterBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentStarSearchFilterListBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentStarSearchFilterTimeBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentStarSearchSortBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentStellarDownloadResultBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentStorageBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentTaskListBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentTaskManageBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentTogetherPublicBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentUploadLogBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentVideoBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentVoiceAssistantSettingsBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentVoiceImagePickerBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentVoiceImagePreviewBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentWaterMaskCropBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentWaterMaskEditBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentWaterMaskEditDetailBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentWaterMaskShareBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentWaterMaskV2BindingImpl;
import com.belrorel.dwarflab.databinding.FragmentWatermarkBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentWebBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentWidgetTestBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentWifiConnectBindingImpl;
import com.belrorel.dwarflab.databinding.FragmentWifiListBindingImpl;
import com.belrorel.dwarflab.databinding.HolderChatImageTextBindingImpl;
import com.belrorel.dwarflab.databinding.HolderDeviceAssetsDownloadBindingImpl;
import com.belrorel.dwarflab.databinding.HolderPhotonVersePublicAddMediaBindingImpl;
import com.belrorel.dwarflab.databinding.HolderPhotonVersePublicMediaBindingImpl;
import com.belrorel.dwarflab.databinding.HolderPhotonVerseServerAlbumPhotoBindingImpl;
import com.belrorel.dwarflab.databinding.HolderTextFailedRightBindingImpl;
import com.belrorel.dwarflab.databinding.ItemAstroFitsBindingImpl;
import com.belrorel.dwarflab.databinding.ItemChatAttachmentBindingImpl;
import com.belrorel.dwarflab.databinding.ItemChatSentImageBindingImpl;
import com.belrorel.dwarflab.databinding.ItemDeviceConnectedBindingImpl;
import com.belrorel.dwarflab.databinding.ItemMediaBindingImpl;
import com.belrorel.dwarflab.databinding.ItemMediaTypeBindingImpl;
import com.belrorel.dwarflab.databinding.ItemMegaStackPickerBindingImpl;
import com.belrorel.dwarflab.databinding.ItemNestedSectionRvBindingImpl;
import com.belrorel.dwarflab.databinding.ItemPopupMediaTypeBindingImpl;
import com.belrorel.dwarflab.databinding.ItemScheduleListBindingImpl;
import com.belrorel.dwarflab.databinding.ItemTaskGroupHeaderBindingImpl;
import com.belrorel.dwarflab.databinding.ItemTaskRunBindingImpl;
import com.belrorel.dwarflab.databinding.ItemVoiceImageGridBindingImpl;
import com.belrorel.dwarflab.databinding.ItemVoiceImageSelectedBindingImpl;
import com.belrorel.dwarflab.databinding.ItemVoicePhoneAddImageBindingImpl;
import com.belrorel.dwarflab.databinding.ItemWatermarkTargetBindingImpl;
import com.belrorel.dwarflab.databinding.ItemWatermaskGroupBindingImpl;
import com.belrorel.dwarflab.databinding.LayoutTopMosaicProgressBindingImpl;
import com.belrorel.dwarflab.databinding.LayoutTopStatusBindingImpl;
import com.belrorel.dwarflab.databinding.PopupMediaTypeBindingImpl;
import com.belrorel.dwarflab.databinding.ViewCaptureRightPanelBindingImpl;
import com.belrorel.dwarflab.databinding.ViewDelayShootTopStatusBindingImpl;
import com.belrorel.dwarflab.databinding.ViewGuideDebugPanelBindingImpl;
import com.belrorel.dwarflab.databinding.ViewLocationSetBindingImpl;
import com.belrorel.dwarflab.databinding.ViewLocationSetDarkBindingImpl;
import com.belrorel.dwarflab.databinding.ViewParameterIndicatorBarBindingImpl;
import com.belrorel.dwarflab.databinding.ViewSingleTextTopStatusBindingImpl;
import com.belrorel.dwarflab.databinding.ViewStackMosicProgressBindingImpl;
import com.belrorel.dwarflab.databinding.ViewStatusIndicatorBarBindingImpl;
import com.belrorel.dwarflab.databinding.ViewTaskListBindingImpl;
import com.belrorel.dwarflab.databinding.ViewTechniqueBarBindingImpl;
import com.belrorel.dwarflab.databinding.ViewWaterMaskInfoBindingImpl;
import com.belrorel.dwarflab.databinding.ViewWaterMaskRoutineInfoBindingImpl;
import com.belrorel.dwarflab.databinding.ViewWaterMaskSmartEditBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Has no instance fields: every table is a static field, so any number of instances answer
 * identically. The static initializer below runs once, when the class is first initialised, and so
 * always finishes before either getDataBinder overload can read INTERNAL_LAYOUT_ID_LOOKUP.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Case numbers run densely from 1 to 171, in ascending order of resource name compared character
   * by character. An underscore sorts before any lowercase letter, which is why panor_mosic gets
   * 79 and panorama_share_config gets 80. Zero is never used because SparseIntArray.get returns 0
   * for a key it does not hold. A layout numbered 0 would look exactly like an unknown resource
   * id, and getDataBinder would skip it. This first group, 1 to 14, holds the activity_ layouts.
   */
  private static final int LAYOUT_ACTIVITYALBUM = 1;

  private static final int LAYOUT_ACTIVITYATLAS = 2;

  private static final int LAYOUT_ACTIVITYCALIFRAME = 3;

  private static final int LAYOUT_ACTIVITYCAPTURE = 4;

  private static final int LAYOUT_ACTIVITYLEVELCALIBRATION = 5;

  private static final int LAYOUT_ACTIVITYLOCATION = 6;

  private static final int LAYOUT_ACTIVITYLOGIN = 7;

  private static final int LAYOUT_ACTIVITYMAIN = 8;

  private static final int LAYOUT_ACTIVITYMOSAICGUIDE = 9;

  private static final int LAYOUT_ACTIVITYPHOTONVERSEPUBLIC = 10;

  private static final int LAYOUT_ACTIVITYSKYLIGHTTOP = 11;

  private static final int LAYOUT_ACTIVITYSTARSEARCH = 12;

  private static final int LAYOUT_ACTIVITYVOICEIMAGEPICKER = 13;

  private static final int LAYOUT_ACTIVITYWEB = 14;

  /**
   * Numbers 15 to 24 are the ten dialog_ layouts. Inserting a layout inside any group shifts every
   * later number. The switch stays correct as long as the constants, the puts and the case labels
   * change together, but any reader of the public INTERNAL_LAYOUT_ID_LOOKUP would see the new
   * values.
   */
  private static final int LAYOUT_DIALOGASTROGUIDE = 15;

  private static final int LAYOUT_DIALOGCONNECTFAILED = 16;

  private static final int LAYOUT_DIALOGEXITLOGIN = 17;

  private static final int LAYOUT_DIALOGMANUALIPCONNECT = 18;

  private static final int LAYOUT_DIALOGPANORAMASHARE = 19;

  private static final int LAYOUT_DIALOGRESERVATIONCURVE = 20;

  private static final int LAYOUT_DIALOGSCHEDULECALENDAR = 21;

  private static final int LAYOUT_DIALOGSCHEDULETIME = 22;

  private static final int LAYOUT_DIALOGSTELLARDOWNLOAD = 23;

  private static final int LAYOUT_DIALOGVERCODECHECK = 24;

  /**
   * Numbers 25 to 131 are the fragment_ layouts, the largest group at 107 entries.
   */
  private static final int LAYOUT_FRAGMENTABOUTAPP = 25;

  private static final int LAYOUT_FRAGMENTACTIVATEINFO = 26;

  private static final int LAYOUT_FRAGMENTALBUM = 27;

  private static final int LAYOUT_FRAGMENTAPPEARANCE = 28;

  private static final int LAYOUT_FRAGMENTASTROFITS = 29;

  private static final int LAYOUT_FRAGMENTASTROPROCESS = 30;

  private static final int LAYOUT_FRAGMENTBINDPHONE = 31;

  private static final int LAYOUT_FRAGMENTCALENDAR = 32;

  private static final int LAYOUT_FRAGMENTCHOOSEGENDER = 33;

  private static final int LAYOUT_FRAGMENTCROPIMAGE = 34;

  private static final int LAYOUT_FRAGMENTDELETEACCOUNT = 35;

  private static final int LAYOUT_FRAGMENTDEVICEASSETSDOWNLOAD = 36;

  private static final int LAYOUT_FRAGMENTDEVICECONNECT = 37;

  private static final int LAYOUT_FRAGMENTDEVICECONNECTBLEPWDERRORAGAIN = 38;

  private static final int LAYOUT_FRAGMENTDEVICECONNECTFAILED = 39;

  private static final int LAYOUT_FRAGMENTDEVICECONNECTMANUAL = 40;

  private static final int LAYOUT_FRAGMENTDEVICECONNECTPWD = 41;

  private static final int LAYOUT_FRAGMENTDEVICECONNECTSUCCESS = 42;

  private static final int LAYOUT_FRAGMENTDEVICENAME = 43;

  private static final int LAYOUT_FRAGMENTDEVICEPASSWORD = 44;

  private static final int LAYOUT_FRAGMENTDEVICERESET = 45;

  private static final int LAYOUT_FRAGMENTDEVICERESETTUTORIAL = 46;

  private static final int LAYOUT_FRAGMENTDEVICESEARCH = 47;

  private static final int LAYOUT_FRAGMENTDEVICESTACONNECTFAILED = 48;

  private static final int LAYOUT_FRAGMENTEDITEMAIL = 49;

  private static final int LAYOUT_FRAGMENTEDITNICKNAME = 50;

  private static final int LAYOUT_FRAGMENTGUIDEPREVIEW = 51;

  private static final int LAYOUT_FRAGMENTHELPER = 52;

  private static final int LAYOUT_FRAGMENTHOME = 53;

  private static final int LAYOUT_FRAGMENTIMAGECORRECTION = 54;

  private static final int LAYOUT_FRAGMENTIMAGECORRECTIONHELPER = 55;

  private static final int LAYOUT_FRAGMENTIMAGECORRECTIONLIST = 56;

  private static final int LAYOUT_FRAGMENTIMAGECORRECTIONLISTITEM = 57;

  private static final int LAYOUT_FRAGMENTINPUTPSD = 58;

  private static final int LAYOUT_FRAGMENTINPUTVERCODE = 59;

  private static final int LAYOUT_FRAGMENTLATERTASKTEST = 60;

  private static final int LAYOUT_FRAGMENTLEVELCALIBRATION = 61;

  private static final int LAYOUT_FRAGMENTLIGHTSETTINGS = 62;

  private static final int LAYOUT_FRAGMENTLOCATION = 63;

  private static final int LAYOUT_FRAGMENTLOGANALYSISDETAIL = 64;

  private static final int LAYOUT_FRAGMENTLOGANALYSISLIST = 65;

  private static final int LAYOUT_FRAGMENTLOGINREGISTER = 66;

  private static final int LAYOUT_FRAGMENTMEDIATYPE = 67;

  private static final int LAYOUT_FRAGMENTMEGASTACK = 68;

  private static final int LAYOUT_FRAGMENTMEGASTACKDETAIL = 69;

  private static final int LAYOUT_FRAGMENTMEGASTACKGUIDE = 70;

  private static final int LAYOUT_FRAGMENTMEGASTACKPICKER = 71;

  private static final int LAYOUT_FRAGMENTMEGASTACKING = 72;

  private static final int LAYOUT_FRAGMENTMILKYWAYTEST = 73;

  private static final int LAYOUT_FRAGMENTNFCWRITEURI = 74;

  /**
   * The constant joins the letters of the resource name fragment_o_t_a_upgrade without
   * underscores. Only the resource field and the tag string keep the split spelling, so a text
   * search for the tag will not find this constant.
   */
  private static final int LAYOUT_FRAGMENTOTAUPGRADE = 75;

  private static final int LAYOUT_FRAGMENTPANO = 76;

  private static final int LAYOUT_FRAGMENTPANOPROCESSPREVIEW = 77;

  private static final int LAYOUT_FRAGMENTPANOPROCESSSHARE = 78;

  private static final int LAYOUT_FRAGMENTPANORMOSIC = 79;

  private static final int LAYOUT_FRAGMENTPANORAMASHARECONFIG = 80;

  private static final int LAYOUT_FRAGMENTPHONECODE = 81;

  private static final int LAYOUT_FRAGMENTPHOTO = 82;

  private static final int LAYOUT_FRAGMENTPHOTOGRAPHYTUTORIALS = 83;

  private static final int LAYOUT_FRAGMENTPHOTONVERSEDEVICEALBUM = 84;

  private static final int LAYOUT_FRAGMENTPHOTONVERSEPHONEALBUM = 85;

  private static final int LAYOUT_FRAGMENTPHOTONVERSEPHOTOPARAM = 86;

  private static final int LAYOUT_FRAGMENTPHOTONVERSEPUBLIC = 87;

  private static final int LAYOUT_FRAGMENTPHOTONVERSEPUBLICLOCAL = 88;

  private static final int LAYOUT_FRAGMENTPHOTONVERSESERVERALBUM = 89;

  private static final int LAYOUT_FRAGMENTPOSTPROCESSPICKER = 90;

  private static final int LAYOUT_FRAGMENTPREVIEW = 91;

  private static final int LAYOUT_FRAGMENTPREVIEWAVATAR = 92;

  private static final int LAYOUT_FRAGMENTPROBLEMTYPE = 93;

  private static final int LAYOUT_FRAGMENTPROFILE = 94;

  private static final int LAYOUT_FRAGMENTPUBLICSELECTTYPE = 95;

  private static final int LAYOUT_FRAGMENTREGULARSETTINGS = 96;

  private static final int LAYOUT_FRAGMENTSCHEDULE = 97;

  private static final int LAYOUT_FRAGMENTSCHEDULEDETAIL = 98;

  private static final int LAYOUT_FRAGMENTSCHEDULEERRORREASON = 99;

  private static final int LAYOUT_FRAGMENTSCHEDULESHOOTCONTROL = 100;

  private static final int LAYOUT_FRAGMENTSELECTTEXTLIST = 101;

  private static final int LAYOUT_FRAGMENTSETPSD = 102;

  private static final int LAYOUT_FRAGMENTSETTINGS = 103;

  private static final int LAYOUT_FRAGMENTSTACONNECTPWD = 104;

  private static final int LAYOUT_FRAGMENTSTAINFO = 105;

  private static final int LAYOUT_FRAGMENTSTAINFOSET = 106;

  private static final int LAYOUT_FRAGMENTSTARSEARCH = 107;

  private static final int LAYOUT_FRAGMENTSTARSEARCHFILTER = 108;

  private static final int LAYOUT_FRAGMENTSTARSEARCHFILTERLIST = 109;

  private static final int LAYOUT_FRAGMENTSTARSEARCHFILTERTIME = 110;

  private static final int LAYOUT_FRAGMENTSTARSEARCHSORT = 111;

  private static final int LAYOUT_FRAGMENTSTELLARDOWNLOADRESULT = 112;

  private static final int LAYOUT_FRAGMENTSTORAGE = 113;

  private static final int LAYOUT_FRAGMENTTASKLIST = 114;

  private static final int LAYOUT_FRAGMENTTASKMANAGE = 115;

  private static final int LAYOUT_FRAGMENTTOGETHERPUBLIC = 116;

  private static final int LAYOUT_FRAGMENTUPLOADLOG = 117;

  private static final int LAYOUT_FRAGMENTVIDEO = 118;

  private static final int LAYOUT_FRAGMENTVOICEASSISTANTSETTINGS = 119;

  private static final int LAYOUT_FRAGMENTVOICEIMAGEPICKER = 120;

  private static final int LAYOUT_FRAGMENTVOICEIMAGEPREVIEW = 121;

  private static final int LAYOUT_FRAGMENTWATERMASKCROP = 122;

  private static final int LAYOUT_FRAGMENTWATERMASKEDIT = 123;

  private static final int LAYOUT_FRAGMENTWATERMASKEDITDETAIL = 124;

  private static final int LAYOUT_FRAGMENTWATERMASKSHARE = 125;

  /**
   * The v2 belongs to the layout name itself. Its tag therefore reads fragment_water_mask_v2
   * followed by the same _0 suffix that every tag carries.
   */
  private static final int LAYOUT_FRAGMENTWATERMASKV2 = 126;

  /**
   * fragment_watermark, number 127, is a separate layout from the fragment_water_mask_ group at
   * 122 to 126, despite the near-identical spelling. Each has its own tag and binding class.
   */
  private static final int LAYOUT_FRAGMENTWATERMARK = 127;

  private static final int LAYOUT_FRAGMENTWEB = 128;

  private static final int LAYOUT_FRAGMENTWIDGETTEST = 129;

  private static final int LAYOUT_FRAGMENTWIFICONNECT = 130;

  private static final int LAYOUT_FRAGMENTWIFILIST = 131;

  /**
   * Numbers 132 to 137 are the six holder_ layouts.
   */
  private static final int LAYOUT_HOLDERCHATIMAGETEXT = 132;

  private static final int LAYOUT_HOLDERDEVICEASSETSDOWNLOAD = 133;

  private static final int LAYOUT_HOLDERPHOTONVERSEPUBLICADDMEDIA = 134;

  private static final int LAYOUT_HOLDERPHOTONVERSEPUBLICMEDIA = 135;

  private static final int LAYOUT_HOLDERPHOTONVERSESERVERALBUMPHOTO = 136;

  private static final int LAYOUT_HOLDERTEXTFAILEDRIGHT = 137;

  /**
   * Numbers 138 to 154 are the seventeen item_ layouts. item_watermark_target (153) sorts before
   * item_watermask_group (154) because r comes before s.
   */
  private static final int LAYOUT_ITEMASTROFITS = 138;

  private static final int LAYOUT_ITEMCHATATTACHMENT = 139;

  private static final int LAYOUT_ITEMCHATSENTIMAGE = 140;

  private static final int LAYOUT_ITEMDEVICECONNECTED = 141;

  private static final int LAYOUT_ITEMMEDIA = 142;

  private static final int LAYOUT_ITEMMEDIATYPE = 143;

  private static final int LAYOUT_ITEMMEGASTACKPICKER = 144;

  private static final int LAYOUT_ITEMNESTEDSECTIONRV = 145;

  private static final int LAYOUT_ITEMPOPUPMEDIATYPE = 146;

  private static final int LAYOUT_ITEMSCHEDULELIST = 147;

  private static final int LAYOUT_ITEMTASKGROUPHEADER = 148;

  private static final int LAYOUT_ITEMTASKRUN = 149;

  private static final int LAYOUT_ITEMVOICEIMAGEGRID = 150;

  private static final int LAYOUT_ITEMVOICEIMAGESELECTED = 151;

  private static final int LAYOUT_ITEMVOICEPHONEADDIMAGE = 152;

  private static final int LAYOUT_ITEMWATERMARKTARGET = 153;

  private static final int LAYOUT_ITEMWATERMASKGROUP = 154;

  /**
   * Numbers 155 and 156 are the two layouts whose resource names themselves begin with layout_,
   * which is why their constants read LAYOUT_LAYOUT.
   */
  private static final int LAYOUT_LAYOUTTOPMOSAICPROGRESS = 155;

  private static final int LAYOUT_LAYOUTTOPSTATUS = 156;

  /**
   * Number 157, popup_media_type, is a different layout from item_popup_media_type (146) and
   * item_media_type (143) even though the names share words. Each has its own tag, case and
   * binding class.
   */
  private static final int LAYOUT_POPUPMEDIATYPE = 157;

  /**
   * Numbers 158 to 171 are the fourteen view_ layouts. This one, view_parameter_indicator_bar
   * (163) and view_status_indicator_bar (166) are the only layouts whose bindings are built from a
   * View array. They are also the only ones the array overload of getDataBinder recognises.
   */
  private static final int LAYOUT_VIEWCAPTURERIGHTPANEL = 158;

  private static final int LAYOUT_VIEWDELAYSHOOTTOPSTATUS = 159;

  private static final int LAYOUT_VIEWGUIDEDEBUGPANEL = 160;

  private static final int LAYOUT_VIEWLOCATIONSET = 161;

  private static final int LAYOUT_VIEWLOCATIONSETDARK = 162;

  /**
   * Second of the three View-array layouts; see number 158.
   */
  private static final int LAYOUT_VIEWPARAMETERINDICATORBAR = 163;

  private static final int LAYOUT_VIEWSINGLETEXTTOPSTATUS = 164;

  private static final int LAYOUT_VIEWSTACKMOSICPROGRESS = 165;

  /**
   * Third and last of the View-array layouts.
   */
  private static final int LAYOUT_VIEWSTATUSINDICATORBAR = 166;

  private static final int LAYOUT_VIEWTASKLIST = 167;

  private static final int LAYOUT_VIEWTECHNIQUEBAR = 168;

  private static final int LAYOUT_VIEWWATERMASKINFO = 169;

  private static final int LAYOUT_VIEWWATERMASKROUTINEINFO = 170;

  /**
   * The last number, 171, equals both the count of layouts and the initial capacity given to the
   * two lookup tables. Adding a layout past this point makes those tables exceed their initial
   * sizing and grow once.
   */
  private static final int LAYOUT_VIEWWATERMASKSMARTEDIT = 171;

  /**
   * Maps each layout resource id to its case number above. SparseIntArray keeps its keys sorted,
   * so each get is a binary search: about eight comparisons for 171 keys, with no boxing of the
   * int keys as a HashMap would need.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(171);

  static {
    // Each put pairs a resource id from unnamed.LayoutResourceIds with a case number. If the same
    // resource id were put twice, only the later case number would be kept, so each layout appears
    // exactly once. The order of the puts does not affect lookups, because SparseIntArray inserts
    // each key into its sorted position.
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.activity_album, LAYOUT_ACTIVITYALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.activity_atlas, LAYOUT_ACTIVITYATLAS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.activity_cali_frame, LAYOUT_ACTIVITYCALIFRAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.activity_capture, LAYOUT_ACTIVITYCAPTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.activity_level_calibration, LAYOUT_ACTIVITYLEVELCALIBRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.activity_location, LAYOUT_ACTIVITYLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.activity_mosaic_guide, LAYOUT_ACTIVITYMOSAICGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.activity_photon_verse_public, LAYOUT_ACTIVITYPHOTONVERSEPUBLIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.activity_sky_light_top, LAYOUT_ACTIVITYSKYLIGHTTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.activity_star_search, LAYOUT_ACTIVITYSTARSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.activity_voice_image_picker, LAYOUT_ACTIVITYVOICEIMAGEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.activity_web, LAYOUT_ACTIVITYWEB);
    // Dialog layouts, case numbers 15 through 24.
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.dialog_astro_guide, LAYOUT_DIALOGASTROGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.dialog_connect_failed, LAYOUT_DIALOGCONNECTFAILED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.dialog_exit_login, LAYOUT_DIALOGEXITLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.dialog_manual_ip_connect, LAYOUT_DIALOGMANUALIPCONNECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.dialog_panorama_share, LAYOUT_DIALOGPANORAMASHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.dialog_reservation_curve, LAYOUT_DIALOGRESERVATIONCURVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.dialog_schedule_calendar, LAYOUT_DIALOGSCHEDULECALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.dialog_schedule_time, LAYOUT_DIALOGSCHEDULETIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.dialog_stellar_download, LAYOUT_DIALOGSTELLARDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.dialog_vercode_check, LAYOUT_DIALOGVERCODECHECK);
    // Fragment layouts start here with case number 25. A layout with no put in this block gets 0
    // from the lookup, so getDataBinder returns null for it even though the switch has a case for
    // it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_about_app, LAYOUT_FRAGMENTABOUTAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_activate_info, LAYOUT_FRAGMENTACTIVATEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_album, LAYOUT_FRAGMENTALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_appearance, LAYOUT_FRAGMENTAPPEARANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_astro_fits, LAYOUT_FRAGMENTASTROFITS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_astro_process, LAYOUT_FRAGMENTASTROPROCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_bind_phone, LAYOUT_FRAGMENTBINDPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_calendar, LAYOUT_FRAGMENTCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_choose_gender, LAYOUT_FRAGMENTCHOOSEGENDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_crop_image, LAYOUT_FRAGMENTCROPIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_delete_account, LAYOUT_FRAGMENTDELETEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_device_assets_download, LAYOUT_FRAGMENTDEVICEASSETSDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_device_connect, LAYOUT_FRAGMENTDEVICECONNECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_device_connect_ble_pwd_error_again, LAYOUT_FRAGMENTDEVICECONNECTBLEPWDERRORAGAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_device_connect_failed, LAYOUT_FRAGMENTDEVICECONNECTFAILED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_device_connect_manual, LAYOUT_FRAGMENTDEVICECONNECTMANUAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_device_connect_pwd, LAYOUT_FRAGMENTDEVICECONNECTPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_device_connect_success, LAYOUT_FRAGMENTDEVICECONNECTSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_device_name, LAYOUT_FRAGMENTDEVICENAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_device_password, LAYOUT_FRAGMENTDEVICEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_device_reset, LAYOUT_FRAGMENTDEVICERESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_device_reset_tutorial, LAYOUT_FRAGMENTDEVICERESETTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_device_search, LAYOUT_FRAGMENTDEVICESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_device_sta_connect_failed, LAYOUT_FRAGMENTDEVICESTACONNECTFAILED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_edit_email, LAYOUT_FRAGMENTEDITEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_edit_nickname, LAYOUT_FRAGMENTEDITNICKNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_guide_preview, LAYOUT_FRAGMENTGUIDEPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_helper, LAYOUT_FRAGMENTHELPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_image_correction, LAYOUT_FRAGMENTIMAGECORRECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_image_correction_helper, LAYOUT_FRAGMENTIMAGECORRECTIONHELPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_image_correction_list, LAYOUT_FRAGMENTIMAGECORRECTIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_image_correction_list_item, LAYOUT_FRAGMENTIMAGECORRECTIONLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_input_psd, LAYOUT_FRAGMENTINPUTPSD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_input_vercode, LAYOUT_FRAGMENTINPUTVERCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_later_task_test, LAYOUT_FRAGMENTLATERTASKTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_level_calibration, LAYOUT_FRAGMENTLEVELCALIBRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_light_settings, LAYOUT_FRAGMENTLIGHTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_location, LAYOUT_FRAGMENTLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_log_analysis_detail, LAYOUT_FRAGMENTLOGANALYSISDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_log_analysis_list, LAYOUT_FRAGMENTLOGANALYSISLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_login_register, LAYOUT_FRAGMENTLOGINREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_media_type, LAYOUT_FRAGMENTMEDIATYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_mega_stack, LAYOUT_FRAGMENTMEGASTACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_mega_stack_detail, LAYOUT_FRAGMENTMEGASTACKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_mega_stack_guide, LAYOUT_FRAGMENTMEGASTACKGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_mega_stack_picker, LAYOUT_FRAGMENTMEGASTACKPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_mega_stacking, LAYOUT_FRAGMENTMEGASTACKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_milky_way_test, LAYOUT_FRAGMENTMILKYWAYTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_nfc_write_uri, LAYOUT_FRAGMENTNFCWRITEURI);
    // The resource field keeps the underscores between o, t and a. It must name the same resource
    // as the tag fragment_o_t_a_upgrade_0 registered in InnerLayoutIdLookup, or the two lookup
    // directions disagree.
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_o_t_a_upgrade, LAYOUT_FRAGMENTOTAUPGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_pano, LAYOUT_FRAGMENTPANO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_pano_process_preview, LAYOUT_FRAGMENTPANOPROCESSPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_pano_process_share, LAYOUT_FRAGMENTPANOPROCESSSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_panor_mosic, LAYOUT_FRAGMENTPANORMOSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_panorama_share_config, LAYOUT_FRAGMENTPANORAMASHARECONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_phone_code, LAYOUT_FRAGMENTPHONECODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_photo, LAYOUT_FRAGMENTPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_photography_tutorials, LAYOUT_FRAGMENTPHOTOGRAPHYTUTORIALS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_photon_verse_device_album, LAYOUT_FRAGMENTPHOTONVERSEDEVICEALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_photon_verse_phone_album, LAYOUT_FRAGMENTPHOTONVERSEPHONEALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_photon_verse_photo_param, LAYOUT_FRAGMENTPHOTONVERSEPHOTOPARAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_photon_verse_public, LAYOUT_FRAGMENTPHOTONVERSEPUBLIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_photon_verse_public_local, LAYOUT_FRAGMENTPHOTONVERSEPUBLICLOCAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_photon_verse_server_album, LAYOUT_FRAGMENTPHOTONVERSESERVERALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_post_process_picker, LAYOUT_FRAGMENTPOSTPROCESSPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_preview, LAYOUT_FRAGMENTPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_preview_avatar, LAYOUT_FRAGMENTPREVIEWAVATAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_problem_type, LAYOUT_FRAGMENTPROBLEMTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_public_select_type, LAYOUT_FRAGMENTPUBLICSELECTTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_regular_settings, LAYOUT_FRAGMENTREGULARSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_schedule, LAYOUT_FRAGMENTSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_schedule_detail, LAYOUT_FRAGMENTSCHEDULEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_schedule_error_reason, LAYOUT_FRAGMENTSCHEDULEERRORREASON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_schedule_shoot_control, LAYOUT_FRAGMENTSCHEDULESHOOTCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_select_text_list, LAYOUT_FRAGMENTSELECTTEXTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_set_psd, LAYOUT_FRAGMENTSETPSD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_sta_connect_pwd, LAYOUT_FRAGMENTSTACONNECTPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_sta_info, LAYOUT_FRAGMENTSTAINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_sta_info_set, LAYOUT_FRAGMENTSTAINFOSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_star_search, LAYOUT_FRAGMENTSTARSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_star_search_filter, LAYOUT_FRAGMENTSTARSEARCHFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_star_search_filter_list, LAYOUT_FRAGMENTSTARSEARCHFILTERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_star_search_filter_time, LAYOUT_FRAGMENTSTARSEARCHFILTERTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_star_search_sort, LAYOUT_FRAGMENTSTARSEARCHSORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_stellar_download_result, LAYOUT_FRAGMENTSTELLARDOWNLOADRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_storage, LAYOUT_FRAGMENTSTORAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_task_list, LAYOUT_FRAGMENTTASKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_task_manage, LAYOUT_FRAGMENTTASKMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_together_public, LAYOUT_FRAGMENTTOGETHERPUBLIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_upload_log, LAYOUT_FRAGMENTUPLOADLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_video, LAYOUT_FRAGMENTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_voice_assistant_settings, LAYOUT_FRAGMENTVOICEASSISTANTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_voice_image_picker, LAYOUT_FRAGMENTVOICEIMAGEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_voice_image_preview, LAYOUT_FRAGMENTVOICEIMAGEPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_water_mask_crop, LAYOUT_FRAGMENTWATERMASKCROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_water_mask_edit, LAYOUT_FRAGMENTWATERMASKEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_water_mask_edit_detail, LAYOUT_FRAGMENTWATERMASKEDITDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_water_mask_share, LAYOUT_FRAGMENTWATERMASKSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_water_mask_v2, LAYOUT_FRAGMENTWATERMASKV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_watermark, LAYOUT_FRAGMENTWATERMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_web, LAYOUT_FRAGMENTWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_widget_test, LAYOUT_FRAGMENTWIDGETTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_wifi_connect, LAYOUT_FRAGMENTWIFICONNECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.fragment_wifi_list, LAYOUT_FRAGMENTWIFILIST);
    // Holder layouts, 132 through 137.
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.holder_chat_image_text, LAYOUT_HOLDERCHATIMAGETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.holder_device_assets_download, LAYOUT_HOLDERDEVICEASSETSDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.holder_photon_verse_public_add_media, LAYOUT_HOLDERPHOTONVERSEPUBLICADDMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.holder_photon_verse_public_media, LAYOUT_HOLDERPHOTONVERSEPUBLICMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.holder_photon_verse_server_album_photo, LAYOUT_HOLDERPHOTONVERSESERVERALBUMPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.holder_text_failed_right, LAYOUT_HOLDERTEXTFAILEDRIGHT);
    // Item layouts, 138 through 154.
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.item_astro_fits, LAYOUT_ITEMASTROFITS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.item_chat_attachment, LAYOUT_ITEMCHATATTACHMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.item_chat_sent_image, LAYOUT_ITEMCHATSENTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.item_device_connected, LAYOUT_ITEMDEVICECONNECTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.item_media, LAYOUT_ITEMMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.item_media_type, LAYOUT_ITEMMEDIATYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.item_mega_stack_picker, LAYOUT_ITEMMEGASTACKPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.item_nested_section_rv, LAYOUT_ITEMNESTEDSECTIONRV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.item_popup_media_type, LAYOUT_ITEMPOPUPMEDIATYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.item_schedule_list, LAYOUT_ITEMSCHEDULELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.item_task_group_header, LAYOUT_ITEMTASKGROUPHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.item_task_run, LAYOUT_ITEMTASKRUN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.item_voice_image_grid, LAYOUT_ITEMVOICEIMAGEGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.item_voice_image_selected, LAYOUT_ITEMVOICEIMAGESELECTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.item_voice_phone_add_image, LAYOUT_ITEMVOICEPHONEADDIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.item_watermark_target, LAYOUT_ITEMWATERMARKTARGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.item_watermask_group, LAYOUT_ITEMWATERMASKGROUP);
    // The two layout_-prefixed resources, 155 and 156.
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.layout_top_mosaic_progress, LAYOUT_LAYOUTTOPMOSAICPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.layout_top_status, LAYOUT_LAYOUTTOPSTATUS);
    // popup_media_type, 157, is the only layout in its prefix group.
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.popup_media_type, LAYOUT_POPUPMEDIATYPE);
    // View layouts begin here with 158. The three View-array layouts are registered exactly like
    // the rest; the difference shows up only in how their bindings are constructed.
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.view_capture_right_panel, LAYOUT_VIEWCAPTURERIGHTPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.view_delay_shoot_top_status, LAYOUT_VIEWDELAYSHOOTTOPSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.view_guide_debug_panel, LAYOUT_VIEWGUIDEDEBUGPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.view_location_set, LAYOUT_VIEWLOCATIONSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.view_location_set_dark, LAYOUT_VIEWLOCATIONSETDARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.view_parameter_indicator_bar, LAYOUT_VIEWPARAMETERINDICATORBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.view_single_text_top_status, LAYOUT_VIEWSINGLETEXTTOPSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.view_stack_mosic_progress, LAYOUT_VIEWSTACKMOSICPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.view_status_indicator_bar, LAYOUT_VIEWSTATUSINDICATORBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.view_task_list, LAYOUT_VIEWTASKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.view_technique_bar, LAYOUT_VIEWTECHNIQUEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.view_water_mask_info, LAYOUT_VIEWWATERMASKINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.view_water_mask_routine_info, LAYOUT_VIEWWATERMASKROUTINEINFO);
    // This is the last of 171 puts, matching the capacity passed to the SparseIntArray
    // constructor, so its backing arrays need not grow during this block.
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.LayoutResourceIds.view_water_mask_smart_edit, LAYOUT_VIEWWATERMASKSMARTEDIT);
  }

  /**
   * Builds the binding for a single root view. The resource id is first turned into a case number,
   * and ids this mapper does not know give 0 and a null result. For a known id, the root's tag
   * must be non-null and must equal the layout's expected string exactly. Otherwise the method
   * throws rather than returning null, so a known layout carrying a wrong tag cannot silently
   * yield no binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Worked example: unnamed.LayoutResourceIds.fragment_home yields 53 here. Any id never put
    // into the table yields the default 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive case numbers belong to this mapper. A 0 skips every tag check and reaches the
    // final return null, so an unrelated id never throws here, even when its view has no tag.
    if(localizedLayoutId > 0) {
      // The tag is read once, before the switch, and that same value is compared in whichever case
      // matches the case number.
      final Object tag = view.getTag();
      // A known layout whose root is untagged is rejected here with a RuntimeException. The
      // IllegalArgumentException thrown in each case below therefore only ever reports a non-null
      // tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every one of the 171 case numbers has a label, and each label either returns a binding or
      // throws. A positive number therefore never leaves this switch normally, and no case falls
      // through into the next.
      switch(localizedLayoutId) {
        // Trace: the activity_album resource id gives case 1. With tag layout/activity_album_0, a
        // new ActivityAlbumBindingImpl is returned. The same view tagged layout/activity_atlas_0
        // throws instead, because the case is chosen by resource id and the tag must agree with
        // it.
        case  LAYOUT_ACTIVITYALBUM: {
          // equals is called on the literal rather than on tag, so any tag object is accepted as
          // the argument. A tag that is not a String, or a String that differs in any character,
          // compares false.
          if ("layout/activity_album_0".equals(tag)) {
            // component and view go straight to the constructor; this mapper keeps no reference to
            // the binding it returns.
            return new ActivityAlbumBindingImpl(component, view);
          }
          // The message embeds the tag by string concatenation, so a non-String tag shows up as
          // its toString() text. This helps identify a view that was inflated from a different
          // layout.
          throw new IllegalArgumentException("The tag for activity_album is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYATLAS: {
          if ("layout/activity_atlas_0".equals(tag)) {
            return new ActivityAtlasBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_atlas is invalid. Received: " + tag);
        }
        // Case 3. The resource name cali_frame appears identically in the constant, the put, this
        // tag and the InnerLayoutIdLookup key; all four have to change together if the layout is
        // renamed.
        case  LAYOUT_ACTIVITYCALIFRAME: {
          if ("layout/activity_cali_frame_0".equals(tag)) {
            return new ActivityCaliFrameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cali_frame is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCAPTURE: {
          if ("layout/activity_capture_0".equals(tag)) {
            return new ActivityCaptureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_capture is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLEVELCALIBRATION: {
          if ("layout/activity_level_calibration_0".equals(tag)) {
            return new ActivityLevelCalibrationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_level_calibration is invalid. Received: " + tag);
        }
        // Case 6, activity_location, is a separate layout from fragment_location (63). The two
        // share a word but never a tag.
        case  LAYOUT_ACTIVITYLOCATION: {
          if ("layout/activity_location_0".equals(tag)) {
            return new ActivityLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_location is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        // Case 8. The tag must end in exactly _0: layout/activity_main_1 or a bare
        // layout/activity_main is rejected here.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMOSAICGUIDE: {
          if ("layout/activity_mosaic_guide_0".equals(tag)) {
            return new ActivityMosaicGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mosaic_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHOTONVERSEPUBLIC: {
          if ("layout/activity_photon_verse_public_0".equals(tag)) {
            return new ActivityPhotonVersePublicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_photon_verse_public is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSKYLIGHTTOP: {
          if ("layout/activity_sky_light_top_0".equals(tag)) {
            return new ActivitySkyLightTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sky_light_top is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTARSEARCH: {
          if ("layout/activity_star_search_0".equals(tag)) {
            return new ActivityStarSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_star_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVOICEIMAGEPICKER: {
          if ("layout/activity_voice_image_picker_0".equals(tag)) {
            return new ActivityVoiceImagePickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_voice_image_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEB: {
          if ("layout/activity_web_0".equals(tag)) {
            return new ActivityWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        // Dialog cases, 15 to 24. Like every case except 158, 163 and 166, they pass the single
        // root view to the binding constructor.
        case  LAYOUT_DIALOGASTROGUIDE: {
          if ("layout/dialog_astro_guide_0".equals(tag)) {
            return new DialogAstroGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_astro_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONNECTFAILED: {
          if ("layout/dialog_connect_failed_0".equals(tag)) {
            return new DialogConnectFailedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_connect_failed is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEXITLOGIN: {
          if ("layout/dialog_exit_login_0".equals(tag)) {
            return new DialogExitLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_exit_login is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMANUALIPCONNECT: {
          if ("layout/dialog_manual_ip_connect_0".equals(tag)) {
            return new DialogManualIpConnectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_manual_ip_connect is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPANORAMASHARE: {
          if ("layout/dialog_panorama_share_0".equals(tag)) {
            return new DialogPanoramaShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_panorama_share is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRESERVATIONCURVE: {
          if ("layout/dialog_reservation_curve_0".equals(tag)) {
            return new DialogReservationCurveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_reservation_curve is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSCHEDULECALENDAR: {
          if ("layout/dialog_schedule_calendar_0".equals(tag)) {
            return new DialogScheduleCalendarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_schedule_calendar is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSCHEDULETIME: {
          if ("layout/dialog_schedule_time_0".equals(tag)) {
            return new DialogScheduleTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_schedule_time is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSTELLARDOWNLOAD: {
          if ("layout/dialog_stellar_download_0".equals(tag)) {
            return new DialogStellarDownloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_stellar_download is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVERCODECHECK: {
          if ("layout/dialog_vercode_check_0".equals(tag)) {
            return new DialogVercodeCheckBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_vercode_check is invalid. Received: " + tag);
        }
        // Fragment cases, 25 to 131. For example, case 25 accepts only layout/fragment_about_app_0
        // and returns FragmentAboutAppBindingImpl.
        case  LAYOUT_FRAGMENTABOUTAPP: {
          if ("layout/fragment_about_app_0".equals(tag)) {
            return new FragmentAboutAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about_app is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACTIVATEINFO: {
          if ("layout/fragment_activate_info_0".equals(tag)) {
            return new FragmentActivateInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_activate_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALBUM: {
          if ("layout/fragment_album_0".equals(tag)) {
            return new FragmentAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_album is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPEARANCE: {
          if ("layout/fragment_appearance_0".equals(tag)) {
            return new FragmentAppearanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_appearance is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTASTROFITS: {
          if ("layout/fragment_astro_fits_0".equals(tag)) {
            return new FragmentAstroFitsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_astro_fits is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTASTROPROCESS: {
          if ("layout/fragment_astro_process_0".equals(tag)) {
            return new FragmentAstroProcessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_astro_process is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBINDPHONE: {
          if ("layout/fragment_bind_phone_0".equals(tag)) {
            return new FragmentBindPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bind_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCALENDAR: {
          if ("layout/fragment_calendar_0".equals(tag)) {
            return new FragmentCalendarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_calendar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHOOSEGENDER: {
          if ("layout/fragment_choose_gender_0".equals(tag)) {
            return new FragmentChooseGenderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_choose_gender is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCROPIMAGE: {
          if ("layout/fragment_crop_image_0".equals(tag)) {
            return new FragmentCropImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_crop_image is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDELETEACCOUNT: {
          if ("layout/fragment_delete_account_0".equals(tag)) {
            return new FragmentDeleteAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_delete_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICEASSETSDOWNLOAD: {
          if ("layout/fragment_device_assets_download_0".equals(tag)) {
            return new FragmentDeviceAssetsDownloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_assets_download is invalid. Received: " + tag);
        }
        // Case 37. Matching is by whole-string equality, not by prefix, so
        // layout/fragment_device_connect_0 never matches the longer fragment_device_connect_
        // layouts that follow (38 to 42), and they never match it.
        case  LAYOUT_FRAGMENTDEVICECONNECT: {
          if ("layout/fragment_device_connect_0".equals(tag)) {
            return new FragmentDeviceConnectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_connect is invalid. Received: " + tag);
        }
        // However long the name, this is one exact String.equals. A single wrong character in the
        // literal would make every inflation of this layout throw.
        case  LAYOUT_FRAGMENTDEVICECONNECTBLEPWDERRORAGAIN: {
          if ("layout/fragment_device_connect_ble_pwd_error_again_0".equals(tag)) {
            return new FragmentDeviceConnectBlePwdErrorAgainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_connect_ble_pwd_error_again is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICECONNECTFAILED: {
          if ("layout/fragment_device_connect_failed_0".equals(tag)) {
            return new FragmentDeviceConnectFailedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_connect_failed is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICECONNECTMANUAL: {
          if ("layout/fragment_device_connect_manual_0".equals(tag)) {
            return new FragmentDeviceConnectManualBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_connect_manual is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICECONNECTPWD: {
          if ("layout/fragment_device_connect_pwd_0".equals(tag)) {
            return new FragmentDeviceConnectPwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_connect_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICECONNECTSUCCESS: {
          if ("layout/fragment_device_connect_success_0".equals(tag)) {
            return new FragmentDeviceConnectSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_connect_success is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICENAME: {
          if ("layout/fragment_device_name_0".equals(tag)) {
            return new FragmentDeviceNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_name is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICEPASSWORD: {
          if ("layout/fragment_device_password_0".equals(tag)) {
            return new FragmentDevicePasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICERESET: {
          if ("layout/fragment_device_reset_0".equals(tag)) {
            return new FragmentDeviceResetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_reset is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICERESETTUTORIAL: {
          if ("layout/fragment_device_reset_tutorial_0".equals(tag)) {
            return new FragmentDeviceResetTutorialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_reset_tutorial is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICESEARCH: {
          if ("layout/fragment_device_search_0".equals(tag)) {
            return new FragmentDeviceSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICESTACONNECTFAILED: {
          if ("layout/fragment_device_sta_connect_failed_0".equals(tag)) {
            return new FragmentDeviceStaConnectFailedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_sta_connect_failed is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITEMAIL: {
          if ("layout/fragment_edit_email_0".equals(tag)) {
            return new FragmentEditEmailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_email is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITNICKNAME: {
          if ("layout/fragment_edit_nickname_0".equals(tag)) {
            return new FragmentEditNicknameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_nickname is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGUIDEPREVIEW: {
          if ("layout/fragment_guide_preview_0".equals(tag)) {
            return new FragmentGuidePreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_guide_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHELPER: {
          if ("layout/fragment_helper_0".equals(tag)) {
            return new FragmentHelperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_helper is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        // Cases 54 to 57 form a family of names that extend one another. Each literal matches only
        // its own layout, because no prefix test is involved.
        case  LAYOUT_FRAGMENTIMAGECORRECTION: {
          if ("layout/fragment_image_correction_0".equals(tag)) {
            return new FragmentImageCorrectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_image_correction is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIMAGECORRECTIONHELPER: {
          if ("layout/fragment_image_correction_helper_0".equals(tag)) {
            return new FragmentImageCorrectionHelperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_image_correction_helper is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIMAGECORRECTIONLIST: {
          if ("layout/fragment_image_correction_list_0".equals(tag)) {
            return new FragmentImageCorrectionListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_image_correction_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIMAGECORRECTIONLISTITEM: {
          if ("layout/fragment_image_correction_list_item_0".equals(tag)) {
            return new FragmentImageCorrectionListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_image_correction_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINPUTPSD: {
          if ("layout/fragment_input_psd_0".equals(tag)) {
            return new FragmentInputPsdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_input_psd is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINPUTVERCODE: {
          if ("layout/fragment_input_vercode_0".equals(tag)) {
            return new FragmentInputVercodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_input_vercode is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLATERTASKTEST: {
          if ("layout/fragment_later_task_test_0".equals(tag)) {
            return new FragmentLaterTaskTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_later_task_test is invalid. Received: " + tag);
        }
        // Case 61, fragment_level_calibration, is separate from activity_level_calibration (5),
        // with its own tag and binding class.
        case  LAYOUT_FRAGMENTLEVELCALIBRATION: {
          if ("layout/fragment_level_calibration_0".equals(tag)) {
            return new FragmentLevelCalibrationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_level_calibration is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIGHTSETTINGS: {
          if ("layout/fragment_light_settings_0".equals(tag)) {
            return new FragmentLightSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_light_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOCATION: {
          if ("layout/fragment_location_0".equals(tag)) {
            return new FragmentLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_location is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGANALYSISDETAIL: {
          if ("layout/fragment_log_analysis_detail_0".equals(tag)) {
            return new FragmentLogAnalysisDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_log_analysis_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGANALYSISLIST: {
          if ("layout/fragment_log_analysis_list_0".equals(tag)) {
            return new FragmentLogAnalysisListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_log_analysis_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINREGISTER: {
          if ("layout/fragment_login_register_0".equals(tag)) {
            return new FragmentLoginRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_register is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEDIATYPE: {
          if ("layout/fragment_media_type_0".equals(tag)) {
            return new FragmentMediaTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_media_type is invalid. Received: " + tag);
        }
        // Case 68. Its tag layout/fragment_mega_stack_0 differs from that of
        // fragment_mega_stacking (72) at the character after stack, so the two can never be
        // confused.
        case  LAYOUT_FRAGMENTMEGASTACK: {
          if ("layout/fragment_mega_stack_0".equals(tag)) {
            return new FragmentMegaStackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mega_stack is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEGASTACKDETAIL: {
          if ("layout/fragment_mega_stack_detail_0".equals(tag)) {
            return new FragmentMegaStackDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mega_stack_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEGASTACKGUIDE: {
          if ("layout/fragment_mega_stack_guide_0".equals(tag)) {
            return new FragmentMegaStackGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mega_stack_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEGASTACKPICKER: {
          if ("layout/fragment_mega_stack_picker_0".equals(tag)) {
            return new FragmentMegaStackPickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mega_stack_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEGASTACKING: {
          if ("layout/fragment_mega_stacking_0".equals(tag)) {
            return new FragmentMegaStackingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mega_stacking is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMILKYWAYTEST: {
          if ("layout/fragment_milky_way_test_0".equals(tag)) {
            return new FragmentMilkyWayTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_milky_way_test is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNFCWRITEURI: {
          if ("layout/fragment_nfc_write_uri_0".equals(tag)) {
            return new FragmentNfcWriteUriBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_nfc_write_uri is invalid. Received: " + tag);
        }
        // The tag keeps the split spelling o_t_a, while the binding class is
        // FragmentOTAUpgradeBindingImpl. The tag, the put in INTERNAL_LAYOUT_ID_LOOKUP and the
        // InnerLayoutIdLookup key all have to use the same resource name.
        case  LAYOUT_FRAGMENTOTAUPGRADE: {
          if ("layout/fragment_o_t_a_upgrade_0".equals(tag)) {
            return new FragmentOTAUpgradeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_o_t_a_upgrade is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPANO: {
          if ("layout/fragment_pano_0".equals(tag)) {
            return new FragmentPanoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pano is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPANOPROCESSPREVIEW: {
          if ("layout/fragment_pano_process_preview_0".equals(tag)) {
            return new FragmentPanoProcessPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pano_process_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPANOPROCESSSHARE: {
          if ("layout/fragment_pano_process_share_0".equals(tag)) {
            return new FragmentPanoProcessShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pano_process_share is invalid. Received: " + tag);
        }
        // The tag spells panor_mosic exactly as the resource name does. Because the comparison is
        // exact in case and spelling, the literal must stay in step with the resource name.
        case  LAYOUT_FRAGMENTPANORMOSIC: {
          if ("layout/fragment_panor_mosic_0".equals(tag)) {
            return new FragmentPanorMosicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_panor_mosic is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPANORAMASHARECONFIG: {
          if ("layout/fragment_panorama_share_config_0".equals(tag)) {
            return new FragmentPanoramaShareConfigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_panorama_share_config is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHONECODE: {
          if ("layout/fragment_phone_code_0".equals(tag)) {
            return new FragmentPhoneCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_phone_code is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHOTO: {
          if ("layout/fragment_photo_0".equals(tag)) {
            return new FragmentPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHOTOGRAPHYTUTORIALS: {
          if ("layout/fragment_photography_tutorials_0".equals(tag)) {
            return new FragmentPhotographyTutorialsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_photography_tutorials is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHOTONVERSEDEVICEALBUM: {
          if ("layout/fragment_photon_verse_device_album_0".equals(tag)) {
            return new FragmentPhotonVerseDeviceAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_photon_verse_device_album is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHOTONVERSEPHONEALBUM: {
          if ("layout/fragment_photon_verse_phone_album_0".equals(tag)) {
            return new FragmentPhotonVersePhoneAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_photon_verse_phone_album is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHOTONVERSEPHOTOPARAM: {
          if ("layout/fragment_photon_verse_photo_param_0".equals(tag)) {
            return new FragmentPhotonVersePhotoParamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_photon_verse_photo_param is invalid. Received: " + tag);
        }
        // Case 87, fragment_photon_verse_public, has a namesake activity layout at case 10 and an
        // extended name at 88 (public_local). All three are told apart only by their full tag
        // strings.
        case  LAYOUT_FRAGMENTPHOTONVERSEPUBLIC: {
          if ("layout/fragment_photon_verse_public_0".equals(tag)) {
            return new FragmentPhotonVersePublicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_photon_verse_public is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHOTONVERSEPUBLICLOCAL: {
          if ("layout/fragment_photon_verse_public_local_0".equals(tag)) {
            return new FragmentPhotonVersePublicLocalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_photon_verse_public_local is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHOTONVERSESERVERALBUM: {
          if ("layout/fragment_photon_verse_server_album_0".equals(tag)) {
            return new FragmentPhotonVerseServerAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_photon_verse_server_album is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPOSTPROCESSPICKER: {
          if ("layout/fragment_post_process_picker_0".equals(tag)) {
            return new FragmentPostProcessPickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_post_process_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPREVIEW: {
          if ("layout/fragment_preview_0".equals(tag)) {
            return new FragmentPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPREVIEWAVATAR: {
          if ("layout/fragment_preview_avatar_0".equals(tag)) {
            return new FragmentPreviewAvatarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_preview_avatar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROBLEMTYPE: {
          if ("layout/fragment_problem_type_0".equals(tag)) {
            return new FragmentProblemTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_problem_type is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILE: {
          if ("layout/fragment_profile_0".equals(tag)) {
            return new FragmentProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPUBLICSELECTTYPE: {
          if ("layout/fragment_public_select_type_0".equals(tag)) {
            return new FragmentPublicSelectTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_public_select_type is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGULARSETTINGS: {
          if ("layout/fragment_regular_settings_0".equals(tag)) {
            return new FragmentRegularSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_regular_settings is invalid. Received: " + tag);
        }
        // Cases 97 to 100 share the fragment_schedule prefix. As elsewhere, only the full tag
        // selects a binding.
        case  LAYOUT_FRAGMENTSCHEDULE: {
          if ("layout/fragment_schedule_0".equals(tag)) {
            return new FragmentScheduleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_schedule is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCHEDULEDETAIL: {
          if ("layout/fragment_schedule_detail_0".equals(tag)) {
            return new FragmentScheduleDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_schedule_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCHEDULEERRORREASON: {
          if ("layout/fragment_schedule_error_reason_0".equals(tag)) {
            return new FragmentScheduleErrorReasonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_schedule_error_reason is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCHEDULESHOOTCONTROL: {
          if ("layout/fragment_schedule_shoot_control_0".equals(tag)) {
            return new FragmentScheduleShootControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_schedule_shoot_control is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTTEXTLIST: {
          if ("layout/fragment_select_text_list_0".equals(tag)) {
            return new FragmentSelectTextListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_text_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETPSD: {
          if ("layout/fragment_set_psd_0".equals(tag)) {
            return new FragmentSetPsdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_set_psd is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTACONNECTPWD: {
          if ("layout/fragment_sta_connect_pwd_0".equals(tag)) {
            return new FragmentStaConnectPwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sta_connect_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTAINFO: {
          if ("layout/fragment_sta_info_0".equals(tag)) {
            return new FragmentStaInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sta_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTAINFOSET: {
          if ("layout/fragment_sta_info_set_0".equals(tag)) {
            return new FragmentStaInfoSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sta_info_set is invalid. Received: " + tag);
        }
        // Case 107, fragment_star_search, is distinct from activity_star_search (12) and from the
        // four star_search_ fragments that follow (108 to 111).
        case  LAYOUT_FRAGMENTSTARSEARCH: {
          if ("layout/fragment_star_search_0".equals(tag)) {
            return new FragmentStarSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_star_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTARSEARCHFILTER: {
          if ("layout/fragment_star_search_filter_0".equals(tag)) {
            return new FragmentStarSearchFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_star_search_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTARSEARCHFILTERLIST: {
          if ("layout/fragment_star_search_filter_list_0".equals(tag)) {
            return new FragmentStarSearchFilterListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_star_search_filter_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTARSEARCHFILTERTIME: {
          if ("layout/fragment_star_search_filter_time_0".equals(tag)) {
            return new FragmentStarSearchFilterTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_star_search_filter_time is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTARSEARCHSORT: {
          if ("layout/fragment_star_search_sort_0".equals(tag)) {
            return new FragmentStarSearchSortBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_star_search_sort is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTELLARDOWNLOADRESULT: {
          if ("layout/fragment_stellar_download_result_0".equals(tag)) {
            return new FragmentStellarDownloadResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_stellar_download_result is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTORAGE: {
          if ("layout/fragment_storage_0".equals(tag)) {
            return new FragmentStorageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_storage is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTASKLIST: {
          if ("layout/fragment_task_list_0".equals(tag)) {
            return new FragmentTaskListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_task_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTASKMANAGE: {
          if ("layout/fragment_task_manage_0".equals(tag)) {
            return new FragmentTaskManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_task_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTOGETHERPUBLIC: {
          if ("layout/fragment_together_public_0".equals(tag)) {
            return new FragmentTogetherPublicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_together_public is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUPLOADLOG: {
          if ("layout/fragment_upload_log_0".equals(tag)) {
            return new FragmentUploadLogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_upload_log is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEO: {
          if ("layout/fragment_video_0".equals(tag)) {
            return new FragmentVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVOICEASSISTANTSETTINGS: {
          if ("layout/fragment_voice_assistant_settings_0".equals(tag)) {
            return new FragmentVoiceAssistantSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_voice_assistant_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVOICEIMAGEPICKER: {
          if ("layout/fragment_voice_image_picker_0".equals(tag)) {
            return new FragmentVoiceImagePickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_voice_image_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVOICEIMAGEPREVIEW: {
          if ("layout/fragment_voice_image_preview_0".equals(tag)) {
            return new FragmentVoiceImagePreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_voice_image_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWATERMASKCROP: {
          if ("layout/fragment_water_mask_crop_0".equals(tag)) {
            return new FragmentWaterMaskCropBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_water_mask_crop is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWATERMASKEDIT: {
          if ("layout/fragment_water_mask_edit_0".equals(tag)) {
            return new FragmentWaterMaskEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_water_mask_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWATERMASKEDITDETAIL: {
          if ("layout/fragment_water_mask_edit_detail_0".equals(tag)) {
            return new FragmentWaterMaskEditDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_water_mask_edit_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWATERMASKSHARE: {
          if ("layout/fragment_water_mask_share_0".equals(tag)) {
            return new FragmentWaterMaskShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_water_mask_share is invalid. Received: " + tag);
        }
        // Case 126. The tag holds two digits with different roles: v2 is part of the layout name,
        // and the trailing _0 is the suffix every tag carries.
        case  LAYOUT_FRAGMENTWATERMASKV2: {
          if ("layout/fragment_water_mask_v2_0".equals(tag)) {
            return new FragmentWaterMaskV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_water_mask_v2 is invalid. Received: " + tag);
        }
        // Case 127, fragment_watermark, is not part of the fragment_water_mask_ group above.
        case  LAYOUT_FRAGMENTWATERMARK: {
          if ("layout/fragment_watermark_0".equals(tag)) {
            return new FragmentWatermarkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_watermark is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEB: {
          if ("layout/fragment_web_0".equals(tag)) {
            return new FragmentWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWIDGETTEST: {
          if ("layout/fragment_widget_test_0".equals(tag)) {
            return new FragmentWidgetTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_widget_test is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWIFICONNECT: {
          if ("layout/fragment_wifi_connect_0".equals(tag)) {
            return new FragmentWifiConnectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wifi_connect is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWIFILIST: {
          if ("layout/fragment_wifi_list_0".equals(tag)) {
            return new FragmentWifiListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wifi_list is invalid. Received: " + tag);
        }
        // Holder cases, 132 to 137.
        case  LAYOUT_HOLDERCHATIMAGETEXT: {
          if ("layout/holder_chat_image_text_0".equals(tag)) {
            return new HolderChatImageTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_chat_image_text is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERDEVICEASSETSDOWNLOAD: {
          if ("layout/holder_device_assets_download_0".equals(tag)) {
            return new HolderDeviceAssetsDownloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_device_assets_download is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERPHOTONVERSEPUBLICADDMEDIA: {
          if ("layout/holder_photon_verse_public_add_media_0".equals(tag)) {
            return new HolderPhotonVersePublicAddMediaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_photon_verse_public_add_media is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERPHOTONVERSEPUBLICMEDIA: {
          if ("layout/holder_photon_verse_public_media_0".equals(tag)) {
            return new HolderPhotonVersePublicMediaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_photon_verse_public_media is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERPHOTONVERSESERVERALBUMPHOTO: {
          if ("layout/holder_photon_verse_server_album_photo_0".equals(tag)) {
            return new HolderPhotonVerseServerAlbumPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_photon_verse_server_album_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERTEXTFAILEDRIGHT: {
          if ("layout/holder_text_failed_right_0".equals(tag)) {
            return new HolderTextFailedRightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_text_failed_right is invalid. Received: " + tag);
        }
        // Item cases, 138 to 154.
        case  LAYOUT_ITEMASTROFITS: {
          if ("layout/item_astro_fits_0".equals(tag)) {
            return new ItemAstroFitsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_astro_fits is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATATTACHMENT: {
          if ("layout/item_chat_attachment_0".equals(tag)) {
            return new ItemChatAttachmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_attachment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATSENTIMAGE: {
          if ("layout/item_chat_sent_image_0".equals(tag)) {
            return new ItemChatSentImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_sent_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICECONNECTED: {
          if ("layout/item_device_connected_0".equals(tag)) {
            return new ItemDeviceConnectedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_connected is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMEDIA: {
          if ("layout/item_media_0".equals(tag)) {
            return new ItemMediaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_media is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMEDIATYPE: {
          if ("layout/item_media_type_0".equals(tag)) {
            return new ItemMediaTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_media_type is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMEGASTACKPICKER: {
          if ("layout/item_mega_stack_picker_0".equals(tag)) {
            return new ItemMegaStackPickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_mega_stack_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNESTEDSECTIONRV: {
          if ("layout/item_nested_section_rv_0".equals(tag)) {
            return new ItemNestedSectionRvBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_nested_section_rv is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOPUPMEDIATYPE: {
          if ("layout/item_popup_media_type_0".equals(tag)) {
            return new ItemPopupMediaTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_popup_media_type is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCHEDULELIST: {
          if ("layout/item_schedule_list_0".equals(tag)) {
            return new ItemScheduleListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_schedule_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTASKGROUPHEADER: {
          if ("layout/item_task_group_header_0".equals(tag)) {
            return new ItemTaskGroupHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_task_group_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTASKRUN: {
          if ("layout/item_task_run_0".equals(tag)) {
            return new ItemTaskRunBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_task_run is invalid. Received: " + tag);
        }
        // Cases 150 to 152 are separate voice item layouts, each checked against its own tag.
        case  LAYOUT_ITEMVOICEIMAGEGRID: {
          if ("layout/item_voice_image_grid_0".equals(tag)) {
            return new ItemVoiceImageGridBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_voice_image_grid is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVOICEIMAGESELECTED: {
          if ("layout/item_voice_image_selected_0".equals(tag)) {
            return new ItemVoiceImageSelectedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_voice_image_selected is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVOICEPHONEADDIMAGE: {
          if ("layout/item_voice_phone_add_image_0".equals(tag)) {
            return new ItemVoicePhoneAddImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_voice_phone_add_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWATERMARKTARGET: {
          if ("layout/item_watermark_target_0".equals(tag)) {
            return new ItemWatermarkTargetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_watermark_target is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWATERMASKGROUP: {
          if ("layout/item_watermask_group_0".equals(tag)) {
            return new ItemWatermaskGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_watermask_group is invalid. Received: " + tag);
        }
        // Cases 155 and 156, the layouts whose names start with layout_.
        case  LAYOUT_LAYOUTTOPMOSAICPROGRESS: {
          if ("layout/layout_top_mosaic_progress_0".equals(tag)) {
            return new LayoutTopMosaicProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_top_mosaic_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOPSTATUS: {
          if ("layout/layout_top_status_0".equals(tag)) {
            return new LayoutTopStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_top_status is invalid. Received: " + tag);
        }
        // Case 157, popup_media_type.
        case  LAYOUT_POPUPMEDIATYPE: {
          if ("layout/popup_media_type_0".equals(tag)) {
            return new PopupMediaTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_media_type is invalid. Received: " + tag);
        }
        // First of the three view_ cases whose binding takes a View array. When called with one
        // root, this overload wraps that root in a one-element array, so the binding receives an
        // array in both overloads.
        case  LAYOUT_VIEWCAPTURERIGHTPANEL: {
          if ("layout/view_capture_right_panel_0".equals(tag)) {
            // new View[]{view} has length 1; the array overload passes every root it receives
            // instead.
            return new ViewCaptureRightPanelBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_capture_right_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDELAYSHOOTTOPSTATUS: {
          if ("layout/view_delay_shoot_top_status_0".equals(tag)) {
            return new ViewDelayShootTopStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_delay_shoot_top_status is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWGUIDEDEBUGPANEL: {
          if ("layout/view_guide_debug_panel_0".equals(tag)) {
            return new ViewGuideDebugPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_guide_debug_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLOCATIONSET: {
          if ("layout/view_location_set_0".equals(tag)) {
            return new ViewLocationSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_location_set is invalid. Received: " + tag);
        }
        // Case 162, view_location_set_dark, is checked separately from view_location_set (161);
        // the dark variant's tag is the longer string.
        case  LAYOUT_VIEWLOCATIONSETDARK: {
          if ("layout/view_location_set_dark_0".equals(tag)) {
            return new ViewLocationSetDarkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_location_set_dark is invalid. Received: " + tag);
        }
        // Case 163, the second View-array binding, is handled the same way as case 158.
        case  LAYOUT_VIEWPARAMETERINDICATORBAR: {
          if ("layout/view_parameter_indicator_bar_0".equals(tag)) {
            return new ViewParameterIndicatorBarBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_parameter_indicator_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSINGLETEXTTOPSTATUS: {
          if ("layout/view_single_text_top_status_0".equals(tag)) {
            return new ViewSingleTextTopStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_single_text_top_status is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSTACKMOSICPROGRESS: {
          if ("layout/view_stack_mosic_progress_0".equals(tag)) {
            return new ViewStackMosicProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_stack_mosic_progress is invalid. Received: " + tag);
        }
        // Case 166, the third and last View-array binding.
        case  LAYOUT_VIEWSTATUSINDICATORBAR: {
          if ("layout/view_status_indicator_bar_0".equals(tag)) {
            return new ViewStatusIndicatorBarBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_status_indicator_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTASKLIST: {
          if ("layout/view_task_list_0".equals(tag)) {
            return new ViewTaskListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_task_list is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTECHNIQUEBAR: {
          if ("layout/view_technique_bar_0".equals(tag)) {
            return new ViewTechniqueBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_technique_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWWATERMASKINFO: {
          if ("layout/view_water_mask_info_0".equals(tag)) {
            return new ViewWaterMaskInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_water_mask_info is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWWATERMASKROUTINEINFO: {
          if ("layout/view_water_mask_routine_info_0".equals(tag)) {
            return new ViewWaterMaskRoutineInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_water_mask_routine_info is invalid. Received: " + tag);
        }
        // Case 171, the last. Every number from 1 to 171 has a label, so control leaves the switch
        // only by return or throw.
        case  LAYOUT_VIEWWATERMASKSMARTEDIT: {
          if ("layout/view_water_mask_smart_edit_0".equals(tag)) {
            return new ViewWaterMaskSmartEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_water_mask_smart_edit is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, meaning the resource id is not one of this mapper's 171
    // layouts.
    return null;
  }

  /**
   * Builds a binding for a layout inflated as several sibling roots. Only cases 158, 163 and 166
   * have labels here. Any other known id passes the tag check and then returns null, because the
   * switch has no label for it.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read from
    // an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view overload: view_status_indicator_bar gives 166, and
    // unknown ids give 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is examined; this mapper never reads tags on views[1] onward.
      final Object tag = views[0].getTag();
      // This null check runs for every positive case number, including the 168 that have no label
      // below. An untagged first root of fragment_home therefore throws here, even though this
      // overload would otherwise return null for it.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Three labels only. For example, case 53 (fragment_home) finds no label, leaves the switch
      // and reaches return null.
      switch(localizedLayoutId) {
        case  LAYOUT_VIEWCAPTURERIGHTPANEL: {
          if ("layout/view_capture_right_panel_0".equals(tag)) {
            // The whole array is handed to the constructor, not just views[0].
            return new ViewCaptureRightPanelBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_capture_right_panel is invalid. Received: " + tag);
        }
        // Case 163; same check and construction as case 158.
        case  LAYOUT_VIEWPARAMETERINDICATORBAR: {
          if ("layout/view_parameter_indicator_bar_0".equals(tag)) {
            return new ViewParameterIndicatorBarBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_parameter_indicator_bar is invalid. Received: " + tag);
        }
        // Case 166; same check and construction as case 158.
        case  LAYOUT_VIEWSTATUSINDICATORBAR: {
          if ("layout/view_status_indicator_bar_0".equals(tag)) {
            return new ViewStatusIndicatorBarBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_status_indicator_bar is invalid. Received: " + tag);
        }
      }
    }
    // Null for unknown ids and for known layouts that have no multi-root label. Empty or null
    // input already returned null before the lookup.
    return null;
  }

  /**
   * Reverse lookup from a tag string to a layout resource id, where null and unknown tags both
   * give 0. Example: layout/fragment_home_0 returns unnamed.LayoutResourceIds.fragment_home, the
   * same resource id that INTERNAL_LAYOUT_ID_LOOKUP maps to case 53.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before InnerLayoutIdLookup is touched. That is the same result an
    // absent key gives, and it does not force the nested class to initialise.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys initialises that nested class. Its 171 puts
    // therefore run on the first call with a non-null tag, not when this mapper is loaded.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null test. Unboxing a null directly would throw
    // NullPointerException for every unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a numeric variable id to its name through InnerBrLookup. Ids 0 to 5 give names; any other
   * id gives null, since SparseArray.get returns null for a missing key. Example: 2 returns
   * connectViewModel, while 6 or -1 returns null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Reading sKeys here initialises InnerBrLookup on the first call.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the mappers of other modules, which cover layouts and variables not in this mapper's
   * tables. A fresh list holding fresh mapper instances is built on every call, so a caller can
   * modify the returned list without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three adds below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // The order of the adds becomes the order of the returned list; this mapper from the androidx
    // base-adapters package comes first.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Second entry, the mapper in the com.belrorel.lib_base package.
    result.add(new com.belrorel.lib_base.DataBinderMapperImpl());
    // Third entry, the mapper in the com.drake.brv package.
    result.add(new com.drake.brv.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table from variable ids to names. The class is declared abstract and has only static members,
   * so it is never instantiated. Its static initializer runs the first time sKeys is read.
   */
  public abstract static class InnerBrLookup {
    /**
     * Capacity 6 equals the six entries. Keys 0 to 5 are dense and follow the sorted order of the
     * names.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // _all takes id 0 because the underscore (code 95) sorts before a lowercase a (code 97).
      // That puts it ahead of appViewModel.
      sKeys.put(0, "_all");
      sKeys.put(1, "appViewModel");
      sKeys.put(2, "connectViewModel");
      sKeys.put(3, "data");
      // Id 4 holds the one-letter name m, used as it stands.
      sKeys.put(4, "m");
      // Id 5 is the highest, so convertBrIdToString returns null for 6 and above.
      sKeys.put(5, "viewModel");
    }
  }

  /**
   * Table from tag strings to resource ids, read by getLayoutId. Like InnerBrLookup, it is
   * abstract, holds only static members and is initialised on first access.
   */
  public abstract static class InnerLayoutIdLookup {
    /**
     * Capacity 171 holds every entry without rehashing. HashMap rounds 171 up to a 256-slot table,
     * whose resize threshold at the default 0.75 load factor is 192, above the 171 puts.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(171);

    static {
      // Each key is layout/ plus the resource name plus _0, the same literal the matching case in
      // getDataBinder compares against. A key that differed from that literal would make
      // getLayoutId and getDataBinder disagree about the same view.
      sKeys.put("layout/activity_album_0", unnamed.LayoutResourceIds.activity_album);
      sKeys.put("layout/activity_atlas_0", unnamed.LayoutResourceIds.activity_atlas);
      sKeys.put("layout/activity_cali_frame_0", unnamed.LayoutResourceIds.activity_cali_frame);
      sKeys.put("layout/activity_capture_0", unnamed.LayoutResourceIds.activity_capture);
      sKeys.put("layout/activity_level_calibration_0", unnamed.LayoutResourceIds.activity_level_calibration);
      sKeys.put("layout/activity_location_0", unnamed.LayoutResourceIds.activity_location);
      sKeys.put("layout/activity_login_0", unnamed.LayoutResourceIds.activity_login);
      sKeys.put("layout/activity_main_0", unnamed.LayoutResourceIds.activity_main);
      sKeys.put("layout/activity_mosaic_guide_0", unnamed.LayoutResourceIds.activity_mosaic_guide);
      sKeys.put("layout/activity_photon_verse_public_0", unnamed.LayoutResourceIds.activity_photon_verse_public);
      sKeys.put("layout/activity_sky_light_top_0", unnamed.LayoutResourceIds.activity_sky_light_top);
      sKeys.put("layout/activity_star_search_0", unnamed.LayoutResourceIds.activity_star_search);
      sKeys.put("layout/activity_voice_image_picker_0", unnamed.LayoutResourceIds.activity_voice_image_picker);
      sKeys.put("layout/activity_web_0", unnamed.LayoutResourceIds.activity_web);
      // Dialog tags. Each maps to the resource id that INTERNAL_LAYOUT_ID_LOOKUP sends to case
      // numbers 15 to 24.
      sKeys.put("layout/dialog_astro_guide_0", unnamed.LayoutResourceIds.dialog_astro_guide);
      sKeys.put("layout/dialog_connect_failed_0", unnamed.LayoutResourceIds.dialog_connect_failed);
      sKeys.put("layout/dialog_exit_login_0", unnamed.LayoutResourceIds.dialog_exit_login);
      sKeys.put("layout/dialog_manual_ip_connect_0", unnamed.LayoutResourceIds.dialog_manual_ip_connect);
      sKeys.put("layout/dialog_panorama_share_0", unnamed.LayoutResourceIds.dialog_panorama_share);
      sKeys.put("layout/dialog_reservation_curve_0", unnamed.LayoutResourceIds.dialog_reservation_curve);
      sKeys.put("layout/dialog_schedule_calendar_0", unnamed.LayoutResourceIds.dialog_schedule_calendar);
      sKeys.put("layout/dialog_schedule_time_0", unnamed.LayoutResourceIds.dialog_schedule_time);
      sKeys.put("layout/dialog_stellar_download_0", unnamed.LayoutResourceIds.dialog_stellar_download);
      sKeys.put("layout/dialog_vercode_check_0", unnamed.LayoutResourceIds.dialog_vercode_check);
      // Fragment tags, 107 entries, in the same order as the case numbers 25 to 131.
      sKeys.put("layout/fragment_about_app_0", unnamed.LayoutResourceIds.fragment_about_app);
      sKeys.put("layout/fragment_activate_info_0", unnamed.LayoutResourceIds.fragment_activate_info);
      sKeys.put("layout/fragment_album_0", unnamed.LayoutResourceIds.fragment_album);
      sKeys.put("layout/fragment_appearance_0", unnamed.LayoutResourceIds.fragment_appearance);
      sKeys.put("layout/fragment_astro_fits_0", unnamed.LayoutResourceIds.fragment_astro_fits);
      sKeys.put("layout/fragment_astro_process_0", unnamed.LayoutResourceIds.fragment_astro_process);
      sKeys.put("layout/fragment_bind_phone_0", unnamed.LayoutResourceIds.fragment_bind_phone);
      sKeys.put("layout/fragment_calendar_0", unnamed.LayoutResourceIds.fragment_calendar);
      sKeys.put("layout/fragment_choose_gender_0", unnamed.LayoutResourceIds.fragment_choose_gender);
      sKeys.put("layout/fragment_crop_image_0", unnamed.LayoutResourceIds.fragment_crop_image);
      sKeys.put("layout/fragment_delete_account_0", unnamed.LayoutResourceIds.fragment_delete_account);
      sKeys.put("layout/fragment_device_assets_download_0", unnamed.LayoutResourceIds.fragment_device_assets_download);
      sKeys.put("layout/fragment_device_connect_0", unnamed.LayoutResourceIds.fragment_device_connect);
      // The longest tag string sits here with the others. A HashMap lookup hashes the whole
      // string, so its length only affects the cost of hashing, not which entry is found.
      sKeys.put("layout/fragment_device_connect_ble_pwd_error_again_0", unnamed.LayoutResourceIds.fragment_device_connect_ble_pwd_error_again);
      sKeys.put("layout/fragment_device_connect_failed_0", unnamed.LayoutResourceIds.fragment_device_connect_failed);
      sKeys.put("layout/fragment_device_connect_manual_0", unnamed.LayoutResourceIds.fragment_device_connect_manual);
      sKeys.put("layout/fragment_device_connect_pwd_0", unnamed.LayoutResourceIds.fragment_device_connect_pwd);
      sKeys.put("layout/fragment_device_connect_success_0", unnamed.LayoutResourceIds.fragment_device_connect_success);
      sKeys.put("layout/fragment_device_name_0", unnamed.LayoutResourceIds.fragment_device_name);
      sKeys.put("layout/fragment_device_password_0", unnamed.LayoutResourceIds.fragment_device_password);
      sKeys.put("layout/fragment_device_reset_0", unnamed.LayoutResourceIds.fragment_device_reset);
      sKeys.put("layout/fragment_device_reset_tutorial_0", unnamed.LayoutResourceIds.fragment_device_reset_tutorial);
      sKeys.put("layout/fragment_device_search_0", unnamed.LayoutResourceIds.fragment_device_search);
      sKeys.put("layout/fragment_device_sta_connect_failed_0", unnamed.LayoutResourceIds.fragment_device_sta_connect_failed);
      sKeys.put("layout/fragment_edit_email_0", unnamed.LayoutResourceIds.fragment_edit_email);
      sKeys.put("layout/fragment_edit_nickname_0", unnamed.LayoutResourceIds.fragment_edit_nickname);
      sKeys.put("layout/fragment_guide_preview_0", unnamed.LayoutResourceIds.fragment_guide_preview);
      sKeys.put("layout/fragment_helper_0", unnamed.LayoutResourceIds.fragment_helper);
      sKeys.put("layout/fragment_home_0", unnamed.LayoutResourceIds.fragment_home);
      sKeys.put("layout/fragment_image_correction_0", unnamed.LayoutResourceIds.fragment_image_correction);
      sKeys.put("layout/fragment_image_correction_helper_0", unnamed.LayoutResourceIds.fragment_image_correction_helper);
      sKeys.put("layout/fragment_image_correction_list_0", unnamed.LayoutResourceIds.fragment_image_correction_list);
      sKeys.put("layout/fragment_image_correction_list_item_0", unnamed.LayoutResourceIds.fragment_image_correction_list_item);
      sKeys.put("layout/fragment_input_psd_0", unnamed.LayoutResourceIds.fragment_input_psd);
      sKeys.put("layout/fragment_input_vercode_0", unnamed.LayoutResourceIds.fragment_input_vercode);
      sKeys.put("layout/fragment_later_task_test_0", unnamed.LayoutResourceIds.fragment_later_task_test);
      sKeys.put("layout/fragment_level_calibration_0", unnamed.LayoutResourceIds.fragment_level_calibration);
      sKeys.put("layout/fragment_light_settings_0", unnamed.LayoutResourceIds.fragment_light_settings);
      sKeys.put("layout/fragment_location_0", unnamed.LayoutResourceIds.fragment_location);
      sKeys.put("layout/fragment_log_analysis_detail_0", unnamed.LayoutResourceIds.fragment_log_analysis_detail);
      sKeys.put("layout/fragment_log_analysis_list_0", unnamed.LayoutResourceIds.fragment_log_analysis_list);
      sKeys.put("layout/fragment_login_register_0", unnamed.LayoutResourceIds.fragment_login_register);
      sKeys.put("layout/fragment_media_type_0", unnamed.LayoutResourceIds.fragment_media_type);
      sKeys.put("layout/fragment_mega_stack_0", unnamed.LayoutResourceIds.fragment_mega_stack);
      sKeys.put("layout/fragment_mega_stack_detail_0", unnamed.LayoutResourceIds.fragment_mega_stack_detail);
      sKeys.put("layout/fragment_mega_stack_guide_0", unnamed.LayoutResourceIds.fragment_mega_stack_guide);
      sKeys.put("layout/fragment_mega_stack_picker_0", unnamed.LayoutResourceIds.fragment_mega_stack_picker);
      sKeys.put("layout/fragment_mega_stacking_0", unnamed.LayoutResourceIds.fragment_mega_stacking);
      sKeys.put("layout/fragment_milky_way_test_0", unnamed.LayoutResourceIds.fragment_milky_way_test);
      sKeys.put("layout/fragment_nfc_write_uri_0", unnamed.LayoutResourceIds.fragment_nfc_write_uri);
      // The key keeps o_t_a split and must equal the literal checked in case 75.
      sKeys.put("layout/fragment_o_t_a_upgrade_0", unnamed.LayoutResourceIds.fragment_o_t_a_upgrade);
      sKeys.put("layout/fragment_pano_0", unnamed.LayoutResourceIds.fragment_pano);
      sKeys.put("layout/fragment_pano_process_preview_0", unnamed.LayoutResourceIds.fragment_pano_process_preview);
      sKeys.put("layout/fragment_pano_process_share_0", unnamed.LayoutResourceIds.fragment_pano_process_share);
      // The key spells panor_mosic exactly like the resource field and the case 79 literal.
      sKeys.put("layout/fragment_panor_mosic_0", unnamed.LayoutResourceIds.fragment_panor_mosic);
      sKeys.put("layout/fragment_panorama_share_config_0", unnamed.LayoutResourceIds.fragment_panorama_share_config);
      sKeys.put("layout/fragment_phone_code_0", unnamed.LayoutResourceIds.fragment_phone_code);
      sKeys.put("layout/fragment_photo_0", unnamed.LayoutResourceIds.fragment_photo);
      sKeys.put("layout/fragment_photography_tutorials_0", unnamed.LayoutResourceIds.fragment_photography_tutorials);
      sKeys.put("layout/fragment_photon_verse_device_album_0", unnamed.LayoutResourceIds.fragment_photon_verse_device_album);
      sKeys.put("layout/fragment_photon_verse_phone_album_0", unnamed.LayoutResourceIds.fragment_photon_verse_phone_album);
      sKeys.put("layout/fragment_photon_verse_photo_param_0", unnamed.LayoutResourceIds.fragment_photon_verse_photo_param);
      sKeys.put("layout/fragment_photon_verse_public_0", unnamed.LayoutResourceIds.fragment_photon_verse_public);
      sKeys.put("layout/fragment_photon_verse_public_local_0", unnamed.LayoutResourceIds.fragment_photon_verse_public_local);
      sKeys.put("layout/fragment_photon_verse_server_album_0", unnamed.LayoutResourceIds.fragment_photon_verse_server_album);
      sKeys.put("layout/fragment_post_process_picker_0", unnamed.LayoutResourceIds.fragment_post_process_picker);
      sKeys.put("layout/fragment_preview_0", unnamed.LayoutResourceIds.fragment_preview);
      sKeys.put("layout/fragment_preview_avatar_0", unnamed.LayoutResourceIds.fragment_preview_avatar);
      sKeys.put("layout/fragment_problem_type_0", unnamed.LayoutResourceIds.fragment_problem_type);
      sKeys.put("layout/fragment_profile_0", unnamed.LayoutResourceIds.fragment_profile);
      sKeys.put("layout/fragment_public_select_type_0", unnamed.LayoutResourceIds.fragment_public_select_type);
      sKeys.put("layout/fragment_regular_settings_0", unnamed.LayoutResourceIds.fragment_regular_settings);
      sKeys.put("layout/fragment_schedule_0", unnamed.LayoutResourceIds.fragment_schedule);
      sKeys.put("layout/fragment_schedule_detail_0", unnamed.LayoutResourceIds.fragment_schedule_detail);
      sKeys.put("layout/fragment_schedule_error_reason_0", unnamed.LayoutResourceIds.fragment_schedule_error_reason);
      sKeys.put("layout/fragment_schedule_shoot_control_0", unnamed.LayoutResourceIds.fragment_schedule_shoot_control);
      sKeys.put("layout/fragment_select_text_list_0", unnamed.LayoutResourceIds.fragment_select_text_list);
      sKeys.put("layout/fragment_set_psd_0", unnamed.LayoutResourceIds.fragment_set_psd);
      sKeys.put("layout/fragment_settings_0", unnamed.LayoutResourceIds.fragment_settings);
      sKeys.put("layout/fragment_sta_connect_pwd_0", unnamed.LayoutResourceIds.fragment_sta_connect_pwd);
      sKeys.put("layout/fragment_sta_info_0", unnamed.LayoutResourceIds.fragment_sta_info);
      sKeys.put("layout/fragment_sta_info_set_0", unnamed.LayoutResourceIds.fragment_sta_info_set);
      sKeys.put("layout/fragment_star_search_0", unnamed.LayoutResourceIds.fragment_star_search);
      sKeys.put("layout/fragment_star_search_filter_0", unnamed.LayoutResourceIds.fragment_star_search_filter);
      sKeys.put("layout/fragment_star_search_filter_list_0", unnamed.LayoutResourceIds.fragment_star_search_filter_list);
      sKeys.put("layout/fragment_star_search_filter_time_0", unnamed.LayoutResourceIds.fragment_star_search_filter_time);
      sKeys.put("layout/fragment_star_search_sort_0", unnamed.LayoutResourceIds.fragment_star_search_sort);
      sKeys.put("layout/fragment_stellar_download_result_0", unnamed.LayoutResourceIds.fragment_stellar_download_result);
      sKeys.put("layout/fragment_storage_0", unnamed.LayoutResourceIds.fragment_storage);
      sKeys.put("layout/fragment_task_list_0", unnamed.LayoutResourceIds.fragment_task_list);
      sKeys.put("layout/fragment_task_manage_0", unnamed.LayoutResourceIds.fragment_task_manage);
      sKeys.put("layout/fragment_together_public_0", unnamed.LayoutResourceIds.fragment_together_public);
      sKeys.put("layout/fragment_upload_log_0", unnamed.LayoutResourceIds.fragment_upload_log);
      sKeys.put("layout/fragment_video_0", unnamed.LayoutResourceIds.fragment_video);
      sKeys.put("layout/fragment_voice_assistant_settings_0", unnamed.LayoutResourceIds.fragment_voice_assistant_settings);
      sKeys.put("layout/fragment_voice_image_picker_0", unnamed.LayoutResourceIds.fragment_voice_image_picker);
      sKeys.put("layout/fragment_voice_image_preview_0", unnamed.LayoutResourceIds.fragment_voice_image_preview);
      sKeys.put("layout/fragment_water_mask_crop_0", unnamed.LayoutResourceIds.fragment_water_mask_crop);
      sKeys.put("layout/fragment_water_mask_edit_0", unnamed.LayoutResourceIds.fragment_water_mask_edit);
      sKeys.put("layout/fragment_water_mask_edit_detail_0", unnamed.LayoutResourceIds.fragment_water_mask_edit_detail);
      sKeys.put("layout/fragment_water_mask_share_0", unnamed.LayoutResourceIds.fragment_water_mask_share);
      // The key contains v2 from the layout name followed by the _0 suffix, matching the case 126
      // literal.
      sKeys.put("layout/fragment_water_mask_v2_0", unnamed.LayoutResourceIds.fragment_water_mask_v2);
      sKeys.put("layout/fragment_watermark_0", unnamed.LayoutResourceIds.fragment_watermark);
      sKeys.put("layout/fragment_web_0", unnamed.LayoutResourceIds.fragment_web);
      sKeys.put("layout/fragment_widget_test_0", unnamed.LayoutResourceIds.fragment_widget_test);
      sKeys.put("layout/fragment_wifi_connect_0", unnamed.LayoutResourceIds.fragment_wifi_connect);
      sKeys.put("layout/fragment_wifi_list_0", unnamed.LayoutResourceIds.fragment_wifi_list);
      // Holder tags, for resource ids that map to cases 132 to 137.
      sKeys.put("layout/holder_chat_image_text_0", unnamed.LayoutResourceIds.holder_chat_image_text);
      sKeys.put("layout/holder_device_assets_download_0", unnamed.LayoutResourceIds.holder_device_assets_download);
      sKeys.put("layout/holder_photon_verse_public_add_media_0", unnamed.LayoutResourceIds.holder_photon_verse_public_add_media);
      sKeys.put("layout/holder_photon_verse_public_media_0", unnamed.LayoutResourceIds.holder_photon_verse_public_media);
      sKeys.put("layout/holder_photon_verse_server_album_photo_0", unnamed.LayoutResourceIds.holder_photon_verse_server_album_photo);
      sKeys.put("layout/holder_text_failed_right_0", unnamed.LayoutResourceIds.holder_text_failed_right);
      // Item tags, for resource ids that map to cases 138 to 154.
      sKeys.put("layout/item_astro_fits_0", unnamed.LayoutResourceIds.item_astro_fits);
      sKeys.put("layout/item_chat_attachment_0", unnamed.LayoutResourceIds.item_chat_attachment);
      sKeys.put("layout/item_chat_sent_image_0", unnamed.LayoutResourceIds.item_chat_sent_image);
      sKeys.put("layout/item_device_connected_0", unnamed.LayoutResourceIds.item_device_connected);
      sKeys.put("layout/item_media_0", unnamed.LayoutResourceIds.item_media);
      sKeys.put("layout/item_media_type_0", unnamed.LayoutResourceIds.item_media_type);
      sKeys.put("layout/item_mega_stack_picker_0", unnamed.LayoutResourceIds.item_mega_stack_picker);
      sKeys.put("layout/item_nested_section_rv_0", unnamed.LayoutResourceIds.item_nested_section_rv);
      sKeys.put("layout/item_popup_media_type_0", unnamed.LayoutResourceIds.item_popup_media_type);
      sKeys.put("layout/item_schedule_list_0", unnamed.LayoutResourceIds.item_schedule_list);
      sKeys.put("layout/item_task_group_header_0", unnamed.LayoutResourceIds.item_task_group_header);
      sKeys.put("layout/item_task_run_0", unnamed.LayoutResourceIds.item_task_run);
      sKeys.put("layout/item_voice_image_grid_0", unnamed.LayoutResourceIds.item_voice_image_grid);
      sKeys.put("layout/item_voice_image_selected_0", unnamed.LayoutResourceIds.item_voice_image_selected);
      sKeys.put("layout/item_voice_phone_add_image_0", unnamed.LayoutResourceIds.item_voice_phone_add_image);
      sKeys.put("layout/item_watermark_target_0", unnamed.LayoutResourceIds.item_watermark_target);
      sKeys.put("layout/item_watermask_group_0", unnamed.LayoutResourceIds.item_watermask_group);
      // The two layout_-prefixed names, giving keys that begin layout/layout_.
      sKeys.put("layout/layout_top_mosaic_progress_0", unnamed.LayoutResourceIds.layout_top_mosaic_progress);
      sKeys.put("layout/layout_top_status_0", unnamed.LayoutResourceIds.layout_top_status);
      // popup_media_type's key is distinct from item_popup_media_type's, so each resolves to its
      // own resource id.
      sKeys.put("layout/popup_media_type_0", unnamed.LayoutResourceIds.popup_media_type);
      // The View-array layouts are keyed exactly like the others. getLayoutId does not distinguish
      // single-root from multi-root layouts.
      sKeys.put("layout/view_capture_right_panel_0", unnamed.LayoutResourceIds.view_capture_right_panel);
      sKeys.put("layout/view_delay_shoot_top_status_0", unnamed.LayoutResourceIds.view_delay_shoot_top_status);
      sKeys.put("layout/view_guide_debug_panel_0", unnamed.LayoutResourceIds.view_guide_debug_panel);
      sKeys.put("layout/view_location_set_0", unnamed.LayoutResourceIds.view_location_set);
      sKeys.put("layout/view_location_set_dark_0", unnamed.LayoutResourceIds.view_location_set_dark);
      sKeys.put("layout/view_parameter_indicator_bar_0", unnamed.LayoutResourceIds.view_parameter_indicator_bar);
      sKeys.put("layout/view_single_text_top_status_0", unnamed.LayoutResourceIds.view_single_text_top_status);
      sKeys.put("layout/view_stack_mosic_progress_0", unnamed.LayoutResourceIds.view_stack_mosic_progress);
      sKeys.put("layout/view_status_indicator_bar_0", unnamed.LayoutResourceIds.view_status_indicator_bar);
      sKeys.put("layout/view_task_list_0", unnamed.LayoutResourceIds.view_task_list);
      sKeys.put("layout/view_technique_bar_0", unnamed.LayoutResourceIds.view_technique_bar);
      sKeys.put("layout/view_water_mask_info_0", unnamed.LayoutResourceIds.view_water_mask_info);
      sKeys.put("layout/view_water_mask_routine_info_0", unnamed.LayoutResourceIds.view_water_mask_routine_info);
      // The last of 171 keys, matching the capacity given to the HashMap.
      sKeys.put("layout/view_water_mask_smart_edit_0", unnamed.LayoutResourceIds.view_water_mask_smart_edit);
    }
  }
}
