/*
 * Holds one city's id, name, letter and sort key. Cities are ordered by plain String comparison of
 * their sort keys, so sorting a list of them arranges it by sortKey.
 */
package com.sytetec.hotel.base.hotel;

public class CityItem implements Comparable {

	private String cityId;
	private String cityName;
	private String initial;
	private String letter;
	
	private String sortKey;
	
	/**
	 * Uses String.compareTo, so the order goes by character code and is case-sensitive; both sort
	 * keys must be set, because a null key throws.
	 */
	public int compareSortKey(CityItem item) {
		String pyTemp1 = this.getSortKey();
		String pyTemp2 = item.getSortKey();		
		return pyTemp1.compareTo(pyTemp2);  
	}
		
	public String getCityId() {
		return cityId;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	
	
	/**
	 * @return obtain the initial
	 */
	public String getInitial() {
		return initial;
	}
	
	/**
	 * @param sortKey 需要设置的 sortKey
	 */
	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}
	
	@Override
	public int compareTo(Object another) {
		CityItem item = (CityItem)another;
		return compareSortKey(item);
	}
	/**
	 * @return 获取 sortKey
	 */
	public String getSortKey() {
		return sortKey;
	}

	/**
	 * @param letter 需要设置的 letter
	 */
	public void setLetter(String letter) {
		this.letter = letter;
	}

	/**
	 * @return 获取 letter
	 */
	public String getLetter() {
		return letter;
	}
	
	
}
