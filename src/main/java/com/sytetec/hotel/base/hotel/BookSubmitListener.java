/*
 * Validates BookActivity's booking form when the submit button is clicked and, if everything
 * passes, saves the guest details and opens the next screen. Checks run in a fixed order: network,
 * hotel, room and plan, room count, arrival time, mobile number, ID number for hotels matching one
 * name marker, then guest names. The first failure shows a one-button alert and stops. On success
 * the guest fields go to the activity's private preferences, and a Bundle of booking values goes
 * to NeedVisaCardActivity when a card guarantee is needed or to BookResultActivity otherwise.
 */
package com.sytetec.hotel.base.hotel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.sytetec.hotel.base.util.AppSettings;

import java.util.Map;

// 点击按钮时触发的方法（比较长）
class BookSubmitListener implements View.OnClickListener {

	// 点击方法需要用到 主类
	final BookActivity activity;

	// 构造方法：唯一作用就是为属性赋值
	BookSubmitListener(BookActivity activity) {
		this.activity = activity;
	}

	// 重写 点击方法
	@Override
	public void onClick(View v) {
		// 第零步：如果没网络了
		if (!AppSettings.isNetworkAvailable(activity)) {
			// 提示：当前无可用连接，请检查您的网络！
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			// Network comes first, so no field is inspected until a connection is available.
			builder.setTitle("提示");
			builder.setMessage("当前无可用连接，请检查您的网络！");
			builder.setPositiveButton("确认", new BookNoNetworkDialogListener(this));
			builder.create();
			builder.show();
		}
		// 第零步：酒店为空，请返回重新选择酒店
		else if (activity.hotelId == null || "".equals(activity.hotelId)) {
			new AlertDialog.Builder(activity).setTitle("提示").setMessage("酒店不能为空，请返回重新选择酒店！").setPositiveButton("确认",
					new BookHotelDialogListener(this)).show();
		}
		// 第一步，房间为空
		else if (activity.roomId == null || "".equals(activity.roomId) || activity.planId == null
				|| "".equals(activity.planId)) {
			// roomId and planId must both be non-empty; either one missing gives this same room
			// prompt.
			new AlertDialog.Builder(activity).setTitle("提示").setMessage("客房不能为空，请返回重新选择客房！").setPositiveButton("确认",
					new BookRoomEmptyDialogListener(this)).show();
		}

		// 第二步，房间数量等于第几项null
		else if ((activity.roomCountSpinner.getSelectedItemPosition() + 1) + "" == null
				|| "".equals((activity.roomCountSpinner.getSelectedItemPosition() + 1) + "")) {
			new AlertDialog.Builder(activity).setTitle("提示").setMessage("房间数量不能为空，请选择房间数量！").setPositiveButton("确认",
					new BookRoomCountEmptyDialogListener(this)).show();
		} else {
			// 抵达时间
			int arriveposition = activity.arriveSpinner.getSelectedItemPosition();
			// Starts empty so that a spinner position past the end of cardTimeList falls through
			// to the missing-arrival prompt below.
			String arrivetime = "";
			// The arrival spinner's position indexes cardTimeList directly, so both must hold the
			// same entries in the same order; for example position 3 reads the "cardtime" value of
			// the fourth map.
			if (arriveposition < activity.cardTimeList.size()) {
				Map<String, Object> item = activity.cardTimeList.get(arriveposition);
				// A map with no "cardtime" entry yields null, which the next check treats like an
				// empty value.
				arrivetime = (String) item.get("cardtime");
			}
			// 第三步，最晚到店数据null
			if (arrivetime == null || "".equals(arrivetime)) {
				new AlertDialog.Builder(activity).setTitle("提示").setMessage("最晚到店不能为空，请选择最晚到店！").setPositiveButton("确认",
						new BookArriveTimeEmptyDialogListener(this)).show();
			}
			// 第四步，手机号为空
			else if (activity.mobileInput.getText().toString() == null || "".equals(activity.mobileInput.getText().toString())) {
				new AlertDialog.Builder(activity).setTitle("提示").setMessage("手机号码不能为空，请输入手机号码！").setPositiveButton("确认",
						new BookMobileEmptyDialogListener(this)).show();
			}
			// 第四步，手机号码不正确（长度不是11再检查）
			else if (activity.mobileInput.getText().toString().length() != 11) {
				// Only the length is tested: a 10-character entry stops here, and any 11-character
				// entry moves on.
				new AlertDialog.Builder(activity).setTitle("提示").setMessage("手机号码不正确，请重新输入手机号码！").setPositiveButton("确认",
						new BookMobileFormatDialogListener(this)).show();
			}
			// 第五步，姓名和身份证号码
			else {
				// The ID number is read for every hotel but required only when the hotel name
				// contains the marker tested below.
				String puidno = activity.idcardInput.getText().toString();
				if (puidno == null)
					puidno = "";

				// 判断7天连锁的情况
				if (activity.hotelName.indexOf("7天连锁") > -1) {
					// 身份证号码为空
					if (puidno == null || "".equals(puidno)) {
						// An empty ID number gets its own prompt before the length test.
						new AlertDialog.Builder(activity).setTitle("提示").setMessage("身份证号码不能为空，请输入身份证号码！").setPositiveButton("确认",
								new BookIdCardEmptyDialogListener(this)).show();
						// return is needed because the name checks after this block are not in an
						// else branch.
						return;
					}
					// 身份证号码长度不为15位和18位
					else if (puidno.length() != 18 && puidno.length() != 15) {
						// Accepted lengths are exactly 15 or 18 characters; a 16-character entry,
						// for example, lands here.
						new AlertDialog.Builder(activity).setTitle("提示").setMessage("身份证号码不正确，请重新输入身份证号码！").setPositiveButton(
								"确认", new BookIdCardFormatDialogListener(this)).show();
						// Same early return as above, so no name prompt or navigation follows.
						return;
					}
				}

				// 姓名
				String personname = activity.personNameInput.getText().toString();
				if (personname == null || "".equals(personname)) {
					// The primary guest name is required for every hotel, whatever the room count.
					new AlertDialog.Builder(activity).setTitle("提示").setMessage("客人姓名不能为空，请输入客人姓名！").setPositiveButton("确认",
							new BookGuestNameDialogListener(this)).show();
				}
				// 其他的情况
				else {
					// 依次取到人名
					String personName2 = activity.personName2Input.getText().toString();
					String personName3 = activity.personName3Input.getText().toString();
					String personName4 = activity.personName4Input.getText().toString();
					String personName5 = activity.personName5Input.getText().toString();
					String personName6 = activity.personName6Input.getText().toString();
					
					// 判断数据
					int roomcount = activity.roomCountSpinner.getSelectedItemPosition() + 1;
					String promptstr = ""; //定义提示信息
					// Each room after the first needs its own guest name: with position 2,
					// roomcount is 3 and the loop checks personName2 then personName3. The break
					// past 6 stops larger counts from asking for names that have no input fields.
					for (int i = 2; i <= roomcount; i++) {
						if (i > 6) {
							break;
						}
						
						if (i == 2) {
							if (personName2 == null || "".equals(personName2)) {
								promptstr = "客人姓名2";
							}
						} else if (i == 3) {
							if (personName3 == null || "".equals(personName3)) {
								promptstr = "客人姓名3";
							}
						} else if (i == 4) {
							if (personName4 == null || "".equals(personName4)) {
								promptstr = "客人姓名4";
							}
						} else if (i == 5) {
							if (personName5 == null || "".equals(personName5)) {
								promptstr = "客人姓名5";
							}
						} else if (i == 6) {
							if (personName6 == null || "".equals(personName6)) {
								promptstr = "客人姓名6";
							}
						}
						
						// promptstr is set only when the current name is empty and the method
						// returns as soon as it is set, so the first missing name in order 2 to 6
						// is the one reported.
						if (!"".equals(promptstr)) {
							new AlertDialog.Builder(activity).setTitle("提示").setMessage(promptstr + "不能为空，请输入" + promptstr + "！").setPositiveButton("确认", 
									new BookGuestNameCountDialogListener(this)).show();
							return;
						}
					}

					// 备注
					String remark = activity.remarkInput.getText().toString();

					// 保存用户信息
					SharedPreferences.Editor editor = activity.getSharedPreferences(activity.userInfoPrefsName, Context.MODE_PRIVATE).edit();
					// All six names, the mobile and the ID number are stored before the next
					// screen opens, so they stay in userInfoPrefsName even if the booking goes no
					// further.
					editor.putString("personName", personname);
					editor.putString("personName2", personName2);
					editor.putString("personName3", personName3);
					editor.putString("personName4", personName4);
					editor.putString("personName5", personName5);
					editor.putString("personName6", personName6);
					editor.putString("mobile", activity.mobileInput.getText().toString());
					editor.putString("idcard", puidno);
					// commit writes synchronously, so the values are saved before the activity
					// starts below.
					editor.commit();

					// 抵达时间
					arrivetime = arrivetime.replace("次日", "");

					// By now every occurrence of the literal 次日 has been removed from arrivetime.
					// updateDepositTip runs before either bundle copies activity.depositTip into
					// "rules", so whatever it sets there is what the next screen receives.
					activity.updateDepositTip();

					// needsCardGuarantee must be exactly 1 to reach the card screen; any other
					// value, 0 included, goes to BookResultActivity.
					if (activity.needsCardGuarantee == 1) { // 需要担保
						Intent intent = new Intent();
						intent.setClass(activity, NeedVisaCardActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("hotelId", activity.hotelId);
						bundle.putString("hotelName", activity.hotelName);
						bundle.putString("inHotelDate", activity.inDate);
						bundle.putString("outHotelDate", activity.outDate);
						bundle.putString("roomId", activity.roomId);
						// Sent as text, for example "2" for spinner position 1.
						bundle.putString("roomCount", ((activity.roomCountSpinner.getSelectedItemPosition() + 1) + ""));
						bundle.putString("personName", personname);
						bundle.putString("personName2", personName2);
						bundle.putString("personName3", personName3);
						bundle.putString("personName4", personName4);
						bundle.putString("personName5", personName5);
						bundle.putString("personName6", personName6);
						bundle.putString("mobile", activity.mobileInput.getText().toString());
						bundle.putString("arrive", arrivetime);
						bundle.putString("remark", remark);
						bundle.putString("planid", activity.planId);
						bundle.putString("rules", activity.depositTip);
						// isNeedCard is "N" in both branches; only the target screen differs.
						bundle.putString("isNeedCard", "N");
						// This branch always sends the entered ID number, whatever the hotel.
						bundle.putString("puidno", puidno);
						bundle.putString("roomName", activity.roomTitle);
						bundle.putString("inHotelDay", activity.inDay);
						bundle.putString("priceCode", activity.priceCode);
						bundle.putString("totalprice", activity.totalPrice);
						bundle.putString("hotelAddr", activity.hotelAddr);
						bundle.putString("hotelBaiduLat", activity.hotelBaiduLat);
						bundle.putString("hotelBaiduLng", activity.hotelBaiduLng);
						intent.putExtras(bundle);
						activity.startActivity(intent);
					} else { // 不需要担保
						Intent intent = new Intent();
						intent.setClass(activity, BookResultActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("hotelId", activity.hotelId);
						bundle.putString("hotelName", activity.hotelName);
						bundle.putString("inHotelDate", activity.inDate);
						bundle.putString("outHotelDate", activity.outDate);
						bundle.putString("roomId", activity.roomId);
						bundle.putString("roomCount", ((activity.roomCountSpinner.getSelectedItemPosition() + 1) + ""));
						bundle.putString("personName", personname);
						bundle.putString("personName2", personName2);
						bundle.putString("personName3", personName3);
						bundle.putString("personName4", personName4);
						bundle.putString("personName5", personName5);
						bundle.putString("personName6", personName6);
						bundle.putString("mobile", activity.mobileInput.getText().toString());
						bundle.putString("arrive", arrivetime);
						bundle.putString("remark", remark);
						bundle.putString("planid", activity.planId);
						bundle.putString("rules", activity.depositTip);
						bundle.putString("isNeedCard", "N");

						// Here the ID number is sent only for hotels matching the marker and
						// blanked for all others, so a number typed for another hotel is not
						// forwarded.
						if (activity.hotelName.indexOf("7天连锁") > -1) {
							bundle.putString("puidno", puidno);
						} else {
							bundle.putString("puidno", "");
						}

						bundle.putString("roomName", activity.roomTitle);
						bundle.putString("inHotelDay", activity.inDay);
						bundle.putString("priceCode", activity.priceCode);
						bundle.putString("totalprice", activity.totalPrice);
						bundle.putString("hotelAddr", activity.hotelAddr);
						bundle.putString("hotelBaiduLat", activity.hotelBaiduLat);
						bundle.putString("hotelBaiduLng", activity.hotelBaiduLng);
						intent.putExtras(bundle);
						activity.startActivity(intent);
					}
				}
			}
		}
	}
}
