/*
 * Shows one non-cancelable AlertDialog at a time and tracks it in the shared static `dialog`
 * field. showPromptDialog first checks that the activity is usable and that no tracked dialog is
 * showing. It then builds the dialog in order: applyTitleAndMessage, then setupButtons, then
 * builder.show(), then applyButtonColors. Colors are applied last because button views can only be
 * fetched after the dialog exists. Resource ids and colors travel in DialogTextRes and
 * ButtonColors, and click behavior travels in ButtonCallbacks. cancelPromptDialog closes the
 * tracked dialog and empties the field so a later call can show a new one.
 */
package app.display;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import java.util.Optional;

/**
 * class name: PromptDialogUtil
 * <p>
 * function: provide showPromptDialog method to show a dialog.
 */
public class PromptDialogUtil {
    public static final String TAG = "PromptDialogUtil";
    /**
     * Holds the single dialog this class knows about, shared by every caller. It is set after each
     * successful show and reset to empty only by cancelPromptDialog.
     */
    public static Optional<AlertDialog> dialog = Optional.empty();

    /**
     * Cancel current prompt dialog if showing.
     */
    public static void cancelPromptDialog() {
        if (dialog.isPresent()) {
            // Cancelling can throw IllegalArgumentException when the dialog's window is no longer
            // attached, for example after its activity has gone away. The error is logged and the
            // field is still cleared below.
            try {
                if (dialog.get().isShowing()) {
                    dialog.get().cancel();
                }
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "cancelPromptDialog IllegalArgumentException");
            }
            // The field is cleared whether or not the dialog was still showing, so a dismissed
            // dialog does not keep a reference alive.
            dialog = Optional.empty();
        }
    }

    /**
     * The positive button is always added and falls back to the platform "OK" string when no
     * positive text id is set. The cancel and key listeners are attached to every dialog. A
     * negative button is added only when a negative callback exists.
     */
    public static void setupButtons(
            AlertDialog.Builder builder, DialogTextRes buttonsText, ButtonCallbacks buttonCallbacks) {
        builder.setPositiveButton(
                buttonsText.hasPositiveText() ? buttonsText.getPositiveTextRes() : android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            // The positive callback runs before cancel(). cancel() fires the
                            // OnCancelListener below, so a positive click also runs the cancel
                            // callback afterward.
                            buttonCallbacks.runPositive();
                            dialog.cancel();
                        }
                    }
                })
                .setOnCancelListener(
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                buttonCallbacks.runCancel();
                            }
                        })
                .setOnKeyListener(
                        new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(
                                    DialogInterface dialog, int keyCode, KeyEvent event) {
                                // Returning true consumes the volume keys so they have no effect
                                // while the dialog has focus. Every other key is passed on to the
                                // dialog.
                                return keyCode == KeyEvent.KEYCODE_VOLUME_UP
                                        || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN;
                            }
                        });
        // Negative text alone does not create the button. For example, DialogTextRes(ok,
        // cancelText, msg) combined with new ButtonCallbacks(r) shows only the positive button.
        if (buttonCallbacks.hasNegativeCallback()) {
            builder.setNegativeButton(
                    buttonsText.hasNegativeText()
                            ? buttonsText.getNegativeTextRes()
                            : android.R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (dialog != null) {
                                // As with the positive button, runNegative runs first and cancel()
                                // then triggers the cancel callback.
                                buttonCallbacks.runNegative();
                                dialog.cancel();
                            }
                        }
                    });
        }
    }

    public static void applyButtonColors(
            Optional<AlertDialog> dialogDto, ButtonColors dialogButtonColors) {
        if (!dialog.isPresent() || dialogButtonColors == null) {
            return;
        }
        // Each color is applied only when it is not UNSET, so buttons without a color keep the
        // theme's default.
        if (dialogButtonColors.hasPositiveColor()) {
            dialogDto.get().getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(dialogButtonColors.getPositiveColor());
        }
        if (dialogButtonColors.hasNegativeColor()) {
            dialogDto.get().getButton(DialogInterface.BUTTON_NEGATIVE)
                    .setTextColor(dialogButtonColors.getNegativeColor());
        }
        if (dialogButtonColors.hasNeutralColor()) {
            dialogDto.get().getButton(DialogInterface.BUTTON_NEUTRAL)
                    .setTextColor(dialogButtonColors.getNeutralColor());
        }
    }

    public static void applyTitleAndMessage(AlertDialog.Builder builder, DialogTextRes contentTexts) {
        // Parts whose id is not greater than zero are left off. The two- and three-argument
        // DialogTextRes constructors set titleRes to UNSET (-1), so those dialogs have no title.
        if (contentTexts.hasTitle()) {
            builder.setTitle(contentTexts.getTitleRes());
        }

        if (contentTexts.hasMessage()) {
            builder.setMessage(contentTexts.getMessageRes());
        }
    }

    /**
     * show prompt dialog.
     *
     * @param activity the activity.
     * @param contentTexts text contents, also used for the buttons.
     * @param buttonCallbacks the callbacks for the buttons.
     * @param dialogButtonColors the colors for the buttons.
     */
    public static void showPromptDialog(
            Activity activity,
            DialogTextRes contentTexts,
            ButtonCallbacks buttonCallbacks,
            ButtonColors dialogButtonColors) {
        if (activity == null) {
            Log.w(TAG, "show dialog activity invalid");
            return;
        }
        if (activity.isFinishing()) {
            Log.i(TAG, "show dialog activity finishing");
            return;
        }
        // A request made while the tracked dialog is visible is dropped, not queued. Only the
        // first caller's content appears.
        if (dialog.isPresent() && dialog.get().isShowing()) {
            Log.i(TAG, "dialog is showing");
            return;
        }
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // With cancelable false, neither the back key nor a touch outside the dialog dismisses
            // it, so only the buttons close it.
            builder.setCancelable(false);
            applyTitleAndMessage(builder, contentTexts);
            setupButtons(builder, contentTexts, buttonCallbacks);
            // show() both creates and displays the dialog. The result is stored before the colors
            // are applied.
            dialog = Optional.of(builder.show());
            applyButtonColors(dialog, dialogButtonColors);
        } catch (WindowManager.BadTokenException e) {
            Log.w(TAG, "cause BadTokenException when show dialog");
        }
    }

    /**
     * Class name: ButtonCallbacks
     * class used to store callbacks for the buttons.
     */
    public static class ButtonCallbacks {
        /**
         * Any of the three callbacks may be null. The run methods skip null ones, and a null
         * negativeCallback also means no negative button is created.
         */
        public Runnable positiveCallback;
        public Runnable negativeCallback;
        public Runnable cancelCallback;

        public ButtonCallbacks(Runnable positiveCallback) {
            this(positiveCallback, null);
        }

        public ButtonCallbacks(Runnable positiveCallback, Runnable negativeCallback) {
            this(positiveCallback, negativeCallback, null);
        }

        public ButtonCallbacks(
                Runnable positiveCallback, Runnable negativeCallback, Runnable cancelCallback) {
            this.positiveCallback = positiveCallback;
            this.negativeCallback = negativeCallback;
            this.cancelCallback = cancelCallback;
        }

        public boolean hasNegativeCallback() {
            return negativeCallback != null;
        }

        public void runCancel() {
            if (cancelCallback != null) {
                cancelCallback.run();
            }
        }

        public void runNegative() {
            if (negativeCallback != null) {
                negativeCallback.run();
            }
        }

        public void runPositive() {
            if (positiveCallback != null) {
                positiveCallback.run();
            }
        }
    }

    /**
     * Class name: DialogTextRes
     *
     * Contains text values for dialog.
     */
    public static class DialogTextRes {
        /**
         * A text field counts as set only when it is greater than zero, so both UNSET and 0 mean
         * "not provided".
         */
        public static final int UNSET = -1;
        public int positiveTextRes;
        public int negativeTextRes;
        public int titleRes;
        public int messageRes;

        /**
         * DialogTextRes constructor, set the positive text and message properties.
         *
         * @param positiveTextRes the positive text.
         * @param messageRes the message text.
         */
        public DialogTextRes(int positiveTextRes, int messageRes) {
            // The constructors chain down to the four-argument one. This one leaves
            // negativeTextRes and titleRes at UNSET.
            this(positiveTextRes, UNSET, messageRes);
        }

        /**
         * DialogTextRes constructor.
         *
         * @param positiveTextRes the positive text.
         * @param negativeTextRes the negative text.
         * @param messageRes the message text.
         */
        public DialogTextRes(int positiveTextRes, int negativeTextRes, int messageRes) {
            this(positiveTextRes, negativeTextRes, UNSET, messageRes);
        }

        /**
         * DialogTextRes constructor, set the title and text properties.
         *
         * @param positiveTextRes the positive text.
         * @param negativeTextRes the negative text.
         * @param titleRes the title text.
         * @param messageRes the text message.
         */
        public DialogTextRes(int positiveTextRes, int negativeTextRes, int titleRes, int messageRes) {
            this.positiveTextRes = positiveTextRes;
            this.negativeTextRes = negativeTextRes;
            this.titleRes = titleRes;
            this.messageRes = messageRes;
        }

        public int getMessageRes() {
            return messageRes;
        }

        public int getNegativeTextRes() {
            return negativeTextRes;
        }

        public int getPositiveTextRes() {
            return positiveTextRes;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public boolean hasNegativeText() {
            return negativeTextRes > 0;
        }

        public boolean hasMessage() {
            return messageRes > 0;
        }

        public boolean hasPositiveText() {
            return positiveTextRes > 0;
        }

        public boolean hasTitle() {
            return titleRes > 0;
        }
    }

    /**
     * Class name: ButtonColors
     * class used to store button colors for the dialog.
     */
    public static class ButtonColors {
        /**
         * A color counts as set whenever it differs from -1. This means 0 is a valid color here,
         * but the int -1 (0xFFFFFFFF, opaque white) cannot be requested.
         */
        public static final int UNSET = -1;
        public int positiveColor;

        public int negativeColor;

        public int neutralColor;

        /**
         * ButtonColors constructor.
         *
         * @param positiveColor is the positive button color.
         * @param negativeColor is the negative button color.
         * @param neutralColor is the neutral button color.
         */
        public ButtonColors(int positiveColor, int negativeColor, int neutralColor) {
            this.positiveColor = positiveColor;
            this.negativeColor = negativeColor;
            this.neutralColor = neutralColor;
        }

        public final void setPositiveColor(int positiveColor) {
            this.positiveColor = positiveColor;
        }

        public int getNegativeColor() {
            return negativeColor;
        }

        public int getNeutralColor() {
            return neutralColor;
        }

        public int getPositiveColor() {
            return positiveColor;
        }

        public boolean hasNegativeColor() {
            return negativeColor != UNSET;
        }

        public boolean hasPositiveColor() {
            return positiveColor != UNSET;
        }

        public boolean hasNeutralColor() {
            return neutralColor != UNSET;
        }

        public final void setNegativeColor(int negativeColor) {
            this.negativeColor = negativeColor;
        }

        public final void setNeutralColor(int neutralColor) {
            this.neutralColor = neutralColor;
        }
    }
}
