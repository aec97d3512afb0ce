/*
 * Timer task that posts a what=1 Message to the activity's timerHandler on each run, so the notice
 * update runs on the handler's thread instead of the timer thread.
 */
package com.sytetec.hotel.base.hotel;

import android.os.Message;

import java.util.TimerTask;

class BookTickerTask extends TimerTask
{
	
    private final BookActivity activity;

    BookTickerTask(BookActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
	public void run() 
	{
		Message message = new Message();
        message.what = 1;
        activity.timerHandler.sendMessage(message);
	} 
}
