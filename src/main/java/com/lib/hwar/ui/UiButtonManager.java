/*
 * Holds the measurement screen's buttons and tip bubble, which `bindButtons` and
 * `bindAddMeasureTips` bind from a given view, and updates their enabled look, visibility and
 * accessibility importance. The update methods may be called from any thread: each one checks its
 * views on the caller's thread (and, for the revoke, save and delete buttons, a cached flag), then
 * posts the view changes through `ArDisplayUtil.runOnMainThread`. `applyVisibilityMask` turns one
 * bit mask into the four enable/disable calls. Every accessibility setter acts only when TalkBack
 * is enabled. Until the bind methods have run, the null-checked update methods return early.
 */
package com.lib.hwar.ui;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.hwar.R;
import com.lib.hwar.mode.MeasureMode;

import java.util.ArrayList;

import app.display.ArDisplayUtil;

/**
 * 测量界面按钮管理：绑定按钮，更新按钮的可用状态、提示语与无障碍属性
 */
public class UiButtonManager {
    public static final String TAG = "UiButtonManager";

    public static final int NO_STATE = -1;
    public static final int START_FLAG = 2; // 开始按钮
    public static final int DELETE_FLAG = 4;
    /**
     * Same value as DELETE_FLAG; applyVisibilityMask tests this one for the delete bit.
     */
    public static final int DELETE_BUTTON_FLAG = 0x04; // 删除按钮
    public static final int REVOKE_FLAG = 8; // 撤回按钮



    public static final int ENABLED_STATE = 0x01;
    public static final int DISABLED_STATE = 0x02;

    /**
     * showAddTips compares its step argument with this value, and also with START_FLAG (2), to
     * pick the manual volume tip.
     */
    public static final int VOLUME_POINT_STEP = 3;

    public static final float ENABLED_ALPHA = 1.0f;
    /**
     * Also used as the revoke outer ring's literal disabled alpha, so both dimmed looks match at
     * 0.3.
     */
    public static final float DISABLED_ALPHA = 0.3f;
    public static final float SEMI_TRANSPARENT_ALPHA = 0.4f;

    //删除按钮是否可用
    public boolean deleteEnabled = true;

    //文本视图
    public TextView addMeasureTips; // 这个用来修改提示语
    //删除
    public ImageView deleteButton; // 点击这个按钮就可以删除
    //撤回
    public ImageView revokeOutButton; // 撤回按钮的外圈按钮
    public ImageView revokeButton; // 撤回按钮
    //保存
    public TextView saveButton; // 保存按钮
    /**
     * This cache and the revoke and delete caches start at true, so a first call with true posts
     * nothing and the views keep their layout state.
     */
    public boolean saveEnabled = true;

    //按钮容器
    public FrameLayout tipsBubble;
    public ImageView startPointButton; // 开始按钮
    public ImageView moreButton; // 更多按钮

    public MeasureMode measureMode;

    /**
     * 撤回按钮开关状态
     */
    public boolean revokeEnabled = true;

    //上下文
    public Context context;

