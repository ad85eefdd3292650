/*
 * A 3x3 pattern lock drawn with plain circles and lines. Points are numbered 0 to 8 row by row.
 * Dragging over points selects each one once, in order, and the password is the string of their
 * indices (for example "0124678"). Releasing the finger hands that string to the
 * OnCompleteListener; the drawn pattern stays until clearPassword is called.
 */
package com.brivolor.jlcollege.ui.login;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码控件
 */
public class GesturePassWordView extends View {
	private float[] pointX = new float[9];
	private float[] pointY = new float[9];
	private float radius;
	private List<Integer> selected = new ArrayList<Integer>();
	private float moveX, moveY;
	private boolean drawing = false;
	private Paint circlePaint;
	private Paint selectedPaint;
	private Paint linePaint;
	private OnCompleteListener onCompleteListener;

	public GesturePassWordView(Context context) {
		this(context, null);
	}

	public GesturePassWordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setStrokeWidth(4);
		circlePaint.setColor(Color.GRAY);
		selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		selectedPaint.setStyle(Paint.Style.FILL);
		selectedPaint.setColor(Color.rgb(0x1E, 0x90, 0xFF));
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setStrokeWidth(8);
		linePaint.setColor(Color.rgb(0x1E, 0x90, 0xFF));
	}

	/**
	 * 九个点放在居中的正方形里，每格一个点
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		float side = Math.min(w, h);
		float cell = side / 3;
		float left = (w - side) / 2;
		float top = (h - side) / 2;
		radius = cell / 4;
		for (int i = 0; i < 9; i++) {
			pointX[i] = left + cell * (i % 3) + cell / 2;
			pointY[i] = top + cell * (i / 3) + cell / 2;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 1; i < selected.size(); i++) {
			int from = selected.get(i - 1);
			int to = selected.get(i);
			canvas.drawLine(pointX[from], pointY[from], pointX[to], pointY[to], linePaint);
		}
		if (drawing && selected.size() > 0) {
			int last = selected.get(selected.size() - 1);
			canvas.drawLine(pointX[last], pointY[last], moveX, moveY, linePaint);
		}
		for (int i = 0; i < 9; i++) {
			if (selected.contains(i)) {
				canvas.drawCircle(pointX[i], pointY[i], radius / 2, selectedPaint);
			}
			canvas.drawCircle(pointX[i], pointY[i], radius, circlePaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		moveX = event.getX();
		moveY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			selected.clear();
			drawing = true;
			selectPoint(moveX, moveY);
			break;
		case MotionEvent.ACTION_MOVE:
			selectPoint(moveX, moveY);
			break;
		case MotionEvent.ACTION_UP:
			drawing = false;
			if (selected.size() > 0 && onCompleteListener != null) {
				onCompleteListener.onComplete(getPassword());
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			drawing = false;
			break;
		}
		invalidate();
		return true;
	}

	/**
	 * 手指落在某个未选中的点的范围内时选中它
	 */
	private void selectPoint(float x, float y) {
		for (int i = 0; i < 9; i++) {
			float dx = x - pointX[i];
			float dy = y - pointY[i];
			if (dx * dx + dy * dy <= radius * radius * 2 && !selected.contains(i)) {
				selected.add(i);
			}
		}
	}

	private String getPassword() {
		StringBuilder password = new StringBuilder();
		for (Integer i : selected) {
			password.append(i);
		}
		return password.toString();
	}

	/**
	 * 清除已画的图案
	 */
	public void clearPassword() {
		selected.clear();
		drawing = false;
		invalidate();
	}

	public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
		this.onCompleteListener = onCompleteListener;
	}

	/**
	 * 画完图案（抬起手指）时回调
	 */
	public interface OnCompleteListener {
		void onComplete(String password);
	}
}
