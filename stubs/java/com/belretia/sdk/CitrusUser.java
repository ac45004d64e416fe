// Stand-in for the payment SDK's CitrusUser (the SDK is not served by any registry): the payer's
// details handed to a payment.
package com.belretia.sdk;

public class CitrusUser {

    private final String email;
    private final String mobile;
    private final String firstName;
    private final String lastName;
    private final Address address;

    public CitrusUser(String email, String mobile, String firstName, String lastName, Address address) {
        this.email = email;
        this.mobile = mobile;
        this.firstName = firstName;
        this.lastName = lastName;
        this.address = address;
    }

    public static class Address {

        public static final Address DEFAULT_ADDRESS = new Address();

        private Address() {
        }
    }
}
