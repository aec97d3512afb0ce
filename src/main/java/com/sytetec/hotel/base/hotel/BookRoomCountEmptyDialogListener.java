/*
 * Supplies a dialog button listener that is bound at construction to one BookSubmitListener, kept
 * in a final field for the listener's whole life.
 */
package com.sytetec.hotel.base.hotel;

import android.content.DialogInterface;

/**
 * Handles a dialog click by doing nothing. Which button was pressed is ignored.
 */
class BookRoomCountEmptyDialogListener implements DialogInterface.OnClickListener
{
	
    private final BookSubmitListener owner;

    BookRoomCountEmptyDialogListener(BookSubmitListener owner)
    {
        this.owner = owner;
    }
    
	public void onClick(DialogInterface dialog, int which) 
	{
	}
}
