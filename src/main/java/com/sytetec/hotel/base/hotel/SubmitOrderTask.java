/*
 * The task and BookResultActivity share state through activity fields. The dialog is kept in
 * progressDialog so that every branch of onPostExecute can dismiss it. checkNetworkAndSubmit must
 * leave bookNum and errorMessage non-null, because both are read without null checks.
 */
package com.sytetec.hotel.base.hotel;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.sytetec.hotel.base.util.AppConfig;

/**
 * Runs checkNetworkAndSubmit off the UI thread while a dialog covers the screen. onPostExecute then picks
 * one of three outcomes from the bookNum and errorMessage fields that it left on the
 * activity.
 */
class SubmitOrderTask extends AsyncTask<Void, Void, Void> {
	
	BookResultActivity activity;
	SubmitOrderTask(BookResultActivity context){
		activity = context;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// Runs on the worker thread, so checkNetworkAndSubmit must not touch views; its results
		// reach the UI only through activity fields.
		activity.checkNetworkAndSubmit();
		return null;
    }

	protected void onPreExecute() {
		activity.resultDescView.setText("订单正在自动提交中...");
		// Kept on the activity rather than the task, so onPostExecute can dismiss the same dialog.
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setTitle("提交订单"); 
		activity.progressDialog.setMessage("订单正在自动提交中...，禁止任何操作。\n如长时间没有反应，请返回重新提交。");
		activity.progressDialog.show();
    }	
	
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
				
        // the order needs a guarantee: continue with the card form
        if (activity.errorMessage.indexOf("担保") > -1){         	  
      	  activity.progressDialog.dismiss();
      	  activity.resultDescView.setText(activity.errorMessage + "\n" + activity.rules);   	  
      	  Intent intent;
      	  intent = new Intent();
    	  intent.setClass(activity, NeedVisaCardActivity.class); 
    	  Bundle bundle = new Bundle();
    	  // These keys must match what NeedVisaCardActivity reads; two of them, planid and
    	  // totalprice, differ from their field names.
    	  bundle.putString("hotelId", activity.hotelId);
    	  bundle.putString("hotelName", activity.hotelName);
    	  bundle.putString("inHotelDate", activity.inHotelDate);
    	  bundle.putString("outHotelDate", activity.outHotelDate);
    	  bundle.putString("roomId", activity.roomId);
    	  bundle.putString("roomCount", activity.roomCount);
    	  bundle.putString("personName", activity.personName);
    	  bundle.putString("personName2", activity.personName2);   
    	  bundle.putString("personName3", activity.personName3);
    	  bundle.putString("personName4", activity.personName4);
    	  bundle.putString("personName5", activity.personName5);
    	  bundle.putString("personName6", activity.personName6);
    	  bundle.putString("mobile", activity.mobile);
    	  bundle.putString("arrive", activity.arrive);
    	  bundle.putString("remark", activity.remark);
    	  bundle.putString("planid", activity.planId);
    	  bundle.putString("rules", activity.rules);
    	  bundle.putString("puidno", activity.puidno);
    	  bundle.putString("roomName", activity.roomName);
     	  bundle.putString("inHotelDay", activity.inHotelDay);
     	  bundle.putString("priceCode", activity.priceCode);
     	  bundle.putString("totalprice",  activity.totalPrice);
     	  bundle.putString("hotelAddr",  activity.hotelAddr);
     	 bundle.putString("hotelBaiduLat", activity.hotelBaiduLat);
    	  bundle.putString("hotelBaiduLng", activity.hotelBaiduLng);
    	 
     	  intent.putExtras(bundle);      	  
     	  activity.startActivity(intent);
    	 
    	
        } else {
           // Both fields empty means neither an order number nor an error came back, so a generic
           // message is substituted; for example, bookNum "" with errorMessage "" ends in the
           // failure branch below.
           if (("".equals(activity.bookNum)) && ("".equals(activity.errorMessage))){
        	  activity.errorMessage =  "发生未知错误！";
           }
           
           // A non-empty errorMessage wins over bookNum, so a set order number with an error still
           // shows as a failure.
           if (!"".equals(activity.errorMessage)){
        	   
        	   // Channel "4" gets a failure text without the phone-booking suggestion that the
        	   // other channels show.
        	   if ("4".equals(AppConfig.channel)){
        		   activity.resultDescView.setText("提交订单失败,请返回重试! \n" + "错误信息:" + activity.errorMessage);  
         	   } else {
        		   activity.resultDescView.setText("提交订单失败,请返回重试或电话预订! \n" + "错误信息:" + activity.errorMessage); 
         	   }
        	  activity.progressDialog.dismiss();	  
           }else {
        	   
        	  activity.progressDialog.dismiss();
        	  
        	  // Reached only when errorMessage is empty and bookNum is set; for example, bookNum
        	  // "A1" shows that number followed by the notice to wait for an SMS.
        	  String sResult = "订单号:" + activity.bookNum  + "\n"  + "订单已提交，请等待短信通知。";        	  
        	  activity.resultDescView.setText(sResult);     	  
           }
            	  
        }				
    }
}
