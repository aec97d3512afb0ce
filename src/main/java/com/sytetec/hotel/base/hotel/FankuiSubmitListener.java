/*
 * Validates the feedback form on FankuiActivity and, if every check passes, opens
 * FankuiResultActivity with the trimmed question, email and mobile in a Bundle. The checks run in
 * a fixed order: network first, then a non-empty question, then a non-empty email, then the mobile
 * length. The first failing check shows an alert and stops, so the user only ever sees one problem
 * at a time.
 */
package com.sytetec.hotel.base.hotel;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.sytetec.hotel.base.ViewIds;
import com.sytetec.hotel.base.util.AppSettings;

class FankuiSubmitListener implements View.OnClickListener {
	final FankuiActivity activity;
	
	FankuiSubmitListener(final FankuiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		boolean networkAvailable = AppSettings
				.isNetworkAvailable(this.activity);
		
		if (!networkAvailable) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					this.activity);
			builder.setTitle("提示");
			builder.setMessage("当前无可用连接，请检查您的网络！");
			builder.setPositiveButton("确认", new FankuiNetworkErrorOkListener(this));
			builder.create();
			builder.show();
		} else {
			// These ids must exist in FankuiActivity's current layout; otherwise findViewById
			// returns null and getText throws.
			EditText fanKuiTemp = (EditText) activity.findViewById(ViewIds.fanKuiContext);
			EditText emailTemp = (EditText) activity.findViewById(ViewIds.fanKuiEmail);
			EditText mobileTemp = (EditText) activity.findViewById(ViewIds.fanKuiMobile);

			String fanKuiContext = fanKuiTemp.getText().toString();
			String fanKuiEmail = emailTemp.getText().toString();
			String fanKuiMobile = mobileTemp.getText().toString();
			
			if (fanKuiContext != null) {
				fanKuiContext = fanKuiContext.trim();
			}
			if (fanKuiEmail != null) {
				fanKuiEmail = fanKuiEmail.trim();
			}
			if (fanKuiMobile != null) {
				fanKuiMobile = fanKuiMobile.trim();
			}

			// The question is checked after trimming, so input made only of spaces counts as
			// empty.
			if (fanKuiContext == null || "".equals(fanKuiContext)) {
				new AlertDialog.Builder(this.activity)
						.setTitle("提示")
						.setMessage("问题不能为空，请输入问题！")
						.setPositiveButton("确认", new FankuiQuestionEmptyOkListener(this))
						.show();
				return;
			}
			if (fanKuiEmail == null || "".equals(fanKuiEmail)) {
				new AlertDialog.Builder(this.activity)
						.setTitle("提示")
						.setMessage("联系邮箱不能为空，请输入联系邮箱！")
						.setPositiveButton("确认", new FankuiEmailEmptyOkListener(this))
						.show();
				return;
			}
			// The mobile number is optional: an empty field passes, but any other value must be
			// exactly 11 characters. For example, a 10-digit entry is rejected, while leaving the
			// field blank goes through.
			if (fanKuiMobile != null && !"".equals(fanKuiMobile) && fanKuiMobile.length() != 11) {
				new AlertDialog.Builder(this.activity)
						.setTitle("提示")
						.setMessage("手机号码不正确，请重新输入手机号码！")
						.setPositiveButton("确认", new FankuiPhoneInvalidOkListener(this))
						.show();
				return;
			}
			
			// These Bundle keys are the names FankuiResultActivity reads back, so renaming a key
			// on only one side loses that value.
			Intent intent = new Intent();
			intent.setClass(this.activity, FankuiResultActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("fanKuiContext", fanKuiContext);
			bundle.putString("fanKuiEmail", fanKuiEmail);
			bundle.putString("fanKuiMobile", fanKuiMobile);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}
}
