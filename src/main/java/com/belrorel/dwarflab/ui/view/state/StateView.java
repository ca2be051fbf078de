/*
 * Shows a titled status row whose icon reflects one of four states and spins while the state is
 * Running. The attribute-set constructors read the title attribute, then inflate view_detect_item
 * into this layout and bind the icon and title views through ButterKnife. updateState records the
 * new state, cancels any animation left on the icon, swaps the drawable and, for Running only,
 * starts an endless rotation.
 */
package com.belrorel.dwarflab.ui.view.state;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.IApp;

public class StateView extends LinearLayout {

    public enum State {Normal, Running, Success, Failed}

    @BindView(R.id.iv_detect)
    ImageView ivDetect;
    @BindView(R.id.tv_detect_title)
    TextView tvDetectTitle;

    /**
     * Read from the first DetectItemView attribute; null when the attribute is absent, which
     * leaves the text view empty.
     */
    String title;
    private Context context;

    /**
     * Reads no attributes and inflates nothing, so ivDetect and tvDetectTitle stay null until init
     * is called.
     */
    public StateView(Context context) {
        super(context);
        this.context = context;
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttr(attrs);
        init();
    }

    public StateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttr(attrs);
        init();
    }

    public StateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initAttr(attrs);
        init();
    }

    private void initAttr(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DetectItemView);
        // Index 0 is the first attribute declared in the DetectItemView styleable; after recycle
        // the array must not be read again.
        title = typedArray.getString(0);
        typedArray.recycle();
    }

    public void init(){
        // With attachToRoot true the children are added to this LinearLayout and the call returns
        // this view, which ButterKnife then searches.
        View view = LayoutInflater.from(context).inflate(R.layout.view_detect_item, this, true);
        ButterKnife.bind(this, view);
        tvDetectTitle.setText(title);
    }
    /**
     * Starts as Running, but the icon does not change or spin until updateState is first called.
     */
    private State state = State.Running;

    public State getState() {
        return state;
    }

    public void updateState(State state) {
        this.state = state;
        // Clearing first means that leaving Running stops the spin, and entering Running again
        // does not stack a second rotation.
        stopAnimation();
        switch (state) {
            case Normal:
                ivDetect.setImageDrawable(IApp.getResDrawable(R.drawable.icon_state_normal));
                break;
            case Success:
                ivDetect.setImageDrawable(IApp.getResDrawable(R.drawable.icon_state_success));
                break;
            case Failed:
                ivDetect.setImageDrawable(IApp.getResDrawable(R.drawable.icon_state_error));
                break;
            case Running:
                ivDetect.setImageDrawable(IApp.getResDrawable(R.drawable.icon_state_running));
                doAnimation(getRotateAnimation(), "Rotate Animation");
                break;
        }
    }

    private void stopAnimation() {
        Animation animation = ivDetect.getAnimation();
        // The check covers an animation still running as well as one attached but not yet started;
        // clearAnimation detaches it so the icon returns to its unrotated pose.
        if (animation != null && (animation.hasStarted() || !animation.hasEnded())) {
            //取消动画
            animation.cancel();
            //清除动画
            ivDetect.clearAnimation();//这句必须加
        }
    }

    private void doAnimation(Animation animation, final String animationType) {
        Animation animation2 = ivDetect.getAnimation();
        if (animation2 != null && (animation2.hasStarted() || !animation2.hasEnded())) {
            //取消动画
            animation2.cancel();
            //清除动画
            ivDetect.clearAnimation();//这句必须加
        }
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        //开始动画
        ivDetect.startAnimation(animation);
    }

    private Animation getRotateAnimation() {
        // Pivot at half of the view's own width and height, so the icon turns about its centre
        // from 0 to 360 degrees.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);//动画时间毫秒数
        // At one second per turn, Integer.MAX_VALUE repeats last about 68 years, so in practice
        // the spin ends only when stopAnimation cancels it.
        rotateAnimation.setRepeatCount(Integer.MAX_VALUE);//动画的重复次数
        rotateAnimation.setRepeatMode(Animation.RESTART);//设置重复模式
        rotateAnimation.setFillAfter(false);//设置为true，动画转化结束后不回到起始位置
        rotateAnimation.setFillBefore(true);//是否在动画开始前应用变换
        return rotateAnimation;
    }
}
