/*
 * Shows the image of one media item, started with a bundle that holds the media, a title and an
 * action code that selects the mode. The bundle is read first, and initView then loads the image
 * with Glide, shows the title when it is short, and shows or hides the bottom bar according to the
 * action. Tapping the photo toggles a full-screen state, and the edit button swaps bottom bars.
 * The enhance buttons decode the file into a mutable bitmap stored in ImageUtils before opening
 * the tool activity. Deletion goes through the injected presenter, and deleteMediaComplete posts
 * an EventBus event and closes the screen.
 */
package com.belrorel.dwarflab.ui.activity.album;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.adjust.model.ToolModel;
import com.belrorel.dwarflab.adjust.model.ToolSetting;
import com.belrorel.dwarflab.adjust.utils.ImageUtils;
import com.belrorel.dwarflab.base.IApp;
import com.belrorel.dwarflab.dagger.component.fun.DaggerPreviewComponent;
import com.belrorel.dwarflab.dagger.module.ApiModule;
import com.belrorel.dwarflab.dagger.module.BaseUiModule;
import com.belrorel.dwarflab.dagger.module.fun.PreviewModule;
import com.belrorel.dwarflab.manager.ActivityIntentManager;
import com.belrorel.dwarflab.manager.DialogManager;
import com.belrorel.dwarflab.manager.UcropManager;
import com.belrorel.dwarflab.models.event.ComEvent;
import com.belrorel.dwarflab.models.media.Media;
import com.belrorel.dwarflab.mvp.base.BaseMvpAct;
import com.belrorel.dwarflab.mvp.fun.preview.PreviewContract;
import com.belrorel.dwarflab.ui.dialog.ErrorDialog;
import com.belrorel.dwarflab.ui.dialog.TipDialog;
import com.belrorel.dwarflab.utils.ChangeStatusBarUtil;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import unnamed.ResourceHelper;

