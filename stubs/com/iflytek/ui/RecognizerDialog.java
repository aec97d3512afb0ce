// Stand-in for the iFlytek speech SDK (com.iflytek.ui): the speech input dialog. Here the microphone
// is a text field (id android.R.id.input): OK (id android.R.id.button1) closes the dialog and hands
// the typed text to the listener as one last result, then calls onEnd(null). Engine and sample rate
// do not matter to typed text.
package com.iflytek.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;

import java.util.ArrayList;

public class RecognizerDialog extends Dialog {
	private final EditText input;
	private RecognizerDialogListener listener;

	public RecognizerDialog(Context context, String initParams) {
		super(context);
		input = new EditText(context);
		input.setId(android.R.id.input);
		Button ok = new Button(context);
		ok.setId(android.R.id.button1);
		ok.setText(android.R.string.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finishInput();
			}
		});
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(input);
		layout.addView(ok);
		setContentView(layout);
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	public void setEngine(String engine, String params, String grammar) {
	}

	public void setSampleRate(SpeechConfig.RATE rate) {
	}

	private void finishInput() {
		ArrayList<RecognizerResult> results = new ArrayList<RecognizerResult>();
		results.add(new RecognizerResult(input.getText().toString()));
		input.setText(null);
		dismiss();
		listener.onResults(results, true);
		listener.onEnd(null);
	}
}
