/*
 * Draws a round record-style button as two concentric circles, with an optional progress arc
 * around the outer edge, and sorts touches into taps and long presses. onTouchEvent times each
 * press: a short release calls TapListener, and a long release shrinks the radii back and reports
 * onTooShort or onFinish through ProgressListener, depending on how long the progress animator has
 * played. animateRadii animates both radii; when it ends with the button still pressed and not
 * busy, it calls onStart and startProgress, which sweeps the arc from 0 to 360 over maxSeconds.
 * The pressed, progressing and busy flags, shared by all these callbacks, decide which path runs.
 */
package com.eltevio.xiaonei.littilevideo.videoupload.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import selnotia.view.Attrs;

public class CircleButtonView extends View {

    //进度条色
    private int progressColor;

    private  Paint trackPaint;
    private  Paint innerPaint;
    private Paint  progressPaint;

    /**
     * Set on ACTION_DOWN and compared with pressEndTime on ACTION_UP to tell a tap from a long
     * press.
     */
    private long pressStartTime;

    private long pressEndTime;

    private int viewHeight;
    private  int viewWidth;

    //长/短按的时间临界点
    private long longPressThreshold= 500;
    //默认最大十秒
    private int maxSeconds = 5;
    /**
     * init overwrites both bounds from attributes, min defaulting to 0 and max to 10, so these
     * initial values apply only before init runs.
     */
    private int minSeconds = 3;
    //进度条扫过的度数
    float sweepAngle;
    //外圈半径
    float outerRadius;
    //中间圈的半径
    float innerRadius;

    /**
     * Resting radii from onMeasure; animateRadii returns the live radii to these after a release.
     */
    float outerRadiusStart;
    float innerRadiusStart;

    //按住 默认描边宽
    private float strokeWidth=18;

    //是否按住
    boolean pressed;
    //是否显示进度
    boolean progressing;
    //是否处理中
    boolean busy;
    //进度动画
    private ValueAnimator progressAnimator;

    /**
     * Long-press callbacks: onStart when the arc begins, onTooShort with minSeconds on an early
     * release, onFinish on a later release or a full sweep.
     */
    public interface ProgressListener{
        void onStart();
        //按住时间短于最短时长
        void onTooShort(int min);
        void onFinish();

    }

    public interface TapListener{
        void onClick();
    }

    private Context context;
    public ProgressListener progressListener;
    public TapListener clickListener;

