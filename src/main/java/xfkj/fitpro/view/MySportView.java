/*
 * Draws a half-ring step gauge made of a thin white outer arc, a grey background arc and a
 * progress arc whose sweep is progress/maxProgress of 180 degrees, with a label and the step count
 * drawn above the center. onMeasure records the size and derives the center, radius and angles
 * through initValues, so drawing depends on measurement having run first. onDraw paints the static
 * layer before the dynamic one so the progress arc covers the background. All steps share one
 * Paint, and each step sets the stroke, style and color it needs before drawing.
 */
package xfkj.fitpro.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

import xfkj.fitpro.R;

public class MySportView extends View {
    private SweepGradient gradientColors;
    private String startColor = "#33d24e";
    private String centerColor1 = "#f8e71c";
    private String centerColor2 = "#ff9500";
    private String endColor = "#ff4e65";
    private String tips = getContext().getString(R.string.today_steps);
    private int maxProgress = 8000;                 //最大进度值
    private int progress = 2000;                    //当前步数（不超过最大进度值）
    private int inCircleRedius = 0;              // 进度圆弧的半径
    /**
     * Ring thickness scales with screen height: 60 px on a 2160 px tall screen, so a 1080 px
     * screen gives 30 px.
     */
    private int inCircleWidth = (int) (ScreenUtils.getScreenHeight() / 2160f * 60);            //大圆环的宽度
    private Paint mPaint;
    private int[] centerPoint = new int[2];

    private int viewWidth;                                          //控件的宽度
    private int viewHeight;                                         //控件的高度
    private int progressTxt;                                         //显示的数值，progress超过最大值时仍显示设置的原始值
    /**
     * Shorter side of the view, set in initValues and used to size the arc radius.
     */
    private int len;
    private int startAngle = 0;
    private int allAngle = 0;
    private int figureCount = 5;

    public MySportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public MySportView(Context context) {
        // This constructor reaches init through the chained constructors and then calls it again;
        // each call replaces mPaint with a fresh Paint.
        this(context, null);
        init(null);
    }

