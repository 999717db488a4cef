package app.display;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.hwar.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Display result of measure mode
 *
 */
public class MeasureResultDisplay {

    /**
     * No code in this class reads PAIR_COUNT.
     */
    public static final int PAIR_COUNT = 2;

    /**
     * AnimLast time 500ms
     */
    public static final int ANIMATION_DURATION_MS = 500;

    /**
     * Result type of the area
     */
    public static final int AREA_RESULT_TYPE = 20;

    /**
     * LineType parameter
     */
    public static final int AREA_LINE_RESULT_TYPE = 21;

    /**
     * Add <br> to newline character
     */
    public static final String HTML_LINE_BREAK = "<br>";

    /**
     * ResultType parameter
     */
    public static final int HEIGHT_RESULT_TYPE = 40;

    /**
     * ResultType parameter
     */
    public static final int LENGTH_RESULT_TYPE = 10;

    public static final String LOG_TAG = "DisplayMeasureResult";

    /**
     * define alpha attr
     */
    public static final String ALPHA_PROPERTY = "Alpha";

    /**
     * LineType parameter
     */
    public static final int VOLUME_LINE_RESULT_TYPE = 31;

    /**
     * ResultType parameter
     */
    public static final int VOLUME_RESULT_TYPE = 30;

    /**
     * Display the length of the text content
     */
    public TextView measureTextView;

    /**
     * Layout of the length display page
     */
    public RelativeLayout lengthLayout;

    /**
     * Display the height of the layer
     */
    public RelativeLayout heightLayout;

    /**
     * Area page layout
     */
    public RelativeLayout areaLayout;

    /**
     * Body page layout
     */
    public RelativeLayout volumeLayout;

    /**
     * Return All ResultType
     */
    public int resultType;

    /**
     * The width and height of the layer
     */
    public int viewWidth;

    /**
     * viewWidth and viewHeight are halved in createShowAnimator to find the centre that the touch
     * offset is measured from.
     */
    public int viewHeight;

    /**
     * Holds the last non-empty length passed to showLengthResult.
     */
    public String lengthValue;

    public String heightText;

    /**
     * Measure layer icon
     */
    public ImageView iconImage;

    /**
     * A running hide animation clears this flag at its start and sets it again at its end. A
     * second hide requested meanwhile skips the animation and sets GONE at once.
     */
    public boolean animationEnabled = true;

    /**
     * Filled by showAreaResult and read by buildCopyText. They stay null until an area result has
     * been shown.
     */
    public String areaText;

    public String areaFormatted;

    public String perimeterText;

    public String diagonalText;

    public String volumeText;

    public String volumeValue;

    public String displayText;

    /**
     * Format of the copied measure results
     */
    public String copyResultFormat = ArDisplayUtil.getAppContext().getResources().
            getString(R.string.Copy_measure_results);

    /**
     * Get Icon Image
     *
     * @param display measure result display
     * @return Measure layer icon
     */
    public static ImageView getIconImage(MeasureResultDisplay display) {
        return display.iconImage;
    }

    /**
     * Set AnimationEnabled
     *
     * @param display measure result display
     * @param flag whether the hide animation may start
     */
    public static void setAnimationEnabled(MeasureResultDisplay display, boolean flag) {
        display.animationEnabled = flag;
    }

    /**
     * Get ResultType
     *
     * @return ResultType
     */
    public int getResultType() {
        return resultType;
    }

    /**
     * Displays the area result
     *
     * @param event motion event
     * @param areaList area results
     */
    public final void showAreaResult(MotionEvent event, ArrayList<String> areaList) {
        // Results are read by index, not in list order. Element 2 goes to areaText, elements 0 and
        // 1 go into areaFormatted, element 4 goes to perimeterText and element 3 goes to
        // diagonalText. buildCopyText depends on this mapping.
        String areaResult = ListUtil.getString(areaList, 0);
        String perimeterResult = ListUtil.getString(areaList, 2);
        String diagonalResult = ListUtil.getString(areaList, 1);
        areaText = perimeterResult;
        areaFormatted =
                String.format(Locale.ENGLISH, ArDisplayUtil.getAppContext().getResources().
                        getString(R.string.button_measure_area_m2), areaResult, diagonalResult);
        String volumeResult = ListUtil.getString(areaList, 4);
        String linearResult = ListUtil.getString(areaList, 3);
        perimeterText = volumeResult;
        diagonalText = linearResult;
        // resultType is set before the layout is shown, so showLayoutByType hides areaLayout next.
        resultType = AREA_RESULT_TYPE;
        showWithAnimation(event, true, areaLayout);
    }

