package com.belrorel.dwarflab.ui.widget.camera.motion;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The joystick of the motion controls. It works like the planet joystick, but reports the angle
 * with the progress: how far the knob is pushed, 0 at the centre to 1 at the edge.
 */
public class RockerView extends com.belrorel.dwarflab.camera.view.planet.RockerView {

    public interface OnAngleChangeListener {
        void onStart();

        void onAngleChanged(double angle, double progress);

        void onFinish();
    }

    public RockerView(Context context) {
        super(context);
    }

    public RockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RockerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnAngleChangeListener(OnAngleChangeListener listener) {
        if (listener == null) {
            setOnAngleChangeListener((com.belrorel.dwarflab.camera.view.planet.RockerView.OnAngleChangeListener) null);
            return;
        }
        setOnAngleChangeListener(new com.belrorel.dwarflab.camera.view.planet.RockerView.OnAngleChangeListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void angle(double angle, double lenX, double lenY) {
                listener.onAngleChanged(angle, Math.min(1.0, Math.hypot(lenX, lenY)));
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        });
    }
}
