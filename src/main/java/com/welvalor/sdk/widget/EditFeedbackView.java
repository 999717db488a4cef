/*
 * Hosts a vertical feedback form inside an Android view: a text box with a live
 * remaining-character counter, four image slots, optional WeChat/QQ contact rows and a commit
 * button. Picked images go through a pipeline. setImageItems stores the list and starts a
 * background thread that compresses waiting images. The thread then posts uploadAllImages to the
 * UI thread, and each upload result flows through updateImageState and a debounced refresh.
 * submitFeedback refuses to send while any image is still waiting or uploading, checks the trimmed
 * text against the configured minimum, and hands a request Bundle to the host through
 * EditFeedbackCallback. Page picking is likewise delegated to the host, after a permission
 * request, by handing it a preconfigured FeedbackPageBuilder.
 */
package com.welvalor.sdk.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.welvalor.sdk.FeedbackConfig;
import com.welvalor.sdk.R;
import com.welvalor.sdk.api.FeedbackRequest;
import com.welvalor.sdk.api.UploadCallback;
import com.welvalor.sdk.model.ImageItem;
import com.welvalor.sdk.model.UploadResponse;
import com.welvalor.sdk.permission.PermissionHelper;
import imageloader.ImageLoader2;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import imageload.LoadOptions;

import imagepicker.FeedbackPageBuilder;
import util.ClickGuard;
import tools.ImageCompressor;
import tools.ShareHelper;

public class EditFeedbackView extends LinearLayout {

    /**
     * Host activity used only for the permission request and its denial message; it must be set
     * through setActivity before the add-image slot is tapped.
     */
    public FragmentActivity activity;

    public TextView headTitleView;
    public TextView leftTipsView;

    public EditText contentEditText;

    public TextView uploadTitleView;
    public TextView uploadCountView;
    public TextView contactTitleView;
    public EditText contactEditText;
    public View contactLayout;
    public View contactDividerView;
    public TextView wechatNumberView;
    public TextView qqNumberView;
    public TextView commitButton;
    /**
     * Read once from FeedbackConfig in init, so later config changes are not picked up by an
     * existing view.
     */
    public String qqNumber;
    public String wechatNumber;
    public String qqPackage;

