/*
 * Manages a draggable floating button that is added straight to the activity's window through
 * WindowManager. Dragging it moves the window, shows a launcher strip at the bottom of the screen,
 * and on release either snaps the button to the nearest side edge or removes it if it was dropped
 * on the launcher. A click opens a FloatFragment dialog and removes the button. A 5-second
 * TimeCount runs while the button is idle and then plays a tuck-away animation. Touch code and the
 * timer reach the Handler only through message codes, which clear, restart or play that animation.
 */
package com.norralia.gamesdk.floats;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norralia.gamesdk.manager.UserManager;
import com.norralia.gamesdk.manager.YXFSDKManager;
import com.norralia.gamesdk.util.DimensionUtil;
import com.norralia.gamesdk.util.LogUtil;
import com.norralia.gamesdk.util.MResource;

public class FloatManager {

	private static FloatManager instance = null;
	private static final String TAG = "-----FloatManager-----";
	
	private WindowManager mWindowManager;
	private WindowManager.LayoutParams mLayoutParams;
	/**
	 * Created on the first press-and-drag and kept after the launcher view is removed, so the
	 * launcher's position is computed once, from the screen size at that time.
	 */
	private WindowManager.LayoutParams mRocketLayoutParams;
	private AnimationSet floatAnimation;
	private AnimationSet contentAnimation;
	
	/**
	 * 将悬浮球加载到里面去
	 */
	private LinearLayout mView;
	/**
	 * 显示在悬浮球上
	 */
	private ImageView mFloatView;
	
	private RocketLauncher mRocketLauncher;
	/**
	 * 记录当前手指位置在屏幕上的横坐标值
	 */
	private float xInScreen;
	/**
	 * 记录当前手指位置在屏幕上的纵坐标值
	 */
	private float yInScreen;
	/**
	 * 记录手指按下时在屏幕上的横坐标的值
	 */
	private float xDownInScreen;
	/**
	 * 记录手指按下时在屏幕上的纵坐标的值
	 */
	private float yDownInScreen;
	/**
	 * 记录手指按下时在小悬浮窗的View上的横坐标的值
	 */
	private float xInView;
	/**
	 * 记录手指按下时在小悬浮窗的View上的纵坐标的值
	 */
	private float yInView;
	
