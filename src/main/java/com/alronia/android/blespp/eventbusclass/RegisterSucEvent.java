/*
 * Defines an event object with no fields, so its type carries the whole message.
 */
package com.alronia.android.blespp.eventbusclass;

public class RegisterSucEvent {

    public RegisterSucEvent() {

    }

}