    /**
     * Does nothing unless both revoke views are bound or if the cached state already matches.
     * revokeEnabled changes when the call posts its task, so later calls compare against the
     * last requested value.
     */
    public final synchronized void updateRevokeButton(final boolean enabled) {
        // The early return on a matching cache runs under the instance lock, so two threads can't
        // both pass it; the posted task itself runs later, outside the lock.
        if (null != revokeButton && null != revokeOutButton) {
            if (revokeEnabled == enabled) return;
            revokeEnabled = enabled;
            ArDisplayUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (enabled) {
                        revokeButton.setEnabled(true);
                        revokeOutButton.setEnabled(true);

                        // 修改图片资源
                        revokeButton.setImageResource(R.drawable.ic_measure_back_click_bitmap);
                        // The inner button gets a different image while the outer ring only fades,
                        // which is why both views must be bound.
                        revokeOutButton.setAlpha(1.0f);
                        setRevokeAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

                    } else {
                        revokeButton.setEnabled(false);
                        revokeOutButton.setEnabled(false);

                        revokeButton.setImageResource(R.drawable.ic_measure_back_unclick_bitmap);
                        revokeOutButton.setAlpha(0.3f);
                        setRevokeAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    }
                }
            });
        }
    }

    public final void updateStartButton(final boolean enabled) {
        // There is no cached flag here, so every call posts a task even if the state is unchanged.
        if (null == startPointButton) return;
        ArDisplayUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (enabled) {
                    startPointButton.setEnabled(true);
                    // 修改图片资源
                    startPointButton.setImageResource(R.drawable.ic_measure_add);
                    setStartAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                } else {
                    startPointButton.setEnabled(false);
                    startPointButton.setImageResource(R.drawable.ic_measure_add_unclick);
                    setStartAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                }

            }
        });
    }

    public final synchronized void updateSaveButton(final boolean enabled) {
        if (null != saveButton) {
            if (saveEnabled == enabled) return;
            saveEnabled = enabled;
            ArDisplayUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (enabled) {
                        saveButton.setEnabled(true);
                        saveButton.setAlpha(ENABLED_ALPHA);
                        setPictureAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    } else {
                        saveButton.setEnabled(false);
                        saveButton.setAlpha(DISABLED_ALPHA);
                        setPictureAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    }
                }
            });
        }
    }

    public final synchronized void updateDeleteButton(final boolean enabled) {
        if (null == deleteButton) return;
        // 状态未变化则不处理
        if (deleteEnabled == enabled) return;
        deleteEnabled = enabled;
        ArDisplayUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (enabled) {
                    // 修改图片资源
                    deleteButton.setEnabled(true);
                    deleteButton.setImageResource(R.drawable.ic_measure_delete_click);
                    applyDeleteAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                } else {
                    deleteButton.setEnabled(false);
                    deleteButton.setImageResource(R.drawable.ic_measure_delete_unclick);
                    applyDeleteAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                }
            }
        });
    }

    /**
     * 设置删除按钮的无障碍属性，仅在读屏模式下生效
     *
     * @param mode View.IMPORTANT_FOR_ACCESSIBILITY_NO   View.IMPORTANT_FOR_ACCESSIBILITY_YES
     */
    public final void applyDeleteAccessibility(int mode) {
        // The TalkBack check comes first, so without a screen reader even the null-view warning is
        // skipped.
        if (!ArDisplayUtil.isTalkBackEnabled()) return;
        Log.d(TAG, "set DeleteView Accessibility isInScreenReadMode");
        if (null == deleteButton) {
            Log.w(TAG, "setAccessibility DeleteView null");
            return;
        }
        deleteButton.setImportantForAccessibility(mode);
    }

    /**
     * 依据按钮标志位更新按钮状态
     * @param flag 按钮标志位
     */
    public void applyVisibilityMask(int flag) {
        // 控制添加测量点按钮
        if ((flag & START_FLAG) == 0) {
            updateStartButton(false);
        } else {
            updateStartButton(true);
        }

        // 控制删除测量点按钮
        if ((flag & DELETE_BUTTON_FLAG) == 0) {
            updateDeleteButton(false);
        } else {
            updateDeleteButton(true);
        }

        // 撤回按钮
        if ((flag & REVOKE_FLAG) == 0) {
            updateRevokeButton(false);
        } else {
            updateRevokeButton(true);
        }

        // 保存按钮
        if ((flag & 0x10) == 0) {
            updateSaveButton(false);
        } else {
            updateSaveButton(true);
        }
    }

    /**
     * Selects the tip text in showAddTips; values that showAddTips does not check get the generic
     * add-a-point text.
     */
    public enum MeasureModeType {
        LINE_MEASURE_MODE,  //平面距离测量
        AREA_MEASURE_MODE,   //面积测量模式
        MANUAL_VOLUME_MEASURE_MODE, //体积测量模式
        AUTO_VOLUME_MEASURE_MODE,   //自动体积测量模式
        HEIGHT_MEASURE_MODE, //登高测量
        AUTO_HEIGHT_MEASURE_MODE,   //自动人脸识别登高测量
        HEART_RATE_MODE,
    }

    //添加测量的回调
    public void showAddTips(boolean isShow, final MeasureModeType measureModeType, final int step) {
        ArDisplayUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (isShow) {
                    // The default AddCube text is kept only for AUTO_VOLUME_MEASURE_MODE. Manual
                    // volume with step 2 gives AddBottom, step 3 gives AddCube and any other step
                    // gives AddPoint. Area mode gives text_addarectangle, and every other mode
                    // gives text_addapoint.
                    int resID = R.string.toast_measure_volumn_AddCube;
                    if (measureModeType == MeasureModeType.MANUAL_VOLUME_MEASURE_MODE) {
                        if (step == START_FLAG) {
                            resID = R.string.toast_measure_volumn_AddBottom;
                        } else if (step == VOLUME_POINT_STEP) {
                            resID = R.string.toast_measure_volumn_AddCube;
                        } else {
                            resID = R.string.toast_measure_volumn_AddPoint;
                        }
                    } else if (measureModeType == MeasureModeType.AREA_MEASURE_MODE) {
                        resID = R.string.text_addarectangle;
                    } else if (measureModeType != MeasureModeType.AUTO_VOLUME_MEASURE_MODE) {
                        resID = R.string.text_addapoint;
                    }
                    addMeasureTips.setText(resID);
                    addMeasureTips.setGravity(Gravity.CENTER);
                    // The start button's content description is set to the same text, so a screen
                    // reader announces the current tip on that button.
                    String tipSContent = context.getResources().getString(resID);
                    startPointButton.setContentDescription(tipSContent);
                    // Bubble and text are shown or hidden together, only when the text is GONE or
                    // VISIBLE respectively; an INVISIBLE text is left unchanged either way.
                    if (addMeasureTips.getVisibility() == View.GONE) {
                        tipsBubble.setVisibility(View.VISIBLE);
                        addMeasureTips.setVisibility(View.VISIBLE);
                    }
                } else if (addMeasureTips.getVisibility() == View.VISIBLE) {
                    addMeasureTips.setVisibility(View.GONE);
                    tipsBubble.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 设置保存按钮的无障碍属性，仅在读屏模式下生效
     *
     * @param mode View.IMPORTANT_FOR_ACCESSIBILITY_NO   View.IMPORTANT_FOR_ACCESSIBILITY_YES
     */
    public void setPictureAccessibility(int mode) {
        if (!ArDisplayUtil.isTalkBackEnabled()) return;
        Log.d(TAG, "set PictureView Accessibility isInScreenReadMode");
        if (null == saveButton) {
            Log.w(TAG, "setAccessibility PictureView null");
            return;
        }
        saveButton.setImportantForAccessibility(mode);
    }

    /**
     * set more button visibility.
     *
     * @param visibleFlg true to show the more button
     */
    public void setMoreVisible(final boolean visibleFlg) {
        // The null check runs before posting, so no task is queued while the button is unbound.
        if (null == moreButton) return;

        ArDisplayUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (visibleFlg) { // 显示 More 按钮
                    moreButton.setVisibility(View.VISIBLE);
                } else {//隐藏 More 按钮
                    moreButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 设置撤回按钮的无障碍属性，仅在读屏模式下生效
     *
     * @param mode 关闭View.IMPORTANT_FOR_ACCESSIBILITY_NO  View.IMPORTANT_FOR_ACCESSIBILITY_YES
     */
    public void setRevokeAccessibility(int mode) {
        if (!ArDisplayUtil.isTalkBackEnabled()) {
            return;
        }
        Log.d(TAG, "set RevokeView Accessibility isInScreenReadMode");
        if (null == revokeButton) {
            Log.w(TAG, "setAccessibility RevokeView null");
            return;
        }
        revokeButton.setImportantForAccessibility(mode);

    }

    /**
     * 设置开始测量按钮的无障碍属性，仅在读屏模式下生效
     *
     * @param mode 关闭View.IMPORTANT_FOR_ACCESSIBILITY_NO, 打开View.IMPORTANT_FOR_ACCESSIBILITY_YES
     */
    public void setStartAccessibility(int mode) {
        if (!ArDisplayUtil.isTalkBackEnabled()) return;
        Log.d(TAG, "set startView Accessibility isInScreenReadMode");
        if (null == startPointButton) {
            Log.w(TAG, "setAccessibility StartMeasureView null");
            return;
        }
        startPointButton.setImportantForAccessibility(mode);
    }

    /**
     * Only the context is kept; showAddTips uses it to resolve the tip string for the content
     * description.
     */
    public UiButtonManager(Context context, UiController uiController) {
        this.context = context;
    }

    //获取提示语
    public TextView getAddMeasureTips() {
        return addMeasureTips;
    }

    /**
     * 按钮绑定，对外提供函数调用
     * @return 绑定的按钮列表
     */
    public ArrayList<View> bindButtons(View startAnimationView) {
        // A null root returns an empty list and binds nothing. Otherwise the list holds start,
        // more, delete, revoke and save in that order, grown past the initial capacity of 4;
        // revokeOutButton is bound but not listed.
        ArrayList<View> btnList = new ArrayList(4);
        if (startAnimationView == null) {
            return btnList;
        }
        //绑定开始测量按钮
        startPointButton = (ImageView) startAnimationView.findViewById(R.id.iv_start_point);
        moreButton = (ImageView) startAnimationView.findViewById(R.id.more);
        // 1    加入list中开始测量
        btnList.add(startPointButton);
        // 2    加入list中开始更多
        btnList.add(moreButton);
        //绑定删除按钮
        deleteButton = (ImageView) startAnimationView.findViewById(R.id.delete);
        // Delete, revoke, its outer ring and save start hidden until setButtonsVisible(true);
        // start and more keep their layout visibility.
        deleteButton.setVisibility(View.GONE);
        // 3     加入list中删除
        btnList.add(deleteButton);
        //绑定撤回按钮
        revokeButton = (ImageView) startAnimationView.findViewById(R.id.iv_revoke);
        revokeButton.setVisibility(View.GONE);
        // 4     加入list中撤回
        btnList.add(revokeButton);
        //绑定撤回外圈按钮
        revokeOutButton = (ImageView) startAnimationView.findViewById(R.id.iv_revoke_out);
        revokeOutButton.setVisibility(View.GONE);
        //绑定保存按钮
        saveButton = (TextView) startAnimationView.findViewById(R.id.tv_save);
        saveButton.setVisibility(View.GONE);
        // 5     加入list中保存
        btnList.add(saveButton);
        return btnList;
    }

    /**
     * 按钮提示语绑定对外提供调用。
     * @param startAnimationView 包含提示语的视图
     * @param maxWidth 提示语最大宽度
     */
    public void bindAddMeasureTips(View startAnimationView,int maxWidth) {
        //绑定添加测量点的Tips,并限制宽度
        addMeasureTips = (TextView) startAnimationView.findViewById(R.id.tv_add_measure_tips);
        // Caps the tip width, so longer tips wrap inside the bubble bound below.
        addMeasureTips.setMaxWidth(maxWidth);
        //绑定添加测量点的Tips的容器
        tipsBubble = (FrameLayout) startAnimationView.findViewById(R.id.bubble_layout_popup_add_measure_tips);
    }

    /**
     * 按钮功能设置是否显示，根据测量模式与步骤对外提供调用。
     * @param isShow 是否显示按钮
     */
    public void setButtonsVisible(final boolean isShow) {
        // 主线程
        ArDisplayUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The more button is not touched here; setMoreVisible controls it separately.
                if (isShow) {
                    // 1     主线程中显示删除按钮
                    if (deleteButton != null) {
                        deleteButton.setVisibility(View.VISIBLE);
                    }
                    // 2     主线程中显示撤回按钮
                    if (revokeButton != null) {
                        revokeButton.setVisibility(View.VISIBLE);
                    }
                    // 3    主线程中显示撤回外圈按钮
                    if (revokeOutButton != null) {
                        revokeOutButton.setVisibility(View.VISIBLE);
                    }
                    // 4     主线程中显示保存按钮
                    if (saveButton != null) {
                        saveButton.setVisibility(View.VISIBLE);
                    }
                    // 5     主线程中显示添加按钮
                    if (startPointButton != null) {
                        startPointButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    // 1     主线程中隐藏删除按钮
                    if (deleteButton != null) {
                        deleteButton.setVisibility(View.GONE);
                    }
                    // 2     主线程中隐藏撤回按钮
                    if (revokeButton != null) {
                        revokeButton.setVisibility(View.GONE);
                    }
                    // 3     主线程中隐藏撤回外圈按钮
                    if (revokeOutButton != null) {
                        revokeOutButton.setVisibility(View.GONE);
                    }
                    // 4     主线程中隐藏保存按钮
                    if (saveButton != null) {
                        saveButton.setVisibility(View.GONE);
                    }
                    // 5     主线程中隐藏添加按钮
                    if (startPointButton != null) {
                        startPointButton.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Only stores the mode.
     */
    public void setMeasureMode(MeasureMode measureMode) {
        this.measureMode = measureMode;
    }

}