	/**
	 * 记录是否正在点击
	 */
	private boolean isPressed;
	private TimeCount count;
	private TextView infor_count;
	private RelativeLayout infor_ll;
	private Activity mActivity;
	UserManager userManager;
	/**
	 * 清除动画
	 */
	public static final int CLEAR_ANIMATION = 2;
	/**
	 * 重置动画
	 */
	public static final int RESET_ANIMATION = 3;
	/**
	 * 闲置时播放浮标收起动画
	 */
	public static final int MOBILE_QUERY = 1;
	/**
	 * 进入用户中心
	 */
	public static final int VISIBLE_GONE = 0;
	/**
	 * 配置项visible_float中表示隐藏浮标的值
	 */
	public static final String GONE = "0";
	public static final int VISIBLE = 1;
	 
	
	/**
	 * 创建Handler对象处理接收到的消息
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case VISIBLE_GONE:
				LogUtil.getInstance(TAG).d("-----点击浮标,进入用户中心-----");
				FragmentManager fm = mActivity.getFragmentManager();
	            FloatFragment dialog = new FloatFragment();
	            dialog.show(fm, "floatDialog");
				// The dialog is shown before the button is removed, so the button is not visible
				// behind the open user centre.
				removeFloatView();
				break;
			/** 闲置时播放浮标收起动画 */
			case MOBILE_QUERY:
				LogUtil.getInstance(TAG).d("Handler-----MOBILE_QUERY");
				// Skips the animation when the button has already been removed from the window,
				// for example after a click or a launch.
				if (mView.getParent() != null) {
					floatAnimation = new AnimationSet(true);
					contentAnimation = new AnimationSet(true);
					AlphaAnimation alphaAmi = new AlphaAnimation(1.0f, 0.4f);
					AlphaAnimation contentAlphaAmi = new AlphaAnimation(1.0f,
							0.6f);
					TranslateAnimation translateAmi;
					// The side is decided by the button's left edge (xInScreen minus xInView)
					// against half the screen width. Example on a 1080 px wide screen: after a
					// snap to the left the edge is 0, and 0 <= 540 chooses this branch, so the
					// ball spins 540 degrees, fades to 0.4 and slides 30 dp further left.
					if (xInScreen - xInView <= DimensionUtil
							.getWidth((mActivity)) / 2) {
						RotateAnimation rotateAnimation = new RotateAnimation(
								0f, 540f,
								Animation.RELATIVE_TO_SELF, 0.5f,
								Animation.RELATIVE_TO_SELF, 0.5f);
						// 其中，第一个参数为开始位置，第二个参数是结束位置
						translateAmi = new TranslateAnimation(
								DimensionUtil
										.dip2px(mActivity, 0),
								DimensionUtil
										.dip2px(mActivity, -30), DimensionUtil
										.dip2px(mActivity, 0),
								DimensionUtil
										.dip2px(mActivity, 0));
						floatAnimation.addAnimation(rotateAnimation);
						floatAnimation.addAnimation(alphaAmi);
						floatAnimation.addAnimation(translateAmi);
						floatAnimation.setDuration(800);
						// fillAfter keeps the faded, shifted final frame on screen until
						// CLEAR_ANIMATION calls clearAnimation.
						floatAnimation.setFillAfter(true);
						contentAnimation.addAnimation(contentAlphaAmi);
						contentAnimation.addAnimation(translateAmi);
						contentAnimation.setDuration(800);
						contentAnimation.setFillAfter(true);
					} else if (xInScreen - xInView > DimensionUtil
							.getWidth((mActivity)) / 2) {
						RotateAnimation rotateAnimation = new RotateAnimation(0f, -360f,
								Animation.RELATIVE_TO_SELF, 0.5f,
								Animation.RELATIVE_TO_SELF, 0.5f);
						// 其中，第一个参数为开始位置，第二个参数是结束位置
						translateAmi  = 
								new TranslateAnimation(
								DimensionUtil
										.dip2px(mActivity, 0),
								DimensionUtil
										.dip2px(mActivity, 30), DimensionUtil
										.dip2px(mActivity, 0),
								DimensionUtil
										.dip2px(mActivity, 0));
						// On the right side the badge moves only 3 dp while the ball moves 30 dp;
						// on the left both share the same 30 dp translation.
						TranslateAnimation contentTranslateAmi = new TranslateAnimation(
								DimensionUtil
										.dip2px(mActivity, 0),
								DimensionUtil
										.dip2px(mActivity, 3), DimensionUtil
										.dip2px(mActivity, 0),
								DimensionUtil
										.dip2px(mActivity, 0));
						floatAnimation.addAnimation(rotateAnimation);
						floatAnimation.addAnimation(alphaAmi);
						floatAnimation.addAnimation(translateAmi);
						floatAnimation.setDuration(800);
						floatAnimation.setFillAfter(true);
						contentAnimation.addAnimation(contentAlphaAmi);
						contentAnimation.addAnimation(contentTranslateAmi);
						contentAnimation.setDuration(800);
						contentAnimation.setFillAfter(true);
					}
					mFloatView.startAnimation(floatAnimation);
					if (YXFSDKManager.redNoticesCount > 0) {
						infor_ll.startAnimation(contentAnimation);
					}
				}
				break;
			/** 清除动画 */
			case CLEAR_ANIMATION:

				LogUtil.getInstance(TAG).d("Handler-----CLEAR_ANIMATION");
				LogUtil.getInstance(TAG).d("isStart = "+count.isStart);
				// Cancelling stops the pending idle countdown, so the tuck animation cannot start
				// while the user is touching the button.
				if (count.isStart) {
					count.cancel();
				}
				mFloatView.clearAnimation();
				if (YXFSDKManager.redNoticesCount > 0) {
					infor_ll.clearAnimation();
				}
				break;
			/** 重置动画 */
			case RESET_ANIMATION:
				
