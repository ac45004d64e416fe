/*
 * Holds the cost figures for a subscription change as parsed by Gson. Five of them are ints: final
 * credit, payable amount, discount taken from credit, new subscription cost and available credit.
 * It also holds the FSDO string and the isDifferentPlan flag. Parcel transport uses a fixed order
 * of the five int fields, read back by the private constructor.
 */
package com.belrelia.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SubscriptionCostDetails implements Parcelable {

    public SubscriptionCostDetails() {
    }

    /**
     * Reads the five ints in writeToParcel's order: finalCredit, payableAmount,
     * discountDeductedFromCredit, newSubscriptionCost, availableCredit.
     */
    private SubscriptionCostDetails(Parcel in) {
        finalCredit = in.readInt();
        payableAmount = in.readInt();
        discountDeductedFromCredit = in.readInt();
        newSubscriptionCost = in.readInt();
        availableCredit = in.readInt();
    }

    public static final Creator<SubscriptionCostDetails> CREATOR = new Creator<SubscriptionCostDetails>() {
        @Override
        public SubscriptionCostDetails createFromParcel(Parcel in) {
            return new SubscriptionCostDetails(in);
        }

        @Override
        public SubscriptionCostDetails[] newArray(int size) {
            return new SubscriptionCostDetails[size];
        }
    };

    public String getFSDO() {
        return FSDO;
    }

    public void setFSDO(String FSDO) {
        this.FSDO = FSDO;
    }

    /**
     * Gson sets this boolean from the "isDifferentPlan" key; it stays false when the key is
     * missing.
     */
    public boolean isDifferentPlan() {
        return isDifferentPlan;
    }

    /**
     * The setter's name drops the "is" prefix but writes the same field.
     */
    public void setDifferentPlan(boolean differentPlan) {
        isDifferentPlan = differentPlan;
    }

    @SerializedName("FSDO")
    private String FSDO;
    @SerializedName("isDifferentPlan")
    private boolean isDifferentPlan;
    @SerializedName("finalCredit")
    private int finalCredit;
    @SerializedName("payableAmount")
    private int payableAmount;
    /**
     * The JSON key spells "from" with a lower-case f, unlike the field name. Gson matches keys
     * case-sensitively, so the annotation must keep that spelling.
     */
    @SerializedName("discountDeductedfromCredit")
    private int discountDeductedFromCredit;
    @SerializedName("newSubscriptionCost")
    private int newSubscriptionCost;
    @SerializedName("availableCredit")
    private int availableCredit;

    public int getFinalCredit() {
        return finalCredit;
    }

    public void setFinalCredit(int finalCredit) {
        this.finalCredit = finalCredit;
    }

    public int getPayableAmount() {
        return payableAmount;
    }

    public void setPayableAmount(int payableAmount) {
        this.payableAmount = payableAmount;
    }

    public int getDiscountDeductedFromCredit() {
        return discountDeductedFromCredit;
    }

    public void setDiscountDeductedFromCredit(int discountDeductedFromCredit) {
        this.discountDeductedFromCredit = discountDeductedFromCredit;
    }

    public int getNewSubscriptionCost() {
        return newSubscriptionCost;
    }

    public void setNewSubscriptionCost(int newSubscriptionCost) {
        this.newSubscriptionCost = newSubscriptionCost;
    }

    public int getAvailableCredit() {
        return availableCredit;
    }

    public void setAvailableCredit(int availableCredit) {
        this.availableCredit = availableCredit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The order here defines the Parcel layout; changing it without changing the constructor
        // swaps the credit and cost values on the receiving side.
        dest.writeInt(finalCredit);
        dest.writeInt(payableAmount);
        dest.writeInt(discountDeductedFromCredit);
        dest.writeInt(newSubscriptionCost);
        dest.writeInt(availableCredit);
    }
}
