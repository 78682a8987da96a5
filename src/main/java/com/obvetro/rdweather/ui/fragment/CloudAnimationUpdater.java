package com.obvetro.rdweather.ui.fragment;

import android.animation.ValueAnimator;

/**
 * Pauses the sweep by freezing its fraction and seeking back each frame, while the animator itself
 * keeps running.
 */
class CloudAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {

	boolean paused;
	private boolean frozen;
	float frozenFraction;
	long frozenTime;
	private int lastFrameIndex;
	private int frameIndex;

	public void pause() {
		paused = true;
	}

	/** Back to the start: a later run reports from frame 0. */
	public void stop() {
		paused = false;
		frozen = false;
		lastFrameIndex = -1;
	}

	public void resume() {
		paused = false;
		// Clearing frozen makes the next pause record a new time and fraction.
		frozen = false;
	}

	CloudAnimationUpdater(CloudFragment fragment) {
		this.fragment = fragment;
		paused = false;
		frozen = false;
		frozenFraction = 0;
		frozenTime = 0;
		lastFrameIndex = -1;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		if (paused) {
			// The time and fraction are captured once per pause, and every later frame reuses
			// them.
			if (!frozen) {
				frozenTime = animation.getCurrentPlayTime();
				frozenFraction = animation.getAnimatedFraction();
				// 暂停
				animation.setInterpolator(new ConstantInterpolator(this));
				frozen = true;
			}
			// 暂停期间把播放时间拉回到冻结时的位置
			new AnimationEndTimer(this, ValueAnimator.getFrameDelay(),
					ValueAnimator.getFrameDelay()).start();
		} else {
			// 恢复
			animation.setInterpolator(null);
			// 通知进度
			if (fragment.menuCallback != null) {
				frozenTime = animation.getCurrentPlayTime();
				// Frame index is (play time mod 9000) / 1500, giving 0 to 5 for the six frames. For
				// example, 8200 gives 5; 9700 becomes 700 and gives 0; 4600 gives 3.
				frozenTime %= 9000;
				frameIndex = (int) (frozenTime / 1500);
				// Progress is reported only when the frame index changes.
				if (frameIndex != lastFrameIndex) {
					fragment.menuCallback.onProgress(frameIndex);
				}
				lastFrameIndex = frameIndex;
			}
		}
	}

	final CloudFragment fragment;

}
