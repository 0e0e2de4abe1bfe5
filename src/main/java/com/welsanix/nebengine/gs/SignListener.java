/*
 * Outcome of one game-service sign-in attempt; in AndroidGameServiceTest, isSigningIn is already
 * false when either callback runs.
 */
package com.welsanix.nebengine.gs;

public interface SignListener {

    void onSuccess();

    void onFail();

}
