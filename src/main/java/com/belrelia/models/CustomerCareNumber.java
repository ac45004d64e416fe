/*
 * Holds the JSON value under "CustomerCareNo" as a long; when the key is absent, Gson leaves it 0.
 */
package com.belrelia.models;

import com.google.gson.annotations.SerializedName;

public class CustomerCareNumber {
    @SerializedName("CustomerCareNo")
    private long customerCareNumber;

    public long getCustomerCareNumber() {
        return customerCareNumber;
    }

    public void setCustomerCareNumber(long customerCareNumber) {
        this.customerCareNumber = customerCareNumber;
    }
}
