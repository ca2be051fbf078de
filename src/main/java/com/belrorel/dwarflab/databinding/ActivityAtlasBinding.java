/*
 * Holds final references to the views of one layout for a ViewDataBinding subclass and has no
 * binding logic of its own. A concrete subclass passes the binding component, the root view, a
 * local field count and every view in the constructor's parameter order. Each view lands in the
 * public field of the same name, and callers then reach the views through these fields.
 */
package com.belrorel.dwarflab.databinding;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.ui.widget.FitSystemView;
import com.belrorel.dwarflab.ui.widget.ReservationView;
import com.belrorel.dwarflab.ui.widget.atlas.AstronomicalMosaicPanelView;
import com.belrorel.dwarflab.ui.widget.atlas.AstronomicalTogetherPanelView;
import com.belrorel.dwarflab.ui.widget.atlas.CompassLayout;
import com.belrorel.dwarflab.ui.widget.button.SwitchButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Abstract because the binding methods of ViewDataBinding are left to a subclass; this class only
 * stores views.
 */
public abstract class ActivityAtlasBinding extends ViewDataBinding {
    /**
     * The two astronomical panel views, like every field here, are only stored; nothing in this
     * class calls them.
     */
    public final AstronomicalMosaicPanelView astronomicalMosaicPanel;
    public final AstronomicalTogetherPanelView astronomicalTogetherPanel;
    /**
     * These three AppCompatImageView fields are separate from the nine plain ImageView fields.
     * Their declared types differ, so a plain ImageView argument can't be passed in their place.
     */
    public final AppCompatImageView appCompatImageViewFavorite;
    public final AppCompatImageView appCompatImageViewHero;
    public final AppCompatImageView appCompatImageViewShare;
    /**
     * The AppCompatTextView fields are footer, label and value; the constructor takes the footer
     * as its very last argument.
     */
    public final AppCompatTextView appCompatTextViewFooter;
    public final AppCompatTextView appCompatTextViewLabel;
    public final AppCompatTextView appCompatTextViewValue;
    /**
     * The Barrier and the two Guideline fields are ConstraintLayout helpers, held by reference
     * like the rest.
     */
    public final Barrier barrierBottom;
    /**
     * The four MaterialCardView fields share one type, so swapping any two of their constructor
     * arguments still compiles.
     */
    public final MaterialCardView cardPrimary;
    public final MaterialCardView cardSecondary;
    public final MaterialCardView cardTertiary;
    public final MaterialCardView cardViewSummary;
    public final CompassLayout compassLayout;
    /**
     * Four ConstraintLayout fields. The constructor takes main and side near the start, footer
     * after the overlay frame, and panel after the actions row.
     */
    public final ConstraintLayout constraintLayoutFooter;
    public final ConstraintLayout constraintLayoutMain;
    public final ConstraintLayout constraintLayoutPanel;
    public final ConstraintLayout constraintLayoutSide;
    public final CoordinatorLayout coordinatorLayout;
    public final FitSystemView fitSystemView;
    public final FrameLayout frameLayoutExtra;
    public final FrameLayout frameLayoutMain;
    public final FrameLayout frameLayoutOverlay;
    /**
     * Nothing here forwards lifecycle events, so calling GLSurfaceView.onPause and onResume stays
     * with whoever owns this binding.
     */
    public final GLSurfaceView glSurfaceView;
    public final Guideline guidelineEnd;
    public final Guideline guidelineStart;
    /**
     * Nine ImageView fields of one type; as with the cards, the compiler doesn't notice if their
     * argument positions are mixed up.
     */
    public final ImageView imageViewArrow;
    public final ImageView imageViewBadge;
    public final ImageView imageViewClose;
    public final ImageView imageViewIcon;
    public final ImageView imageViewLogo;
    public final ImageView imageViewNext;
    public final ImageView imageViewPhoto;
    public final ImageView imageViewPlay;
    public final ImageView imageViewThumb;
    /**
     * Fourteen LinearLayout fields, the largest same-type group after the text views. The
     * constructor takes First to Fifth in that order, with viewDivider between Third and Fourth.
     */
    public final LinearLayout linearLayoutActions;
    public final LinearLayout linearLayoutContent;
    public final LinearLayout linearLayoutFifth;
    public final LinearLayout linearLayoutFirst;
    public final LinearLayout linearLayoutFourth;
    public final LinearLayout linearLayoutHeader;
    public final LinearLayout linearLayoutInfo;
    public final LinearLayout linearLayoutLeft;
    public final LinearLayout linearLayoutRight;
    public final LinearLayout linearLayoutSecond;
    public final LinearLayout linearLayoutStatus;
    public final LinearLayout linearLayoutThird;
    public final LinearLayout linearLayoutTools;
    public final LinearLayout linearLayoutTop;
    /**
     * NestedScrollView, ReservationView, RelativeLayout and SwitchButton each appear once, and
     * each is the only parameter declared with its type.
     */
    public final NestedScrollView nestedScrollView;
    public final ReservationView reservationView;
    public final RelativeLayout relativeLayout;
    public final SwitchButton switchButton;
    /**
     * Twenty-four TextView fields: caption, subtitle, title, and Detail1 to Detail21.
     */
    public final TextView textViewCaption;
    /**
     * The Detail fields are declared in string order (1, 10, 11 ... 19, 2, 20, 21, 3 ... 9), while
     * the constructor takes them in numeric order from 1 to 21. Match them by name, not by
     * position.
     */
    public final TextView textViewDetail1;
    public final TextView textViewDetail10;
    public final TextView textViewDetail11;
    public final TextView textViewDetail12;
    public final TextView textViewDetail13;
    public final TextView textViewDetail14;
    public final TextView textViewDetail15;
    public final TextView textViewDetail16;
    public final TextView textViewDetail17;
    public final TextView textViewDetail18;
    public final TextView textViewDetail19;
    public final TextView textViewDetail2;
    public final TextView textViewDetail20;
    public final TextView textViewDetail21;
    public final TextView textViewDetail3;
    public final TextView textViewDetail4;
    public final TextView textViewDetail5;
    public final TextView textViewDetail6;
    public final TextView textViewDetail7;
    public final TextView textViewDetail8;
    public final TextView textViewDetail9;
    public final TextView textViewSubtitle;
    public final TextView textViewTitle;
    /**
     * Declared as a plain View, so any view type can be passed for it without a compile error.
     */
    public final View viewDivider;

