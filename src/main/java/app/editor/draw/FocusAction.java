/*
 * Lets the user keep either a circular or a straight-band area of the photo sharp while the rest
 * is blurred. createView builds the two mode buttons and a FocusImageView overlay whose handles
 * define the sharp area. onEnter blurs the source bitmap once in the background, then attaches the
 * overlay and applies the preview filter for the chosen mode. circleFilter, linearFilter and
 * blurredBitmap are shared by the preview, the Bundle save and restore, and applyChanges, which
 * builds new filters scaled to the full image and then clears the preview filters. createView must
 * run before the other methods, because they use focusView, the two mode views and the filters it
 * creates.
 */
package app.editor.draw;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.imagelib.image_processing.ImageProcessor;
import com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.activity.ImageProcessingActivity;

import task.CaptureTask;
import worker.ImageTaskRunner;
import util.BlurUtil;
import config.DisplayUtil;
import view.FocusImageView;
import blur.CircleSelectiveBlurFilter;
import blur.LinearSelectiveBlurFilter;

/**
 * Registered in createView as the focus listener of its own focusView overlay.
 */
public class FocusAction extends BaseAction2 implements FocusImageView.OnImageFocusListener
{
    /**
     * Always either circleView or linearView, compared by identity; createView sets circleView,
     * and saveState stores it as 0 for circle or 1 for linear.
     */
    public View selectedView;
    public View circleView;
    public TextView circleName;
    public ImageView circleThumbnail;
    public View linearView;
    public TextView linearName;
    public ImageView linearThumbnail;
    /**
     * Blurred copy of the whole source image, made once per onEnter and handed to every circle and
     * linear filter, preview and final alike, so switching modes never blurs again.
     */
    public Bitmap blurredBitmap;
    public FocusImageView focusView;
    /**
     * Private preferences file whose only key used here is "showGuide".
     */
    public SharedPreferences prefs;
    
    /**
     * Saved index that stands for circle mode; restoreState treats any other stored value as
     * linear.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Preview filters: created by setupDefaults or rebuilt in onEnter, and set to null by
     * applyChanges until the next onEnter.
     */
    public CircleSelectiveBlurFilter circleFilter;
    public LinearSelectiveBlurFilter linearFilter;

    public FocusAction(ImageProcessingActivity activity)
    {
        super(activity);
        // Opened here so onEnter can read the guide flag without further setup.
        prefs = activity.getSharedPreferences("focusActionPref", Context.MODE_PRIVATE);
    }

    @Override
    public String getName()
    {
        return "FocusAction";
    }

