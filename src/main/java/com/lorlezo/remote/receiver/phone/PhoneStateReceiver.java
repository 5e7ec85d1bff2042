/*
 * Turns telephony broadcasts into call-level events for subclasses. onReceive keeps the dialed
 * number from NEW_OUTGOING_CALL and maps each phone-state broadcast's EXTRA_STATE string to a
 * TelephonyManager call state. handleState compares that state with the previous one to decide
 * whether an incoming call started, was missed or ended, or an outgoing call started or ended. The
 * previous state, start time, ringing flag and number are static fields, so all instances share
 * them and they carry from one broadcast to the next.
 */
package com.lorlezo.remote.receiver.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import java.util.Date;

abstract class PhoneStateReceiver extends BroadcastReceiver {

    /**
     * Starts at idle, so the first ringing or off-hook state counts as a change.
     */
    private static int lastState = TelephonyManager.CALL_STATE_IDLE;
    private static Date stateChangeTime;
    /**
     * Set on ringing and cleared when off-hook follows a state other than ringing, so handleState
     * can tell idle after an answered call from idle after an outgoing call.
     */
    private static boolean wasRinging;
    private static String phoneNumber;

    public void handleState(Context context, int state, String phoneNumber) {
        // Repeated broadcasts of the same state are ignored. Traces: IDLE to RINGING to IDLE gives
        // started, then missed. IDLE to RINGING to OFFHOOK to IDLE gives started, then incoming
        // ended, and OFFHOOK right after RINGING emits nothing. IDLE to OFFHOOK to IDLE gives
        // outgoing started, then outgoing ended.
        if (lastState != state) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    wasRinging = true;

                    stateChangeTime = new Date();
                    PhoneStateReceiver.phoneNumber = phoneNumber;

                    onIncomingCallStarted(context, phoneNumber, stateChangeTime);
                    break;

                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // off hook without ringing first: outgoing call started
                    if (lastState != TelephonyManager.CALL_STATE_RINGING) {
                        wasRinging = false;

                        stateChangeTime = new Date();

                        // Uses the number stored earlier from NEW_OUTGOING_CALL, not the
                        // parameter.
                        onOutgoingCallStarted(context, PhoneStateReceiver.phoneNumber, stateChangeTime);
                    }
                    break;

                case TelephonyManager.CALL_STATE_IDLE:
                    // call ended
                    if (lastState == TelephonyManager.CALL_STATE_RINGING) {
                        onMissedCall(context, PhoneStateReceiver.phoneNumber, stateChangeTime);
                    } else if (wasRinging) {
                        onIncomingCallEnded(context, PhoneStateReceiver.phoneNumber, stateChangeTime, new Date());
                    } else {
                        // outgoing call ended
                        onOutgoingCallEnded(context, PhoneStateReceiver.phoneNumber, stateChangeTime, new Date());
                    }
                    break;
            }
            // Updated after the switch so each case above compares against the state before this
            // one.
            lastState = state;
        }
    }

    protected void onIncomingCallStarted(Context context, String number, Date start) {
    }

    protected void onIncomingCallEnded(Context context, String number, Date start, Date end) {
    }

    protected void onOutgoingCallStarted(Context context, String number, Date start) {
    }

    protected void onOutgoingCallEnded(Context context, String number, Date start, Date end) {
    }

    protected void onMissedCall(Context context, String number, Date start) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
            phoneNumber = intent.getExtras().getString("android.intent.extra.PHONE_NUMBER");
        } else {
            final String stateString = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
            final String number = intent.getExtras().getString("incoming_number");

            // An unrecognized state string leaves 0, the value of CALL_STATE_IDLE, so the
            // broadcast is handled as idle.
            int state = 0;

            if (stateString.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                state = TelephonyManager.CALL_STATE_IDLE;
            } else if (stateString.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                state = TelephonyManager.CALL_STATE_OFFHOOK;
            } else if (stateString.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                state = TelephonyManager.CALL_STATE_RINGING;
            }

            handleState(context, state, number);
        }
    }
}
