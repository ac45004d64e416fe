/*
 * Wraps the "menuschedules" list of NewSampleOrderMS entries from a sample-order response. The
 * parcel holds only that list, written as one Java-serialized value. That value carries each
 * entry's own nested SampleOrderID list with it, so the private constructor rebuilds the whole
 * tree in one read.
 */
package com.belrelia.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class NewSampleOrderMenuSchedule implements Parcelable, Serializable
{
	@SerializedName("menuschedules")
	ArrayList<NewSampleOrderMS> menuschedules = new ArrayList<NewSampleOrderMS>();
	
	public NewSampleOrderMenuSchedule()
	{}
	
	public ArrayList<NewSampleOrderMS> getMenuschedules() {
		return menuschedules;
	}

	public void setMenuschedules(ArrayList<NewSampleOrderMS> menuschedules) {
		this.menuschedules = menuschedules;
	}
	
	@Override
    public int describeContents() {
        return 0;
    }
	
	@Override
	public void writeToParcel(Parcel dest, int flags)
	 {
		// Java serialization copies the list and its entries, so the receiving side gets new
		// objects rather than the sender's instances.
		dest.writeSerializable(menuschedules);
	 }
	
	public static final Creator<NewSampleOrderMenuSchedule> CREATOR = new Creator<NewSampleOrderMenuSchedule>() {
        @Override
        public NewSampleOrderMenuSchedule createFromParcel(Parcel source) {
            return new NewSampleOrderMenuSchedule(source);
        }

        @Override
        public NewSampleOrderMenuSchedule[] newArray(int size) {
            return new NewSampleOrderMenuSchedule[size];
        }
    };
    
    @SuppressWarnings("unchecked")
	private NewSampleOrderMenuSchedule(Parcel in)
	{
		menuschedules = (ArrayList<NewSampleOrderMS>)in.readSerializable();
		
	}
}
