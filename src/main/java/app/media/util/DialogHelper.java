/*
 * Builds and shows confirmation and input dialogs for the video maker screens. Each static method
 * inflates a layout into a new Dialog, makes the window background transparent, sizes the window,
 * wires its buttons to caller-supplied listeners and then calls show(). Several methods reuse one
 * layout and change its text, so the same view ids serve the delete, reset and discard prompts.
 * Widths mostly come from the screen width held in AppPaths or CommonUtils, so that value needs to
 * be set before a dialog opens. No dialog is kept; every call creates a new instance.
 */
package app.media.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import app.base.AdsBaseActivity;
import app.listener.DontShowCallback;
import app.listener.RenameCallback;

import com.common.module.utils.CommonUtils;
import com.jalsavan.videomakerapp.R;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DialogHelper {
    /**
     * Delete closes the dialog before calling deleteListener, whereas Cancel calls cancelListener
     * first and closes afterwards. Because the dialog is cancelable, a back press closes it
     * without either listener running.
     */
    public static void showDeleteFileDialog(@NotNull Activity context, View.OnClickListener deleteListener, View.OnClickListener cancelListener) {
        Dialog actionDialog = new Dialog(context);
        actionDialog.setContentView(R.layout.dialog_delete_file);
        actionDialog.setCancelable(true);

        if (actionDialog.getWindow() != null) {
            actionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            actionDialog.getWindow().setWindowAnimations(com.module.R.style.DialogTheme);
        }
        TextView tvCancel = actionDialog.findViewById(R.id.tvCancel);
        TextView tvDelete = actionDialog.findViewById(com.module.R.id.tvDelete);
        // Full width and content height, unlike the tenth-of-screen margin used by most other
        // dialogs here.
        actionDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        tvDelete.setOnClickListener(v -> {
            actionDialog.dismiss();
            deleteListener.onClick(v);
        });

        tvCancel.setOnClickListener(v -> {
            cancelListener.onClick(v);
            actionDialog.dismiss();
        });

        actionDialog.show();

    }


    /**
     * A notice only: outside touches are ignored, and tvBuy just dismisses without any caller
     * action.
     */
    public static void showBuyAdFreePendingDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_buy_adfree_pending);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Leaves a tenth of the screen as margin. For example, with screenWidth 1080 the
            // margin is 108 and the dialog is 972 px wide. This replaces the MATCH_PARENT width
            // set just above.
            int margin = AppPaths.screenWidth / 10;
            lp.width = AppPaths.screenWidth - margin;
            window.setAttributes(lp);
        }
        dialog.setCanceledOnTouchOutside(false);
        AppCompatTextView tvBuy = dialog.findViewById(R.id.tvBuy);

        tvBuy.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.show();
    }


    /**
     * Each button runs its listener first and then dismisses, so the listener runs while the
     * dialog is still showing.
     */
    public static void showAddTextSlideDialog(@NotNull Activity context, @NotNull View.OnClickListener skipClickListener, @NotNull View.OnClickListener addTextClickListener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_add_text_slide);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            int margin = AppPaths.screenWidth / 10;
            lp.width = AppPaths.screenWidth - margin;
            window.setAttributes(lp);
        }
        AppCompatTextView tvMessage = dialog.findViewById(R.id.tvMessage);
        AppCompatTextView tvSkip = dialog.findViewById(R.id.tvSkip);
        AppCompatTextView tvAddText = dialog.findViewById(R.id.tvAddText);

        tvSkip.setOnClickListener(v -> {
            skipClickListener.onClick(v);
            dialog.dismiss();
        });

        tvAddText.setOnClickListener(v -> {
            addTextClickListener.onClick(v);
            dialog.dismiss();
        });
        dialog.show();
    }


    /**
     * Reuses the add-text-slide layout for an edit prompt: the message is replaced and the two
     * buttons are relabelled Edit and Save.
     */
    public static void showEditTextSlideDialog(@NotNull Activity context, @NotNull View.OnClickListener editClickListener, View.OnClickListener saveClickListener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_add_text_slide);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            int margin = AppPaths.screenWidth / 10;
            lp.width = AppPaths.screenWidth - margin;
            window.setAttributes(lp);
        }
        AppCompatTextView tvMessage = dialog.findViewById(R.id.tvMessage);
        // The skip and add-text view ids now act as Edit and Save.
        AppCompatTextView tvEdit = dialog.findViewById(R.id.tvSkip);
        AppCompatTextView tvSave = dialog.findViewById(R.id.tvAddText);
        tvMessage.setText(R.string.edit_theme_text_slide_msg);
        tvEdit.setText(R.string.edit);
        tvSave.setText(R.string.save);
        tvEdit.setOnClickListener(view -> {
            editClickListener.onClick(view);
            dialog.dismiss();
        });

        tvSave.setOnClickListener(view -> {
            saveClickListener.onClick(view);
            dialog.dismiss();
        });
        dialog.show();
    }


    /**
     * Update Now passes the context to CommonUtils.rateApp and then cancels. Later only cancels.
     * Outside touches are ignored.
     */
    public static void showUpdateCheckDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_update_check_temp);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            int margin = AppPaths.screenWidth / 10;
            lp.width = AppPaths.screenWidth - margin;
            window.setAttributes(lp);
        }
        TextView tvUpdateNow = dialog.findViewById(R.id.tvUpdateNow);
        TextView tvLater = dialog.findViewById(R.id.tvLater);

        tvUpdateNow.setOnClickListener(view -> {
            CommonUtils.rateApp(context);
            dialog.cancel();
        });

        tvLater.setOnClickListener(view -> dialog.cancel());
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Takes only a confirm listener. Cancel just dismisses, and the shared delete layout's message
     * is swapped for the text-slide wording.
     */
    public static void showDeleteTextSlideDialog(@NotNull Activity context, @NotNull View.OnClickListener listener) {
        Dialog actionDialog = new Dialog(context);
        actionDialog.setContentView(R.layout.dialog_delete_file);
        actionDialog.setCancelable(true);

        if (actionDialog.getWindow() != null) {
            actionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            actionDialog.getWindow().setWindowAnimations(com.module.R.style.DialogTheme);
        }
        TextView tvCancel = actionDialog.findViewById(R.id.tvCancel);
        TextView tvDelete = actionDialog.findViewById(com.module.R.id.tvDelete);
        AppCompatTextView tvContent = actionDialog.findViewById(R.id.tvContent);

        actionDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        tvContent.setText(R.string.delete_text_slide_msg);

        tvDelete.setOnClickListener(v -> {
            actionDialog.dismiss();
            listener.onClick(v);
        });

        tvCancel.setOnClickListener(v -> actionDialog.dismiss());

        actionDialog.show();

    }


    /**
     * Asks for a new base name for a video file and hands it to cb; the method renames nothing
     * itself. file must have a parent directory, because the duplicate check builds paths under
     * file.getParent().
     */
    public static void showRenameFileDialog(Activity context, File file, @Nullable String caption, RenameCallback cb) {
        Dialog actionDialog = new Dialog(context);
        actionDialog.setContentView(R.layout.dialog_rename_video_file);
        actionDialog.setCancelable(true);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = actionDialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            int margin = AppPaths.screenWidth / 10;
            lp.width = AppPaths.screenWidth - margin;
            window.setAttributes(lp);
        }
        TextView tvCancel = actionDialog.findViewById(R.id.tvCancel);
        TextView tvRename = actionDialog.findViewById(R.id.tvRename);
        EditText edtCaption = actionDialog.findViewById(R.id.edtRename);

        // Prefills and selects the whole caption so that typing replaces it. An empty or null
        // caption leaves the field blank.
        if(!TextUtils.isEmpty(caption)){
            edtCaption.setText(caption);
            if(caption != null) {
                edtCaption.setSelection(0, caption.length());
            }
        }

        tvCancel.setOnClickListener(v -> {
            MediaUtils.hideKeyboardFromView(context, edtCaption);
            actionDialog.dismiss();
        });

        tvRename.setOnClickListener(v -> {

            // Rejects an empty or whitespace-only name: for example, "   " trims to nothing and
            // shows an error instead of closing. It then refuses a name whose .mp4 already exists
            // in the file's folder, checking both the trimmed and untrimmed forms, so typing "clip
            // " tests "clip.mp4" and "clip .mp4".
            if (TextUtils.isEmpty(edtCaption.getText()) || TextUtils.isEmpty(edtCaption.getText().toString().trim())) {
                edtCaption.setError(context.getString(R.string.please_enter_valid_name));
            } else if (new File(file.getParent(), edtCaption.getText().toString().trim().concat(".mp4")).exists() || new File(file.getParent(), edtCaption.getText().toString().concat(".mp4")).exists()) {
                edtCaption.setError(context.getString(R.string.file_already_exists));
                edtCaption.requestFocus();
            } else {
                MediaUtils.hideKeyboardFromView(context, edtCaption);
                // The callback receives the trimmed name without the .mp4 extension.
                cb.onRename(edtCaption.getText().toString().trim());
                actionDialog.dismiss();
            }
        });

        // Focus and keyboard are requested on show, so the field is ready for typing as soon as
        // the dialog appears.
        actionDialog.setOnShowListener(dialogInterface -> {
            edtCaption.requestFocus();
            MediaUtils.showKeyboard(context, edtCaption);

        });

        // Every close path, including Cancel and a back press, reaches this listener, so the
        // keyboard is always hidden.
        actionDialog.setOnDismissListener(dialogInterface -> MediaUtils.hideKeyboard(context));

        actionDialog.show();

    }


    /**
     * Cancel only closes the dialog. Discard and Save each run their listener and then close. The
     * width stays MATCH_PARENT with no margin.
     */
    public static void showSaveThemeDialog(Activity context, View.OnClickListener saveClickListener, View.OnClickListener discardButtonClickListener) {
        Dialog actionDialog = new Dialog(context);
        actionDialog.setContentView(R.layout.dialog_save_theme_confirmation);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = actionDialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(layoutParams);
        }

        AppCompatTextView cancelButton = actionDialog.findViewById(R.id.tvCancel);
        AppCompatTextView discardButton = actionDialog.findViewById(R.id.tvDiscard);
        AppCompatTextView saveButton = actionDialog.findViewById(R.id.tvSave);
        cancelButton.setOnClickListener(v -> actionDialog.dismiss());

        discardButton.setOnClickListener(v -> {
            discardButtonClickListener.onClick(v);
            actionDialog.dismiss();
        });

        saveButton.setOnClickListener(v -> {
            saveClickListener.onClick(v);
            actionDialog.dismiss();
        });
        actionDialog.show();

    }

    /**
     * if new update is available on PlayStore
     *
     * @param context        context
     * @param versionName    version text appended to the message
     * @param clickListener  View.OnClickListener
     */
    public static void showAppUpdateDialog(Context context, String versionName, View.OnClickListener clickListener) {
        // A fresh dialog is built on every call, so calling this twice stacks two dialogs.
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_app_update_available);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            int margin = AppPaths.screenWidth / 10;
            lp.width = AppPaths.screenWidth - margin;
            window.setAttributes(lp);
        }
        TextView tvAppVersion = dialog.findViewById(R.id.tvAppVersion);
        TextView tvUpdateNow = dialog.findViewById(R.id.tvUpdateNow);
        TextView tvLater = dialog.findViewById(R.id.tvLater);

        // versionName is appended directly after the resource text, with nothing in between.
        tvAppVersion.setText(context.getResources().getString(R.string.new_version).concat(versionName));

        // Update Now gets the caller's listener directly and does not close the dialog by itself.
        // Later cancels it.
        tvUpdateNow.setOnClickListener(clickListener);
        tvLater.setOnClickListener(view -> dialog.cancel());
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * show net connection dialog without close button action
     *
     * @param context context
     */
    public static void showInternetConnectionDialog(Context context) {
        // Passing null makes the close icon only dismiss.
        showInternetConnectionDialogWithCloseAction(context, null);
    }


    /**
     * show net connection dialog with custom close button action
     *
     * @param context       context
     * @param closeListener listener
     */
    public static void showInternetConnectionDialogWithCloseAction(Context context, View.OnClickListener closeListener) {
        // The close icon runs closeListener, when one is given, before dismissing. A back press
        // closes the dialog without calling closeListener.
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_internet_connection);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            int margin = AppPaths.screenWidth / 10;
            lp.width = AppPaths.screenWidth - margin;
            window.setAttributes(lp);
        }

        AppCompatImageView ivClose = dialog.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (closeListener != null)
                    closeListener.onClick(view);

                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * @param activity activity
     * @param listener listener
     */
    public static void showNavigationHintDialog(@NotNull AdsBaseActivity activity, DontShowCallback listener) {
        // The dialog is not cancelable, so tvOk is the only way to close it. Tapping it reports
        // the checkbox state to listener, for example true when the box is ticked, and then
        // dismisses.
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_edit_image_navigation_hint);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        if(window != null) {
            window.setWindowAnimations(com.module.R.style.DialogTheme);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            params.copyFrom(window.getAttributes());
            // Both sides derive from CommonUtils.SCREEN_WIDTH minus a padding, which makes the
            // window nearly square: the height subtracts the large padding and the width the
            // medium one.
            params.height = CommonUtils.SCREEN_WIDTH - activity.getResources().getDimensionPixelSize(com.module.R.dimen.largePadding);
            params.width = CommonUtils.SCREEN_WIDTH - activity.getResources().getDimensionPixelSize(com.module.R.dimen.mediumPadding);
            window.setAttributes(params);
        }

        CheckBox cbDontShow = dialog.findViewById(R.id.cbDontShow);
        TextView tvOk = dialog.findViewById(R.id.tvOk);

        tvOk.setOnClickListener(view -> {
            listener.onResult(cbDontShow.isChecked());
            dialog.dismiss();
        });
        dialog.show();
    }


    /**
     * asks for confirmation before opening the app in the Play Store
     */
    public static void showNavigatePlaystoreDialog(Activity activity, View.OnClickListener clickListener) {
        // Yes dismisses and then runs clickListener. No only dismisses. Outside touches are
        // ignored.
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(com.module.R.layout.dialog_navigate_playstore);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            // Uses the same tenth-of-screen margin as the other dialogs, but reads
            // CommonUtils.SCREEN_WIDTH instead of AppPaths.screenWidth.
            int margin = CommonUtils.SCREEN_WIDTH / 10;
            lp.width = CommonUtils.SCREEN_WIDTH - margin;

            window.setAttributes(lp);
        }

        CardView cvCard = dialog.findViewById(com.module.R.id.cvCard);
        AppCompatImageView ivLogo = dialog.findViewById(com.module.R.id.ivAdvAppLogo);
        AppCompatTextView tvName = dialog.findViewById(com.module.R.id.tvAdvAppName);
        AppCompatTextView tvDesc = dialog.findViewById(com.module.R.id.tvAdvDescription);
        AppCompatTextView tvYes = dialog.findViewById(com.module.R.id.tvYes);
        AppCompatTextView tvNo = dialog.findViewById(com.module.R.id.tvNo);

        // setElevation takes pixels, so 5 is not scaled for screen density.
        tvName.setElevation(5);

        // The message is joined as prefix, fixed app name and suffix with no separators added, so
        // any spacing has to come from the two string resources.
        tvDesc.setText(activity.getResources().getString(com.module.R.string.are_you_sure_you_want_to_open).concat("TikBitz").concat(activity.getResources().getString(com.module.R.string.in_playstore)));
        tvYes.setText(R.string.yes);
        tvYes.setOnClickListener(view -> {
            dialog.dismiss();
            clickListener.onClick(view);
        });

        tvNo.setOnClickListener(v -> dialog.dismiss());

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * @param context       activity
     * @param resetListener listener
     * @param cancel      listener
     */
    public static void showGifResetDialog(@NotNull Activity context, View.OnClickListener resetListener, View.OnClickListener cancel) {
        // Reuses the delete layout with the GIF reset message and button text. Reset dismisses and
        // then calls resetListener. Cancel calls cancel first and then dismisses. A back press
        // closes the dialog without either.
        Dialog actionDialog = new Dialog(context);
        actionDialog.setContentView(R.layout.dialog_delete_file);
        actionDialog.setCancelable(true);

        if (actionDialog.getWindow() != null) {
            actionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            actionDialog.getWindow().setWindowAnimations(com.module.R.style.DialogTheme);
        }

        TextView tvContent = actionDialog.findViewById(R.id.tvContent);
        TextView tvCancel = actionDialog.findViewById(R.id.tvCancel);
        TextView tvReset = actionDialog.findViewById(com.module.R.id.tvDelete);
        actionDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        tvContent.setText(R.string.gif_reset_confirmation_msg);
        tvReset.setText(R.string.reset);
        tvReset.setOnClickListener(v -> {
            actionDialog.dismiss();
            resetListener.onClick(v);
        });

        tvCancel.setOnClickListener(v -> {
            cancel.onClick(v);
            actionDialog.dismiss();
        });
        actionDialog.show();
    }

    /**
     * @param context       activity
     * @param discardListener listener
     * @param cancel      listener
     */
    public static void showDiscardTextSlideDialog(@NotNull Activity context, View.OnClickListener discardListener, View.OnClickListener cancel) {
        // Same flow as the GIF reset dialog, with the discard message and label: Discard dismisses
        // before calling discardListener, and Cancel calls its listener before dismissing.
        Dialog actionDialog = new Dialog(context);
        actionDialog.setContentView(R.layout.dialog_delete_file);
        actionDialog.setCancelable(true);

        if (actionDialog.getWindow() != null) {
            actionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            actionDialog.getWindow().setWindowAnimations(com.module.R.style.DialogTheme);
        }

        TextView tvContent = actionDialog.findViewById(R.id.tvContent);
        TextView tvCancel = actionDialog.findViewById(R.id.tvCancel);
        TextView tvDiscard = actionDialog.findViewById(com.module.R.id.tvDelete);
        actionDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        tvContent.setText(R.string.discard_text_slide_msg);
        tvDiscard.setText(R.string.discard);
        tvDiscard.setOnClickListener(v -> {
            actionDialog.dismiss();
            discardListener.onClick(v);
        });

        tvCancel.setOnClickListener(v -> {
            cancel.onClick(v);
            actionDialog.dismiss();
        });
        actionDialog.show();
    }
}
