/*
 * Describes one combo choice in a sample order: a combo type, thumbnail and large image strings, a
 * menu schedule id, a food name, and a choosen_this marker. All six values are Strings that Gson
 * fills from JSON. The class is Serializable so SampleOrderDetails can write a whole list of these
 * in one call. It is Parcelable so a single entry can travel on its own, with writeToParcel and
 * the private constructor sharing the six-string order.
 */
package com.belrelia.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SampleOrderComboDetails implements Serializable,Parcelable 
{
	@SerializedName("combo_type")
	String combo_type;
	
	@SerializedName("thumbimg")
	String thumbimg;
	
	@SerializedName("bigimg")
	String bigimg;
	
	@SerializedName("menuscheduleid")
	String menuscheduleid;
	
	@SerializedName("food_name")
	String food_name;
	
	@SerializedName("choosen_this")
	String choosen_this;

	public SampleOrderComboDetails()
	{
		
	}
	public String getCombo_type() {
		return combo_type;
	}

	public void setCombo_type(String combo_type) {
		this.combo_type = combo_type;
	}

	public String getThumbimg() {
		return thumbimg;
	}

	public void setThumbimg(String thumbimg) {
		this.thumbimg = thumbimg;
	}

	public String getBigimg() {
		return bigimg;
	}

	public void setBigimg(String bigimg) {
		this.bigimg = bigimg;
	}

	public String getMenuscheduleid() {
		return menuscheduleid;
	}

	public void setMenuscheduleid(String menuscheduleid) {
		this.menuscheduleid = menuscheduleid;
	}

	public String getFood_name() {
		return food_name;
	}

	public void setFood_name(String food_name) {
		this.food_name = food_name;
	}

	public String getChoosen_this() {
		return choosen_this;
	}

	public void setChoosen_this(String choosen_this) {
		this.choosen_this = choosen_this;
	}
	
	 @Override
	    public int describeContents() {
	        return 0;
	    }
	 
	 @Override
	 public void writeToParcel(Parcel dest, int flags)
	 {
		// Six writeString calls in field order; each null is written as a null marker, so absent
		// values survive the round trip as null.
		dest.writeString(combo_type);
		dest.writeString(thumbimg);
		dest.writeString(bigimg);
		dest.writeString(menuscheduleid);
		dest.writeString(food_name);
		dest.writeString(choosen_this);
	 }
	 
	 public static final Creator<SampleOrderComboDetails> CREATOR = new Creator<SampleOrderComboDetails>() {
	        @Override
	        public SampleOrderComboDetails createFromParcel(Parcel source) {
	            return new SampleOrderComboDetails(source);
	        }

	        @Override
	        public SampleOrderComboDetails[] newArray(int size) {
	            return new SampleOrderComboDetails[size];
	        }
	    };
	 
	 /**
	  * Reads the six strings in the order they were written; reading thumbimg before combo_type
	  * would silently swap their values.
	  */
	 private SampleOrderComboDetails(Parcel in) 
		 {
		 combo_type = in.readString();
		 thumbimg = in.readString();
		 bigimg = in.readString();
		 menuscheduleid = in.readString();
		 food_name = in.readString();
		 choosen_this = in.readString();
		}
}
