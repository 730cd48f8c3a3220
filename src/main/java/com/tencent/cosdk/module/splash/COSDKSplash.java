/*
 * Shows a startup splash in two stages: it first tries a channel splash class loaded by
 * reflection, then runs the platform splash when that class is absent, when calling it fails, or
 * once it reports completion. The platform stage reads on/off, interval and asset-folder settings
 * from ConfigManager, picks the folder for the current orientation, and makes a full-screen
 * ImageView the activity's content. A daemon Timer fires every mSplashTime ms and posts
 * mSplashRunnable to the view's thread, which decodes the next asset image and advances
 * mCurrentIndex. The caller's callback fires when the images run out or on failure, or from the
 * end-animation listener when an end animation is set.
 */
package com.tencent.cosdk.module.splash;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.tencent.cosdk.framework.config.ConfigManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 平台的开机屏实现类，分为2步，先执行渠道SDK的开机屏逻辑，然后执行平台的开机屏逻辑。平台的开机屏资源放在assets目录下，
 * splash_res_p为竖屏资源，splash_res_l为横屏资源，必须针对不同的方向提供相应的资源，具体的文件路径见
 * mSplashScreenResFD，图片必须以splash_index_%d的方式来命名
 */

public class COSDKSplash {

	protected ImageView mImageView;
	private Activity mActivity;
	/**
	 * Index of the next image to show; images are shown only while it stays below mResNum.
	 */
	private int mCurrentIndex = 0;
	private Timer mSplashTimer;
	private boolean mHasAnimation;
	private Animation mEndAnimation;
	private int mResNum;
	private SplashInterface.OnSplashCallBack mCallback;
	/**
	 * Interval between images in ms; the end animation also uses it to fill the rest of the last
	 * image's period.
	 */
	private long mSplashTime = 2000;
	private String mSplashScreenResFD = "COSDKres/splash_res_%s"; // 开机屏图片目录

	private String mSplashScreenResName = "splash_index_%d";// 开机屏图片命名规范
	// 渠道SDK开完机屏的回调
	private SplashInterface.OnSplashCallBack mOnSplashCallBack = new SplashInterface.OnSplashCallBack() {
		@Override
		public void onComplete() {
			// Starts the platform images only after the channel splash reports completion, so they
			// follow it.
			platformSplash();
		}
	};

	private TimerTask mSplashTask = new TimerTask() {

		@Override
		public void run() {
			// Timer ticks run on the timer's background thread; posting hands the image work to
			// the view's thread.
			mImageView.post(mSplashRunnable);
		}
	};

	private Runnable mSplashRunnable = new Runnable() {

		@Override
		public void run() {
			// Each tick shows image mCurrentIndex: with 3 images at 2000 ms, ticks at 0, 2000 and
			// 4000 ms show images 0 to 2, and the tick at 6000 ms takes the else branch and
			// finishes.
			if ((mImageView != null) && (mResNum > mCurrentIndex)) {
				try (InputStream ins = mActivity.getResources().getAssets()
							.open(getSplashResPath(mCurrentIndex))) {
					Bitmap img = BitmapFactory.decodeStream(ins);
					if (img != null) {
						mImageView.setImageBitmap(img);
						// The end animation starts on the last image as soon as it is shown.
						if (mHasAnimation && (mEndAnimation != null)
								&& (mResNum == (mCurrentIndex + 1))) {
							executeAnimation();
						}
						mCurrentIndex++;
					} else {
						// A file that does not decode as an image ends the whole splash rather
						// than skipping to the next index.
						cancelTimer();
						mCallback.onComplete();
					}
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					cancelTimer();
					mCallback.onComplete();
				} catch (IOException e) {
					e.printStackTrace();
					cancelTimer();
					mCallback.onComplete();
				}
			} else {
				cancelTimer();
				// When an end animation was started on the last image, its listener reports
				// completion instead, so the callback is not called twice.
				if (!mHasAnimation || (mEndAnimation == null)) {
					mCallback.onComplete();
				}
			}
		}

	};