    /**
     * Switches button labels, titles and toast texts between the two wordings, and is forwarded to
     * the image upload request.
     */
    public boolean fromProblemsAction;
    /**
     * Optional extra values copied into the submit Bundle; null becomes an empty string there.
     */
    public String extend;
    public String extendTwo;
    public FeedbackConfig config = FeedbackConfig.getInstance();
    public EditFeedbackCallback callback;
    /**
     * The four fixed slot views, in display order, filled by init; slot i shows imageItems[i].
     */
    public final ArrayList<View> imageViews = new ArrayList<>();
    /**
     * Current selection. It is replaced wholesale by setImageItems and mutated in place by removal
     * and upload results.
     */
    public ArrayList<ImageItem> imageItems = new ArrayList<>();
    /**
     * Posted by scheduleRefresh so that several state changes redraw the slots once; it reloads
     * the thumbnails too.
     */
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            EditFeedbackView.this.refreshImageViews(false);
        }
    };
    /**
     * Attached only to the slot that currently shows the add-image placeholder. The picker is
     * opened only once permissions are granted.
     */
    public OnClickListener pickImageClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            PermissionHelper.requestPermissions(EditFeedbackView.this.activity, new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted(List<String> perms) {
                    EditFeedbackView.this.dispatchRequest();
                }

                @Override
                public void onDenied(List<String> perms, List<String> streamPerms) {
                    if (EditFeedbackView.this.activity != null) {
                        EditFeedbackView.this.showToast(EditFeedbackView.this.activity.getString(R.string.feedback_permission_tips));
                    }
                }
            });
        }
    };

    /**
     * All three constructors end in init, so the child views and listeners exist as soon as the
     * view is built, from code or from XML.
     */
    public EditFeedbackView(Context context) {
        super(context);
        this.init(context);
    }

    public EditFeedbackView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public EditFeedbackView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    /**
     * Joins the upload IDs of all current items with commas in list order, for example IDs 11 and
     * 12 give "11,12". It returns an empty string when there are no items. The isEmpty test keeps
     * a separator off the first entry.
     */
    private String getUploadImageList() {
        String imgString = "";
        if (this.imageItems != null && this.imageItems.size() > 0) {
            for (ImageItem item : this.imageItems) {
                if (!TextUtils.isEmpty(imgString)) {
                    imgString = imgString + "," + item.getUploadId();
                } else {
                    imgString = imgString + item.getUploadId();
                }
            }
        }

        return imgString;
    }

    /**
     * Returns 0 instead of throwing when the resources are missing or the ID does not resolve, so
     * callers always get some colour.
     */
    public final int getColorSafe(int colorId) {
        try {
            return this.getResources() != null ? this.getResources().getColor(colorId) : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns null on any failure; callers either replace null with an empty string or rely on
     * showToast ignoring empty text.
     */
    public final String getStringFormatted(int id, Object... formatArgs) {
        try {
            return this.getResources() != null ? this.getResources().getString(id, formatArgs) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Clearing the content box also fires the text watcher, so the counter goes back to the full
     * 200. The refresh skips image loading because with no items left only the add slot is
     * visible.
     */
    public void reset() {
        if (this.imageItems != null) {
            this.imageItems.clear();
        }

        this.contentEditText.setText("");
        this.contactEditText.setText("");
        this.updateImageCount();
        this.refreshImageViews(true);
    }

    /**
     * A null or empty argument is ignored entirely, so this cannot be used to clear the selection;
     * use reset for that.
     */
    public void setImageItems(ArrayList<ImageItem> imageItems) {
        if (imageItems != null && imageItems.size() > 0) {
            if (this.imageItems != null && this.imageItems.size() > 0) {
                // Items the picker returns again are matched with indexOf, which relies on
                // ImageItem equality, and inherit the old item's progress and upload data. This
                // keeps an image that was already uploaded from being treated as new.
                for (ImageItem newItem : imageItems) {
                    int oldIndex = this.imageItems.indexOf(newItem);
                    if (oldIndex >= 0) {
                        ImageItem oldItem = this.imageItems.get(oldIndex);
                        newItem.copyState(oldItem);
                    }
                }

                this.imageItems = imageItems;
            } else {
                this.imageItems = imageItems;
            }

            this.updateImageCount();
            // The slots are redrawn only after compression finishes and the upload pass is posted,
            // not here.
            this.compressImagesInBackground();
        }
    }

    /**
     * Disabled shows the in-progress label; enabled restores the label that matches
     * fromProblemsAction.
     */
    public void setCommitEnabled(boolean enabled) {
        if (this.commitButton != null) {
            this.commitButton.setEnabled(enabled);
            if (enabled) {
                this.commitButton.setText(this.fromProblemsAction ? R.string.feedback_problem_commit_content_text : R.string.feedback_commit_content_text);
            } else {
                this.commitButton.setText(R.string.feedback_is_commit);
            }
        }

    }

    public final String getStringRes(int id) {
        try {
            return this.getResources() != null ? this.getResources().getString(id) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Validates in a fixed order: pending uploads first, then empty text, then minimum length;
     * only input that passes every check reaches the callback. Nothing is sent when no callback is
     * registered.
     */
    public final void submitFeedback() {
        if (!this.hasUploadingImages()) {
            String content = this.contentEditText.getText().toString();
            int leastContentLength;
            // The empty check runs on the raw text, so whitespace-only input gets past it and is
            // caught by the length check after trimming.
            if (TextUtils.isEmpty(content)) {
                if (this.fromProblemsAction) {
                    this.showToast(this.getStringRes(R.string.feedback_commit_empty_problem_tips_text));
                } else {
                    this.showToast(this.getStringRes(R.string.feedback_commit_empty_content_tips_text));
                }

            } else {
                content = content.trim();
                leastContentLength = this.config.getLeastContentLength();
                // The minimum is capped at 200 to match the counter's limit. For example, a
                // configured 300 becomes 200, and with a minimum of 10 the text "  hello  " trims
                // to 5 characters and shows the too-short toast.
                if (leastContentLength > 200) {
                    leastContentLength = 200;
                }

                if (content.length() < leastContentLength) {
                    if (this.fromProblemsAction) {
                        this.showToast(this.getStringFormatted(R.string.feedback_problem_commit_less_content_tips_text, leastContentLength));
                    } else {
                        this.showToast(this.getStringFormatted(R.string.feedback_commit_less_content_tips_text, leastContentLength));
                    }

                } else {
                    String contact = this.contactEditText.getText().toString().trim();
                    // Only items that have finished uploading carry an upload ID; the
                    // pending-upload check above keeps waiting or uploading items out of this
                    // list.
                    String imgList = this.getUploadImageList();
                    String extra = "";
                    if (this.extend != null) {
                        extra = this.extend;
                    }

                    String extra2 = "";
                    if (this.extendTwo != null) {
                        extra2 = this.extendTwo;
                    }

                    // The two null arguments are passed straight to FeedbackRequest.buildParams;
                    // the resulting Bundle is handed to the host as-is.
                    Bundle bundle = FeedbackRequest.buildParams(content, contact, null, extra, extra2, imgList, null);
                    if (this.callback != null) {
                        this.callback.onSubmit(bundle);
                    }

                }
            }
        } else {
            this.showToast(this.getStringRes(R.string.feedback_uploading_images_tips_text));
        }
    }

    /**
     * Configures the shared builder for up to 4 uncropped images, matching the four slots. The
     * current items are re-selected so the picker opens with them checked. The clear call stops
     * images from an earlier session carrying over.
     */
    public void dispatchRequest() {
        FeedbackPageBuilder params = FeedbackPageBuilder.getInstance();
        params.setCrop(false);
        params.setSelectLimit(4);
        params.clearSelectedImages();
        if (this.imageItems != null && this.imageItems.size() > 0) {
            params.setSelectedImages(this.imageItems);
        }

        if (this.callback != null) {
            this.callback.onPageRequest(params);
        }

    }

    /**
     * The layout must be inflated before any findViewById call, and the contact values must be
     * read from config before updateContactViews uses them.
     */
    public final void init(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        View.inflate(context, R.layout.feedback_edit_feedback_view, this);
        this.qqNumber = this.config.getQqNumber();
        this.wechatNumber = this.config.getWechatNumber();
        this.qqPackage = this.config.getQqPackage();
        this.headTitleView = findViewById(R.id.feedback_content_head_title_view);
        this.leftTipsView = findViewById(R.id.feedback_content_left_tips_text_view);
        this.contentEditText = findViewById(R.id.feedback_content_edit_text);
        this.uploadTitleView = findViewById(R.id.feedback_upload_picture_title_view);
        this.uploadCountView = findViewById(R.id.feedback_pictures_upload_count_text_view);
        this.contactTitleView = findViewById(R.id.feedback_contact_us_title_view);
        this.contactEditText = findViewById(R.id.feedback_contact_edit_text);
        this.wechatNumberView = findViewById(R.id.feedback_contact_wechat_number_text_view);
        this.contactLayout = findViewById(R.id.feedback_contact_us_layout);
        this.contactDividerView = findViewById(R.id.feedback_contact_divider_view);
        this.qqNumberView = findViewById(R.id.feedback_contact_qq_number_text_view);
        this.commitButton = findViewById(R.id.commit_button);
        String counterHint;
        // Without a custom hint, the default hint is formatted with the configured minimum length.
        // Unlike submitFeedback, this value is not capped at 200.
        if (!TextUtils.isEmpty(this.config.getContentHint())) {
            this.contentEditText.setHint(this.config.getContentHint());
        } else {
            counterHint = this.getStringFormatted(R.string.feedback_edit_hint_q_and_a_text, this.config.getLeastContentLength());
            this.contentEditText.setHint(counterHint);
        }

        if (!TextUtils.isEmpty(this.config.getContactHint())) {
            this.contactEditText.setHint(this.config.getContactHint());
        }

        this.updateContactViews();
        // Starts the counter at the full 200, since the box is empty after inflation.
        this.updateLeftTips(200);
        this.contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Remaining = 200 minus the current length. For example, 150 characters show 50 and
            // 210 characters show -10, which updateLeftTips draws in the over-limit colour.
            // Nothing here blocks typing past 200.
            @Override
            public void afterTextChanged(Editable s) {
                int number;
                if (!TextUtils.isEmpty(s)) {
                    number = 200 - s.length();
                } else {
                    number = 200;
                }

                EditFeedbackView.this.updateLeftTips(number);
            }
        });
        this.commitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClickGuard filters out clicks it reports as too fast, so a rapid double tap
                // produces only one submit.
                if (!ClickGuard.isFastClick()) {
                    EditFeedbackView.this.submitFeedback();
                }

            }
        });
        // Cleared first so that a second call to init does not add duplicate slots.
        this.imageViews.clear();
        this.imageViews.add(this.findViewById(R.id.feedback_show_image_item_1));
        this.imageViews.add(this.findViewById(R.id.feedback_show_image_item_2));
        this.imageViews.add(this.findViewById(R.id.feedback_show_image_item_3));
        this.imageViews.add(this.findViewById(R.id.feedback_show_image_item_4));
        this.updateImageCount();
        this.refreshImageViews(false);
    }

    /**
     * Each colour comes from a theme attribute when the theme defines one, and falls back to a
     * library colour resource otherwise. At zero or below, both the tip text and the highlighted
     * number use the over-limit colour.
     */
    public final void updateLeftTips(int leftNumber) {
        if (this.leftTipsView != null) {
            TypedValue typedValue = this.resolveThemeAttr(R.attr.feedbackContentOverColor);
            int overColor;
            if (typedValue != null) {
                overColor = typedValue.data;
            } else {
                overColor = this.getColorSafe(R.color.feedback_red_color);
            }

            typedValue = this.resolveThemeAttr(R.attr.feedbackInnerTitleRightTextColor);
            int normalColor;
            if (typedValue != null) {
                normalColor = typedValue.data;
            } else {
                normalColor = this.getColorSafe(R.color.feedback_common_text_light_color);
            }

            this.leftTipsView.setTextColor(leftNumber <= 0 ? overColor : normalColor);
            typedValue = this.resolveThemeAttr(R.attr.feedbackContentLeftNumberColor);
            if (typedValue != null) {
                normalColor = typedValue.data;
            } else {
                normalColor = this.getColorSafe(R.color.feedback_blue_color);
            }

            int leftColor;
            if (leftNumber > 0) {
                leftColor = normalColor;
            } else {
                leftColor = overColor;
            }

            // Highlight the remaining character count inside the tips text
            String number = String.valueOf(leftNumber);
            // The number is passed already converted to a string so that indexOf can find exactly
            // the same text in the formatted result.
            String tipsFormat = this.getStringFormatted(R.string.feedback_q_and_a_content_tips_html_text, number);
            if (tipsFormat == null) {
                tipsFormat = "";
            }

            int start = tipsFormat.indexOf(number);
            SpannableStringBuilder ssb = new SpannableStringBuilder(tipsFormat);
            if (leftColor != -1) {
                ssb.setSpan(new ForegroundColorSpan(leftColor), start, start + number.length(), 33);
            }

            this.leftTipsView.setText(ssb);
        }

    }

    /**
     * Returns null when there is no context or theme, or when the attribute is not defined; the
     * true flag resolves references through to the final value.
     */
    public final TypedValue resolveThemeAttr(int resId) {
        TypedValue typedValue = new TypedValue();
        if (this.getContext() != null && this.getContext().getTheme() != null) {
            return !this.getContext().getTheme().resolveAttribute(resId, typedValue, true) ? null : typedValue;
        } else {
            return null;
        }
    }

    /**
     * The item count decides each slot's role. With 2 items, slots 0 and 1 show images, slot 2 is
     * the add button and slot 3 is hidden. With 4 items, there is no add slot.
     */
    public final void refreshImageViews(boolean skipLoadImage) {
        if (this.imageViews != null && this.imageViews.size() > 0) {
            int number = 0;
            if (this.imageItems != null) {
                number = this.imageItems.size();
            }

            for(int i = 0; i < this.imageViews.size(); ++i) {
                View v = this.imageViews.get(i);
                this.bindImageSlot(v, i, number, skipLoadImage);
            }

        }
    }

    /**
     * addImagePosition is the item count, so index < count is an image slot, index == count is the
     * add button and anything after is hidden. Listeners are reset in every branch because the
     * same views change role as items are added or removed.
     */
    public final void bindImageSlot(View v, int index, int addImagePosition, boolean skipLoadImage) {
        if (v instanceof ViewGroup) {
            ImageView imageView = v.findViewById(R.id.feedback_show_image_image);
            ProgressBar progressBar = v.findViewById(R.id.feedback_show_image_progress);
            View closeImage = v.findViewById(R.id.feedback_show_image_close);
            if (index < addImagePosition) {
                v.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(null);
                ImageItem item = this.imageItems.get(index);
                // The delete button captures the item's ID rather than the slot index, so it still
                // removes the right item after other items shift.
                closeImage.setOnClickListener(new ImageDeleteListener(item.getId()));
                if (!skipLoadImage) {
                    LoadOptions options = LoadOptions.withPlaceholder(R.drawable.feedback_empty_default_image).errorImage(R.drawable.feedback_empty_default_image).build();
                    // Prefers the content URI and falls back to the file path when the URI is
                    // empty.
                    String url = TextUtils.isEmpty(item.getUri()) ? item.getPath() : item.getUri();
                    ImageLoader2.load(this.getContext(), url, options, imageView);
                }

                // A waiting or uploading item shows the progress bar and hides delete. A finished
                // item shows delete. A finished item that is not uploaded also gets the
                // placeholder image, which overrides the thumbnail load above.
                if (!item.isWaiting() && !item.isUploading()) {
                    if (item.isUploaded()) {
                        progressBar.setVisibility(View.INVISIBLE);
                        closeImage.setVisibility(View.VISIBLE);
                    } else {
                        progressBar.setVisibility(View.INVISIBLE);
                        closeImage.setVisibility(View.VISIBLE);
                        imageView.setImageResource(R.drawable.feedback_empty_default_image);
                    }
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    closeImage.setVisibility(View.INVISIBLE);
                    progressBar.setProgress(item.getProgress());
                }
            } else if (index == addImagePosition) {
                v.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.feedback_add_image_default);
                progressBar.setVisibility(View.INVISIBLE);
                closeImage.setVisibility(View.INVISIBLE);
                imageView.setOnClickListener(this.pickImageClickListener);
                closeImage.setOnClickListener(null);
            } else {
                v.setVisibility(View.INVISIBLE);
                imageView.setOnClickListener(null);
                closeImage.setOnClickListener(null);
            }

        }
    }

    /**
     * Removes the first item with a matching ID and stops, so the iterator is not advanced after
     * the list changes. The count text updates immediately, while the slots redraw after the
     * refresh delay.
     */
    public final void removeImageById(long id) {
        if (this.imageItems != null && this.imageItems.size() > 0) {
            Iterator<ImageItem> iterator = this.imageItems.iterator();

            while(iterator.hasNext()) {
                ImageItem image = iterator.next();
                if (image.getId() == id) {
                    this.imageItems.remove(image);
                    this.scheduleRefresh();
                    break;
                }
            }

            this.updateImageCount();
        }

    }

    /**
     * Called from the upload callbacks. It silently returns when the item was removed in the
     * meantime, because the do-while loop runs out without a match.
     */
    public final void updateImageState(long id, String uploadId) {
        if (this.imageItems != null && this.imageItems.size() > 0) {
            Iterator<ImageItem> iterator = this.imageItems.iterator();

            ImageItem image;
            do {
                if (!iterator.hasNext()) {
                    return;
                }

                image = iterator.next();
            } while(image.getId() != id);

            // An empty or null upload ID means failure and sets state 3 with progress 0; otherwise
            // the ID is stored with state 2 and progress 100.
            if (TextUtils.isEmpty(uploadId)) {
                image.setProgress(0);
                image.setState(3);
            } else {
                image.setUploadId(uploadId);
                image.setProgress(100);
                image.setState(2);
            }

            // The compressed copy is deleted after either outcome, since it is only needed for the
            // upload itself.
            String file = image.getCompressPath();
            ShareHelper.deleteFile(file);
            image.setCompressPath(null);
            this.scheduleRefresh();
        }
    }

    // Coalesce rapid state changes into a single redraw
    public final void scheduleRefresh() {
        // Removing the pending post first restarts the 250 ms delay, so a burst of updates within
        // that window triggers a single refreshImageViews call.
        this.removeCallbacks(this.refreshRunnable);
        this.postDelayed(this.refreshRunnable, 250L);
    }

    public final void updateImageCount() {
        if (this.uploadCountView != null) {
            int number = 0;
            if (this.imageItems != null) {
                number = this.imageItems.size();
            }

            // Formatted with the current count and the fixed maximum of 4.
            String format = this.getStringFormatted(R.string.feedback_pictures_count_text, number, 4);
            if (format == null) {
                format = "";
            }

            this.uploadCountView.setText(format);
        }

    }

    /**
     * The whole contact section is hidden when both numbers are empty. The divider appears only
     * when both rows are shown.
     */
    public final void updateContactViews() {
        if (!TextUtils.isEmpty(this.qqNumber) || !TextUtils.isEmpty(this.wechatNumber)) {
            this.contactLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(this.wechatNumber) && !TextUtils.isEmpty(this.qqNumber)) {
                this.contactDividerView.setVisibility(View.VISIBLE);
            } else {
                this.contactDividerView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(this.wechatNumber)) {
                this.contactLayout.findViewById(R.id.feedback_wechat_contact_layout).setVisibility(View.VISIBLE);
                this.wechatNumberView.setText(this.wechatNumber);
                // Tapping the WeChat row copies the number to the clipboard and confirms with a
                // toast.
                this.contactLayout.findViewById(R.id.feedback_wechat_contact_layout).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareHelper.copyToClipboard(EditFeedbackView.this.getContext(), EditFeedbackView.this.wechatNumber);
                        EditFeedbackView.this.showToast(EditFeedbackView.this.getStringRes(R.string.feedback_clipboard_text));
                    }
                });
            } else {
                this.contactLayout.findViewById(R.id.feedback_wechat_contact_layout).setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(this.qqNumber)) {
                this.contactLayout.findViewById(R.id.feedback_qq_contact_layout).setVisibility(View.VISIBLE);
                this.qqNumberView.setText(this.qqNumber);
                this.contactLayout.findViewById(R.id.feedback_qq_contact_layout).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Fall back to copying the number when QQ cannot be opened
                        if (!ShareHelper.openQq(EditFeedbackView.this.getContext(), EditFeedbackView.this.qqPackage)) {
                            ShareHelper.copyToClipboard(EditFeedbackView.this.getContext(), EditFeedbackView.this.qqNumber);
                            EditFeedbackView.this.showToast(EditFeedbackView.this.getStringRes(R.string.feedback_clipboard_text));
                        }

                    }
                });
            } else {
                this.contactLayout.findViewById(R.id.feedback_qq_contact_layout).setVisibility(View.GONE);
            }

        } else {
            this.contactLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the configured text when it is non-empty and the string resource otherwise; a null view
     * is ignored.
     */
    public final void setTextOrRes(TextView tv, String txt, int resId) {
        if (tv != null) {
            if (!TextUtils.isEmpty(txt)) {
                tv.setText(txt);
            } else {
                tv.setText(resId);
            }

        }
    }

    /**
     * True when any item is waiting or uploading. Failed and uploaded items do not block
     * submission.
     */
    public final boolean hasUploadingImages() {
        if (this.imageItems != null && this.imageItems.size() > 0) {
            Iterator<ImageItem> iterator = this.imageItems.iterator();

            while(iterator.hasNext()) {
                ImageItem image = iterator.next();
                if (image.isWaiting() || image.isUploading()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Null or empty text is ignored, which absorbs the null results of the string helpers.
     */
    public final void showToast(String txt) {
        if (this.getContext() != null && !TextUtils.isEmpty(txt)) {
            Toast.makeText(this.getContext(), txt, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The snapshot holds the same ImageItem objects as the live list, so compressed paths set on
     * the worker thread are visible to the later upload pass. Items added after the snapshot are
     * not compressed.
     */
    public final void compressImagesInBackground() {
        final ArrayList<ImageItem> snapshot = new ArrayList<>(this.imageItems);
        (new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized(EditFeedbackView.this.imageItems) {
                    Iterator<ImageItem> iterator = snapshot.iterator();

                    Uri uri;
                    while(iterator.hasNext()) {
                        ImageItem item = iterator.next();
                        if (item.isWaiting()) {
                            // Compress to 600x600; if still over 200 KB, compress again to 300x300
                            String uriString = item.getUri();
                            File originFile;
                            if (!TextUtils.isEmpty(uriString)) {
                                uri = Uri.parse(uriString);
                                originFile = ImageCompressor.compressUri(EditFeedbackView.this.getContext(), uri, 600, 600);
                                if (originFile != null) {
                                    // 204800 bytes is 200 KB. When the 600x600 result exceeds it,
                                    // a second 300x300 attempt replaces it and the larger file is
                                    // deleted. If the second attempt fails, no compressed path is
                                    // set and the upload falls back to the original.
                                    if (originFile.length() > 204800L) {
                                        File resizeFile = ImageCompressor.compressUri(EditFeedbackView.this.getContext(), uri, 300, 300);
                                        if (resizeFile != null) {
                                            item.setCompressPath(resizeFile.getAbsolutePath());
                                        }

                                        ShareHelper.deleteFile(originFile.getAbsolutePath());
                                    } else {
                                        item.setCompressPath(originFile.getAbsolutePath());
                                    }
                                }
                            } else {
                                originFile = ImageCompressor.compressFile(EditFeedbackView.this.getContext(), item.getPath(), 600, 600);
                                if (originFile != null) {
                                    if (originFile.length() > 204800L) {
                                        File resizeFile = ImageCompressor.compressFile(EditFeedbackView.this.getContext(), item.getPath(), 300, 300);
                                        if (resizeFile != null) {
                                            item.setCompressPath(resizeFile.getAbsolutePath());
                                        }

                                        ShareHelper.deleteFile(originFile.getAbsolutePath());
                                    } else {
                                        item.setCompressPath(originFile.getAbsolutePath());
                                    }
                                }
                            }
                        }
                    }
                }

                // Uploading and redrawing must happen on the UI thread, so they are posted back to
                // the view after compression ends, even when nothing needed compressing.
                EditFeedbackView.this.post(new Runnable() {
                    @Override
                    public void run() {
                        EditFeedbackView.this.uploadAllImages();
                        EditFeedbackView.this.refreshImageViews(false);
                    }
                });
            }
        })).start();
    }

    /**
     * Only waiting items are sent. Each one is marked with state 1 and 15 percent progress before
     * its request starts, so a second pass will not upload it again. The compressed file is used
     * when one exists, otherwise the original path.
     */
    public final void uploadAllImages() {
        if (this.imageItems != null && this.imageItems.size() > 0) {
            Iterator<ImageItem> iterator = this.imageItems.iterator();

            while(iterator.hasNext()) {
                final ImageItem image = iterator.next();
                if (image.isWaiting()) {
                    image.setState(1);
                    image.setProgress(15);
                    String uri = image.getCompressPath();
                    if (TextUtils.isEmpty(uri)) {
                        uri = image.getPath();
                    }

                    FeedbackRequest.uploadImage(this.getContext(), uri, this.fromProblemsAction, image.getId(), new UploadCallback() {
                        @Override
                        public void onSuccess(long id, String resp) {
                            // A response that cannot be parsed, or that reports no success, is
                            // treated the same as a network failure and passes a null upload ID.
                            UploadResponse response = UploadResponse.parse(resp);
                            if (response != null && response.isSuccess()) {
                                EditFeedbackView.this.updateImageState(id, String.valueOf(response.getImageId()));
                            } else {
                                EditFeedbackView.this.updateImageState(id, null);
                            }

                        }

                        @Override
                        public void onFailure(long id, Throwable throwable) {
                            EditFeedbackView.this.updateImageState(id, null);
                        }
                    });
                }
            }
        }

    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setEditFeedbackCallback(EditFeedbackCallback callback) {
        this.callback = callback;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setExtendTwo(String extendTwo) {
        this.extendTwo = extendTwo;
    }

    /**
     * Updates the button label and the three section titles immediately. The flag is passed to
     * config as 1 or 0 to pick custom titles, with built-in strings used when config returns none.
     */
    public void setFromProblemsAction(boolean fromProblemsAction) {
        this.fromProblemsAction = fromProblemsAction;
        if (this.commitButton != null) {
            this.commitButton.setText(fromProblemsAction ? R.string.feedback_problem_commit_content_text : R.string.feedback_commit_content_text);
        }

        int fromProblem = this.fromProblemsAction ? 1 : 0;
        if (this.headTitleView != null) {
            int resId = fromProblem != 0 ? R.string.feedback_problem_question_and_advice_text : R.string.feedback_question_and_advice_text;
            this.setTextOrRes(this.headTitleView, this.config.getQuestionTitle(fromProblem), resId);
        }

        if (this.uploadTitleView != null) {
            this.setTextOrRes(this.uploadTitleView, this.config.getPictureTitle(fromProblem), R.string.feedback_pictures_title_text);
        }

        if (this.contactTitleView != null) {
            this.setTextOrRes(this.contactTitleView, this.config.getContactTitle(fromProblem), R.string.feedback_contact_title_text);
        }

    }

    /**
     * Bound to one delete button per image slot and rebuilt on every slot refresh.
     */
    public class ImageDeleteListener implements OnClickListener {
        public long imageId;

        public ImageDeleteListener(long id) {
            this.imageId = id;
        }

        @Override
        public void onClick(View v) {
            EditFeedbackView.this.removeImageById(this.imageId);
        }
    }

    /**
     * Implemented by the host. onSubmit receives the finished request parameters, and
     * onPageRequest receives the builder to open the image picker with.
     */
    public interface EditFeedbackCallback {
        void onSubmit(Bundle params);

        void onPageRequest(FeedbackPageBuilder params);
    }
}