    /**
     * Displays the text on the dialog box
     *
     * @param event motion event
     * @param lineLength line length
     */
    public final void showDisplayText(MotionEvent event, String lineLength) {
        // An empty line returns here, but callers in the mode methods have already set resultType.
        // The type can therefore change without the text or layout changing.
        if (TextUtils.isEmpty(lineLength)) {
            return;
        }
        displayText = lineLength;
        measureTextView.setText(lineLength);
        showWithAnimation(event, true, lengthLayout);
    }

    /**
     * Layer cancel dismissal effect
     *
     * @param animation animation
     * @param layout layout
     */
    public final void hideWithAnimation(boolean animation, final RelativeLayout layout) {
        // Both the caller's request and the flag must allow animation. Otherwise only the layout
        // is hidden, and the icon keeps whatever visibility it had.
        if (animation && animationEnabled) {
            AnimatorSet hideAnimatorSet = createHideAnimator(layout);
            hideAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The icon and layout become GONE only after the fade and shrink finish, so
                    // they stay visible while animating.
                    MeasureResultDisplay.getIconImage(MeasureResultDisplay.this).setVisibility(View.GONE);
                    layout.setVisibility(View.GONE);
                    super.onAnimationEnd(animation);
                    // The flag is restored last, after the layout is gone, so a new hide can
                    // animate again.
                    MeasureResultDisplay.setAnimationEnabled(MeasureResultDisplay.this, true);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // The flag is cleared on start so that overlapping hide requests do not stack
                    // animations on the same views.
                    MeasureResultDisplay.setAnimationEnabled(MeasureResultDisplay.this, false);
                }
            });
            hideAnimatorSet.start();
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the layout, with or without animation
     *
     * @param event           motion event
     * @param animation       animation
     * @param layout          layout
     */
    public final void showWithAnimation(final MotionEvent event, boolean animation,
                                   final RelativeLayout layout) {
        // The animated path also shows the icon. The non-animated path changes only the layout's
        // visibility.
        if (animation) {
            AnimatorSet showAnimatorSet = createShowAnimator(event, layout);
            showAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    // Visibility is set when the animation starts, when scale and alpha are 0. The
                    // views therefore appear without a full-size frame first.
                    MeasureResultDisplay.getIconImage(MeasureResultDisplay.this).setVisibility(View.VISIBLE);
                    layout.setVisibility(View.VISIBLE);
                    super.onAnimationStart(animation);
                }
            });
            showAnimatorSet.start();
        } else {
            layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set LayoutWidget
     *
     * @param areaLayout Measure the layout on the area page
     */
    public void setAreaLayout(RelativeLayout areaLayout) {
        this.areaLayout = areaLayout;
    }

    /**
     * Set heightLayout
     *
     * @param heightLayout Measure the layout on the height
     */
    public void setHeightLayout(RelativeLayout heightLayout) {
        this.heightLayout = heightLayout;
    }

    /**
     * Display the result of setting the AreaModeResult
     *
     * @param event motion event
     * @param pickPointType picked point type
     * @param areaList area results
     */
    public void showAreaModeResult(MotionEvent event, int pickPointType,
                                     ArrayList<String> areaList) {
        // Only a list of exactly five results is handled. Any other size, or null, is ignored
        // without logging.
        if (areaList != null && areaList.size() == 5) {
            if (event == null) {
                return;
            }
            String lineSize1 = ListUtil.getString(areaList, 0);
            String lineSize2 = ListUtil.getString(areaList, 1);
            String areaResult = ListUtil.getString(areaList, 2);
            // first line
            if (pickPointType == 4) {
                Log.d(LOG_TAG, "display measure result AreaMode width " + lineSize1);
                resultType = AREA_LINE_RESULT_TYPE;
                showDisplayText(event, lineSize1);
            } else if (pickPointType == 5) {
                Log.d(LOG_TAG, "display measure result AreaMode height " + lineSize2);
                resultType = AREA_LINE_RESULT_TYPE;
                showDisplayText(event, lineSize2);
            } else if (pickPointType == 6) {
                Log.d(LOG_TAG, "display measure result AreaMode area " + areaResult);
                showAreaResult(event, areaList);
            } else {
                Log.d(LOG_TAG, "setAreaModeResult unknown pickPointType:" +
                        pickPointType);
            }
        }
    }

    /**
     *  Lay out the animation effects for the show
     *
     * @param event MotionEvent
     * @param layout layout
     * @return show animator set
     */
    public final AnimatorSet createShowAnimator(MotionEvent event, RelativeLayout layout) {
        // event must be non-null because its raw screen position is read here. The public callers
        // showAreaResult and showDisplayText do not check it.
        float locationX = event.getRawX();
        float locationY = event.getRawY();
        // The layout starts offset by the touch position minus half the view size and moves to
        // translation 0. With viewWidth 400 and rawX 300, translationX runs from 100 to 0.
        double locationsX = viewWidth / 2.0;
        double locationsY = viewHeight / 2.0;
        ObjectAnimator translationXAnimator =
                ObjectAnimator.ofFloat(layout, "translationX",
                        new float[] {(float) (locationX - locationsX), 0f});
        ObjectAnimator translationYAnimator =
                ObjectAnimator.ofFloat(layout, "translationY",
                        new float[] {(float) (locationY - locationsY), 0f});
        // ObjectAnimator capitalises the first letter to find the setter, so "ScaleX" and "Alpha"
        // resolve to setScaleX and setAlpha.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(layout, "ScaleX",
                new float[] {0f, 1f});
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(layout, "ScaleY",
                new float[] {0f, 1f});
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(layout, ALPHA_PROPERTY,
                new float[] {0f, 1f});
        ObjectAnimator anchorAnimator = ObjectAnimator.ofFloat(iconImage, ALPHA_PROPERTY,
                new float[] {0f, 1f});
        AnimatorSet showAnimator = new AnimatorSet();
        showAnimator.play(translationXAnimator).with(translationYAnimator).with(scaleXAnimator)
                .with(scaleYAnimator).with(alphaAnimator).with(anchorAnimator);
        // The duration set on the AnimatorSet overrides each child, so all six animators run 500
        // ms together.
        showAnimator.setDuration(ANIMATION_DURATION_MS);
        return showAnimator;
    }

    /**
     * Lay out the animation effects for the hide
     *
     * @param layout layout
     * @return hide animator set
     */
    public final AnimatorSet createHideAnimator(RelativeLayout layout) {
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(layout, "ScaleX",
                new float[] {1f, 0f});
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(layout, "ScaleY",
                new float[] {1f, 0f});
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(layout, ALPHA_PROPERTY,
                new float[] {1f, 0f});
        // Each child gets its own duration here. The set has none, so the four animators still end
        // together at 500 ms.
        scaleXAnimator.setDuration(ANIMATION_DURATION_MS);
        scaleYAnimator.setDuration(ANIMATION_DURATION_MS);
        alphaAnimator.setDuration(ANIMATION_DURATION_MS);

        ObjectAnimator iconAlphaAnimator = ObjectAnimator.ofFloat(iconImage, ALPHA_PROPERTY,
                new float[] {1f, 0f});
        iconAlphaAnimator.setDuration(ANIMATION_DURATION_MS);
        AnimatorSet hideAnimator = new AnimatorSet();
        hideAnimator.play(scaleXAnimator).with(scaleYAnimator).with(alphaAnimator)
                .with(iconAlphaAnimator);
        return hideAnimator;
    }


    /**
     * Cancel displaying dialog boxes
     *
     * @param resultType result type
     */
    public void showLayoutByType(int resultType) {
        // Despite its name, this method hides the layout belonging to the given type. Both line
        // types share lengthLayout with plain length results. Unknown types hide nothing.
        switch (resultType) {
            case HEIGHT_RESULT_TYPE:
                hideWithAnimation(true, heightLayout);
                break;
            case AREA_RESULT_TYPE:
                hideWithAnimation(true, areaLayout);
                break;
            case LENGTH_RESULT_TYPE:
            case AREA_LINE_RESULT_TYPE:
            case VOLUME_LINE_RESULT_TYPE:
                hideWithAnimation(true, lengthLayout);
                break;
            case VOLUME_RESULT_TYPE:
                hideWithAnimation(true, volumeLayout);
                break;
            default:
                break;
        }
    }

    /**
     * Set Layout width And height
     *
     * @param layout length layout
     * @param width layout width
     * @param height layout height
     */
    public void setLayoutSize(RelativeLayout layout, int width, int height) {
        // This also replaces lengthLayout. The size given here is what the show animation uses as
        // its centre.
        lengthLayout = layout;
        viewWidth = width;
        viewHeight = height;
    }

    /**
     * Set view
     *
     * @param textView result text view
     * @param iconImage icon image
     */
    public void setViews(TextView textView, ImageView iconImage) {
        this.measureTextView = textView;
        this.iconImage = iconImage;
    }

    /**
     * Set measurement mode Text
     *
     * @param event motion event
     * @param mode measure mode
     * @param volumeList volume list
     * @param lineMode lineMode
     */
    public void showVolumeModeResult(MotionEvent event, int mode,
                                       ArrayList<String> volumeList, ArrayList<Integer> lineMode) {
        // Only four result strings with three line modes are handled. Anything else is ignored
        // without logging.
        if (volumeList != null && volumeList.size() == 4 && lineMode != null
                && lineMode.size() == 3) {
            if (event == null) {
                return;
            }
            String lineSize1 = ListUtil.getString(volumeList, 0);
            String lineSize2 = ListUtil.getString(volumeList, 1);
            String lineSize3 = ListUtil.getString(volumeList, 2);
            String areaResult = ListUtil.getString(volumeList, 3);
            // first line
            if (mode == ListUtil.getInt(lineMode, 0)) {
                Log.d(LOG_TAG, "display measure result VolumeMode length " + lineSize1);
                resultType = VOLUME_LINE_RESULT_TYPE;
                showDisplayText(event, lineSize1);
            } else if (mode == ListUtil.getInt(lineMode, 1)) { //  second line
                Log.d(LOG_TAG, "display measure result VolumeMode width " + lineSize2);
                resultType = VOLUME_LINE_RESULT_TYPE;
                showDisplayText(event, lineSize2);
            } else if (mode == ListUtil.getInt(lineMode, 2)) { // third line
                Log.d(LOG_TAG, "display measure result VolumeMode height " + lineSize3);
                resultType = VOLUME_LINE_RESULT_TYPE;
                showDisplayText(event, lineSize3);
            } else if (mode == 20) { // volume
                Log.d(LOG_TAG, "display measure result VolumeMode volume " + areaResult);
                // This call passes an empty value, so showVolumeResult returns at once. Only the
                // next call changes state.
                showVolumeResult(event, "", lineSize1, lineSize2, lineSize3);
                Log.d(LOG_TAG, "display measure result VolumeMode volume " + areaResult);
                showVolumeResult(event, areaResult, lineSize1, lineSize2, lineSize3);
            } else {
                Log.d(LOG_TAG, "volume result set wrong");
            }
        }
    }

    /**
     * An empty value returns without changing resultType. volumeText is built from the three line
     * lengths, and value is stored separately in volumeValue.
     */
    public final void showVolumeResult(MotionEvent event, String value, String lineLength1,
                                    String lineLength2, String lineLength3) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        resultType = VOLUME_RESULT_TYPE;
        volumeValue = value;
        volumeText =
                String.format(Locale.ROOT, ArDisplayUtil.getAppContext().getResources().
                                getString(R.string.button_measure_vilume_m3), lineLength1, lineLength2,
                        lineLength3);
        showWithAnimation(event, true, volumeLayout);
    }

    /**
     * Set btnVolume Layout
     *
     * @param layout volume layout
     */
    public void setVolumeLayout(RelativeLayout layout) {
        volumeLayout = layout;
    }


    /**
     * Builds the copy text of the area results
     *
     * @return copy text
     */
    public final String buildCopyText() {
        // copyResultFormat is read from resources when the instance is constructed, so the
        // application context must exist by then. Each label is paired with its field, and the
        // four entries are joined with <br> for HTML display.
        String copyAreaPerimeter =
                String.format(Locale.ROOT, copyResultFormat,
                        ArDisplayUtil.getAppContext().getResources().getString(
                                R.string.icongrid_measure_area), areaText);
        String copyAreaFormatted =
                String.format(Locale.ROOT, copyResultFormat, ArDisplayUtil.getAppContext().
                        getResources().getString(
                                R.string.popup_measure_idelength), areaFormatted);
        String copyAreaDiagonal =
                String.format(Locale.ROOT, copyResultFormat, ArDisplayUtil.getAppContext().
                        getResources().getString(
                                R.string.popup_measure_area_diagonal), diagonalText);
        String copyVolumePerimeter =
                String.format(Locale.ROOT, copyResultFormat, ArDisplayUtil.getAppContext().
                        getResources().getString(
                                R.string.popup_measure_area_perimeter), perimeterText);
        return copyAreaPerimeter + HTML_LINE_BREAK + copyAreaFormatted + HTML_LINE_BREAK
                + copyAreaDiagonal + HTML_LINE_BREAK + copyVolumePerimeter;
    }

    /**
     * Displays the length result
     *
     * @param event result event
     * @param result result string
     */
    public void showLengthResult(MotionEvent event, String result) {
        // Both checks come before any state is changed, so a rejected call leaves resultType and
        // lengthValue as they were.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        if (event == null) {
            return;
        }
        resultType = LENGTH_RESULT_TYPE;
        lengthValue = result;
        measureTextView.setText(result);
        showWithAnimation(event, true, lengthLayout);
    }


    /**
     * Display the result of setting the HeightModeResult
     *
     * @param event motion event
     * @param lineLength line length
     */
    public void showHeightResult(MotionEvent event, String lineLength) {
        if (TextUtils.isEmpty(lineLength)) {
            Log.w(LOG_TAG, "displayHeightModeResult lineLength empty");
            return;
        }
        if (event == null) {
            Log.w(LOG_TAG, "displayHeightModeResult event null");
            return;
        }
        // Unlike the length path, no text view is updated here. Only heightText is stored before
        // the layout is shown.
        resultType = HEIGHT_RESULT_TYPE;
        heightText = lineLength;
        showWithAnimation(event, true, heightLayout);
    }

}