    public MySportView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(attrs);
    }

    /**
     * 对View中的属性、画笔等进行初始化的函数
     *
     * @param attrs
     */
    private void init(AttributeSet attrs) {
        initAttr(attrs);
        mPaint = new Paint();
        mPaint.setStyle(Style.STROKE);
        mPaint.setAntiAlias(true);//抗锯齿
    }

    /**
     * 对View中的属性进行初始化的函数
     *
     * @param attrs
     */
    private void initAttr(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        // The typed array is obtained and recycled at once, so no XML attribute value is read into
        // the view.
        getContext().obtainStyledAttributes(attrs, R.styleable.MySportView).recycle();
    }

    @Override
    /**
     * Sets the dimensions of this view.
     * 这个在绘图前就会调用
     */ protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the size part of each spec is kept; the measure mode is ignored.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        initValues();
    }

    private void initValues() {
        // Forces software rendering for this view on every measure pass.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        len = Math.min(viewWidth, viewHeight);
        centerPoint[0] = viewWidth / 2;//中心点X
        // Center Y is the bottom edge, so the half circle stands on the bottom of the view.
        centerPoint[1] = viewHeight ;// 中心点Y
        // Example: an 800x400 view with a 30 px ring gives len 400 and radius 400-30-6 = 364.
        inCircleRedius = len - inCircleWidth - 6; // 进度圆弧的半径=控件较短边-圆环宽度-外圈线宽
        // Canvas angles run clockwise from 3 o'clock, so starting at 180 and sweeping 180 traces
        // the upper half from 9 o'clock through 12 to 3.
        startAngle = 180;//起始角度（从x轴正方向顺时针计算）
        allAngle = 180;//总的角度
    }


    /**
     * 缩放  图片大小
     *
     * @param bitmap 目标图片
     * @param dst_w  所需宽度
     * @param dst_h  所需高度
     * @return
     */
    public static Bitmap imageScale(Bitmap bitmap, int dst_w, int dst_h) {
        // Width and height are scaled independently, so the aspect ratio can change: 200x100
        // scaled to 100x100 uses scale_w 0.5 and scale_h 1.
        int src_w = bitmap.getWidth(); // 原图 宽度
        int src_h = bitmap.getHeight();// 原图 高度
        float scale_w = ((float) dst_w) / src_w; // 宽度缩放比例
        float scale_h = ((float) dst_h) / src_h; // 高度缩放比例
        Matrix matrix = new Matrix();
        matrix.postScale(scale_w, scale_h);
        return Bitmap.createBitmap(bitmap, 0, 0, src_w, src_h, matrix, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawStatic(canvas);
        drawDynamic(canvas);
    }

    private void drawStatic(Canvas canvas) {
        // The background arc that follows always sweeps the full 180 degrees, whatever the
        // progress.
        drawFigure(canvas);
        /**
         * 画圆背景
         */
        drawCircleWithRound(startAngle, 180, inCircleWidth, inCircleRedius, canvas, getResources().getColor(R.color.color_sportview_bg));
    }

    /**
     * 画外圈圆弧
     *
     * @param canvas
     */
    private void drawFigure(Canvas canvas) {
        init(null);
        mPaint.setStrokeWidth(6);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Style.STROKE);
        // The oval radius is inCircleRedius + inCircleWidth, while the ring stroke spans radius ±
        // width/2; with r=364 and w=30 the ring covers 349–379 and the white line sits at 394.
        RectF oval = new RectF(centerPoint[0] - inCircleRedius - inCircleWidth, centerPoint[1] - inCircleRedius - inCircleWidth, centerPoint[0] + inCircleRedius + inCircleWidth, centerPoint[1] + inCircleRedius + inCircleWidth);
        canvas.drawArc(oval, startAngle, allAngle, false, mPaint);
        mPaint.setStrokeWidth(1);
        mPaint.setStyle(Style.FILL);
    }

    private void drawDynamic(Canvas canvas) {
        drawCurrentProgressTv(progressTxt, canvas);
        drawProgress(progress, canvas);
    }

    /**
     * 画提示文字和当前数值
     *
     * @param progress
     * @param canvas
     */
    private void drawCurrentProgressTv(int progress, Canvas canvas) {
        mPaint.setStrokeWidth(8);
        mPaint.setStyle(Style.FILL);
        mPaint.setColor(Color.parseColor("#FFFFFF"));

        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(SizeUtils.sp2px(13));

        Paint.FontMetricsInt fontMetricsInt = mPaint.getFontMetricsInt();
        // Full line height of the 13sp text; the label baseline is placed that far plus 80 px
        // above the number's baseline.
        int distance = (fontMetricsInt.bottom - fontMetricsInt.top);

        String two = tips;					//文字
        canvas.drawText("" + two, centerPoint[0], centerPoint[1] - distance - 80, mPaint);

        mPaint.setTextSize(SizeUtils.sp2px(45));
        // The font is loaded from assets on every draw; the next setProgress or drawFigure
        // replaces the Paint, dropping this typeface.
        Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/NewsLab.TTF");
        mPaint.setTypeface(typeFace);

        String one = progress + "";//数字
        canvas.drawText(one, centerPoint[0], centerPoint[1] - 4, mPaint);
    }


    /**
     * 根据当前进度，画出圆弧进度条
     *
     * @param x      当前进度
     * @param canvas
     */
    private void drawProgress(int x, Canvas canvas) {
        // Example: progress 2000 with max 8000 gives 0.25, so y = 45 degrees; the cast to int
        // truncates fractional degrees.
        float diff = Float.valueOf(x / Float.valueOf(maxProgress));
        int y = (int) (allAngle * diff);
        // Because setProgress clamps, any value at or above the maximum lands in the full-goal
        // color branch.
        if (x != maxProgress) {
            drawCircleWithRound(startAngle, y, inCircleWidth, inCircleRedius, canvas, Color.parseColor("#c3ffed"));
        } else {
            drawCircleWithRound(startAngle, y, inCircleWidth, inCircleRedius, canvas, Color.parseColor("#e5fb2d"));
        }
    }

    public int getProgress() {
        return progress;
    }

    /**
     * 设置当前进度
     *
     * @param progress 当前进度，超过最大值时按最大值绘制
     */
    public void setProgress(int progress) {
        init(null);
        this.progressTxt = progress;
        // The text keeps the raw value while the arc is clamped: 9500 with max 8000 shows "9500"
        // and draws a full 180-degree arc.
        this.progress = progress > maxProgress ? maxProgress : progress;
        invalidate();
    }

    /**
     * 画圆
     *
     * @param startAngle
     * @param allAngle
     * @param width
     * @param redius
     * @param canvas
     * @param color
     */
    private void drawCircleWithRound(int startAngle, int allAngle, int width, int redius, Canvas canvas, int color) {
        mPaint.setStrokeWidth(width);
        mPaint.setStyle(Style.STROKE);
        mPaint.setColor(color);
        RectF oval = new RectF(centerPoint[0] - redius, centerPoint[1] - redius, centerPoint[0] + redius, centerPoint[1] + redius);
        canvas.drawArc(oval, startAngle, allAngle, false, mPaint);
    }

    /**
     * 获取渐变色环
     *
     * @return
     */
    private SweepGradient gradientColors() {
        // Built once and cached, using centerPoint and startAngle as they stand at the first call;
        // later size changes do not rebuild it.
        if (gradientColors == null) {
            int[] colors = new int[8];
            colors[0] = Color.parseColor(startColor);//颜色重复排列两次
            colors[1] = Color.parseColor(centerColor1);
            colors[2] = Color.parseColor(centerColor2);
            colors[3] = Color.parseColor(endColor);
            colors[4] = Color.parseColor(startColor);
            colors[5] = Color.parseColor(centerColor1);
            colors[6] = Color.parseColor(centerColor2);
            colors[7] = Color.parseColor(endColor);

            // With null positions the eight stops are spread evenly around the full circle, so the
            // four-color sequence appears twice.
            gradientColors = new SweepGradient(centerPoint[0], centerPoint[1], colors, null);
            Matrix matrix = new Matrix();
            matrix.setRotate(startAngle, centerPoint[0], centerPoint[1]);//图形最终旋转的角度可以决定渐变颜色的起始点
            gradientColors.setLocalMatrix(matrix);
        }
        return gradientColors;
    }

    /**
     * 根据与x正半轴的角度和半径求圆上的点
     *
     * @param angle
     * @param redius
     * @return
     */
    private int[] getPointFromAngleAndRadius(int angle, int redius) {
        int[] point = new int[2];
        // Canvas Y grows downward, so positive angles go clockwise, matching drawArc; angle 180
        // with radius 100 gives (cx-100, cy).
        double a = angle * Math.PI / 180;//角度转弧度
        point[0] = (int) (Math.cos(a) * redius + centerPoint[0]);
        point[1] = (int) (Math.sin(a) * redius + centerPoint[1]);
        return point;
    }

    /**
     * sets the MAX progress of this view
     *
     * @param maxProgress 最大进度值
     */
    public void setMaxProgress(int maxProgress) {
        // Neither re-clamps the stored progress nor redraws; the new maximum takes effect at the
        // next draw, and clamping only at the next setProgress.
        this.maxProgress = maxProgress;
    }

}
