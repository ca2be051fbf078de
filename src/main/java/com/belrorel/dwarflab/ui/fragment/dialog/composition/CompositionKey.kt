/*
 * Identifies each kind of composition a CommonDialog can hold and maps it to its restore step and
 * its place in the dialog. onRestore receives the dialog and the Bundle saved for one composition
 * and passes both to the helper for that kind. position sorts the keys into Top, Center and
 * Bottom. Because onRestore is abstract, every constant must supply its own body.
 */
package com.belrorel.dwarflab.ui.fragment.dialog.composition

import android.os.Bundle
import androidx.annotation.Keep
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import unnamed.applyImageArgs
import unnamed.CommonDialogTextHelper
import unnamed.CommonDialogTitles
import unnamed.CommonDialogToastKt
import unnamed.DialogButtonHelper
import unnamed.EditDialogComposition
import unnamed.LineCompositionHelper
import unnamed.SnackBarDialogKt
import unnamed.restoreBorderButton
import unnamed.restoreCheckBox
import unnamed.restoreDotLottie
import unnamed.restoreErrorText
import unnamed.showFromBundle

/**
 * 每一个新的Composition的添加需要新增一个key
 */
@Keep
enum class CompositionKey {
    Text {
        override fun onRestore(dialog: CommonDialog, bundle: Bundle) {
            CommonDialogTextHelper.applyTextArguments(dialog, bundle)
        }
    },
    BorderButton {
        override fun onRestore(dialog: CommonDialog, bundle: Bundle) {
            dialog.restoreBorderButton(bundle)
        }
    },
    Button {
        override fun onRestore(dialog: CommonDialog, bundle: Bundle) {
            DialogButtonHelper.restoreOneButton(dialog, bundle)
        }
    },
    TwoButton {
        override fun onRestore(dialog: CommonDialog, bundle: Bundle) {
            DialogButtonHelper.restoreTwoButton(dialog, bundle)
        }
    },
    /**
     * Rebuilds the hosted fragment from its saved class and arguments, through restoreFragment.
     */
    Fragment {
        override fun onRestore(dialog: CommonDialog, bundle: Bundle) {
            dialog.restoreFragment(bundle)
        }
    },
    Image {
        override fun onRestore(dialog: CommonDialog, bundle: Bundle) {
            dialog.applyImageArgs(bundle)
        }
    },
    Lottie {
        override fun onRestore(dialog: CommonDialog, bundle: Bundle) {
            dialog.showFromBundle(bundle)
        }
    },
    DotLottie {
        override fun onRestore(dialog: CommonDialog, bundle: Bundle) {
            dialog.restoreDotLottie(bundle)
        }
    },
    Space {
        override fun onRestore(dialog: CommonDialog, bundle: Bundle) {
            dialog.restoreSpace(bundle)
        }
    },
    Line {
        override fun onRestore(dialog: CommonDialog, bundle: Bundle) {
            LineCompositionHelper.bindDividerFromBundle(dialog, bundle)
        }
    },
    Title {
        override fun onRestore(dialog: CommonDialog, bundle: Bundle) {
            CommonDialogTitles.applyTitleFromBundle(dialog, bundle)
        }
    },
    SnackBar {
        override fun onRestore(dialog: CommonDialog, bundle: Bundle) {
            SnackBarDialogKt.setupFromBundle(dialog, bundle)
        }
    },
    CheckBox {
        override fun onRestore(dialog: CommonDialog, bundle: Bundle) {
            dialog.restoreCheckBox(bundle)
        }
    },
    Toast {
        override fun onRestore(dialog: CommonDialog, bundle: Bundle) {
            CommonDialogToastKt.showToastFromBundle(dialog, bundle)
        }
    },
    Edit {
        override fun onRestore(dialog: CommonDialog, bundle: Bundle) {
            EditDialogComposition.restoreEditComposition(dialog, bundle)
        }
    },
    ErrorText {
        override fun onRestore(dialog: CommonDialog, bundle: Bundle) {
            dialog.restoreErrorText(bundle)
        }
    };

    /**
     * Each constant forwards the dialog and the bundle unchanged to exactly one helper.
     */
    abstract fun onRestore(dialog: CommonDialog, bundle: Bundle)

    /**
     * The area of the dialog that a composition belongs to.
     */
    enum class Position { Top, Center, Bottom }

    /**
     * Title is the only Top key; BorderButton, Button, TwoButton and CheckBox go to Bottom, and
     * the other eleven keys go to Center. The when has no else branch, so a new key fails to
     * compile until it is listed here.
     */
    val position: Position
        get() = when (this) {
            Text, Fragment, Image, Lottie, DotLottie, Space, Line, SnackBar, Toast, Edit, ErrorText ->
                Position.Center

            BorderButton, Button, TwoButton, CheckBox -> Position.Bottom

            Title -> Position.Top
        }
}
