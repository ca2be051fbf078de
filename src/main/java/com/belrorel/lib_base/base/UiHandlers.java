package com.belrorel.lib_base.base;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds optional UI callbacks for the whole process. All state and its accessors are static.
 */
public final class UiHandlers {

    public static final UiHandlers INSTANCE = new UiHandlers();

    /**
     * Each handler is volatile, so a value set on one thread is seen by the others. Each stays
     * null until set, so callers must null-check before invoking. The dismiss handlers pick how a
     * server message with the given code is shown (null: as a dialog); the others show a message
     * from the given activity or fragment and return whether they did.
     */
    @Nullable
    public static volatile Function2<Object, String, Boolean> dialogActionHandler;

    @Nullable
    public static volatile Function1<Integer, PromptType> dialogDismissHandler;

    @Nullable
    public static volatile Function2<Object, String, Boolean> dialogHandler;

    @Nullable
    public static volatile Function2<Object, String, Boolean> snackbarActionHandler;

    @Nullable
    public static volatile Function1<Integer, PromptType> snackbarDismissHandler;

    @Nullable
    public static volatile Function2<Object, String, Boolean> snackbarHandler;


    /**
     * Returns the handler last set, which may be null even where no annotation says so.
     */
    public static Function2<Object, String, Boolean> getSnackbarHandler() {
        return snackbarHandler;
    }

    @Nullable
    public static Function1<Integer, PromptType> getSnackbarDismissHandler() {
        return snackbarDismissHandler;
    }

    public static Function2<Object, String, Boolean> getDialogActionHandler() {
        return dialogActionHandler;
    }

    public static Function2<Object, String, Boolean> getDialogHandler() {
        return dialogHandler;
    }

    @Nullable
    public static Function1<Integer, PromptType> getDialogDismissHandler() {
        return dialogDismissHandler;
    }

    public static Function2<Object, String, Boolean> getSnackbarActionHandler() {
        return snackbarActionHandler;
    }


    /**
     * Each setter replaces the previous handler, and passing null clears it.
     */
    public static void setSnackbarHandler(Function2<Object, String, Boolean> handler) {
        snackbarHandler = handler;
    }

    public static void setSnackbarDismissHandler(@Nullable Function1<Integer, PromptType> handler) {
        snackbarDismissHandler = handler;
    }

    public static void setDialogActionHandler(Function2<Object, String, Boolean> handler) {
        dialogActionHandler = handler;
    }

    public static void setDialogHandler(Function2<Object, String, Boolean> handler) {
        dialogHandler = handler;
    }

    public static void setDialogDismissHandler(@Nullable Function1<Integer, PromptType> handler) {
        dialogDismissHandler = handler;
    }

    public static void setSnackbarActionHandler(Function2<Object, String, Boolean> handler) {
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
        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        @NotNull
        public static EnumEntries<PromptType> getEntries() {
            return $ENTRIES;
        }
    }
}