	private Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation arg0) {

		}

		@Override
		public void onAnimationRepeat(Animation arg0) {

		}

		@Override
		public void onAnimationEnd(Animation arg0) {
			mCallback.onComplete();
		}
	};

	/**
	 * Empty; the splash uses the activity passed to splash instead.
	 */
	public void init(Activity activity) {
	}

	/**
	 * 启动开机屏
	 * 
	 * @param activity
	 *            程序的入口activity
	 * @param callback
	 *            开机屏结束时的回调
	 */
	public void splash(Activity activity, SplashInterface.OnSplashCallBack callback) {
		mCallback = callback;
		mActivity = activity;
		channelSplash();
	}

	// 判断是否有渠道SDK的开机屏逻辑，如果有执行，没有执行平台逻辑
	private void channelSplash() {
		try {
			// Any failure to find, create or call the channel class, including an exception thrown
			// inside its splash, falls through to the platform splash.
			Class<?> splash = Class.forName("com.tencent.cosdk.plugin.Splash");
			Object instance = splash.newInstance();
			Method method = splash.getMethod("splash", Activity.class,
					SplashInterface.OnSplashCallBack.class);
			method.invoke(instance, mActivity, mOnSplashCallBack);
			// On success the platform stage waits for mOnSplashCallBack rather than running here.
			return;
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		platformSplash();
	}

	private void platformSplash() {

		String onOrOff = ConfigManager.readValueByKey(mActivity, "SPLASH_ON_OR_OFF");

		// Only the exact value "0" disables the splash; any other value, null included, enables
		// it.
		if(!"0".equals(onOrOff)){
			try {
				// A value that does not parse as a long leaves mSplashTime at its previous value,
				// 2000 by default.
				mSplashTime = Long.valueOf(ConfigManager.readValueByKey(mActivity, "SPLASH_TIME"));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			// These replace the field defaults; the folder pattern's %s later takes the
			// orientation letter and the name pattern's %d the image index.
			mSplashScreenResFD = ConfigManager.readValueByKey(mActivity, "SPLASH_RES_FD");
			mSplashScreenResName = ConfigManager.readValueByKey(mActivity, "SPLASH_RES_NAME");
			// 设置res文件的存放路径
			setScreenResFD();
			// 判断是否存在启动图，不存在直接调用onCallBack。
			if (hasSplashRes()) {
				mImageView = new ImageView(mActivity);
				mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				mResNum = getSplashScreenResNum();
				// Daemon timer, so it does not keep the process alive; delay 0 shows the first
				// image at once.
				mSplashTimer = new Timer(true);
				mSplashTimer.schedule(mSplashTask, 0, mSplashTime);
				mActivity.setContentView(mImageView);
			} else {
				mCallback.onComplete();
			}
		}else {
			mCallback.onComplete();
		}
	}

	/**
	 * 是否需要设置启动消失动画效果,默认没有。
	 * 
	 * @param hasAnimation
	 */
	public void setHasSplashEndAnimation(boolean hasAnimation) {
		mHasAnimation = hasAnimation;
		// Keeps an animation set earlier and creates the default fade only when none exists.
		if (mHasAnimation && (mEndAnimation == null)) {
			getAnimation();
		}
	}

	private boolean hasSplashRes() {
		try {
			String[] list = mActivity.getResources().getAssets()
					.list(mSplashScreenResFD);
			// An IOException or an empty folder counts as no resources, and the callback then
			// fires at once.
			if ((list != null) && list.length > 0) {
				return true;
			}
		} catch (IOException e) {
		}
		return false;
	}

	/**
	 * 设置启动消失动画
	 * 
	 * @param animation
	 */
	public void setSplashEndAnimation(Animation animation) {
		if (animation != null) {
			mHasAnimation = true;
			mEndAnimation = animation;
		}
	}

	private void cancelTimer() {
		if (mSplashTimer != null) {
			mSplashTimer.cancel();
			mSplashTimer = null;
		}
		// Each step checks for null first, so a second call does nothing.
		if (mSplashTask != null) {
			mSplashTask = null;
		}
		if (mSplashRunnable != null) {
			mSplashRunnable = null;
		}
	}

	private void executeAnimation() {
		mEndAnimation.setFillAfter(true);
		mEndAnimation.setAnimationListener(mAnimationListener);
		// Duration is what remains of the current period: with a 2000 ms period, a tick scheduled
		// at t=10000 and now at t=10050, this gives 1950 ms, so the fade ends about when the next
		// tick fires.
		mEndAnimation.setDuration(mSplashTime - System.currentTimeMillis()
				+ mSplashTask.scheduledExecutionTime());
		mImageView.startAnimation(mEndAnimation);
	}

	private void getAnimation() {
		// The default end effect fades from fully opaque to 60% opacity, and setFillAfter keeps
		// that last frame.
		mEndAnimation = new AlphaAnimation(1.0f, 0.6f);
	}

	private String getSplashResPath(int index) {
		String fullPath = mSplashScreenResFD + File.separator
				+ mSplashScreenResName;
		// With folder COSDKres/splash_res_l and name splash_index_%d, index 0 gives
		// COSDKres/splash_res_l/splash_index_0.
		return String.format(fullPath, index);
	}

	private int getSplashScreenResNum() {
		int resNum = 0;
		try {
			// Counts every entry in the folder, so images are expected to be numbered 0 to count
			// minus 1; a gap makes open fail and ends the splash early.
			resNum = mActivity.getResources().getAssets()
					.list(mSplashScreenResFD).length;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return resNum;
	}

	private void setScreenResFD() {
		Configuration mConfiguration = mActivity.getResources()
				.getConfiguration();
		int ori = mConfiguration.orientation;
		// Any other orientation value leaves the folder pattern unformatted.
		switch (ori) {
		case Configuration.ORIENTATION_LANDSCAPE:
			mSplashScreenResFD = String.format(mSplashScreenResFD, "l");
			break;
		case Configuration.ORIENTATION_PORTRAIT:
			mSplashScreenResFD = String.format(mSplashScreenResFD, "p");
			break;
		}
	}
}
