/*
 * Holds one menu-schedule response. Gson fills the four fields from the JSON keys named in the
 * SerializedName annotations. The object can move between Android components either as a
 * Parcelable or through Java serialization. writeToParcel and the private Parcel constructor are a
 * matched pair: the list goes first as one serialized value, then the three strings in a fixed
 * order, and the constructor reads them back in that same order. Adding a field therefore means
 * changing both methods together.
 */
package com.belrelia.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class NewMenuSchedule implements Parcelable, Serializable
{
	@SerializedName("menuschedules")
	ArrayList<MenuscheduleArray> menuschedules = new ArrayList<MenuscheduleArray>();
	
	@SerializedName("credits")
	String credits;
	
	@SerializedName("can_cancel")
	String can_cancel;
	
	@SerializedName("view_credits")
	String view_credits;
	
	
	
	public NewMenuSchedule()
	{
		
	}
	
	public ArrayList<MenuscheduleArray> getMenuschedules() {
		// Returns the field itself rather than a copy, so callers that change the list change this
		// object.
		return menuschedules;
	}

	public void setMenuschedules(ArrayList<MenuscheduleArray> menuschedules) {
		this.menuschedules = menuschedules;
	}

	public String getCredits() {
		return credits;
	}

	public void setCredits(String credits) {
		this.credits = credits;
	}

	public String getCan_cancel() {
		return can_cancel;
	}

	public void setCan_cancel(String can_cancel) {
		this.can_cancel = can_cancel;
	}

	public String getView_credits() {
		return view_credits;
	}

	public void setView_credits(String view_credits) {
		this.view_credits = view_credits;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The whole list is written as one Java-serialized value, so this call succeeds only if
		// every element can be serialized.
		dest.writeSerializable(menuschedules);
		dest.writeString(credits);
		dest.writeString(can_cancel);
		dest.writeString(view_credits);
	}

	public static final Creator<NewMenuSchedule> CREATOR = new Creator<NewMenuSchedule>() {
        @Override
        public NewMenuSchedule createFromParcel(Parcel source) {
            return new NewMenuSchedule(source);
        }

        @Override
        public NewMenuSchedule[] newArray(int size) {
            return new NewMenuSchedule[size];
        }
    };
	
	@SuppressWarnings("unchecked")
	private NewMenuSchedule(Parcel in)
	{
		// The parcel records only a Serializable, so the element type cannot be checked here; a
		// wrong element type would surface only when an element is used.
		menuschedules = (ArrayList<MenuscheduleArray>) in.readSerializable();
		credits = in.readString();
		can_cancel = in.readString();
		view_credits = in.readString();
		
	}
}
