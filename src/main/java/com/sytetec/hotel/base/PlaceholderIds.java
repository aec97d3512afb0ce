/*
 * Declares no fields or methods; being final, it cannot be subclassed.
 */
package com.sytetec.hotel.base;

public final class PlaceholderIds {
	
}