    /**
     * Takes 81 parameters: three for ViewDataBinding, then one per field, in an order that differs
     * from the field declarations. The caller must follow this exact order, because swapping two
     * views of the same type still compiles and quietly wires the wrong view.
     */
    public ActivityAtlasBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialCardView cardPrimary, MaterialCardView cardSecondary,
            CompassLayout compassLayout, ConstraintLayout constraintLayoutMain,
            ConstraintLayout constraintLayoutSide, CoordinatorLayout coordinatorLayout,
            MaterialCardView cardTertiary, RelativeLayout relativeLayout,
            GLSurfaceView glSurfaceView, LinearLayout linearLayoutTop, FrameLayout frameLayoutMain,
            FrameLayout frameLayoutOverlay, ConstraintLayout constraintLayoutFooter,
            LinearLayout linearLayoutLeft, LinearLayout linearLayoutRight,
            LinearLayout linearLayoutHeader, LinearLayout linearLayoutContent,
            LinearLayout linearLayoutActions, ConstraintLayout constraintLayoutPanel,
            LinearLayout linearLayoutStatus, LinearLayout linearLayoutInfo,
            LinearLayout linearLayoutTools, ImageView imageViewIcon, ImageView imageViewBadge,
            ImageView imageViewLogo, AppCompatImageView appCompatImageViewHero,
            ImageView imageViewPhoto, ImageView imageViewThumb, Guideline guidelineStart,
            ImageView imageViewArrow, ImageView imageViewClose,
            AppCompatImageView appCompatImageViewShare,
            AppCompatImageView appCompatImageViewFavorite, ImageView imageViewPlay,
            ImageView imageViewNext, LinearLayout linearLayoutFirst, LinearLayout linearLayoutSecond,
            LinearLayout linearLayoutThird, View viewDivider, LinearLayout linearLayoutFourth,
            LinearLayout linearLayoutFifth, AstronomicalMosaicPanelView astronomicalMosaicPanel,
            MaterialCardView cardViewSummary, Barrier barrierBottom, Guideline guidelineEnd,
            ReservationView reservationView, NestedScrollView nestedScrollView,
            FrameLayout frameLayoutExtra, FitSystemView fitSystemView, SwitchButton switchButton,
            AstronomicalTogetherPanelView astronomicalTogetherPanel, TextView textViewTitle,
            TextView textViewSubtitle, AppCompatTextView appCompatTextViewLabel,
            TextView textViewCaption, AppCompatTextView appCompatTextViewValue,
            TextView textViewDetail1, TextView textViewDetail2, TextView textViewDetail3,
            TextView textViewDetail4, TextView textViewDetail5, TextView textViewDetail6,
            TextView textViewDetail7, TextView textViewDetail8, TextView textViewDetail9,
            TextView textViewDetail10, TextView textViewDetail11, TextView textViewDetail12,
            TextView textViewDetail13, TextView textViewDetail14, TextView textViewDetail15,
            TextView textViewDetail16, TextView textViewDetail17, TextView textViewDetail18,
            TextView textViewDetail19, TextView textViewDetail20, TextView textViewDetail21,
            AppCompatTextView appCompatTextViewFooter) {
        // Java requires this call first; _localFieldCount goes straight to ViewDataBinding and is
        // not stored here.
        super(_bindingComponent, _root, _localFieldCount);
        // Each final field is set once from the parameter of the same name, with no null check. A
        // null argument leaves that field null, and the first dereference then throws
        // NullPointerException.
        this.cardPrimary = cardPrimary;
        this.cardSecondary = cardSecondary;
        this.compassLayout = compassLayout;
        this.constraintLayoutMain = constraintLayoutMain;
        this.constraintLayoutSide = constraintLayoutSide;
        this.coordinatorLayout = coordinatorLayout;
        this.cardTertiary = cardTertiary;
        this.relativeLayout = relativeLayout;
        this.glSurfaceView = glSurfaceView;
        this.linearLayoutTop = linearLayoutTop;
        this.frameLayoutMain = frameLayoutMain;
        this.frameLayoutOverlay = frameLayoutOverlay;
        this.constraintLayoutFooter = constraintLayoutFooter;
        this.linearLayoutLeft = linearLayoutLeft;
        this.linearLayoutRight = linearLayoutRight;
        this.linearLayoutHeader = linearLayoutHeader;
        this.linearLayoutContent = linearLayoutContent;
        this.linearLayoutActions = linearLayoutActions;
        this.constraintLayoutPanel = constraintLayoutPanel;
        this.linearLayoutStatus = linearLayoutStatus;
        this.linearLayoutInfo = linearLayoutInfo;
        this.linearLayoutTools = linearLayoutTools;
        this.imageViewIcon = imageViewIcon;
        this.imageViewBadge = imageViewBadge;
        this.imageViewLogo = imageViewLogo;
        this.appCompatImageViewHero = appCompatImageViewHero;
        this.imageViewPhoto = imageViewPhoto;
        this.imageViewThumb = imageViewThumb;
        this.guidelineStart = guidelineStart;
        this.imageViewArrow = imageViewArrow;
        this.imageViewClose = imageViewClose;
        this.appCompatImageViewShare = appCompatImageViewShare;
        this.appCompatImageViewFavorite = appCompatImageViewFavorite;
        this.imageViewPlay = imageViewPlay;
        this.imageViewNext = imageViewNext;
        this.linearLayoutFirst = linearLayoutFirst;
        this.linearLayoutSecond = linearLayoutSecond;
        this.linearLayoutThird = linearLayoutThird;
        this.viewDivider = viewDivider;
        this.linearLayoutFourth = linearLayoutFourth;
        this.linearLayoutFifth = linearLayoutFifth;
        // The assignments follow parameter order, so the mosaic panel is set here, between the
        // fifth row and the summary card, not next to the together panel.
        this.astronomicalMosaicPanel = astronomicalMosaicPanel;
        this.cardViewSummary = cardViewSummary;
        this.barrierBottom = barrierBottom;
        this.guidelineEnd = guidelineEnd;
        this.reservationView = reservationView;
        this.nestedScrollView = nestedScrollView;
        this.frameLayoutExtra = frameLayoutExtra;
        this.fitSystemView = fitSystemView;
        this.switchButton = switchButton;
        this.astronomicalTogetherPanel = astronomicalTogetherPanel;
        this.textViewTitle = textViewTitle;
        this.textViewSubtitle = textViewSubtitle;
        this.appCompatTextViewLabel = appCompatTextViewLabel;
        this.textViewCaption = textViewCaption;
        this.appCompatTextViewValue = appCompatTextViewValue;
        // Each Detail field has its own parameter. Changing the number of detail rows means
        // editing the field list, the parameter list and these assignments together.
        this.textViewDetail1 = textViewDetail1;
        this.textViewDetail2 = textViewDetail2;
        this.textViewDetail3 = textViewDetail3;
        this.textViewDetail4 = textViewDetail4;
        this.textViewDetail5 = textViewDetail5;
        this.textViewDetail6 = textViewDetail6;
        this.textViewDetail7 = textViewDetail7;
        this.textViewDetail8 = textViewDetail8;
        this.textViewDetail9 = textViewDetail9;
        this.textViewDetail10 = textViewDetail10;
        this.textViewDetail11 = textViewDetail11;
        this.textViewDetail12 = textViewDetail12;
        this.textViewDetail13 = textViewDetail13;
        this.textViewDetail14 = textViewDetail14;
        this.textViewDetail15 = textViewDetail15;
        this.textViewDetail16 = textViewDetail16;
        this.textViewDetail17 = textViewDetail17;
        this.textViewDetail18 = textViewDetail18;
        this.textViewDetail19 = textViewDetail19;
        this.textViewDetail20 = textViewDetail20;
        this.textViewDetail21 = textViewDetail21;
        // Assigned last, after all twenty-one Detail views, to match its place as the final
        // parameter.
        this.appCompatTextViewFooter = appCompatTextViewFooter;
    }
}
