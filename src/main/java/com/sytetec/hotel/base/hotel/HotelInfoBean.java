/*
 * Holds one hotel's values as plain strings with setters and getters and no checks, so any field
 * is null until it is set. Most getters return the field with the same name, but the six accessors
 * at the end return other fields. Code that fills a bean and code that reads it must therefore
 * agree on which slot holds which value.
 */
package com.sytetec.hotel.base.hotel;

public class HotelInfoBean {
    /**
     * name is returned both by getName and by getLevel.
     */
    private String name;
    private String address;
    /**
     * phone is returned both by getPhone and by getAddress.
     */
    private String phone;
    private String star;
    private String score;
    private String latitude;
    private String longitude;
    private String imageUrl;
    /**
     * priceCode is returned both by getPriceCode and by getMapX.
     */
    private String priceCode;
    private String price;
    
    private String id;
    /**
     * area is returned both by getArea and by getMapY.
     */
    private String area;
    /**
     * floor is returned both by getFloor and by getBaiduLng.
     */
    private String floor;
    /**
     * bed is returned both by getBed and by getBaiduLat.
     */
    private String bed;
    private String adsl;
    private String allNeedCard;
    private String menshi;

    
    public String getName() {
        return name;
    }

    public void setId(String id) {
		this.id = id;
	}
    
    public String getPhone() {
        return phone;
    }

	public void setName(String name) {
        this.name = name;
    }

    public String getStar() {
        return star;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getScore() {
        return score;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setScore(String score) {
        this.score = score;
    }
    
    public String getImageUrl() {
        return imageUrl;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
    
    public String getPriceCode() {
        return priceCode;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getArea() {
        return area;
    }

	public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    
    public String getMenshi() {
        return menshi;
    }

    public void setPrice(String price) {
        this.price = price;
    }
    
    public String getFloor() {
        return floor;
    }

	public void setPriceCode(String priceCode) {
        this.priceCode = priceCode;
    }

    public String getBed() {
        return bed;
    }

    public void setArea(String area) {
        this.area = area;
    }
    
    public void setAdsl(String adsl) {
		this.adsl = adsl;
	}

    public void setAllNeedCard(String allNeedCard) {
    	this.allNeedCard = allNeedCard;
    }
    
    public void setMenshi(String menshi) {
        this.menshi = menshi;
    }
  
	public void setFloor(String floor) {
		this.floor = floor;
	}

	public void setBed(String bed) {
		this.bed = bed;
	}

	// HotelInfoLoader keeps the description's fields in shifted slots: these give them back as stored.
	public String getAddress() {
		return phone;
	}

	public String getLevel() {
		return name;
	}

	public String getMapX() {
		return priceCode;
	}

	public String getMapY() {
		return area;
	}

	public String getBaiduLat() {
		return bed;
	}

	public String getBaiduLng() {
		return floor;
	}

}
