/*
 * Hosts a filter tool screen: it decodes a ToolModel from JSON in the launching intent, lets a
 * presenter build the tool views, and saves the FilterMaskWidget image as a new photo. The
 * activity serves as the presenter's View, so the presenter reaches widgets through the small
 * overrides here. Saving writes the file on an IO thread, then on the main thread stores the
 * bitmap in ImageUtils.filteredBitmap, returns the media in the result intent, posts an
 * album-update event and closes back to AlbumAct. onDestroy detaches the redraw listener and
 * cancels widget tasks and any pending save.
 */
package com.belrorel.dwarflab.ui.activity.album

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.adjust.model.ToolModel
import com.belrorel.dwarflab.adjust.utils.ImageUtils
import com.belrorel.dwarflab.adjust.view.MaxHeightScrollView
import com.belrorel.dwarflab.adjust.widget.FilterMaskWidget
import com.belrorel.dwarflab.manager.ActivityManager
import com.belrorel.dwarflab.models.event.ComEvent
import com.belrorel.dwarflab.models.media.Media
import com.belrorel.dwarflab.models.media.Photo
import com.belrorel.dwarflab.ui.dialog.ExCamLoadingDialog
import com.belrorel.dwarflab.utils.OutputUtil
import com.belrorel.dwarflab.utils.picture.BitmapUtil
import com.google.gson.Gson

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File

import org.greenrobot.eventbus.EventBus
import unnamed.ResourceHelper

open class GenericFilterActivity : AppCompatActivity(), GenericFilterActivityPresenter.View {
    public companion object {
        private const val TAG: String = "GenericFilterActivity"

        // Intent params
        const val INTENT_FILTER: String = "app:filter"

    }
    /**
     * Assigned at the start of onCreate, before any presenter call.
     */
    lateinit var presenter: GenericFilterActivityPresenter

    private lateinit var exCamLoadingDialog: ExCamLoadingDialog

    private var saveDisposable: Disposable? = null

    var isDrawingActivity = false

    @BindView(R.id.ll_generic_content) lateinit var llGenericContent: LinearLayout
    @BindView(R.id.sv_generic_content) lateinit var svGenericContent: MaxHeightScrollView
    @BindView(R.id.bmw_filter) lateinit var bmwFilter: FilterMaskWidget
    private lateinit var binder: Unbinder
    lateinit var tool: ToolModel

    override fun getFilterWidget(): FilterMaskWidget = findViewById(R.id.bmw_filter)
    override fun findViewByIdI(id: Int): View = findViewById(id)
    override fun addToolView(view: View) = findViewById<LinearLayout>(R.id.ll_generic_content).addView(view)
    /**
     * Turns the mask widget's paths into a JSON string with Gson.
     */
    override fun serializeFilterPaths(): String = Gson().toJson(findViewById<FilterMaskWidget>(R.id.bmw_filter).paths)
    override fun getAsActivity(): AppCompatActivity = this

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        // Runs after super, so the presenter's entries are added to the bundle the framework
        // already filled.
        this.presenter.saveInstanceState(bundle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.presenter = GenericFilterActivityPresenterImpl(this)

        // get serializable object
        val argument = intent.getBundleExtra("data")!!.getSerializable(INTENT_FILTER)
        exCamLoadingDialog = ExCamLoadingDialog(this)
        // The !! throws if the intent has no "data" bundle, and the extra must be a JSON String,
        // or the cast below throws ClassCastException.
        tool = Gson().fromJson(
            argument as String,
            ToolModel::class.java
        )


        // Tool id 30 opens the activity in drawing mode
        if(tool.id == 30) {
            isDrawingActivity = true
        }
        // Set view
        setContentView(R.layout.activity_genericfilter)
        // Binding must follow setContentView so that the annotated views exist; bmwFilter and the
        // other bound fields stay unset until then.
        binder = ButterKnife.bind(this)

        // Set up the toolbar
        this@GenericFilterActivity.setSupportActionBar(findViewById(R.id.toolbar_tool))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        findViewById<Toolbar>(R.id.toolbar_tool).setNavigationIcon(R.drawable.abc_ic_ab_back_material)
        findViewById<Toolbar>(R.id.toolbar_tool).setNavigationOnClickListener { onBackPressed() }

        // Set up the presenter
        this.presenter.setupActivity(this)

        // Restores after setupActivity, so the tool views the presenter built are there to receive
        // their saved state.
        if (savedInstanceState != null) {
            this.presenter.restoreInstanceState(savedInstanceState);
        }
        // Every widget redraw passes the output bitmap on to the presenter to refresh the mask
        // thumbnail.
        findViewById<FilterMaskWidget>(R.id.bmw_filter).onRedrawListener = (
            fun(orig: Bitmap, out: Bitmap): Boolean {
                this.createMaskThumbnail(out)
                return true
            }
        )
    }
    fun createMaskThumbnail(out: Bitmap) {
        this.presenter.createMaskThumbnail(out)
    }

