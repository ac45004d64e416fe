// Stand-in for the payment SDK's TransactionResponse (the SDK is not served by any registry): the
// outcome of a completed payment, with its transaction id.
package com.belretia.sdk;

import com.belretia.sdk.classes.Amount;

public class TransactionResponse {

    private final String transactionId;
    private final String status;
    private final Amount amount;

    TransactionResponse(String transactionId, String status, Amount amount) {
        this.transactionId = transactionId;
        this.status = status;
        this.amount = amount;
    }

    public String getTransactionId() {
        return transactionId;
    }

    @Override
    public String toString() {
        return "TransactionResponse{transactionId=" + transactionId + ", status=" + status + ", amount=" + amount + "}";
    }
}
