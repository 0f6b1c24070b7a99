/*
 * Maps millisecond values to pixels and back through toX and toValue, leaving THUMB_RADIUS pixels
 * free at each end. The setters clamp each thumb against the other thumb and progressMinDiff, and
 * notifyChange then redraws and reports both values to the listener. onTouchEvent picks the nearer
 * thumb on ACTION_DOWN and drags it on ACTION_MOVE. setSliceBlocked makes touches move nothing,
 * and the video-progress calls toggle a red marker drawn over the bar.
 */
package com.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Bar for choosing a slice of a video between two thumbs, in milliseconds from 0 to the max
 * value. While the slice plays, a marker shows the playing position.
 */
public class VideoSliceSeekBar extends View {

	public interface SeekBarChangeListener {
		void SeekBarValueChanged(int leftThumb, int rightThumb);
	}

	/**
	 * Margin in pixels at each end of the track, so a thumb at 0 or at the max is drawn whole;
	 * both coordinate conversions subtract it.
	 */
	private static final int THUMB_RADIUS = 12;

	private SeekBarChangeListener listener;
	private int maxValue = 100;
	/**
	 * Smallest gap in ms kept between the thumbs; it stays zero until set, so until then the
	 * thumbs may meet.
	 */
	private int progressMinDiff;
	private int leftProgress;
	private int rightProgress;
	private boolean sliceBlocked;
	private boolean videoStatusShown;
	private int videoProgress;
	/** The thumb being dragged: -1 none, 0 left, 1 right. */
	private int selectedThumb = -1;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public VideoSliceSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSeekBarChangeListener(SeekBarChangeListener listener) {
		this.listener = listener;
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
		invalidate();
	}

	public void setProgressMinDiff(int progressMinDiff) {
		this.progressMinDiff = progressMinDiff;
	}

	public int getLeftProgress() {
		return leftProgress;
	}

	public int getRightProgress() {
		return rightProgress;
	}

	/** Moves the left thumb, kept within 0 and the right thumb less the min diff. */
	public void setLeftProgress(int progress) {
		// The floor of 0 is applied last. With the right thumb at 500 and a gap of 600, any
		// request gives 0, and the gap is then not kept.
		leftProgress = Math.max(0, Math.min(progress, rightProgress - progressMinDiff));
		notifyChange();
	}

	/** Moves the right thumb, kept within the left thumb plus the min diff and the max. */
	public void setRightProgress(int progress) {
		// The max is applied last, so it wins over the gap. With left 5500, gap 1000 and max 6000,
		// any request gives 6000.
		rightProgress = Math.min(maxValue, Math.max(progress, leftProgress + progressMinDiff));
		notifyChange();
	}

	public void setSliceBlocked(boolean sliceBlocked) {
		this.sliceBlocked = sliceBlocked;
	}

	public void videoPlayingProgress(int progress) {
		videoStatusShown = true;
		videoProgress = progress;
		invalidate();
	}

	public void removeVideoStatusThumb() {
		videoStatusShown = false;
		invalidate();
	}

	/**
	 * Redraws and reports both values even when a setter left them unchanged.
	 */
	private void notifyChange() {
		invalidate();
		if (listener != null) {
			listener.SeekBarValueChanged(leftProgress, rightProgress);
		}
	}

	/**
	 * Example: a width of 624 with a max of 6000 leaves 600 track pixels, so toX(3000) = 12 + 3000
	 * * 600 / 6000 = 312. Math.max avoids a division by zero when the max is 0.
	 */
	private float toX(int value) {
		return THUMB_RADIUS + (float) value * (getWidth() - 2 * THUMB_RADIUS) / Math.max(1, maxValue);
	}

	private int toValue(float x) {
		// Inverse of toX, so x 312 at width 624 gives 3000. Before layout the width is 0, and
		// Math.max keeps the divisor at 1. Points past the ends give values below 0 or above the
		// max, which the setters clamp.
		return Math.round((x - THUMB_RADIUS) * maxValue / Math.max(1, getWidth() - 2 * THUMB_RADIUS));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float y = getHeight() / 2f;
		paint.setStrokeWidth(6);
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(toX(0), y, toX(maxValue), y, paint);
		paint.setColor(Color.rgb(33, 150, 243));
		canvas.drawLine(toX(leftProgress), y, toX(rightProgress), y, paint);
		canvas.drawCircle(toX(leftProgress), y, THUMB_RADIUS, paint);
		canvas.drawCircle(toX(rightProgress), y, THUMB_RADIUS, paint);
		if (videoStatusShown) {
			paint.setColor(Color.RED);
			canvas.drawLine(toX(videoProgress), 0, toX(videoProgress), getHeight(), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are still consumed while blocked, and the selected thumb stays as it was.
		if (sliceBlocked) {
			return true;
		}
		int value = toValue(event.getX());
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Ties go to the left thumb, so when both thumbs share a value a drag moves the left
			// one.
			selectedThumb = Math.abs(value - leftProgress) <= Math.abs(value - rightProgress) ? 0 : 1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (selectedThumb == 0) {
				setLeftProgress(value);
			} else if (selectedThumb == 1) {
				setRightProgress(value);
			}
			break;
		// UP, CANCEL and any other action clear the selection, so a MOVE with no DOWN before it
		// moves nothing.
		default:
			selectedThumb = -1;
		}
		return true;
	}

}