				LogUtil.getInstance(TAG).d("Handler-----RESET_ANIMATION");
				LogUtil.getInstance(TAG).d("isStart = "+count.isStart);
				// Both branches end with a fresh start(), so the 5-second idle period always
				// restarts from its full length. isStart only decides whether a running countdown
				// is cancelled first.
				if (count.isStart) {
					count.cancel();
					count.start();
				}
				else {
					count.start();
				}
				break;
			}
		};
	};
	
	/**
	 * 获取FloatManager的实例
	 * 
	 * @param activity
	 *            浮标所在的Activity。
	 * @return FloatManager的实例，单例模式。
	 */
	public static FloatManager getInstance(Activity activity) {
		// A new instance is built when none exists or its activity has been destroyed. Otherwise
		// the existing one is returned, still bound to its first activity even if a different live
		// activity is passed in.
		if (instance == null || instance.mActivity.isDestroyed()) {
			instance = new FloatManager(activity);
		}
		return instance;
	}

	public FloatManager(Activity activity) {
		init(activity);
	}

	private void init(Activity activity) {
		
		mActivity = activity;
		
		// 5000 ms in total with 1000 ms ticks. The timer must exist before createFloatView wires
		// the touch listener, because every touch posts messages whose handling reads count.
		count = new TimeCount(5000, 1000);
		createFloatView();
	}

	/**
	 * 创建浮标控件
	 */
	private void createFloatView() {
		// 创建悬浮窗的设置
		mLayoutParams = new WindowManager.LayoutParams();
		LogUtil.getInstance(TAG).d("mActivity = "+mActivity);
		mWindowManager = (WindowManager) mActivity
				.getSystemService(Context.WINDOW_SERVICE);
		LogUtil.getInstance(TAG).d("mWindowManager = "+mWindowManager);
		// TYPE_APPLICATION with the activity's own WindowManager ties the button window to the
		// activity's window token. NOT_TOUCH_MODAL lets touches outside the 60 dp square reach the
		// activity, and NOT_FOCUSABLE keeps key input with the activity.
		mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		LogUtil.getInstance(TAG).d("浮标type = "+mLayoutParams.type);
		mLayoutParams.format = PixelFormat.RGBA_8888;
		mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		// With LEFT|TOP gravity, x and y are pixel offsets from the top-left corner. The x
		// expression is screen width minus itself, 0, so the button starts on the left edge at
		// half the screen height.
		mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		// 设置悬浮窗口位置和长宽数据
		mLayoutParams.x = DimensionUtil
				.getWidth(mActivity)
				- DimensionUtil
						.getWidth(mActivity);
		mLayoutParams.y = DimensionUtil
				.getHeight(mActivity) / 2;
		mLayoutParams.width = DimensionUtil.dip2px(
				mActivity, 60);
		mLayoutParams.height = DimensionUtil.dip2px(
				mActivity, 60);
		LayoutInflater inflater = LayoutInflater.from(mActivity);		
		// 获取浮动窗口视图所在布局
		mView = (LinearLayout) inflater.inflate(MResource.getIdentifier(mActivity, "layout", "yxf_float_layout"), null);
		LogUtil.getInstance(TAG).d("mLayoutParams.width = "+mLayoutParams.width);
		LogUtil.getInstance(TAG).d("mLayoutParams.height = "+mLayoutParams.height);
		try {
			// 添加mView
			mWindowManager.addView(mView, mLayoutParams);
		} catch (RuntimeException e) {
			// If addView throws, mView is null and the listeners are never wired. showFloatView
			// and removeFloatView check for null, so both then do nothing.
			mView = null;
			return;
		}
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		
		mFloatView = (ImageView) mView.findViewById(MResource.getIdentifier(mActivity, "id", "iv_float"));
		// The button stays hidden until showFloatView applies the visible_float setting.
		mFloatView.setVisibility(View.GONE);
		LogUtil.getInstance(TAG).d("redNoticesCount = "+YXFSDKManager.redNoticesCount);
		// 提前获取悬浮球的宽高数据
		getViewWidthHeight(mView);
		
		mFloatView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				LogUtil.getInstance(TAG).d("onTouch");
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					LogUtil.getInstance(TAG).d("onTouch-----ACTION_DOWN");
					mHandler.sendEmptyMessage(CLEAR_ANIMATION);
					isPressed = true;
					// 手指按下时记录必要数据,纵坐标的值都需要减去状态栏高度
					// xInView记录相对于控件的x坐标
					xInView = event.getX();
					yInView = event.getY();
					xDownInScreen = event.getRawX();
					// Raw coordinates are measured from the top of the screen. Subtracting the top
					// of the visible display frame puts yInScreen on the same origin as the
					// window's y offset.
					yDownInScreen = event.getRawY() - getStatusBarHeight();
					// xInScreen横坐标直接取坐标值
					xInScreen = event.getRawX();
					yInScreen = event.getRawY() - getStatusBarHeight();
					break;
				case MotionEvent.ACTION_MOVE:
					LogUtil.getInstance(TAG).d("onTouch-----ACTION_MOVE");
					// Every move event cancels the idle countdown again and, while pressed, makes
					// sure the launcher is shown.
					mHandler.sendEmptyMessage(CLEAR_ANIMATION);
					xInScreen = event.getRawX();
					// 同样纵坐标的值也要减去状态栏高度
					yInScreen = event.getRawY() - getStatusBarHeight();
					// 手指移动的时候更新悬浮球位置
					updateViewStatus();
					// Keeps the point under the finger fixed inside the button. Example: with
					// xInView 20 and yInView 15, a move to raw (300, 800) with a 60 px status bar
					// puts the window at (280, 725).
					updateViewPosition();
					break;
				case MotionEvent.ACTION_UP:
					LogUtil.getInstance(TAG).d("onTouch-----ACTION_UP");
					isPressed = false;
					int slop = ViewConfiguration.get(mActivity).getScaledTouchSlop();
					// Compares the press point with the last recorded finger position. A shift
					// larger than the system touch slop on either axis counts as a drag, not a
					// tap.
					boolean moved = Math.abs(xInScreen - xDownInScreen) > slop || Math.abs(yInScreen - yDownInScreen) > slop;
					if (isReadyToLaunch()) {
						launchRocket();
					} else {
						// isPressed is already false, so this removes the launcher before the snap
						// is applied.
						updateViewStatus();
						// 吸附到最近的屏幕左右边缘
						float x = xInScreen - xInView;
						if (x <= ((DimensionUtil
								.getWidth(mActivity) / 2))) {
							// Zeroing xInView turns xInScreen directly into the left edge. On a
							// 1080 px screen, an edge at 600 is over 540, so the window x becomes
							// 1080; an edge at 400 becomes 0.
							xInScreen = 0;
							xInView = 0;
						} else {
							xInScreen = DimensionUtil
									.getWidth(mActivity);
							xInView = 0;
						}
						updateViewPosition();
						// Once the button has settled, the idle countdown starts again toward the
						// tuck animation.
						mHandler.sendEmptyMessage(RESET_ANIMATION);
					}
					if (moved) {
						// 拖动不算点击
						v.setPressed(false);
						// Returning true keeps the UP event from the view's own touch handling, so
						// the click listener does not fire after a drag. Returning false on the
						// other paths lets a real tap reach onClick.
						return true;
					}
					break;
					default:
						break;
				}
				return false;
			}
		});
				// 点击进入用户中心
			mFloatView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LogUtil.getInstance(TAG).d("onClick");
					mHandler.sendEmptyMessage(VISIBLE_GONE);
				}
			});
	}

	/**
	 * 浮标拖入发射台后复位并移除
	 */
	private void launchRocket() {
		// Resets the stored position to the default left edge at half height before removing the
		// window, so the next showFloatView places the button there.
		xInScreen = 0;
		xInView = 0;
		yInScreen = DimensionUtil
				.getHeight(mActivity) / 2;
		yInView = 0;
		updateViewPosition();
		removeFloatView();
		removeLauncher();
	}

	/**
	 * 判断浮标是否已拖入发射台区域
	 */
	private boolean isReadyToLaunch() {
		// Any coordinate equal to 0 counts as not ready, which also covers the button resting on
		// the left or top edge.
		if ((mLayoutParams.x == 0) || (mRocketLayoutParams.x == 0)
				|| (mLayoutParams.y == 0) || (mRocketLayoutParams.y == 0)) {
			return false;
		}
		// Tests only the button's top-left corner against the launcher rectangle, with a half-open
		// range on each axis. Example: on a 1080x1920 screen, a launcher of width 200 and height
		// 150 sits at (440, 1770), so a button at (500, 1800) is ready and one at (640, 1800) is
		// not.
		return (mLayoutParams.x >= mRocketLayoutParams.x)
				&& (mLayoutParams.x < mRocketLayoutParams.x + RocketLauncher.width)
				&& (mLayoutParams.y >= mRocketLayoutParams.y)
				&& (mLayoutParams.y < mRocketLayoutParams.y + RocketLauncher.height);
	}

	/**
	 * 更新浮标状态
	 */
	private void updateViewStatus() {
		if (isPressed) {
			createLauncher();
		} else {
			removeLauncher();
		}
	}

	/**
	 * 移除窗体创建的view
	 */
	private void removeLauncher() {
		// The removal only runs while the launcher is attached. Setting the reference to null
		// makes the next createLauncher build a new view.
		if ((mRocketLauncher != null) && (mRocketLauncher.getParent() != null)) {
			mWindowManager.removeView(mRocketLauncher);
			mRocketLauncher = null;
		}
	}

	/**
	 * 窗体创建控件
	 */
	private void createLauncher() {
		mActivity.getParent();
		mWindowManager = (WindowManager) mActivity
				.getSystemService(Context.WINDOW_SERVICE);;
		int screenWidth = mWindowManager.getDefaultDisplay().getWidth();
		int screenHeight = mWindowManager.getDefaultDisplay().getHeight();
		// Called on every move while pressed, but a launcher is added only when none exists, so
		// repeated moves do not stack windows.
		if (mRocketLauncher == null) {
			mRocketLauncher = new RocketLauncher(mActivity);
			if (mRocketLayoutParams == null) {
				mRocketLayoutParams = new WindowManager.LayoutParams();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					mRocketLayoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
				} else {
					mRocketLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
				}
				// Centres the launcher horizontally and rests its bottom on the bottom of the
				// screen, using the display size read just above.
				mRocketLayoutParams.x = (screenWidth / 2)
						- (RocketLauncher.width / 2);
				mRocketLayoutParams.y = screenHeight - RocketLauncher.height;
				mRocketLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
				mRocketLayoutParams.format = PixelFormat.RGBA_8888;
				mRocketLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
				mRocketLayoutParams.width = DimensionUtil
						.getWidth(mActivity);
				mRocketLayoutParams.height = RocketLauncher.height;
			}
			mWindowManager.addView(mRocketLauncher, mRocketLayoutParams);
		}
	}

	/**
	 * 更新悬浮球位置
	 */
	private void updateViewPosition() {
		LogUtil.getInstance(TAG).d("updateViewPosition");
		// The window offset is the finger position minus the offset inside the button, truncated
		// to whole pixels.
		mLayoutParams.x = ((int) (xInScreen - xInView));
		mLayoutParams.y = ((int) (yInScreen - yInView));
		mWindowManager.updateViewLayout(mView, mLayoutParams);
		// Refreshes the launcher's ready state after each move, so it reflects whether the new
		// position is over the target.
		updateLauncher();
	}

	/**
	 * 更新发射台状态
	 */
	private void updateLauncher() {
		if (mRocketLauncher != null) {
			mRocketLauncher.updateLauncherStatus(isReadyToLaunch());
		}
	}

	public void showFloatView() {
		LogUtil.getInstance(TAG).d("显示浮标");
		LogUtil.getInstance(TAG).d("mView = "+mView);
		if (mView != null) {
			// Adds the window only when detached; an attached window is just re-laid out with the
			// current params.
			if (mView.getParent() == null) {
				LogUtil.getInstance(TAG).d("mWindowManager = "+mWindowManager);
				mWindowManager.addView(mView, mLayoutParams);
			} else {
				mWindowManager.updateViewLayout(mView, mLayoutParams);
			}
			String visibleFloat = new UserManager(mActivity, null).getConfByKey("visible_float");
			// "0" makes the button INVISIBLE and "1" makes it VISIBLE. Any other value leaves the
			// current visibility unchanged, which right after creation is GONE.
			if (visibleFloat.equals(GONE)) {
				mFloatView.setVisibility(View.INVISIBLE);
			} else if (visibleFloat.equals("1")) {
				mFloatView.setVisibility(View.VISIBLE);
			}
			// Showing the button always restarts the idle countdown.
			mHandler.sendEmptyMessage(RESET_ANIMATION);
		}
	}

	/**
	 * 移除浮标
	 */
	public void removeFloatView() {
		LogUtil.getInstance(TAG).d("移出浮标");
		if ((mView != null) && (mView.getParent() != null)) {
			// The clear is only posted here. The Handler runs it after removeView, which stops the
			// countdown so no tuck animation plays on a detached button.
			mHandler.sendEmptyMessage(CLEAR_ANIMATION);
			String visibleFloat = new UserManager(mActivity, null).getConfByKey("visible_float");
			if (visibleFloat.equals(GONE)) {
				mFloatView.setVisibility(View.INVISIBLE);
			} else if (visibleFloat.equals("1")) {
				mFloatView.setVisibility(View.VISIBLE);
			}
			mWindowManager.removeView(mView);
		}
	}

	/**
	 * 获取状态栏高度
	 * 
	 * @return float
	 */
	private float getStatusBarHeight() {
		Rect frame = new Rect();
		// The top of the visible display frame is used as the status bar height.
		mView.getWindowVisibleDisplayFrame(frame);
		return frame.top;
	}
	/**
	 * 测量浮标视图的宽高。
	 */
	private void getViewWidthHeight(View v)
	{
		// UNSPECIFIED on both axes lets the view measure at its natural size, before any layout
		// pass.
		v.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
	}

	/*
	 * 定义一个倒计时的内部类
	 */
	private class TimeCount extends CountDownTimer {
		/**
		 * Set to true on each tick and back to false when the countdown finishes. It stays false
		 * between start() and the first tick.
		 */
		boolean isStart = false;
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Idle time has run out, so the tuck animation is requested through the Handler.
			mHandler.sendEmptyMessage(MOBILE_QUERY);
			isStart = false;
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			LogUtil.getInstance(TAG).d("FloatWindowView--------------TimeCount-------倒计时："+millisUntilFinished
					/ 1000 + "秒");
			isStart = true;
		}
	}
	
}