public class PhotoShowAct extends BaseMvpAct
    implements PreviewContract.View {

  private static final String TAG = "PhotoShowAct";

  @BindView(R.id.iv_photo_activity_photo_show)
  PhotoView ivPhotoActivityPhotoShow;
  @BindView(R.id.iv_back_activity_photo_show)
  ImageView ivBackActivityPhotoShow;
  @BindView(R.id.item_header_activity_photo_show)
  FrameLayout itemHeaderActivityPhotoShow;
  @BindView(R.id.item_edit_activity_photo_show)
  LinearLayout itemEditActivityPhotoShow;
  @BindView(R.id.item_normal_bottom_activity_photo_show)
  LinearLayout itemNormalBottomActivityPhotoShow;
  @BindView(R.id.tv_title_activity_photo_show)
  TextView tvTitleActivityPhotoShow;
  @BindView(R.id.item_edit_bottom_activity_photo_show)
  LinearLayout itemEditBottomActivityPhotoShow;

  private Media media;
  private String title;
  /**
   * Mode code from the bundle, default 0. With 1 the bottom bar is shown and delete is allowed,
   * with 2 the image uses the sized thumbnail load path, and both 0 and 2 hide the bottom bar.
   */
  private int action;
  /**
   * Only changeFullScreen toggles this; it starts false, which matches the header being visible.
   */
  private boolean isFullScreen = false;
  /**
   * PhotoShowAct_MembersInjector writes these fields directly, which is why they are
   * package-private rather than private.
   */
  @Inject
  ActivityIntentManager intentManager;
  @Inject
  DialogManager dialogManager;
  @Inject
  PreviewContract.Presenter previewPresenter;
  @Inject
  UcropManager ucropManager;

  @Override
  protected boolean getFullScreen() {
    return false;
  }

  @Override
  protected boolean isObserveNetwork() {
    return false;
  }

  @Override
  protected boolean getStatusBarDarkMode() {
    return false;
  }

  @Override
  protected int bindLayoutId() {
    return R.layout.activity_photo_show;
  }

  @Override
  protected void initInject() {
    DaggerPreviewComponent.builder()
        .appComponent(IApp.getAppComponent())
        .apiModule(new ApiModule(this))
        .baseUiModule(new BaseUiModule(this))
        .previewModule(new PreviewModule(this))
        .build()
        .inject(this);
  }

  @Override
  protected void initDataFromBundle(Bundle intentBundle) {
    media = intentBundle.getParcelable("media");
    title = intentBundle.getString("title", "");
    action = intentBundle.getInt("action", 0);

    // A missing media item and an empty thumbnail path both lead to the error dialog, since every
    // later step reads media.getThumbPath().
    if (media == null || TextUtils.isEmpty(media.getThumbPath())) {
      doWhenEmptyBundle();
    }
  }

  @Override
  protected void initData() {

  }

  @Override
  protected void doWhenEmptyBundle() {
    // The dialog's confirm button closes the activity; no retry is offered.
    dialogManager.showErrorDialog(
        ResourceHelper.getString(this, R.string.error_load_data),
        new ErrorDialog.OnClickListener() {
          @Override
          public void onConfirm() {
            finish();
          }
        }
    );
  }

  @Override
  protected void initView() {
    // headerView的上边距设为系统状态栏高度
    int statusBarHeight = IApp.getStatusBarHeight();
    // The cast requires the header's parent to be a FrameLayout. setMargins then changes this
    // params object in place, so the top margin equals the status bar height.
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) itemHeaderActivityPhotoShow.getLayoutParams();
    layoutParams.setMargins(0, statusBarHeight, 0, 0);
    ivPhotoActivityPhotoShow.enable();
    Log.e(TAG, "initView action: " + action);
    // Every action except 2 loads a bitmap sized toward 960x540 into a custom target and sets it
    // on the PhotoView by hand.
    if (action != 2) {
      Glide.with(this)
          .asBitmap()
          .load(media.getThumbPath())
          .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
          .override(960, 540)
          .into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(Drawable placeholder) {
              Log.d(TAG, "onLoadCleared: ");
              ivPhotoActivityPhotoShow.setImageDrawable(placeholder);
            }

            // On failure the view keeps whatever it showed before; no error image is set.
            @Override
            public void onLoadFailed(Drawable errorDrawable) {
              Log.d(TAG, "onLoadFailed: ");
            }

            @Override
            public void onResourceReady(Bitmap resource,
                Transition<? super Bitmap> transition) {
              Log.d(TAG, "onResourceReady width: " + resource.getWidth());
              Log.d(TAG, "onResourceReady height: " + resource.getHeight());
              ivPhotoActivityPhotoShow.setImageBitmap(resource);
            }
          });
    } else {
      // Action 2 loads straight into the PhotoView at up to 500x500. It first shows a thumbnail at
      // 0.3 of that size and caches both the source and the transformed data.
      Glide.with(this)
          .load(media.getThumbPath())
          .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).override(500, 500))
          .thumbnail(0.3f)
          .into(ivPhotoActivityPhotoShow);
    }

    // 是否显示tvTitle
    if (!TextUtils.isEmpty(title) && title.length() < 12) {
      // Reached only for a title of 1 to 11 characters: "Orion" (5) is shown, while a 12-character
      // title or an empty one is hidden.
      tvTitleActivityPhotoShow.setVisibility(View.VISIBLE);
      tvTitleActivityPhotoShow.setText(title);
    } else {
      tvTitleActivityPhotoShow.setVisibility(View.GONE);
    }

    // 是否显示底部操作栏
    switch (action) {
      // A code other than 0, 1 or 2 matches no case, so the bar keeps the visibility the layout
      // gives it.
      case 0:
        itemNormalBottomActivityPhotoShow.setVisibility(View.GONE);
        break;
      case 1:
        itemNormalBottomActivityPhotoShow.setVisibility(View.VISIBLE);
        break;
      case 2:
        itemNormalBottomActivityPhotoShow.setVisibility(View.GONE);
        break;
    }
  }

  @Override
  protected void initStatusBar() {
    ChangeStatusBarUtil.immersive(this);
  }

  /**
   * Flips isFullScreen and hides or restores the header. In action 1 the normal bottom bar is
   * hidden and restored along with it, and any other code changes nothing.
   */
  private void changeFullScreen() {
    switch (action) {
      case 0:
      case 2:
        if (isFullScreen) {
          itemHeaderActivityPhotoShow.setVisibility(View.VISIBLE);
          isFullScreen = false;
        } else {
          itemHeaderActivityPhotoShow.setVisibility(View.GONE);
          isFullScreen = true;
        }
        break;
      case 1:
        if (isFullScreen) {
          itemHeaderActivityPhotoShow.setVisibility(View.VISIBLE);
          itemNormalBottomActivityPhotoShow.setVisibility(View.VISIBLE);
          isFullScreen = false;
        } else {
          itemHeaderActivityPhotoShow.setVisibility(View.GONE);
          itemNormalBottomActivityPhotoShow.setVisibility(View.GONE);
          isFullScreen = true;
        }
        break;
      default:
        break;
    }
  }

  private void delete() {
    // Deletion works only in action 1, the same mode that shows the bottom bar.
    if (action != 1) {
      return;
    }
    dialogManager.showTipDialog(
        ResourceHelper.getString(this, R.string.text_tip_content_delete_single_photo),
        new TipDialog.OnClickListener() {
          @Override
          public void onConfirm() {
            // The presenter receives the same Media instance that was read from the bundle.
            previewPresenter.deleteMedia(media);
          }

          @Override
          public void onCancel() {
          }
        });
  }

  /**
   * Swaps the normal bottom bar for the edit bar; nothing in this class swaps them back.
   */
  private void edit() {
    itemEditBottomActivityPhotoShow.setVisibility(View.VISIBLE);
    itemNormalBottomActivityPhotoShow.setVisibility(View.GONE);
  }

  /**
   * Shows a success message, posts ComEvent(0x88, "update album") to the default EventBus for any
   * subscriber, then closes through onBackPressed.
   */
  @Override
  public void deleteMediaComplete() {
    showMessage(ResourceHelper.getString(this, R.string.text_delete_success));
    EventBus.getDefault().post(new ComEvent(0x88, "update album"));
    this.onBackPressed();
  }

  @OnClick({R.id.iv_back_activity_photo_show, R.id.iv_photo_activity_photo_show, R.id
      .item_edit_activity_photo_show, R.id.item_delete_activity_photo_show, R.id
      .item_frame_activity_photo_enhance, R.id.item_curves_activity_photo_enhance, R.id
      .item_saturation_activity_photo_show, R.id.item_contrast_activity_photo_show})
  public void onViewClicked(View view) {
    // PhotoShowAct_ViewBinding routes eight views here through debounced listeners; for the four
    // enhance buttons, onClick runs right after this method.
    switch (view.getId()) {
      case R.id.item_contrast_activity_photo_show: {
        // The file is decoded again at full size instead of reusing the displayed bitmap, which
        // Glide may have resized. A null result, from a missing or unreadable file, skips the tool
        // without any message.
        Bitmap bitmap = BitmapFactory.decodeFile(media.getThumbPath());
        if (bitmap != null) {
          // 创建可编辑的图片资源,需要设置透明
          Bitmap mBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
          // The copy is a mutable ARGB_8888 bitmap so pixels can be written to it. It is stored in
          // ImageUtils before the tool starts, because the start call carries only the model's
          // string form and the code 1.
          ImageUtils.Companion.setFilteredBitmap(mBitmap);

          // 构建ToolSetting
          ToolModel model = new ToolModel(
              "contrast",
              220,
              true,
              true,
              true,
              new ToolSetting[]{new ToolSetting(
                  210030,
                  "contrast",
                  "slider",
                  "gradient_saturation",
                  0,
                  200,
                  100)}
          );

          // The model is passed as its toString() form, with the numeric arguments above
          // unchanged.
          intentManager.startCurvesToolAct(model.toString(), 1);
        }
        break;
      }
      case R.id.item_curves_activity_photo_enhance: {
        // Unlike contrast and saturation, the curves model is built before decoding, so it is
        // created even when decoding fails.
        ToolSetting toolSetting =
            new ToolSetting(
                10010,
                "curves",
                "curves");
        ToolModel model =
            new ToolModel("curve",
                10,
                true,
                true,
                true,
                new ToolSetting[]{toolSetting});
        // 重新解码一张可编辑的图片资源
        Bitmap bitmap = BitmapFactory.decodeFile(media.getThumbPath());
        if (bitmap != null) {
          // 创建可编辑的图片资源,需要设置透明
          Bitmap mBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
          ImageUtils.Companion.setFilteredBitmap(mBitmap);

          intentManager.startCurvesToolAct(model.toString(), 1);
        }
        break;
      }
      // Tapping the photo itself toggles the full-screen state.
      case R.id.iv_photo_activity_photo_show:
        changeFullScreen();
        break;
      case R.id.iv_back_activity_photo_show:
        this.onBackPressed();
        break;
      case R.id.item_edit_activity_photo_show:
        edit();
        break;
      case R.id.item_frame_activity_photo_enhance:
        // Cropping hands the file path to UcropManager without decoding the image here.
        ucropManager.startUcrop(media.getThumbPath());
        break;
      case R.id.item_delete_activity_photo_show:
        delete();
        break;
      // Follows the same steps as contrast; only the model values differ.
      case R.id.item_saturation_activity_photo_show: {
        Bitmap bitmap = BitmapFactory.decodeFile(media.getThumbPath());
        if (bitmap != null) {
          // 创建可编辑的图片资源,需要设置透明
          Bitmap mBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
          ImageUtils.Companion.setFilteredBitmap(mBitmap);

          // 构建ToolSetting
          ToolModel model = new ToolModel(
              "saturation",
              70,
              true,
              true,
              true,
              new ToolSetting[]{new ToolSetting(
                  140020,
                  "saturation",
                  "slider",
                  "gradient_saturation",
                  0,
                  200,
                  100)}
          );

          intentManager.startCurvesToolAct(model.toString(), 1);
        }
        break;
      }
      default:
        break;
    }
  }

  /**
   * Bound to the four enhance buttons as a second handler after onViewClicked. Its body is empty,
   * so those clicks act only through onViewClicked.
   */
  @OnClick({R.id.item_frame_activity_photo_enhance, R.id.item_curves_activity_photo_enhance, R.id
      .item_saturation_activity_photo_show, R.id.item_contrast_activity_photo_show})
  public void onClick(View view) {
    // 这些点击已在onViewClicked中处理
  }
}
