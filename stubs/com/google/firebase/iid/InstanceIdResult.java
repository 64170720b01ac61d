/*
 * Stand-in for Firebase's instance id result (see FirebaseInstanceId): ActivitySplash reads
 * none of its members.
 */
package com.google.firebase.iid;

public interface InstanceIdResult {
}
