// Stand-in for the payment SDK's Callback (the SDK is not served by any registry): the answer of
// an SDK call, delivered on the main thread.
package com.belretia.sdk;

import com.belretia.sdk.response.CitrusError;

public interface Callback<T> {

    void success(T t);

    void error(CitrusError error);
}
