package com.belrelia.models;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in customer, as the server answers it and as BoxDataManager stores it (Gson JSON).
 * String getters return "" in place of null.
 */
public class User {
    @SerializedName("customer_id")
    private int customerId;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("phone_1")
    private String phone1;
    @SerializedName("email_1")
    private String email1;
    @SerializedName("number_of_kids")
    private int numberOfKids;

    /**
     * 0 when the server sends no customer_id.
     */
    public int getCustomerId() {
        return customerId;
    }

    public String getFirstName() {
        return firstName==null?"":firstName;
    }

    public String getPhone1() {
        return phone1==null?"":phone1;
    }

    public String getEmail1() {
        return email1==null?"":email1;
    }

    /**
     * 0 when the key is missing. LoginActivity saves this number as the children count.
     */
    public int getNumberOfKids() {
        return numberOfKids;
    }
}
