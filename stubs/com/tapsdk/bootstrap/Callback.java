// Stand-in for the TapTap sign-in SDK (not served by any registry here): the callback a sign-in answers through.
package com.tapsdk.bootstrap;

import com.tapsdk.bootstrap.exceptions.TapError;

public interface Callback<T> {

    void onSuccess(T result);

    void onFail(TapError error);
}