    public  CircleButtonView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context,attrs,defStyleAttr);
        init(context, attrs);
    }

    public  CircleButtonView(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * 检测长按
     * */
    @SuppressLint("HandlerLeak")
    private Handler longPressHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reads attributes by index: 0 is min seconds, 1 max seconds, 2 progress colour and 3 stroke
     * width. The animator's duration is fixed here from maxSeconds, so 10 gives a 10000 ms sweep
     * from 0 to 360, and it must come after maxSeconds is read.
     */
    private  void init(Context context, AttributeSet attrs){

        this.context =context;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, Attrs.Styleable.CircleButtonView);
        minSeconds =typedArray.getInt(0,0);
        maxSeconds =typedArray.getInt(1,10);
        strokeWidth = typedArray.getDimension(3,12);
        int defaultColor= Color.parseColor("#6ABF66");
        progressColor= typedArray.getColor(2,defaultColor);

        // The TypedArray goes back to the pool after every value is read; it must not be read
        // after this call.
        typedArray.recycle();

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //用描边色填充
        trackPaint.setColor(Color.parseColor("#DDDDDD"));

        innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerPaint.setColor(Color.parseColor("#FFFFFF"));

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(progressColor);

        progressAnimator= ValueAnimator.ofFloat(0,360);
        progressAnimator.setDuration(maxSeconds * 1000);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Integer division runs before the float factor: a width of 201 gives 100 * 0.75 = 75 for
        // the outer radius and 56.25 for the inner. Both radii depend on width alone, while the
        // centre also uses height.
        outerRadius = outerRadiusStart = viewWidth / 2 * .75f;
        innerRadius =innerRadiusStart= outerRadius * .75f;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The inner circle is drawn over the track so only a ring of the track shows; while
        // progressing, the arc is drawn last, on top.
        canvas.drawCircle(viewWidth/2,viewHeight/2,outerRadius,trackPaint);
        canvas.drawCircle(viewWidth/2,viewHeight/2,innerRadius,innerPaint);

        if(progressing) drawProgress(canvas);
    }

    private void drawProgress(Canvas canvas) {
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);

        // Bounds are inset by half the stroke so the stroke's outer edge meets outerRadius: radius
        // 75 and stroke 12 give an arc radius of 69, covering 63 to 75.
        RectF rectF = new RectF(
                (float) (viewWidth / 2 - (outerRadius - strokeWidth / 2f)),
                (float) (viewHeight / 2 - (outerRadius - strokeWidth / 2f)),
                (float) (viewWidth / 2 + (outerRadius - strokeWidth / 2f)),
                (float) (viewHeight / 2 + (outerRadius - strokeWidth / 2f))
        );
        // Starting at -90 degrees puts the arc's start at the top; sweepAngle grows clockwise up
        // to 360.
        canvas.drawArc(rectF,-90,sweepAngle,false,progressPaint);
    }

    //按键响应
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only down and up are handled; every event returns true so the view keeps receiving the
        // gesture up to ACTION_UP.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                //记录按下事件
                pressStartTime = System.currentTimeMillis();
                Message msg = Message.obtain();
                msg.what=1;
                longPressHandler.sendMessageDelayed(msg,longPressThreshold);

                break;

            case MotionEvent.ACTION_UP:
                //判断是长按还是单击
                pressed=false;
                // pressed is cleared before any animator is cancelled, so the end callbacks, which
                // check pressed, neither restart the arc nor report onFinish a second time.
                progressing =false;
                pressEndTime =System.currentTimeMillis();
                // A release under 500 ms counts as a tap: the pending message is removed and only
                // TapListener fires.
                if (pressEndTime - pressStartTime < longPressThreshold){
                    //点击了
                    longPressHandler.removeMessages(1);

                    if (clickListener!=null){
                        clickListener.onClick();
                    }
                }else{
                    //长按了的
                    animateRadii(outerRadius,outerRadiusStart,innerRadius,innerRadiusStart);
                    // Play time is cut to whole seconds: 2999 ms gives 2, below a minSeconds of 3,
                    // so onTooShort fires. busy suppresses both callbacks, but the animator is
                    // still cancelled.
                    if (progressAnimator!=null && (progressAnimator.getCurrentPlayTime()/1000) < minSeconds && !busy){
                        //长按的只显示的时间小于最短时间，就显示提示，然后取消动画
                        if (progressListener!=null) progressListener.onTooShort(minSeconds);
                        progressAnimator.cancel();
                    }else{
                        if (progressListener!=null && !busy) progressListener.onFinish();
                        if (progressAnimator!=null) progressAnimator.cancel();
                    }
                }

                break;
        }
        return true;
    }

    /**
     * Both radii animate over 150 ms. Only the outer updater calls invalidate, which also redraws
     * the inner value because both run with the same timing. When the inner animation ends with
     * the button pressed and not busy, the progress sweep starts.
     */
    void animateRadii(float from1 , float to1, float from2, float to2){
        ValueAnimator va = ValueAnimator.ofFloat(from1,to1);
        va.setDuration(150);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                outerRadius= (float) animation.getAnimatedValue();
                //刷新View
                invalidate();
            }
        });

        ValueAnimator vb = ValueAnimator.ofFloat(from2,to2);
        vb.setDuration(150);
        vb.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                innerRadius= (float) animation.getAnimatedValue();
            }
        });

        va.start();
        vb.start();
        vb.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //如果一直处于REC状态，就开始进度条动画
                if(pressed && !busy){
                    if(progressListener!=null) progressListener.onStart();
                    progressing =true;
                    startProgress();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
    /**
     * 开始计算进度
     */
    final void startProgress(){
        // Clears listeners from earlier runs so callbacks don't pile up across presses, then
        // restarts the sweep from 0.
        progressAnimator.removeAllUpdateListeners();
        progressAnimator.removeAllListeners();
        progressAnimator.start();
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweepAngle= (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            // 进度条动画结束,取消按压状态
            @Override
            public void onAnimationEnd(Animator animator) {
                // Acts only on a full sweep while still held; the end callback that follows a
                // cancel from ACTION_UP sees pressed already false and does nothing. Clearing
                // pressed before animateRadii stops its end callback from starting another sweep.
                if(!busy && pressed){
                    if (progressListener!=null){
                        progressListener.onFinish();
                    }
                    progressing=false;
                    pressed=false;
                    animateRadii(outerRadius,outerRadiusStart,innerRadius,innerRadiusStart);


                }

            }
            @Override
            public void onAnimationCancel(Animator animator) {

            }
            @Override
            public void onAnimationRepeat(Animator animator) {

            }

        });
    }
    /**
     * Overloads View's setter with a ProgressListener; it does not register a
     * View.OnLongClickListener.
     */
    public void setOnLongClickListener(ProgressListener progressListener){
        this.progressListener = progressListener;
    }
    /**
     * Overloads View's setter with a TapListener, which onTouchEvent calls on a short release;
     * View's own click listener is not set.
     */
    public void setOnClickListener(TapListener clickListener){
        this.clickListener = clickListener;
    }

}
