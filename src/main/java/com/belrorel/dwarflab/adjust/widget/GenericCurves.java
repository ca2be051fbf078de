/*
 * Wraps a CurvesView as a generic tool widget. makeWidget inflates the curves layout and registers
 * this object as the view's listener, and each spline update is forwarded to the tool listener
 * under the setting's id. The curve points survive instance-state saving as a JSON string under
 * one Bundle key. makeWidget has to run before state is saved or restored, since both look the
 * view up through root.
 */
package com.belrorel.dwarflab.adjust.widget;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.adjust.model.ToolSetting;
import com.belrorel.dwarflab.adjust.view.CurvesView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.Spline;

public final class GenericCurves implements CurvesView.CurvesViewListener, GenericToolInterface {
    /**
     * Bundle key shared by save and restore; both must use the same string.
     */
    private final String SIS_POINTSLIST = "pointslist";
    private final Context context;
    private final ToolSetting setting;
    private final GenericToolListener listener;
    public View root;
    public TextView titleTv;
    public TextView valueTv;
    public SeekBar progressSb;

    public GenericCurves(Context context, ToolSetting setting, GenericToolListener listener) {
        this.context = context;
        this.setting = setting;
        this.listener = listener;
    }

    public Context getContext() { return context; }

    public GenericToolListener getListener() { return listener; }

    public ToolSetting getSetting() {
        return setting;
    }

    public View getRoot() {
        return root;
    }

    public void setRoot(View root) {
        this.root = root;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public void setTitleTv(TextView titleTv) {
        this.titleTv = titleTv;
    }

    public TextView getValueTv() {
        return valueTv;
    }

    public void setValueTv(TextView valueTv) {
        this.valueTv = valueTv;
    }

    public SeekBar getProgressSb() {
        return progressSb;
    }

    public void setProgressSb(SeekBar progressSb) {
        this.progressSb = progressSb;
    }

    @Override
    public View makeWidget() {
        // Inflated without a parent, so the caller decides where the returned view is attached.
        root = LayoutInflater.from(context).inflate(R.layout.generic_curves, null, false);
        final CurvesView viewCurves = root.findViewById(R.id.view_curves);
        viewCurves.setListener(this);
        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            final CurvesView viewCurves = root.findViewById(R.id.view_curves);
            final Gson gson = new Gson();
            // The JSON shape must match the ArrayList<Point>[] type that restore parses it back
            // into.
            final String j = gson.toJson(viewCurves.getPointsList());
            outState.putString(SIS_POINTSLIST, j);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            final CurvesView viewCurves = root.findViewById(R.id.view_curves);
            // TypeToken keeps the generic array type at runtime, so Gson rebuilds lists of Point
            // rather than untyped maps.
            final Type type = new TypeToken<ArrayList<Point>[]>() {}.getType();
            final String j = savedInstanceState.getString(SIS_POINTSLIST, "");
            final ArrayList<Point>[] pl = new Gson().fromJson(j, type);
            viewCurves.setAsyncLoadPointsList(pl);
        }
    }

    @Override
    public void onSplinesUpdated(Spline[] splines) {
        // Only the splines slot of onValueChanged is filled; the other three value arguments are
        // passed as null.
        listener.onValueChanged(setting.getId(), null, splines, null, null);
    }

    @Override
    public void onCommit() {

    }

    @Override
    public void onPointsChanged(List[] pointsList, int channel, boolean finished, boolean initial) {
    }

    @Override
    public void onTouchEnd() {
    }
}
