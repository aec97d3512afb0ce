/*
 * Dictation screen. button1 opens a speech recognizer dialog configured from shared preferences,
 * and recognized text is appended to an EditText as results arrive. onCreate wires the buttons,
 * creates the dialog with an app id taken from string resources, and opens the preferences file
 * named after the package. onStart shows the label of the chosen engine in the title view.
 * startRecognition needs onCreate to have run first, because it uses the dialog, the preferences
 * and the result view.
 */
package com.sytetec.hotel.base.hotel;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig.RATE;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;
import com.sytetec.hotel.base.LayoutIds;
import com.sytetec.hotel.base.PreferenceResourceIds;
import com.sytetec.hotel.base.StringIds;
import com.sytetec.hotel.base.ViewIds;

import java.util.ArrayList;

public class VoiceActivity extends Activity implements View.OnClickListener, RecognizerDialogListener {
	//语音识别对话框
	private RecognizerDialog recognizerDialog;
	private EditText resultView;
	
	private TextView titleView;

	/**
	 * Private preferences file named after the package. It holds the engine and sample-rate
	 * choices that startRecognition and onStart read.
	 */
	private SharedPreferences preferences;
	/**
	 * 开始语音识别动作
	 */
	public void startRecognition() {
		// 设置语音识别对象
		String engine = preferences.getString(getString(StringIds.preference_key_iat_engine),
				getString(StringIds.preference_default_iat_engine));
		// engine_param becomes the domain followed by a comma, or stays empty when domain is empty
		// or null, as it is here.
		String engine_param = "";
		String domain = null;
		if (TextUtils.isEmpty(domain))
			engine_param += "";
		else
			engine_param += domain + ",";
		
		recognizerDialog.setEngine(engine, engine_param, null);
		String rate = preferences.getString(getString(StringIds.preference_key_iat_rate),
				getString(StringIds.preference_default_iat_rate));
		// The stored rate string is matched against four fixed names. "rate16k" selects
		// RATE.rate16k; any other value leaves the dialog's sample rate unchanged.
		if(rate.equals("rate8k")){
			recognizerDialog.setSampleRate(RATE.rate8k);
		}else if(rate.equals("rate11k")){
			recognizerDialog.setSampleRate(RATE.rate11k);
		}else if(rate.equals("rate16k")){
			recognizerDialog.setSampleRate(RATE.rate16k);
		}else if(rate.equals("rate22k")){
			recognizerDialog.setSampleRate(RATE.rate22k);
		}
		// 清空输入框,并显示语音识别输入窗口
		resultView.setText(null);
		// The box is cleared first, so each session's text starts fresh before results are
		// appended.
		recognizerDialog.show();
	}

	/**
	 * 按钮事件响应
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 语音识别
		case android.R.id.button1:
			this.startRecognition();
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.d("IatDemoActivity", "[onCreate]" + savedInstanceState);
		setContentView(LayoutIds.voice);

		// Centers the window's default title view both horizontally and vertically.
		TextView title = (TextView) findViewById(android.R.id.title);
		title.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

		titleView = (TextView) findViewById(ViewIds.categoty);
		titleView.setText("立刻体验语音听写");
		titleView.setVisibility(View.VISIBLE);

		// 设置按钮事件响应
		Button btn1 = (Button) findViewById(android.R.id.button1);
		btn1.setOnClickListener(this);
		btn1.setText("开始");

		Button btn2 = (Button) findViewById(android.R.id.button2);
		btn2.setOnClickListener(this);
		btn2.setText("设置");
		
		resultView = (EditText) findViewById(ViewIds.txt_result);
		
		// The dialog is built with an "appid=" string from resources. This activity receives its
		// callbacks through onResults and onEnd.
		recognizerDialog = new RecognizerDialog(this, "appid=" + getString(StringIds.app_id) );
		recognizerDialog.setListener(this);
		// Must be set before onStart reads it; onCreate runs before onStart in the lifecycle, so
		// that order holds.
		preferences = getSharedPreferences(getPackageName(),MODE_PRIVATE);
	}

	// IAT回调接口实现
	@Override
	public void onResults(ArrayList<RecognizerResult> results, boolean isLast) {
		// A callback may carry several results, which are joined in order. They are appended, not
		// substituted, so pieces build up until startRecognition clears the box; isLast is not
		// consulted.
		StringBuilder resultBuffer = new StringBuilder();
		for (RecognizerResult result : results) {
			resultBuffer.append(result.text);
		}
		resultView.append(resultBuffer);
		// Moves the cursor to the end so the newest text stays in view.
		resultView.setSelection(resultView.length());
	}

	/**
	 * Nothing happens when recognition ends, whether or not error is set.
	 */
	@Override
	public void onEnd(SpeechError error) {

	}

	@Override
	protected void onStart() {
		super.onStart();
		//判断当前IAT引擎
		String current = preferences.getString(getString(StringIds.preference_key_iat_engine),
				getString(StringIds.preference_default_iat_engine));
		String[] entries = getResources().getStringArray(PreferenceResourceIds.preference_entries_iat_engine);
		String[] entriesvalue = getResources().getStringArray(PreferenceResourceIds.preference_values_iat_engine);
		// Finds the current engine value in the values array and shows the entry at the same
		// index, so both arrays must list engines in the same order. If no value matches, the
		// title keeps its previous text.
		for(int i= 0;i<entriesvalue.length;i++){
			if(entriesvalue[i].equals(current)){
				titleView.setText(entries[i]);
				break;	
			}
		}
	}

}
