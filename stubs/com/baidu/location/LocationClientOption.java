// Stand-in for the Baidu location SDK (com.baidu.location): the settings of a LocationClient. The
// stand-in device has one source and reports plain latitude and longitude, so only the scan span
// (milliseconds between reports; under 1000 means one report) has an effect.
package com.baidu.location;

public class LocationClientOption {
	int scanSpan;

	public void setOpenGps(boolean openGps) {
	}

	public void setCoorType(String coorType) {
	}

	public void setPriority(int priority) {
	}

	public void setProdName(String prodName) {
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
