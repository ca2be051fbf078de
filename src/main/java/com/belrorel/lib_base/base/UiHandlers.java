package com.belrorel.lib_base.base;

import kotlin.Unit;
import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.tc3;

/**
 * Holds optional UI callbacks for the whole process. All state is static, and INSTANCE only
 * carries the accessors.
 */
public final class UiHandlers {

    public static final UiHandlers INSTANCE = new UiHandlers();

    /**
     * Each handler is volatile, so a value set on one thread is seen by the others. Each stays
     * null until set, so callers must null-check before invoking.
     */
    @Nullable
    public static volatile Function2<String, Long, Unit> dialogActionHandler;

    @Nullable
    public static volatile Function1<Long, Unit> dialogDismissHandler;

    @Nullable
    public static volatile Function2<String, Long, Unit> dialogHandler;

    @Nullable
    public static volatile Function2<String, Long, Unit> snackbarActionHandler;

    @Nullable
    public static volatile Function1<Long, Unit> snackbarDismissHandler;

    @Nullable
    public static volatile Function2<String, Long, Unit> snackbarHandler;


    /**
     * Returns the handler last set, which may be null even where no annotation says so.
     */
    public final Function2<String, Long, Unit> getSnackbarHandler() {
        return snackbarHandler;
    }

    @Nullable
    public final Function1<Long, Unit> getSnackbarDismissHandler() {
        return snackbarDismissHandler;
    }

    public final Function2<String, Long, Unit> getDialogActionHandler() {
        return dialogActionHandler;
    }

    public final Function2<String, Long, Unit> getDialogHandler() {
        return dialogHandler;
    }

    @Nullable
    public final Function1<Long, Unit> getDialogDismissHandler() {
        return dialogDismissHandler;
    }

    public final Function2<String, Long, Unit> getSnackbarActionHandler() {
        return snackbarActionHandler;
    }


    /**
     * Each setter replaces the previous handler, and passing null clears it.
     */
    public final void setSnackbarHandler(Function2<String, Long, Unit> handler) {
        snackbarHandler = handler;
    }

    public final void setSnackbarDismissHandler(@Nullable Function1<Long, Unit> handler) {
        snackbarDismissHandler = handler;
    }

    public final void setDialogActionHandler(Function2<String, Long, Unit> handler) {
        dialogActionHandler = handler;
    }

    public final void setDialogHandler(Function2<String, Long, Unit> handler) {
        dialogHandler = handler;
    }

    public final void setDialogDismissHandler(@Nullable Function1<Long, Unit> handler) {
        dialogDismissHandler = handler;
    }

    public final void setSnackbarActionHandler(Function2<String, Long, Unit> handler) {
         snackbarActionHandler = handler;
    }

    /**
     * The order of the constants fixes their ordinal values.
     */
    public enum PromptType {
        Snackbar,
        SnackbarAction,
        Dialog;

        /**
         * The entries list is built once from values() and shared by every getEntries call.
         */
        private static final EnumEntries $ENTRIES = tc3.a(values());

        @NotNull
        public static EnumEntries<PromptType> getEntries() {
            return $ENTRIES;
        }
    }
}
