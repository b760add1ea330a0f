/*
 * Empty subclass that inherits all its behaviour from FirebaseInstanceIdService unchanged.
 */
package com.melnonex.livesportsat.push;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {
}
