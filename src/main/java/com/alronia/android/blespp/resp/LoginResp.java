/*
 * Login responses have the same shape as RegisterResp and add no members.
 */
package com.alronia.android.blespp.resp;

public class LoginResp extends RegisterResp {
}
