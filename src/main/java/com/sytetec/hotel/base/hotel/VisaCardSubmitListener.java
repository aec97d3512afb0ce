/*
 * Checks the guarantee-card form on NeedVisaCardActivity and, once every check passes, starts
 * BookResultActivity with the booking details and card data in a Bundle. The checks run in a fixed
 * order: network, card number, expiry year, expiry month, expiry against the activity's required
 * date, CVV2, holder name, then ID number. The first failure shows an alert and returns, so later
 * fields are not read. Each alert's button gets a listener built with this object as its owner.
 */
package com.sytetec.hotel.base.hotel;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sytetec.hotel.base.ViewIds;
import com.sytetec.hotel.base.util.AppSettings;

class VisaCardSubmitListener implements View.OnClickListener {
	final NeedVisaCardActivity activity;
	
	VisaCardSubmitListener(NeedVisaCardActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(View view) {
		/********************** 检查网络信号 *********************************************************************************************/

		boolean isNetworkAvailable = AppSettings.isNetworkAvailable(activity);

		if (!isNetworkAvailable) {

			AlertDialog.Builder builder0 = new AlertDialog.Builder(
					activity);
			builder0.setTitle("提示");
			builder0.setMessage("当前无可用连接，请检查您的网络！");
			builder0.setPositiveButton("确认",
					new NetworkErrorDialogListener(this));
			builder0.create();
			builder0.show();
			return;
		}

		/********************** 验证信用卡相关信息 *********************************************************************************************/
		String cardno = ((TextView) activity.findViewById(ViewIds.pucardno)).getText().toString();

		if (cardno != null) {
			cardno = cardno.trim();
		}

		// Trimming first means input made only of spaces counts as an empty card number.
		if (cardno == null || "".equals(cardno)) {
			new AlertDialog.Builder(activity).setTitle(
					"信用卡号不能为空").setMessage("请输入信用卡号！")
					.setPositiveButton("确认",
							new CardNumberEmptyDialogListener(this)).show();
			return;
		}

		// 信用卡截止日年
		String pumonth = "";

		// Strips the 年 suffix from the selected year item, leaving only its digits.
		String puyear = activity.yearSpinner.getSelectedItem().toString().replace("年", "");;

		// An empty year after the suffix is removed gets its own alert.
		if (puyear == null || "".equals(puyear)) {
			new AlertDialog.Builder(activity).setTitle("有效期年不能为空").setMessage("请输入有效期年！")
					.setPositiveButton("确认", new ExpiryYearEmptyDialogListener(this))
					.show();
			return;
		}

		// 信用卡截止日月
		pumonth = activity.monthSpinner.getSelectedItem().toString().replace("月", "");

		if (pumonth == null || "".equals(pumonth)) {
			new AlertDialog.Builder(activity).setTitle("有效期月不能为空").setMessage("请输入有效期月！")
					.setPositiveButton("确认", new ExpiryMonthEmptyDialogListener(this))
					.show();
			return;
		}

		// Year and month text are joined and read as one number, so "30" and "07" give 3007. This
		// is compared with the same join of the activity's expiryYear and expiryMonth, and an
		// earlier card is rejected. Non-digit text makes parseInt throw.
		int expiryInt = Integer.parseInt(puyear + pumonth);

		int needInt = Integer.parseInt(activity.expiryYear + activity.expiryMonth);

		if (expiryInt < needInt) {
			new AlertDialog.Builder(activity).setTitle(
					"只接受有效期为当月份之后的信用卡").setMessage("请重新选择！")
					.setPositiveButton("确认", new ExpiryTooEarlyDialogListener(this)).show();
			return;
		}

		// 信用卡背面安全码
		String pucode = ((TextView) activity
				.findViewById(ViewIds.pucode)).getText().toString();

		if (pucode != null) {
			pucode = pucode.trim();
		}

		if (pucode == null || "".equals(pucode)) {
			new AlertDialog.Builder(activity).setTitle(
					"CVV2码不能为空").setMessage("请输入CVV2码！")
					.setPositiveButton("确认",
							new CvvEmptyDialogListener(this)).show();
			return;
		}

		// After trimming, the CVV2 must be exactly three characters long.
		if (pucode.length() != 3) {
			new AlertDialog.Builder(activity).setTitle(
					"CVV2码应为3位数字").setMessage("请重新输入CVV2码！")
					.setPositiveButton("确认",
							new CvvFormatDialogListener(this)).show();
			return;
		}

		// 信用卡持卡人姓名
		String puname = ((TextView) activity.findViewById(ViewIds.puname))
				.getText().toString();

		if (puname != null) {
			puname = puname.trim();
		}

		// The holder name only has to be non-blank after trimming.
		if (puname == null || "".equals(puname)) {
			new AlertDialog.Builder(activity).setTitle(
					"持卡人不能为空").setMessage("请输入持卡人！")
					.setPositiveButton("确认",
							new CardHolderEmptyDialogListener(this)).show();
			return;
		}

		// 信用卡持卡人证件号码
		String puidno = ((TextView) activity
				.findViewById(ViewIds.puidno)).getText().toString();

		if (puidno != null) {
			puidno = puidno.trim();
		}

		if (puidno == null || "".equals(puidno)) {
			new AlertDialog.Builder(activity).setTitle(
					"身份证号码不能为空").setMessage("请输入身份证号码！")
					.setPositiveButton("确认",
							new IdCardEmptyDialogListener(this)).show();
			return;
		}

		// Only ID numbers of 15 or 18 characters pass; their content is not checked further.
		if (puidno.length() != 18 && puidno.length() != 15) {
			new AlertDialog.Builder(activity).setTitle(
					"提示").setMessage(
					"身份证号码不正确，请重新输入身份证号码！").setPositiveButton("确认",
					new IdCardFormatDialogListener(this)).show();
			return;
		}

		// The target receives every booking field from the activity plus isNeedCard "Y" and the
		// five checked card fields. The extra guest names go under the keys personName2 to
		// personName6.
		Intent intent = new Intent();
		intent.setClass(activity, BookResultActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("hotelId", activity.hotelId);
		bundle.putString("hotelName", activity.hotelName);
		bundle.putString("inHotelDate", activity.inHotelDate);
		bundle.putString("outHotelDate", activity.outHotelDate);
		bundle.putString("roomId", activity.roomId);
		bundle.putString("roomCount", activity.roomCount);
		bundle.putString("personName", activity.personName);
		bundle.putString("personName2", activity.guestName2);
		bundle.putString("personName3", activity.guestName3);
		bundle.putString("personName4", activity.guestName4);
		bundle.putString("personName5", activity.guestName5);
		bundle.putString("personName6", activity.guestName6);
		bundle.putString("mobile", activity.mobile);
		bundle.putString("arrive", activity.arriveTime);
		bundle.putString("remark", activity.remark);
		bundle.putString("planid", activity.planId);
		bundle.putString("isNeedCard", "Y");// 需要担保信息
		bundle.putString("pucardno", cardno);// 信用卡号
		bundle.putString("puyear", puyear);// 年
		bundle.putString("pumonth", pumonth);// 月
		bundle.putString("puname", puname);// 姓名
		bundle.putString("puidno", puidno);// 身份证
		bundle.putString("pucode", pucode);// cvv2
		bundle.putString("roomName", activity.roomName);
		bundle.putString("inHotelDay", activity.inHotelDay);
		bundle.putString("priceCode", activity.priceCode);
		bundle.putString("totalprice", activity.totalPrice);
		bundle.putString("hotelAddr", activity.hotelAddr);
		bundle.putString("hotelBaiduLat", activity.hotelBaiduLat);
		bundle.putString("hotelBaiduLng", activity.hotelBaiduLng);

		intent.putExtras(bundle);

		// Starting BookResultActivity does not finish this activity.
		activity.startActivity(intent);

	}
}
