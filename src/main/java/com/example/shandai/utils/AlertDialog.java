/*
 * Wraps an Android Dialog built from view_alert_dialog. builder must be called first, because it
 * inflates the view and creates the dialog that every other method uses. The setters then fill in
 * the message and buttons and return this for chaining, and show puts the dialog on screen.
 */
package com.example.shandai.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.example.junbangdai.R;

/**
 * 自定义提示框：new AlertDialog(context).builder().setMsg(..).setNegativeButton(..).show()。
 * 只显示已设置的按钮；点击按钮先执行监听，再关闭对话框。
 */
public class AlertDialog {
	private Context context;
	private Dialog dialog;
	private TextView txt_msg;
	private Button btn_neg, btn_pos;

	public AlertDialog(Context context) {
		this.context = context;
	}

	/**
	 * Calling setMsg, setCancelable, a button setter or show before this fails, because txt_msg,
	 * the buttons and dialog are still null.
	 */
	public AlertDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog, null);
		txt_msg = (TextView) view.findViewById(R.id.alert_msg);
		btn_neg = (Button) view.findViewById(R.id.alert_btn_neg);
		btn_pos = (Button) view.findViewById(R.id.alert_btn_pos);
		// 宽度为屏幕的 80%
		view.setMinimumWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8));
		dialog = new Dialog(context);
		// This must come before setContentView, because Android rejects window feature requests
		// once content has been set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		return this;
	}

	public AlertDialog setMsg(String msg) {
		// A null message shows as empty text.
		txt_msg.setText(msg == null ? "" : msg);
		return this;
	}

	public AlertDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public AlertDialog setPositiveButton3(String text, View.OnClickListener listener) {
		bind(btn_pos, text, listener);
		return this;
	}

	public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
		bind(btn_neg, text, listener);
		return this;
	}

	/**
	 * Calling the same setter twice replaces the earlier text and listener.
	 */
	private void bind(Button btn, String text, final View.OnClickListener listener) {
		btn.setText(text);
		btn.setVisibility(View.VISIBLE);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				// Runs after the listener, so the listener still sees the dialog open. It also
				// runs when the listener is null, so every press closes the dialog.
				dialog.dismiss();
			}
		});
	}

	public void show() {
		dialog.show();
	}
}
