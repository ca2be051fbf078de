/*
 * Binds sky objects (StarMapBean) into search-style rows, each showing a title, a favourite state,
 * a thumbnail and an altitude or rise/set line. For each row, onBindViewHolder takes one of three
 * paths. Comets read a precomputed posResult. Planet-class items go through PlanetType and the
 * solar-object calculator. Everything else uses the item's own equatorial coordinates. The planet
 * and catalogue paths first turn the observation instant from App into UTC parts with
 * getTimeParts; when the object is below the horizon they ask Ste for rise and set times written
 * into riseTimes and setTimes. The calendar and both arrays are reused on every bind rather than
 * made per row.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.belrorel.astronomy.AstronomyUtil
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.starmap.AtlasSortType
import com.belrorel.starmap.PlanetType
import com.belrorel.starmap.StarMapBean
import com.belrorel.starmap.Ste
import java.util.Calendar
import java.util.TimeZone
import unnamed.StarImageLoader
import unnamed.TimeUtils

/**
 * manualGoto is read on each bind to pick the photography-entry icon, so changing it only affects
 * rows bound afterwards.
 */
class StarCollectAdapter(
    var manualGoto: Boolean = false,
) : BaseQuickAdapter<StarMapBean, QuickViewHolder>() {

    private val logTag = "StarCollectAdapter"
    /**
     * Compared with item.class_val to send planets to the PlanetType lookup and the solar-object
     * calculator instead of the coordinate path.
     */
    val planetClass = "planet"
    /**
     * riseTimes and setTimes are handed to Ste's rise/set calculators and read right after the
     * call, with indices 0 and 1 printed as a %02d:%02d pair; they are shared across binds, so
     * each read must follow the call that filled them.
     */
    private val riseTimes = IntArray(3)
    private val setTimes = IntArray(3)
    /**
     * A single Calendar reused by getTimeParts; its zone is switched to UTC on first use and stays
     * UTC after that.
     */
    private val calendar = Calendar.getInstance()

    /**
     * @return time parts in UTC
     * return List:
     * 0 list[0]: year
     * 1 list[1]: month
     * 2 list[2]: day
     * 3 list[3]: hour
     * 4 list[4]: minute
     * 5 list[5]: second
     */
    fun getTimeParts(isSolar: Boolean): Array<Int> {
        val timeArray = arrayOf(0, 0, 0, 0, 0, 0)
        // The instant is set before the zone, which works because Calendar keeps the instant when
        // the zone changes; the fields read below are then UTC wall-clock values.
        calendar.timeInMillis = App.instance.observationTimeMillis()
        calendar.timeZone = TimeZone.getTimeZone("UTC")

        val year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so March comes back as 2 and is stored as 3.
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        val second = calendar.get(Calendar.SECOND)

        timeArray[0] = year
        timeArray[1] = month
        timeArray[2] = day
        timeArray[3] = hour
        timeArray[4] = minute
        timeArray[5] = second
        timeArray.joinToString(",")
        return timeArray
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: StarMapBean?) {
        // A null item returns at once and leaves the recycled row as it was.
        item ?: return
        val name = item.name

        // The catalogue name is shown alone when the well-known name is null, empty or the same as
        // the name; for example, name M31 with well-known name Andromeda Galaxy becomes "M31
        // (Andromeda Galaxy)".
        if (item.getWellKnownName().isNullOrEmpty() || item.name == item.getWellKnownName()) {
            holder.getView<TextView>(R.id.tv_title).text = item.name
        } else {
            holder.getView<TextView>(R.id.tv_title).text =
                "${item.name} (${item.getWellKnownName()})"
        }

        // The divider is hidden only on the first row and is set visible again on every other row,
        // because holders are recycled between positions.
        if (position == 0) {
            holder.setVisible(R.id.line_view, false)
        } else {
            holder.setVisible(R.id.line_view, true)
        }

        // The selected state gives the favourite icon its look from item.isLike.
        holder.setSelected(R.id.iv_collect, item.isLike)

        // Planets take their fallback image from PlanetType, which must resolve the name or the !!
        // throws; other items fall back to the image of their AtlasSortType.
        if (item.class_val == planetClass) {
            StarImageLoader.loadStarImage(
                item.originName,
                holder.getView(R.id.iv_star),
                holder.getView(R.id.iv_star_placeholder),
                (PlanetType.getType(name)!!).imgResId
            )
        } else {
            StarImageLoader.loadStarImage(
                item.originName,
                holder.getView(R.id.iv_star),
                holder.getView(R.id.iv_star_placeholder),
                item.getAtlasSortType().getImgResId()
            )
        }

        if (manualGoto) {
            holder.setImageResource(R.id.iv_enter_photography, R.drawable.icon_function_astro_goto)
        } else {
            holder.setImageResource(R.id.iv_enter_photography, R.drawable.icon_function_astro_goto)
        }
        // The rise/set calculators take the observation instant in seconds, together with the
        // TimeUtils offset converted to a Double.
        val observationTime = App.instance.observationTimeMillis() / 1000
        val observationTimeDst =
            TimeUtils.getTimeZoneOffsetHours(App.instance.observationTimeMillis()).toDouble()

        // Without a location nothing below runs, so tv_angle and iv_star_info_angle keep whatever
        // they last showed in this holder.
        val location = App.instance.locationLiveData().value
        if (location != null) {
            // Set height angle information
            if (item.getAtlasSortType() == AtlasSortType.Comet) {
                // Comets rely on a position computed elsewhere; a null posResult returns before
                // any angle view is touched.
                val posResult = item.posResult
                posResult ?: return

                if (posResult.isAboveHorizon()) {
                    // riseSetState 2 shows the eye icon with the formatted text, while state 3 and
                    // every other value hide the icon and show camera_astro_140.
                    if (posResult.riseSetState == 2) {
                        // Show "Rise/Set Time" when above horizon
                        holder.setGone(R.id.iv_star_info_angle, false)
                        holder.setImageResource(
                            R.id.iv_star_info_angle,
                            R.drawable.icon_function_general_eye_on
                        )
                        holder.setText(
                            R.id.tv_angle,
                            posResult.getFormattedRiseSetTime()
                        )
                    } else if (posResult.riseSetState == 3) {
                        holder.setGone(R.id.iv_star_info_angle, true)
                        holder.setText(
                            R.id.tv_angle,
                            context.getString(R.string.camera_astro_140)
                        )
                    } else {
                        holder.setGone(R.id.iv_star_info_angle, true)
                        holder.setText(
                            R.id.tv_angle,
                            context.getString(R.string.camera_astro_140)
                        )
                    }
                } else {
                    // Below horizon - show current altitude angle
                    holder.setGone(R.id.iv_star_info_angle, false)
                    holder.setImageResource(
                        R.id.iv_star_info_angle,
                        R.drawable.icon_function_atlas_angle
                    )
                    holder.setText(
                        R.id.tv_angle,
                        posResult.formatAltShort()
                    )
                }

            } else {
                if (item.class_val == planetClass) {
                    // The planet path passes UTC time parts to AstronomyUtil with longitude and
                    // latitude in degrees; a null coordinate leaves the angle views unchanged.
                    val timeParts = getTimeParts(true)
                    val planetTypeA = PlanetType.getType(name)!!
                    val planetIndex = planetTypeA.index
                    val horizontalCoordinate =
                        AstronomyUtil.getSolarObjectHorizontalCoordinatesFromTime(
                            planetIndex,
                            location.longitude,
                            location.latitude,
                            timeParts[0],
                            timeParts[1],
                            timeParts[2],
                            timeParts[3],
                            timeParts[4],
                            timeParts[5]
                        )
                    if (horizontalCoordinate != null) {
                        if (horizontalCoordinate.isBelowHorizon) {
                            val type = PlanetType.getType(name)!!
                            // Ste takes longitude and latitude in radians, unlike AstronomyUtil
                            // above, and its return value decides what the row shows.
                            val numRiseSet = Ste.calculateSolarObjectsRiseSetTimes(
                                type.index,
                                Math.toRadians(location.longitude),
                                Math.toRadians(location.latitude),
                                observationTime, observationTimeDst, riseTimes, setTimes
                            )

                            horizontalCoordinate.formatAltShort()
                            // Only the value 2 formats the arrays: riseTimes starting 5, 7 and
                            // setTimes starting 18, 3 give 05:07-18:03. The value 3 and any other
                            // result hide the icon and show camera_astro_140.
                            when (numRiseSet) {
                                2 -> {
                                    holder.setGone(R.id.iv_star_info_angle, false)
                                    holder.setImageResource(
                                        R.id.iv_star_info_angle,
                                        R.drawable.icon_function_general_eye_on
                                    )
                                    holder.setText(
                                        R.id.tv_angle,
                                        String.format(
                                            "%02d:%02d-%02d:%02d",
                                            riseTimes[0],
                                            riseTimes[1],
                                            setTimes[0],
                                            setTimes[1]
                                        )
                                    )
                                }

                                3 -> {
                                    holder.setGone(R.id.iv_star_info_angle, true)
                                    holder.setText(
                                        R.id.tv_angle,
                                        context.getString(R.string.camera_astro_140)
                                    )
                                }

                                else -> {
                                    holder.setGone(R.id.iv_star_info_angle, true)
                                    holder.setText(
                                        R.id.tv_angle,
                                        context.getString(R.string.camera_astro_140)
                                    )
                                }
                            }

                        } else {
                            // Above the horizon no rise/set computation runs; the row shows the
                            // current altitude with the angle icon.
                            horizontalCoordinate.formatAltShort()
                            holder.setGone(R.id.iv_star_info_angle, false)
                            holder.setImageResource(
                                R.id.iv_star_info_angle,
                                R.drawable.icon_function_atlas_angle
                            )
                            holder.setText(
                                R.id.tv_angle,
                                horizontalCoordinate.formatAltShort()
                            )
                        }
                    }

                } else {
                    // Items that are neither comets nor planets use getRaH() and getDecDegree()
                    // for AstronomyUtil, then getRaRadius() and getDecRadius() with radian
                    // location for Ste, following the planet branch step for step.
                    val timeParts = getTimeParts(false)
                    val horizontalCoordinate =
                        AstronomyUtil.getObjectHorizontalCoordinatesFromTime(
                            item.getRaH(),
                            item.getDecDegree(),
                            location.longitude,
                            location.latitude,
                            timeParts[0],
                            timeParts[1],
                            timeParts[2],
                            timeParts[3],
                            timeParts[4],
                            timeParts[5]
                        )
                    if (horizontalCoordinate != null) {
                        if (horizontalCoordinate.isBelowHorizon) {
                            val numRiseSet = Ste.calculateRiseSetTimes(
                                item.getRaRadius(),
                                item.getDecRadius(),
                                Math.toRadians(location.longitude),
                                Math.toRadians(location.latitude),
                                observationTime,
                                observationTimeDst,
                                riseTimes,
                                setTimes
                            )
                            horizontalCoordinate.formatAltShort()
                            // The result maps as in the planet branch: 2 prints the rise-set pair,
                            // and anything else hides the icon and shows camera_astro_140.
                            when (numRiseSet) {
                                2 -> {
                                    holder.setGone(R.id.iv_star_info_angle, false)
                                    holder.setImageResource(
                                        R.id.iv_star_info_angle,
                                        R.drawable.icon_function_general_eye_on
                                    )
                                    holder.setText(
                                        R.id.tv_angle,
                                        String.format(
                                            "%02d:%02d-%02d:%02d",
                                            riseTimes[0],
                                            riseTimes[1],
                                            setTimes[0],
                                            setTimes[1]
                                        )
                                    )
                                }


                                3 -> {
                                    holder.setGone(R.id.iv_star_info_angle, true)
                                    holder.setText(
                                        R.id.tv_angle,
                                        context.getString(R.string.camera_astro_140)
                                    )
                                }

                                else -> {
                                    holder.setGone(R.id.iv_star_info_angle, true)
                                    holder.setText(
                                        R.id.tv_angle,
                                        context.getString(R.string.camera_astro_140)
                                    )
                                }
                            }

                        } else {
                            horizontalCoordinate.formatAltShort()
                            holder.setGone(R.id.iv_star_info_angle, false)
                            holder.setImageResource(
                                R.id.iv_star_info_angle,
                                R.drawable.icon_function_atlas_angle
                            )
                            holder.setText(
                                R.id.tv_angle,
                                horizontalCoordinate.formatAltShort()
                            )
                        }
                    }
                }
            }

        }


    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        // Every row inflates item_search, whatever the viewType.
        return QuickViewHolder(R.layout.item_search, parent)
    }
}