    @Override
    public View createView()
    {
        // Inflated without a parent; the caller attaches the returned rootView.
        rootView = LayoutInflater.from(activity).inflate(R.layout.photo_editor_action_focus, null);
        circleView = rootView.findViewById(R.id.circleView);
        circleName = (TextView) rootView.findViewById(R.id.circleNameView);
        circleThumbnail = (ImageView) rootView.findViewById(R.id.circleThumbnailView);
        circleView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                selectCircle();
                // The recorded mode drives onReady, onPostExecute, saveState and applyChanges.
                selectedView = circleView;
            }
        });
        linearView = rootView.findViewById(R.id.linearView);
        linearName = (TextView) rootView.findViewById(R.id.linearNameView);
        linearThumbnail = (ImageView) rootView.findViewById(R.id.linearThumbnailView);
        linearView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                selectLinear();
                selectedView = linearView;
            }
        });
        selectedView = circleView;
        focusView = new FocusImageView(activity);
        // -1 is MATCH_PARENT for both width and height and 17 is Gravity.CENTER, so the overlay
        // fills its frame and is centred.
        android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(-1, -1, 17);
        focusView.setLayoutParams(params);
        focusView.setOnImageFocusListener(this);
        // Runs after focusView exists because setupDefaults writes the default circle and line
        // into it and builds both filters from them.
        setupDefaults();
        return rootView;
    }

    @Override
    public void onReady()
    {
        // Does nothing until the base class has set ready.
        if(ready)
        {
            // Moves the filters to the overlay's current geometry before the mode is reapplied, so
            // the preview matches the handles.
            followFocusView();
            activity.attachMaskView(focusView);
            if(selectedView == circleView)
                selectCircle();
            else
                selectLinear();
        }
    }

    /**
     * Order of work: onPreExecute shows progress and marks the activity busy; doInBackground
     * prepares filters and the blur; onPostExecute attaches the overlay, applies the selected
     * filter and clears busy. The guide is set up at once on the calling thread.
     */
    @Override
    public void onEnter()
    {
        super.onEnter();
        (new AsyncTask() {

            @Override
            public Object doInBackground(Object aobj[])
            {
                Void avoid[] = (Void[]) aobj;
                System.currentTimeMillis();
                refreshState();
                // Both filters must exist to be copied; if either is null, for example after
                // applyChanges cleared them, defaults are rebuilt instead.
                if(linearFilter != null && circleFilter != null)
                {
                    // New instances keep the user's last line, radius and blur size but start with
                    // pending false.
                    linearFilter = new LinearSelectiveBlurFilter(linearFilter.line, linearFilter.getRadius(), linearFilter.blurSize, 0);
                    linearFilter.pending = false;
                    circleFilter = new CircleSelectiveBlurFilter(circleFilter.center, circleFilter.radius, circleFilter.blurSize);
                    circleFilter.pending = false;
                } else
                {
                    setupDefaults();
                }
                System.currentTimeMillis();
                // Done after the filters are ready so the same bitmap can be given to both below.
                blurredBitmap = BlurUtil.blur(activity.getSourceBitmap(), 30F);
                int index = DEFAULT_INDEX;
                System.currentTimeMillis();
                circleFilter.setBlurredBitmap(blurredBitmap);
                linearFilter.setBlurredBitmap(blurredBitmap);
                System.currentTimeMillis();
                return null;
            }

            @Override
            public void onPostExecute(Object obj)
            {
                Void avoid = (Void)obj;
                activity.attachMaskView(focusView);
                focusView.setDisplayFocus(true);
                // updateHighlight(false) highlights the circle button, updateHighlight(true) the
                // linear one.
                if(selectedView == circleView)
                {
                    updateHighlight(false);
                    activity.applyFilter(circleFilter);
                } else
                {
                    updateHighlight(true);
                    activity.applyFilter(linearFilter);
                }
                // Busy is cleared only after the filter is applied, so the activity stays busy for
                // the whole preparation.
                activity.setBusy(false);
                activity.refreshImage();
            }

            @Override
            public void onPreExecute()
            {
                super.onPreExecute();
                activity.showProgress();
                activity.setBusy(true);
            }

        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        // The key defaults to true, so the guide shows until the user taps it once.
        if(prefs.getBoolean("showGuide", true))
        {
            String step1 = activity.getString(R.string.photo_editor_guide_zoom_focus_area);
            String step2 = activity.getString(R.string.photo_editor_guide_drag_focus_area);
            TextView firstText = activity.guideFirstText;
            // Each guide text is set only when both the view and the string are non-null.
            if(firstText != null && step1 != null)
                firstText.setText(step1);
            TextView secondText = activity.guideSecondText;
            if(secondText != null && step2 != null)
                secondText.setText(step2);
            activity.setGuideVisible(true, true, true);
            android.view.View.OnClickListener guideOnClick = new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    // commit writes the flag synchronously, so later entries skip the guide.
                    prefs.edit().putBoolean("showGuide", false).commit();
                    activity.setGuideVisible(false, false, false);

                }
            };
            View guideLayout = activity.guideLayout;
            if(guideLayout != null)
                guideLayout.setOnClickListener(guideOnClick);
        } else
        {
            // Hides the guide and its texts, using the same three flags as the tap handler.
            activity.setGuideVisible(false, false, false);
        }
    }

    /**
     * Resets both buttons to the normal icon and colour first, then marks one as pressed, so only
     * one ever looks selected.
     */
    public final void updateHighlight(boolean linearSelected)
    {
        circleThumbnail.setImageResource(R.drawable.photo_editor_ic_radial_normal);
        circleName.setTextColor(activity.getResources().getColor(R.color.photo_editor_normal_text_main_topbar));
        linearThumbnail.setImageResource(R.drawable.photo_editor_ic_linear_normal);
        linearName.setTextColor(activity.getResources().getColor(R.color.photo_editor_normal_text_main_topbar));
        if(linearSelected)
        {
            linearThumbnail.setImageResource(R.drawable.photo_editor_ic_linear_pressed);
            linearName.setTextColor(activity.getResources().getColor(R.color.photo_editor_selected_text_main_topbar));
        } else
        {
            circleThumbnail.setImageResource(R.drawable.photo_editor_ic_radial_pressed);
            circleName.setTextColor(activity.getResources().getColor(R.color.photo_editor_selected_text_main_topbar));
        }
    }

    public void selectLinear()
    {
        updateHighlight(true);
        // Type 1 is the overlay's linear type; selectCircle and setupDefaults use 0 for the
        // circle.
        focusView.setFocusType(1);
        focusView.setDisplayFocus(true);
        if(linearFilter != null)
        {
            // init runs at most once per filter instance; a filter rebuilt in onEnter starts
            // uninitialised again.
            if(!linearFilter.initialized)
                linearFilter.init();
            activity.applyFilter(linearFilter);
        }
    }

    public void selectCircle()
    {
        updateHighlight(false);
        focusView.setFocusType(0);
        focusView.setDisplayFocus(true);
        if(circleFilter != null)
        {
            if(!circleFilter.initialized)
                circleFilter.init();
            activity.applyFilter(circleFilter);
        }
    }

    @Override
    public void restoreState(Bundle bundle)
    {
        super.restoreState(bundle);
        // Index 0 selects circle mode; any other value selects linear.
        selectedView = bundle.getInt("com.lab.editor.pipcamera.library.photo_editor.actions.FocusAction.mCurrentFocusViewIdx", DEFAULT_INDEX) == 0 ? circleView : linearView;
        FocusImageView camera = focusView;
        camera.focusStrokeWidth = bundle.getFloat("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mFocusStrokeWidth", camera.focusStrokeWidth);
        camera.circleRadius = bundle.getFloat("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mCircleRadius", camera.circleRadius);
        camera.circleX = bundle.getFloat("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mCircleX", camera.circleX);
        camera.circleY = bundle.getFloat("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mCircleY", camera.circleY);
        PointF value = (PointF) bundle.getParcelable("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mFirstA");
        if(value != null)
            camera.firstA = value;
        value = (PointF) bundle.getParcelable("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mFirstB");
        if(value != null)
            camera.firstB = value;
        value = (PointF) bundle.getParcelable("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mSecondA");
        if(value != null)
            camera.secondA = value;
        value = (PointF) bundle.getParcelable("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mSecondB");
        if(value != null)
            camera.secondB = value;
        camera.displayFocus = bundle.getBoolean("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mDisplayFocus", camera.displayFocus);
        camera.focusType = bundle.getInt("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mFocusType", camera.focusType);
        camera.minLinearRadius = bundle.getFloat("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mMinLinearFocusRadius", camera.minLinearRadius);
        camera.maxLinearRadius = bundle.getFloat("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mMaxLinearFocusRadius", camera.maxLinearRadius);
        PointF pointA = (PointF) bundle.getParcelable("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mPointA");
        if(pointA != null)
            camera.pointA = pointA;
        PointF pointB = (PointF) bundle.getParcelable("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mPointB");
        if(pointB != null)
            camera.pointB = pointB;
        camera.linearRadius = bundle.getFloat("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mLinearFocusRadius", camera.linearRadius);
        camera.mode = bundle.getInt("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mMode", camera.mode);
        PointF start = (PointF) bundle.getParcelable("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mStart");
        if(start != null)
            camera.start = start;
        PointF mid = (PointF) bundle.getParcelable("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mMid");
        if(mid != null)
            camera.mid = mid;
        camera.oldDist = bundle.getFloat("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mOldDist", camera.oldDist);
        camera.distance = bundle.getFloat("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mD", camera.distance);
        camera.newRadius = bundle.getFloat("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mNewRof", camera.newRadius);
        // Restored through the setters, so each filter receives the values as well as the fields.
        circleFilter.setBlurSize(bundle.getFloat("com.lab.editor.pipcamera.library.photo_editor.actions.FocusAction.mCircleSelectiveBlurFilter.mBlurSize", circleFilter.blurSize));
        float centerPoint[] = bundle.getFloatArray("com.lab.editor.pipcamera.library.photo_editor.actions.FocusAction.mCircleSelectiveBlurFilter.mCenterPoint");
        if(centerPoint != null)
            circleFilter.setCenter(centerPoint);
        circleFilter.setRadius(bundle.getFloat("com.lab.editor.pipcamera.library.photo_editor.actions.FocusAction.mCircleSelectiveBlurFilter.mRadius", circleFilter.radius));
        linearFilter.setBlurSize(bundle.getFloat("com.lab.editor.pipcamera.library.photo_editor.actions.FocusAction.mLinearSelectiveBlurFilter.mBlurSize", linearFilter.blurSize));
        float line[] = bundle.getFloatArray("com.lab.editor.pipcamera.library.photo_editor.actions.FocusAction.mLinearSelectiveBlurFilter.mLine");
        if(line != null)
        {
            // The line is stored in the field and also passed to setLine, as followFocusView does.
            linearFilter.line = line;
            linearFilter.setLine(linearFilter.lineLocation, line);
        }
        linearFilter.setRadius(bundle.getFloat("com.lab.editor.pipcamera.library.photo_editor.actions.FocusAction.mLinearSelectiveBlurFilter.mRadius", linearFilter.getRadius()));
    }

    @Override
    public void saveState(Bundle bundle)
    {
        super.saveState(bundle);
        // Saves 1 for linear and DEFAULT_INDEX (0) otherwise.
        bundle.putInt("com.lab.editor.pipcamera.library.photo_editor.actions.FocusAction.mCurrentFocusViewIdx", selectedView != circleView ? 1 : DEFAULT_INDEX);
        FocusImageView camera = focusView;
        bundle.putFloat("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mFocusStrokeWidth", camera.focusStrokeWidth);
        bundle.putFloat("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mCircleRadius", camera.circleRadius);
        bundle.putFloat("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mCircleX", camera.circleX);
        bundle.putFloat("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mCircleY", camera.circleY);
        bundle.putParcelable("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mFirstA", camera.firstA);
        bundle.putParcelable("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mFirstB", camera.firstB);
        bundle.putParcelable("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mSecondA", camera.secondA);
        bundle.putParcelable("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mSecondB", camera.secondB);
        bundle.putBoolean("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mDisplayFocus", camera.displayFocus);
        bundle.putInt("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mFocusType", camera.focusType);
        bundle.putFloat("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mMinLinearFocusRadius", camera.minLinearRadius);
        bundle.putFloat("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mMaxLinearFocusRadius", camera.maxLinearRadius);
        bundle.putParcelable("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mPointA", camera.pointA);
        bundle.putParcelable("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mPointB", camera.pointB);
        bundle.putFloat("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mLinearFocusRadius", camera.linearRadius);
        bundle.putInt("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mMode", camera.mode);
        bundle.putParcelable("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mStart", camera.start);
        bundle.putParcelable("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mMid", camera.mid);
        bundle.putFloat("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mOldDist", camera.oldDist);
        bundle.putFloat("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mD", camera.distance);
        bundle.putFloat("com.lab.editor.pipcamera.library.photo_editor.view.FocusImageView.mNewRof", camera.newRadius);
        if(circleFilter != null)
        {
            bundle.putFloat("com.lab.editor.pipcamera.library.photo_editor.actions.FocusAction.mCircleSelectiveBlurFilter.mBlurSize", circleFilter.blurSize);
            bundle.putFloatArray("com.lab.editor.pipcamera.library.photo_editor.actions.FocusAction.mCircleSelectiveBlurFilter.mCenterPoint", circleFilter.center);
            bundle.putFloat("com.lab.editor.pipcamera.library.photo_editor.actions.FocusAction.mCircleSelectiveBlurFilter.mRadius", circleFilter.radius);
        }
        if(linearFilter != null)
        {
            bundle.putFloat("com.lab.editor.pipcamera.library.photo_editor.actions.FocusAction.mLinearSelectiveBlurFilter.mBlurSize", linearFilter.blurSize);
            bundle.putFloatArray("com.lab.editor.pipcamera.library.photo_editor.actions.FocusAction.mLinearSelectiveBlurFilter.mLine", linearFilter.line);
            bundle.putFloat("com.lab.editor.pipcamera.library.photo_editor.actions.FocusAction.mLinearSelectiveBlurFilter.mRadius", linearFilter.getRadius());
        }
    }

    /**
     * Renders the focus effect at full image size through a CaptureTask run by ImageTaskRunner;
     * when finish is true the action closes once the task reports it is finished.
     */
    @Override
    public void applyChanges(final boolean finish)
    {
        // Does nothing before the action is ready.
        if(!ready)
            return;
        CaptureTask op = new CaptureTask(1) {

            @Override
            public Bitmap buildBitmap()
            {
                int imageSize[] = activity.getImageSize();
                float scalePrecent = activity.getScale();
                // Offset of the shown image inside the image area: with imageWidth 1080 and a
                // shown width of 900 the x offset is 90.
                float imageShowingOffsetX = (float)(activity.imageWidth - imageSize[0]) / 2.0F;
                float imageShowingOffsetY = (float)(activity.imageHeight - imageSize[1]) / 2.0F;
                Bitmap result;
                if(selectedView == circleView)
                {
                    float pointAry[] = focusView.getCircle();
                    // Converts overlay coordinates to image pixels: with offset 90 and scale 2, a
                    // centre at x 540 becomes (540 - 90) * 2 = 900.
                    float x = (pointAry[0] - imageShowingOffsetX) * scalePrecent;
                    float y = (pointAry[1] - imageShowingOffsetY) * scalePrecent;
                    pointAry[0] = x;
                    pointAry[1] = y;
                    pointAry[2] = pointAry[2] * scalePrecent;
                    CircleSelectiveBlurFilter filter = new CircleSelectiveBlurFilter();
                    filter.setBlurSize(circleFilter.blurSize * scalePrecent);
                    filter.pending = true;
                    filter.setRadius(pointAry[2]);
                    // y is flipped against the canvas height because the filter counts y up from
                    // the bottom.
                    filter.setCenter(new float[] {
                        pointAry[0], (float)activity.getCanvasHeight() - pointAry[1]
                    });
                    // Reuses the preview's blurred bitmap instead of blurring the source again.
                    filter.setBlurredBitmap(blurredBitmap);
                    result = ImageProcessor.process(activity.getSourceBitmap(), filter);
                } else
                {
                    PointF start = new PointF();
                    PointF end = new PointF();
                    float height = focusView.getHeight();
                    // Points are scaled and flipped against the overlay height here; the centring
                    // offset is folded into line_C below.
                    start.x = focusView.pointA.x * scalePrecent;
                    start.y = (height - focusView.pointA.y) * scalePrecent;
                    end.x = focusView.pointB.x * scalePrecent;
                    end.y = (height - focusView.pointB.y) * scalePrecent;
                    PointF line = new PointF();
                    PointF base = new PointF();
                    // A, B and C give the line A*x + B*y + C = 0 through start and end: start
                    // (0,100) and end (200,100) give A = 0, B = -200, C = 20000, which is the line
                    // y = 100.
                    float A = end.y - start.y;
                    float B = start.x - end.x;
                    float C = start.y * end.x - start.x * end.y;
                    float line_A = A;
                    float line_B = B;
                    // shift the line from view space into image space
                    float line_C = line_B * imageShowingOffsetY * scalePrecent + line_A * imageShowingOffsetX * scalePrecent + C;
                    float focusLineParameter[] = new float[4];
                    float newFocusRadius;
                    newFocusRadius = (float)focusView.linearRadius * scalePrecent;
                    focusLineParameter[0] = line_A;
                    focusLineParameter[1] = line_B;
                    focusLineParameter[2] = line_C;
                    focusLineParameter[3] = newFocusRadius;
                    LinearSelectiveBlurFilter op = new LinearSelectiveBlurFilter();
                    op.pending = true;
                    // Blur size is multiplied by the same scale as the geometry so the blur looks
                    // the same at full size.
                    op.setBlurSize(linearFilter.blurSize * scalePrecent);
                    op.setRadius(focusLineParameter[3]);
                    op.line = (new float[] {
                        focusLineParameter[0], focusLineParameter[1], focusLineParameter[2]
                    });
                    op.setLine(op.lineLocation, op.line);
                    op.setBlurredBitmap(blurredBitmap);
                    result = ImageProcessor.process(activity.getSourceBitmap(), op);
                }
                // The preview filters are applied once more with pending set and then dropped;
                // until onEnter rebuilds them, followFocusView, selectCircle and selectLinear
                // leave the filters alone.
                circleFilter.pending = true;
                circleFilter.apply();
                circleFilter = null;
                linearFilter.pending = true;
                linearFilter.apply();
                linearFilter = null;
                return result;
            }

            @Override
            public void onFinished()
            {
                // Cleared again once the task finishes; finishAction runs only when the caller
                // asked to finish.
                linearFilter = null;
                circleFilter = null;
                if(finish)
                    finishAction();
            }

        };
        (new ImageTaskRunner(activity, op)).execute(new Void[0]);
    }

    /**
     * Moves both preview filters to where the user has dragged or pinched the focus area, with y
     * counted up from the bottom as the filters expect.
     */
    public final void followFocusView()
    {
        // Does nothing unless both filters exist.
        if(circleFilter == null || linearFilter == null)
            return;
        // Flips y against activity.imageHeight; unlike applyChanges, no scale or offset is
        // applied, so the preview stays in overlay coordinates.
        float height = activity.imageHeight;
        float pointAry[] = focusView.getCircle();
        circleFilter.setCenter(new float[] {
            pointAry[0], height - pointAry[1]
        });
        circleFilter.setRadius(pointAry[2]);
        PointF start = new PointF(focusView.pointA.x, height - focusView.pointA.y);
        PointF end = new PointF(focusView.pointB.x, height - focusView.pointB.y);
        // Same A, B, C line form as applyChanges, built from the overlay's two line points.
        linearFilter.line = new float[] {
            end.y - start.y, start.x - end.x, start.y * end.x - start.x * end.y
        };
        linearFilter.setLine(linearFilter.lineLocation, linearFilter.line);
        // The band half-width comes straight from the overlay's linearRadius.
        linearFilter.setRadius(focusView.linearRadius);
    }

    /**
     * Resets the overlay to a centred circle and a horizontal line, then builds new preview
     * filters from that geometry. For a 1080 x 1440 image: centre (540, 720), circle radius
     * min(135, 180) = 135, line from (0, 720) to (1080, 720), linearRadius 1440 / 6 = 240, and
     * maxLinearRadius sqrt(1440² + 1080²) + 2 = 1802.
     */
    public final void setupDefaults()
    {
        FocusImageView camera = focusView;
        int imageWidth = activity.imageWidth;
        int imageHeight = activity.imageHeight;
        // Integer division: an odd width of 1081 puts the centre at 540.
        camera.circleX = imageWidth / 2;
        camera.circleY = imageHeight / 2;
        int width = imageWidth / 8;
        int height = imageHeight / 8;
        camera.circleRadius = (float)Math.min(width, height);
        // The image diagonal plus 2, so the band can widen until it covers the whole image.
        float maxRadius = (float)Math.sqrt(imageHeight * imageHeight + imageWidth * imageWidth) + 2.0F;
        camera.pointA.x = 0.0F;
        camera.pointA.y = camera.circleY;
        camera.pointB.x = imageWidth;
        camera.pointB.y = camera.circleY;
        camera.linearRadius =(float) imageHeight / 6F;
        camera.maxLinearRadius = maxRadius;
        camera.setImageSize((float) imageWidth, (float) imageHeight);

        // Starts in circle mode; invalidate redraws the overlay before its circle is read back.
        camera.focusType = 0;
        camera.invalidate();
        float pointAry[] = focusView.getCircle();
        circleFilter = new CircleSelectiveBlurFilter();
        circleFilter.pending = false;
        // Both filters use a blur size of 60 dp converted to pixels for this display.
        circleFilter.setBlurSize(DisplayUtil.dpToPx(activity, 60.0F));
        // Centre and radius come from getCircle after the overlay was reset above.
        circleFilter.setCenter(new float[] {
            pointAry[0], pointAry[1]
        });
        circleFilter.setRadius(pointAry[2]);
        // line through the focus points, with the y axis flipped
        float height1 = activity.imageHeight;
        PointF start = new PointF();
        start.x = focusView.pointA.x;
        start.y = height1 - focusView.pointA.y;
        PointF end = new PointF();
        end.x = focusView.pointB.x;
        end.y = height1 - focusView.pointB.y;
        PointF focusCenter = new PointF();
        PointF fixedPoint = new PointF();
        // For the default line at y 720 on a 1440-high image: start (0, 720), end (1080, 720),
        // giving A = 0, B = -1080, C = 777600, which is the line y = 720.
        float line_A = end.y - start.y;
        float line_B = start.x - end.x;
        float line_C = start.y * end.x - start.x * end.y;

        float focusLineParameter[] = new float[4];
        focusLineParameter[0] = line_A;
        focusLineParameter[1] = line_B;
        focusLineParameter[2] = line_C;
        // The fourth value is the band half-width, passed to setRadius below.
        focusLineParameter[3] = focusView.linearRadius;
        linearFilter = new LinearSelectiveBlurFilter();
        linearFilter.pending = false;
        linearFilter.setBlurSize(DisplayUtil.dpToPx(activity, 60.0F));
        linearFilter.line = (new float[] {
            focusLineParameter[0], focusLineParameter[1], focusLineParameter[2]
        });
        // The line is kept in the field and passed to setLine, as restoreState and followFocusView
        // do.
        linearFilter.setLine(linearFilter.lineLocation, linearFilter.line);
        linearFilter.setRadius(focusLineParameter[3]);
    }
}