    /**
     * super is never called, so the presenter alone decides whether the screen closes.
     */
    override fun onBackPressed() {
        this.presenter.onBackPressed(
            findViewById<Toolbar>(R.id.toolbar_tool).id
        )
    }

    /**
     * The download icon saves and exits; the back icon behaves exactly like the system back
     * button.
     */
    @OnClick(value = [R.id.iv_back_activity_genericfilter, R.id.iv_download_activity_genericfilter])
    fun onClick(v: View) {
        when (v.id) {
            R.id.iv_download_activity_genericfilter ->{
                saveAndExit()
            }
            R.id.iv_back_activity_genericfilter -> onBackPressed()
        }
    }

    override fun saveAndExit() {
        // These flags are set before the background task reads filter_image.
        this.bmwFilter.isLayerMaskMode = isDrawingActivity
        this.bmwFilter.brushChanged = false
        this.bmwFilter.showOriginalImage = false

        // Emits the Photo only if the file exists after writing, and an error otherwise, so
        // onComplete runs only after a successful save.
        Observable.create { emitter: ObservableEmitter<Any> ->
            val path = OutputUtil.getRandomPicPath()
            val picFile = File(path)
            val medium = Photo(picFile.name, System.currentTimeMillis(), true)
            BitmapUtil.saveBitmap(bmwFilter.filter_image, path)
            if (picFile.exists()) {
                emitter.onNext(medium)
                emitter.onComplete()
            } else {
                emitter.onError(Throwable("Save Failed"))
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {
                // The handle is kept so that onDestroy can cancel a save still in progress.
                override fun onSubscribe(d: Disposable) {
                    saveDisposable = d
                    exCamLoadingDialog.showLoading("Saving……")
                }

                override fun onNext(o: Any) {
                    ImageUtils.filteredBitmap = bmwFilter.filter_image
                    // The launching intent is reused as the result, with the saved media added
                    // under "media".
                    val intent = intent
                    intent.putExtra("media", (o as Media))
                    setResult(Activity.RESULT_OK, intent)
                }

                override fun onError(e: Throwable) {
                    exCamLoadingDialog.failedLoading("Save Failure")
                }

                // Runs after onNext: it announces the album change, shows the saved message,
                // finishes and removes every activity above AlbumAct.
                override fun onComplete() {
                    EventBus.getDefault().post(
                        ComEvent(
                            136,
                            "update album"
                        )
                    )
                    exCamLoadingDialog.completeLoading(
                        ResourceHelper.getString(
                            this@GenericFilterActivity,
                            R.string.text_image_saved
                        )
                    )
                    finish()
                    ActivityManager.getInstance().killAllActivityUntil(AlbumAct::class.java)
                }
            })
        // Requested right after subscribing, so it proceeds while the background save runs.
        findViewById<FilterMaskWidget>(R.id.bmw_filter).asyncInvalidate()
    }
    public override fun onDestroy() {
        // The listener is cleared before tasks are cancelled, so no late redraw reaches the
        // presenter during teardown.
        findViewById<FilterMaskWidget>(R.id.bmw_filter).onRedrawListener = null
        findViewById<FilterMaskWidget>(R.id.bmw_filter).cancelAllFilterTasks()
        findViewById<FilterMaskWidget>(R.id.bmw_filter).cancelAllRedrawTasks()
        saveDisposable?.dispose()
        this.presenter.onDestroy()
        super.onDestroy()
        // Views are unbound last, after the presenter and super have finished with them.
        binder.unbind()
    }
}
